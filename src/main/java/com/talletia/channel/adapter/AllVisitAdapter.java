/*
 * Renders a list of visit records. Each row shows the visitor's avatar, name, time, a visitor
 * label, an optional address, the log text and up to three photos. Photo and avatar fields arrive
 * as comma-separated URL strings, which are cleaned and split before Glide loads them. Tapping a
 * photo opens a full-screen ImagePreview gallery over all parsed photos, starting at that photo's
 * index. Tapping the comment area forwards the bean and position to the registered
 * OnItemClickListener, and removeIndex drops a row and redraws.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.bean.VisitBean;
import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部拜访
 */
public class AllVisitAdapter extends BaseGenericAdapter<VisitBean> {
    /**
     * Receives comment-area taps; set it through setOnItemClickListener before rows are tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public AllVisitAdapter(Context context, List<VisitBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh item view is inflated every time; recycled views are not reused
        final ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_all_visit_layout, null);
        holder.civ_user_img_iavl = (CircleImageView) convertView.findViewById(R.id.civ_user_img_iavl);
        holder.tv_name_iavl = (TextView) convertView.findViewById(R.id.tv_name_iavl);
        holder.tv_time_visit_iavl = (TextView) convertView.findViewById(R.id.tv_time_visit_iavl);
        holder.tv_visit_person_iavl = (TextView) convertView.findViewById(R.id.tv_visit_person_iavl);
        holder.tv_address_iavl = (TextView) convertView.findViewById(R.id.tv_address_iavl);
        holder.tv_visit_comment_iavl = (TextView) convertView.findViewById(R.id.tv_visit_comment_iavl);
        holder.tv_visit_content_iavl = (TextView) convertView.findViewById(R.id.tv_visit_content_iavl);
        holder.iv_visiting_img1_iavl = (ImageView) convertView.findViewById(R.id.iv_visiting_img1_iavl);
        holder.iv_visiting_img2_iavl = (ImageView) convertView.findViewById(R.id.iv_visiting_img2_iavl);
        holder.iv_visiting_img3_iavl = (ImageView) convertView.findViewById(R.id.iv_visiting_img3_iavl);
        holder.ll_img_layout_iavl = (LinearLayout) convertView.findViewById(R.id.ll_img_layout_iavl);

        // Gives the comment label rounded corners of radius 10 px and a light grey fill, built in
        // code on each bind.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(10);
        gd.setColor(0xfff0f0f0);
        holder.tv_visit_comment_iavl.setBackgroundDrawable(gd);

        final VisitBean bean = list.get(position);

        holder.tv_name_iavl.setText(bean.getUserName());
        holder.tv_time_visit_iavl.setText(bean.getVistTime());
        holder.tv_visit_content_iavl.setText(bean.getVisitLog());
        holder.tv_visit_person_iavl.setText("拜访人：" + bean.getCourier());
        String address = bean.getAddress();
        // The address line is hidden when the value is null, empty or the literal text "null", so
        // a serialized null never shows.
        if (address == null || "".equals(address) || "null".equals(address)) {
            holder.tv_address_iavl.setVisibility(View.GONE);
        } else {
            holder.tv_address_iavl.setVisibility(View.VISIBLE);
            holder.tv_address_iavl.setText(address);
        }

        final String url = bean.getImg();
        final String[] img;
        // With no photo string, the whole photo strip is hidden and no photo click handlers are
        // attached.
        if (url == null) {
            holder.ll_img_layout_iavl.setVisibility(View.GONE);
        } else {
            // Strips backslashes, "(null)" markers and newlines, then splits on commas; for
            // example "a.jpg,(null)b.jpg" becomes ["a.jpg", "b.jpg"]. An empty string splits to
            // one empty element, which the next test treats as no photos.
            img = url.replace("\\", "").replace("(null)", "").replace("\n", "").split(",");
            // img is never null after split, so this test hides the strip only for an empty result
            // or a single empty entry.
            if (img != null && img.length != 0 && !(img.length == 1 && "".equals(img[0]))) {
                // Unused slots are made INVISIBLE rather than GONE, so they keep their layout
                // space and the filled slots stay in place.
                if (img.length == 1) {
                    Glide.with(context)
                            .load(img[0])
                            .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                            .error(R.drawable.umeng_socialize_oauth_check_off)
                            .into(holder.iv_visiting_img1_iavl);
                    holder.iv_visiting_img2_iavl.setVisibility(View.INVISIBLE);
                    holder.iv_visiting_img3_iavl.setVisibility(View.INVISIBLE);
                } else if (img.length == 2) {
                    Glide.with(context)
                            .load(img[0])
                            .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                            .error(R.drawable.umeng_socialize_oauth_check_off)
                            .into(holder.iv_visiting_img1_iavl);
                    Glide.with(context)
                            .load(img[1])
                            .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                            .error(R.drawable.umeng_socialize_oauth_check_off)
                            .into(holder.iv_visiting_img2_iavl);
                    holder.iv_visiting_img3_iavl.setVisibility(View.INVISIBLE);
                } else if (img.length >= 3) {
                    Glide.with(context)
                            .load(img[0])
                            .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                            .error(R.drawable.umeng_socialize_oauth_check_off)
                            .into(holder.iv_visiting_img1_iavl);
                    Glide.with(context)
                            .load(img[1])
                            .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                            .error(R.drawable.umeng_socialize_oauth_check_off)
                            .into(holder.iv_visiting_img2_iavl);
                    Glide.with(context)
                            .load(img[2])
                            .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                            .error(R.drawable.umeng_socialize_oauth_check_off)
                            .into(holder.iv_visiting_img3_iavl);
                }
            } else {
                holder.ll_img_layout_iavl.setVisibility(View.GONE);
            }

            // Each slot opens the preview at its own index, but only while that slot is visible.
            // With one photo, for instance, slots two and three are INVISIBLE and their handlers
            // skip seeBigPicture.
            holder.iv_visiting_img1_iavl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.iv_visiting_img1_iavl.getVisibility() == View.VISIBLE) {
                        seeBigPicture(0, img);
                    }
                }
            });
            holder.iv_visiting_img2_iavl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.iv_visiting_img2_iavl.getVisibility() == View.VISIBLE) {
                        seeBigPicture(1, img);
                    }
                }
            });
            holder.iv_visiting_img3_iavl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.iv_visiting_img3_iavl.getVisibility() == View.VISIBLE) {
                        seeBigPicture(2, img);
                    }
                }
            });
        }

        // The avatar string is cleaned the same way, and only its first comma-separated URL is
        // loaded, falling back to left_hp1 on error. A null or empty value leaves the layout's
        // default avatar.
        String url1 = bean.getUrl();
        if (url1 != null && !"".equals(url1)) {
            url1 = url1.replace("\\", "").replace("(null)", "").replace("\n", "");
        } else {
            url1 = "";
        }
        if (url1 != null && !"".equals(url1)) {
            String[] img1 = url1.split(",");
            if (img1.length > 0) {
                Glide.with(context)
                        .load(img1[0])
                        .error(R.mipmap.left_hp1)
                        .into(holder.civ_user_img_iavl);
            }
        }

        // Passes the row's bean and position to mOnItemClickListener; that position is the same
        // index removeIndex expects.
        holder.tv_visit_comment_iavl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        CircleImageView civ_user_img_iavl;
        TextView tv_name_iavl;
        TextView tv_time_visit_iavl;
        TextView tv_visit_person_iavl;
        TextView tv_address_iavl;
        TextView tv_visit_comment_iavl;
        TextView tv_visit_content_iavl;
        ImageView iv_visiting_img1_iavl;
        ImageView iv_visiting_img2_iavl;
        ImageView iv_visiting_img3_iavl;
        LinearLayout ll_img_layout_iavl;
    }

    /**
     * Removes the entry at position from the shared list and redraws. The position must be in
     * range, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeIndex(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Builds one ImageInfo per URL, using the same URL as both original and thumbnail, then starts
     * the ImagePreview singleton at index. Because of this, AlwaysThumb still loads the full
     * image. Downloads go into the folder named "bh", zoom has scale levels 1, 3 and 8 with a 300
     * ms transition, and the viewer closes by button, drag or tap.
     */
    private void seeBigPicture(int index, String[] imgs) {
        List<ImageInfo> images = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(imgs[i]);
            imageInfo.setThumbnailUrl(imgs[i]);
            images.add(imageInfo);
        }
        ImagePreview
                .getInstance()
                .setContext(context)
                .setIndex(index)
                .setImageInfoList(images)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                .setFolderName("bh")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callback for comment-area taps, receiving the row's bean and its position in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(VisitBean bean, int position);
    }

}
