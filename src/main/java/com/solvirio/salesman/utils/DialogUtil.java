/*
 * Builds Android Dialog objects for lists, loading text, images, and message or confirm boxes, all
 * with the R.style.Dialog theme. Each method returns the dialog without showing it, so the caller
 * must call show(). Some buttons dismiss on their own; others only run the caller's listener,
 * which then has to dismiss the dialog itself. Widths come from screen DisplayMetrics (60% or 90%)
 * or from DensityUtil helpers.
 */
package com.solvirio.salesman.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;

public class DialogUtil {

    public static Dialog createListDialog(Context mContext, AdapterView.OnItemClickListener itemListener, BaseAdapter myAdapter) {

        // 获取屏幕尺寸
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.dialog_listview, null);

        ListView list = (ListView) view.findViewById(R.id.dl_list);
        list.setAdapter(myAdapter);
        // Item clicks go straight to the caller's listener; the list does not dismiss the dialog.
        list.setOnItemClickListener(itemListener);

        // Only outside touches are blocked; the back key can still cancel, since setCancelable
        // keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        // Width is 60% of the screen in pixels, e.g. 1080 px gives 648. Multiplying before
        // dividing keeps integer math from turning 6/10 into 0.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 6 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }


    // 加载提示框
    public static Dialog createLoadingDialog(Context mContext, String msg) {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        // findViewById on the dialog only finds views after setContentView, hence this order.
        dialog.setContentView(R.layout.loading);
        TextView tv_loading = (TextView) dialog.findViewById(R.id.loading_tv);

        // Nothing here dismisses the dialog, so the caller must.
        tv_loading.setText(msg);

        return dialog;
    }

    // 图片框
    public static Dialog createImageDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        // Uses the imageview layout with no listeners; the caller fills it and dismisses it.
        dialog.setContentView(R.layout.imageview);

        return dialog;
    }

    /**
     * Any of the title or button labels can be hidden by passing null. Each listener is attached
     * as given, so a click runs it without dismissing; the listener must dismiss the returned
     * dialog.
     */
    @SuppressWarnings("unused")
    public static Dialog createTiDialog(Context context, String title, String content,
                                        final android.view.View.OnClickListener leftClick, String leftBtnName,
                                        final android.view.View.OnClickListener rightClick, String rightBtnName) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_msg_button);

        TextView title_txt = (TextView) dialog.findViewById(R.id.dmb_title);
        TextView content_txt = (TextView) dialog.findViewById(R.id.dmb_content);
        TextView left_txt = (TextView) dialog.findViewById(R.id.dmb_left_btn);
        TextView right_txt = (TextView) dialog.findViewById(R.id.dmb_right_btn);

        // A null title hides its view with GONE, so the layout leaves no space for it.
        if (null != title) {
            title_txt.setText(title);
        } else {
            title_txt.setVisibility(View.GONE);
        }
        content_txt.setText(content);

        if (null != leftBtnName) {
            left_txt.setText(leftBtnName);
        } else {
            left_txt.setVisibility(View.GONE);
        }
        if (null != rightBtnName) {
            right_txt.setText(rightBtnName);
        } else {
            right_txt.setVisibility(View.GONE);
        }

        // A null listener leaves the button with no click handling, even if the button is visible.
        if (null != leftClick) {
            left_txt.setOnClickListener(leftClick);
        }
        if (null != rightClick) {
            right_txt.setOnClickListener(rightClick);
        }

        return dialog;

    }
    /**
     * Right-button-only form. The left button is never hidden, keeps its label from the layout and
     * always dismisses; the right one is hidden when rightBtnName is null.
     */
    public static Dialog createTiDialog(Context context, String title, String content, final android.view.View.OnClickListener rightClick, String rightBtnName) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_msg_button);

        TextView title_txt = (TextView) dialog.findViewById(R.id.dmb_title);
        TextView content_txt = (TextView) dialog.findViewById(R.id.dmb_content);
        TextView left_txt = (TextView) dialog.findViewById(R.id.dmb_left_btn);
        TextView right_txt = (TextView) dialog.findViewById(R.id.dmb_right_btn);

        if (null != title) {
            title_txt.setText(title);
        } else {
            title_txt.setVisibility(View.GONE);
        }
        content_txt.setText(content);

        if (null != rightBtnName) {
            right_txt.setText(rightBtnName);
        } else {
            right_txt.setVisibility(View.GONE);
        }
        left_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // Without rightClick the right button gets no handler at all. With one, the wrapper
        // dismisses first, then runs it.
        if (null != rightClick) {
            right_txt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (rightClick != null) {
                        rightClick.onClick(v);
                    }

                }
            });
        }
        return dialog;

    }

    /**
     * Sets a fixed "system notice" title and a "cancel" left label. Both buttons dismiss, and the
     * right one then runs rightClick if one is given.
     */
    public static Dialog createTiDialog(Context context, String content, final android.view.View.OnClickListener rightClick, String rightBtnName) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_msg_button);

        TextView title_txt = (TextView) dialog.findViewById(R.id.dmb_title);
        TextView content_txt = (TextView) dialog.findViewById(R.id.dmb_content);
        TextView left_txt = (TextView) dialog.findViewById(R.id.dmb_left_btn);
        TextView right_txt = (TextView) dialog.findViewById(R.id.dmb_right_btn);

        title_txt.setText("系统提示");
        content_txt.setText(content);
        left_txt.setText("取消");
        // There is no null check here, so the right button stays visible whatever rightBtnName is.
        right_txt.setText(rightBtnName);

        left_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        right_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dismiss runs before the callback, so the callback sees a closed dialog and may
                // open another.
                dialog.dismiss();
                if (rightClick != null) {
                    rightClick.onClick(v);
                }

            }
        });

        return dialog;

    }

    /** 确定框 */
    public static Dialog confirm(Context mContext, String tip, String tip2, String confirmText) {

        // 获取屏幕尺寸
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.confirm_dialog, null);

        LinearLayout confirm = (LinearLayout) view.findViewById(R.id.dialog_confirm);

        TextView txt_confirm_tip = (TextView) view.findViewById(R.id.txt_confirm_tip);
        TextView txt_confirm_tip2 = (TextView) view.findViewById(R.id.txt_confirm_tip2);
        TextView txt_confirm = (TextView) view.findViewById(R.id.txt_confirm);
        txt_confirm_tip2.setVisibility(View.VISIBLE);

        txt_confirm_tip.setText(tip);
        txt_confirm_tip2.setText(tip2);
        txt_confirm.setText(confirmText);


        // Tapping the confirm area only dismisses; there is no caller callback, so this box can
        // only inform.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == confirm) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        // 90% of the screen width, e.g. 1080 px gives 972.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Text-only box without buttons. Outside touches don't close it, so the caller dismisses it or
     * the user presses back.
     */
    public static Dialog toastDialog(Context mContext, String str_content){
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.beautiful_dialog, null);
        TextView progress_content = (TextView)view.findViewById(R.id.progress_content);
        progress_content.setText(str_content);
        dialog.setCanceledOnTouchOutside(false);//点击屏幕不会取消弹出框
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * checkClose decides whether an outside touch closes the box.
     */
    public static Dialog toastDialog(Context mContext, String str_content, boolean checkClose){
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.beautiful_dialog, null);
        TextView progress_content = (TextView)view.findViewById(R.id.progress_content);
        progress_content.setText(str_content);
        dialog.setCanceledOnTouchOutside(checkClose);
        dialog.setContentView(view);
        return dialog;
    }
    /**
     * 显示一个提示框
     *
     * @param msg
     *            显示的文本
     * @param isFinish
     *            是否关闭传入的activity
     */
    public static Dialog alertDialog(final Activity activity, String msg, final boolean isFinish) {

        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.errordialog, null);
        dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This second setContentView replaces the first, with the width from
        // DensityUtil.dip2px(activity, 280) and the height wrapping the content. The lookups below
        // search the inflated view, so they work either way.
        dialog.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(activity, 280.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView alert_message = (TextView) view.findViewById(R.id.alert_message);
        alert_message.setText(msg);
        dialog.setCanceledOnTouchOutside(false);

        // button1 dismisses, then finishes the activity when isFinish is true; outside touches are
        // ignored.
        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isFinish) {
                    activity.finish();
                }
            }
        });

        return dialog;
    }

    /**
     * 放大图片dialog
     * @param context
     * @param img_path
     * @return
     */
    public static Dialog createImageDialog(Context context, String img_path){
        // Screen metrics come from DensityUtil.getPhotoWH; only widthPixels is read.
        DisplayMetrics dm = DensityUtil.getPhotoWH(context);

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.imageview2, null);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.imageview);
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        // Loading is handed to ImageLoaders.display with the given path.
        ImageLoaders.display(context, imageView, img_path);
        // The image is a square of screen width minus 50 px, e.g. 1080 gives 1030 by 1030.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels - 50, dm.widthPixels - 50));
        dialog.setContentView(view);

        // Tapping the surrounding layout closes the dialog.
        layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();;
            }
        });

        // Attaching a listener makes the image clickable, so taps on it are consumed here and
        // never reach the layout's closing listener.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击图片本身不关闭对话框
            }
        });

        return dialog;
    }
    /** 确定框 */
    public static Dialog sysMessageConfirm(Context mContext, String msg, View.OnClickListener onClickListener) {

        // 获取屏幕尺寸
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.sys_message_dialog, null);

        LinearLayout confirm = (LinearLayout) view.findViewById(R.id.dialog_confirm);

        TextView msgView = (TextView) view.findViewById(R.id.txt_message_dialog_content);
        msgView.setText(msg);


        // The caller's listener is the only handler and nothing dismisses here, so the caller must
        // keep the returned dialog and dismiss it.
        confirm.setOnClickListener(onClickListener);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
    /**
     * 放大图片dialog
     * @param context
     * @param resource
     * @return
     */
    public static Dialog createImageDialog(Context context, Bitmap resource){
        DisplayMetrics dm = DensityUtil.getPhotoWH(context);

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.imageview2, null);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.imageview);
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        // Same layout, sizing and tap behaviour as the path form, but shows an already loaded
        // bitmap.
        imageView.setImageBitmap(resource);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels - 50, dm.widthPixels - 50));
        dialog.setContentView(view);
        layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击图片本身不关闭对话框
            }
        });

        return dialog;
    }

    /**
     * 放大图片dialog
     * @param context
     * @param resource
     * @return
     */
    public static Dialog createImageDialog(Context context, int resource){
        DisplayMetrics dm = DensityUtil.getPhotoWH(context);

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.imageview2, null);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.imageview);
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        // Shows a drawable resource id; otherwise the same as the bitmap form.
        imageView.setImageResource(resource);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels - 50, dm.widthPixels - 50));
        dialog.setContentView(view);
        layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击图片本身不关闭对话框
            }
        });

        return dialog;
    }


    public static Dialog createDialog(Context context, View view) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        // Wraps a caller-built view in the themed dialog with no size, listener or cancel
        // settings.
        dialog.setContentView(view);
        return dialog;
    }



    /**
     * 免责声明对话框
     *
     * @param context
     * @param rightClick
     * @return
     */
    public static Dialog createDisclaimerDialog(Context context, final android.view.View.OnClickListener rightClick) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_kill_main_layout, null);
        // Outside touch is off. The left button dismisses; the right one runs rightClick alone,
        // which must dismiss if needed.
        dialog.setCanceledOnTouchOutside(false);
        TextView left_txt = (TextView) view.findViewById(R.id.dmb_left_btn2);
        TextView right_txt = (TextView) view.findViewById(R.id.dmb_right_btn2);

        left_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        if (null != rightClick) {
            right_txt.setOnClickListener(rightClick);
        }
        // Content is set after the listeners. This works because the buttons were found on the
        // inflated view, not on the dialog.
        dialog.setContentView(view);
        return dialog;

    }

    /**
     * 带取消、确定两个按钮的确认框
     * @param mContext 上下文
     * @param str1  指定显示文本
     * @return
     */
    public static Dialog confirmDialogByEdit(Context mContext, String str1,View.OnClickListener onClickListener1) {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.confirm_dialog_edit_twoselect, null);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_confirm);

        TextView txt_confirm_tip = (TextView) view.findViewById(R.id.txt_confirm_tip2);
        TextView txt_no = (TextView) view.findViewById(R.id.txt_no);
        TextView txt_yes = (TextView) view.findViewById(R.id.txt_yes);

        txt_confirm_tip.setText(str1);
        txt_no.setText("取消");
        txt_yes.setText("确定");

        // The yes button runs only the caller's listener, which must dismiss the dialog; the no
        // button just dismisses.
        txt_yes.setOnClickListener(onClickListener1);
        txt_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        // Same 90%-of-width sizing as confirm.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }


}
