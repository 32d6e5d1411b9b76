/*
 * Renders one product of the super directory as a RecyclerView row: brand and item number, an
 * optional bracketed description, a one-line summary of its properties, one inflated sub-row per
 * auto parameter and the first product image. onCreateViewHolder inflates the row and ViewHolder
 * looks up its child views once; onBindViewHolder then fills them from the bean at that position.
 * Because holders are recycled, each optional part is reset on every bind (visibility switched,
 * sub-rows removed, image cleared), so nothing from an earlier item can carry over.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.bean.SuperDirectoryBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

/**
 * 超级产品目录 个别产品adapter
 */
public class SuperDirectoryItemAdapter extends RecyclerView.Adapter<SuperDirectoryItemAdapter.ViewHolder> {

    private Context context;
    private List<SuperDirectoryBean.ItemsBean> list;

    /**
     * Built from the constructor's context and used only to inflate the auto-parameter sub-rows
     * during binding; the row itself is inflated from the parent's context.
     */
    private LayoutInflater inflater;

    public SuperDirectoryItemAdapter(Context context, List<SuperDirectoryBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public SuperDirectoryItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself;
        // passing the parent still lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_super_directory_item, parent, false);
        return new SuperDirectoryItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuperDirectoryItemAdapter.ViewHolder holder, int position) {

        SuperDirectoryBean.ItemsBean bean = list.get(position);

        holder.tv_brand_name_isdi.setText(bean.getBrand_name());

        holder.tv_item_no_isdi.setText(bean.getItem_no());

        // A null or empty description hides the view; otherwise it is shown in brackets, e.g.
        // "new" becomes "[new]". The else branch must set VISIBLE again because a recycled holder
        // may have been hidden for an earlier item.
        if (bean.getDesc() == null || "".equals(bean.getDesc())) {
            holder.tv_desc_isdi.setVisibility(View.GONE);
        } else {
            holder.tv_desc_isdi.setVisibility(View.VISIBLE);
            holder.tv_desc_isdi.setText("[" + bean.getDesc() + "]");
        }

        List<SuperDirectoryBean.ItemsBean.PropertiesBean> propertiesBeanList = bean.getProperties();
        if (propertiesBeanList == null || propertiesBeanList.size() == 0 ) {
            holder.tv_properties_isdi.setVisibility(View.GONE);
        } else {
            // Each property is appended as name, colon, value and two spaces, so [{color, red},
            // {size, L}] gives "color:red  size:L  ", trailing spaces included.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < propertiesBeanList.size(); i++) {
                SuperDirectoryBean.ItemsBean.PropertiesBean propertiesBean = propertiesBeanList.get(i);
                sb.append(propertiesBean.getName());
                sb.append(":");
                sb.append(propertiesBean.getValue());
                sb.append("  ");
            }
            holder.tv_properties_isdi.setText(sb.toString());
            holder.tv_properties_isdi.setVisibility(View.VISIBLE);
        }

        List<SuperDirectoryBean.ItemsBean.AutoParamsBean> autoParamsBeanList = bean.getAuto_params();
        // The container is emptied before the list is checked, so a recycled holder never keeps
        // sub-rows from its previous item, and an item with no auto parameters shows an empty
        // container.
        holder.ll_auto_params_isdi.removeAllViews();
        if (autoParamsBeanList == null || autoParamsBeanList.size() == 0) {
        } else {
            for (int i = 0; i < autoParamsBeanList.size(); i++) {
                SuperDirectoryBean.ItemsBean.AutoParamsBean autoParamsBean = autoParamsBeanList.get(i);
                // Inflated against the container with attachToRoot false so it gets LinearLayout
                // params, then attached explicitly with addView below.
                View itemView = inflater.inflate(R.layout.item_auto_params, holder.ll_auto_params_isdi, false);
                TextView tv_auto_text_iap = (TextView) itemView.findViewById(R.id.tv_auto_text_iap);
                TextView tv_param_text_iap = (TextView) itemView.findViewById(R.id.tv_param_text_iap);
                tv_auto_text_iap.setText(autoParamsBean.getAuto_text());
                // Only the first entry of the parameter texts is shown, so every auto parameter
                // needs at least one; an empty list would make get(0) throw.
                tv_param_text_iap.setText(autoParamsBean.getParam_texts().get(0).getParam_text());
                holder.ll_auto_params_isdi.addView(itemView);
            }

        }

        List<String> img_list = bean.getImages();
        if (img_list == null || img_list.size() == 0) {
            // Clearing the drawable stops a recycled holder from still showing the previous
            // product's picture.
            holder.iv_pic_isdi.setImageDrawable(null);

        } else {
            ImageLoaders.display(context, holder.iv_pic_isdi, "http:" + img_list.get(0));
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of a NullPointerException.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pic_isdi;
        TextView tv_brand_name_isdi;
        TextView tv_item_no_isdi;
        TextView tv_desc_isdi;
        TextView tv_properties_isdi;

        LinearLayout ll_auto_params_isdi;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic_isdi = (ImageView) itemView.findViewById(R.id.iv_pic_isdi);
            tv_brand_name_isdi = (TextView) itemView.findViewById(R.id.tv_brand_name_isdi);
            tv_item_no_isdi = (TextView) itemView.findViewById(R.id.tv_item_no_isdi);
            tv_desc_isdi = (TextView) itemView.findViewById(R.id.tv_desc_isdi);
            tv_properties_isdi = (TextView) itemView.findViewById(R.id.tv_properties_isdi);

            ll_auto_params_isdi = (LinearLayout) itemView.findViewById(R.id.ll_auto_params_isdi);
        }
    }
}
