/*
 * Builds a bottom-anchored share sheet whose grid lists the entries of the static shareList, then
 * passes the chosen platform to the Umeng ShareAction. The static block fills shareList once by
 * pairing iconId, titles and platforms index by index, and ShareAdapter draws those entries, so
 * the three arrays must keep the same length and order. Both show methods set up the same window,
 * cancel button and grid. showShareImgDialog shares a Bitmap, while showShareDialog shares a
 * title, text, target URL and either an image URL or the app logo. The result callbacks use the
 * clicked position to look up the title again from shareList.
 */
package com.solvirio.salesman.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirio.salesman.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class ShareDialogUtil {

    /**
     * The adapter and the click handlers both read this list, and grid position i maps to entry i,
     * so its order decides which platform each cell shares to.
     */
    public static ArrayList<ShareUiBean> shareList = new ArrayList<>();
    /**
     * Parallel with titles and platforms: the static block reads titles[i] and platforms[i] for
     * each index of iconId, so a shorter companion array throws ArrayIndexOutOfBoundsException
     * when the class initializes.
     */
    public static int[] iconId = new int[]{R.drawable.wei_xin_circle, R.drawable.wei_xin};

    public static String[] titles = new String[]{"朋友圈", "微信"};
    public static SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN};


    static {
        // Runs once when the class loads, and every dialog opened afterwards reuses the same list.
        for (int i = 0; i < iconId.length; i++) {
            shareList.add(new ShareUiBean(iconId[i], titles[i], platforms[i]));
        }
    }

    /**
     * One grid cell's drawable id, label and target platform.
     */
    static class ShareUiBean {
        private int imageId;
        private String title;
        private SHARE_MEDIA platform;

        public SHARE_MEDIA getPlatform() {
            return platform;
        }

        public void setPlatform(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        public ShareUiBean(int imageId, String title, SHARE_MEDIA platform) {
            this.imageId = imageId;
            this.title = title;
            this.platform = platform;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * 显示分享dialog 显示分享图片
     */
    public static void showShareImgDialog(final Activity context, final Bitmap bitmap) {
        // show() runs first so the dialog has built its own content before setContentView replaces
        // it with pop_share_layout and the layout params below are applied.
        final AlertDialog shareDialog = new AlertDialog.Builder(context, R.style.Dialog).create();
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.pop_share_layout);
        // Removing the decor padding and using MATCH_PARENT width lets the sheet span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setWindowAnimations(R.style.showDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        View cancleBtn = window.findViewById(R.id.pop_share_cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        GridView pop_share_gv = (GridView) window.findViewById(R.id.pop_share_gv);
        // A transparent selector hides the default highlight on pressed cells.
        pop_share_gv.setSelector(new ColorDrawable(0x00000000));
        pop_share_gv.setAdapter(new ShareAdapter(context));


        pop_share_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Only positions 0 and 1 lead to a share; any later cell shows a not-yet-available
                // toast.
                if (position > 1) {
                    ToastManager.makeToast(context, "暂未开通，敬请期待");
                } else {
                    // When there is no connection the dialog stays open and no share starts.
                    if (!NetUtils.isNetworkConnected(context)) {//网络异常
                        ToastManager.makeToast(context, "请检查您的网络.....");
                        return;
                    }

                    // Each callback captures position and reads the title from shareList again.
                    // Only a successful result dismisses the dialog, so after an error or a cancel
                    // the user can pick again.
                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            shareDialog.dismiss();
                            Toast.makeText(context, shareList.get(position).getTitle() + "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            Toast.makeText(context, shareList.get(position).getTitle() + "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(context, "你取消了" + shareList.get(position).getTitle() + "分享", Toast.LENGTH_LONG).show();

                        }
                    };

                    //图片分享
                    UMImage image = new UMImage(context, bitmap);
                    // The platform comes from the clicked entry, e.g. position 0 gives
                    // WEIXIN_CIRCLE and position 1 gives WEIXIN.
                    ShareAction sa = new ShareAction(context)
                            .withMedia(image)
                            .setPlatform(shareList.get(position).getPlatform());
                    sa.setCallback(umShareListener);
                    sa.share();
                }
            }
        });
    }

    /**
     * 显示分享dialog
     */
    public static void showShareDialog(final Context context, final String shareTitle, final String shareContent, final String shareUrl, final String imageUrl) {
        // Same sheet as the image variant, but the share step casts context to Activity, so
        // callers must pass an Activity.
        final AlertDialog shareDialog = new AlertDialog.Builder(context, R.style.Dialog).create();
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.pop_share_layout);
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setWindowAnimations(R.style.showDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        View cancleBtn = window.findViewById(R.id.pop_share_cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        GridView pop_share_gv = (GridView) window.findViewById(R.id.pop_share_gv);
        pop_share_gv.setSelector(new ColorDrawable(0x00000000));
        pop_share_gv.setAdapter(new ShareAdapter(context));


        pop_share_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (position > 1) {
                    ToastManager.makeToast(context, "暂未开通，敬请期待");
                } else {
                    if (!NetUtils.isNetworkConnected(context)) {//网络异常
                        ToastManager.makeToast(context, "请检查您的网络.....");
                        return;
                    }

                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            shareDialog.dismiss();
                            Toast.makeText(context, shareList.get(position).getTitle() + "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            Toast.makeText(context, shareList.get(position).getTitle() + "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(context, "你取消了" + shareList.get(position).getTitle() + "分享", Toast.LENGTH_LONG).show();
                        }
                    };

                    // Assigns a loading dialog from DialogUtil to the library's Config.dialog
                    // field before the share starts.
                    Config.dialog = DialogUtil.createLoadingDialog(context, "请稍后");
                    // The cast throws ClassCastException if a non-Activity Context was passed in.
                    ShareAction sa = new ShareAction((Activity) context)
                            .setPlatform(shareList.get(position).getPlatform())
                            .setCallback(umShareListener)
                            .withText(shareContent)
                            .withTitle(shareTitle)
                            .withTargetUrl(shareUrl);
                    // A null or empty imageUrl falls back to the bundled app_logo, so this share
                    // always carries an image.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        UMImage image = new UMImage(context, imageUrl);
                        sa.withMedia(image);
                    } else {
                        UMImage image = new UMImage(context, R.mipmap.app_logo);
                        sa.withMedia(image);
                    }
                    sa.share();
                }
            }
        });
    }

    /**
     * Adapter over the static shareList. It keeps the context only to inflate cells and to load
     * drawables.
     */
    static class ShareAdapter extends BaseAdapter {

        private Context context;

        public ShareAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return shareList.size();
        }

        @Override
        public Object getItem(int position) {
            return shareList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the list order is fixed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareViewHolder svh;
            // View holder pattern: a new cell is inflated and its child views are cached in the
            // tag, and recycled cells reuse those cached views instead of calling findViewById on
            // every bind.
            if (convertView == null) {
                svh = new ShareViewHolder();
                // With a null parent, the layout params declared on the item's root view are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_share_item_layout, null);
                svh.pop_share_item_icon = (ImageView) convertView.findViewById(R.id.pop_share_item_icon);
                svh.pop_share_item_title = (TextView) convertView.findViewById(R.id.pop_share_item_title);
                convertView.setTag(svh);
            } else {
                svh = (ShareViewHolder) convertView.getTag();
            }

            // Icon and title are both set on every bind, so a recycled cell never shows a previous
            // entry's content.
            svh.pop_share_item_icon.setImageDrawable(context.getResources().getDrawable(shareList.get(position).getImageId()));
            svh.pop_share_item_title.setText(shareList.get(position).getTitle());
            return convertView;
        }

        class ShareViewHolder {
            private ImageView pop_share_item_icon;
            private TextView pop_share_item_title;
        }
    }
}
