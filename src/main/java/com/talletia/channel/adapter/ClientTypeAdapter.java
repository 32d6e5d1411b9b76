/*
 * Shows store entries (LMenDianBean) with contact name, phone, store name, address and photo, and
 * hands row taps to a listener the caller supplies. getView reuses convertView when one is given,
 * keeping the ViewHolder in the view's tag, and rebinds the text, the image and the click handler
 * for the current position. setOnItemClickListener has to be called before any row is tapped,
 * because the click handler calls the listener directly.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

/**
 * 门店管理的adapter
 *
 */
public class ClientTypeAdapter extends BaseGenericAdapter<LMenDianBean> {

    /**
     * Kept for the ImageLoaders.display call in getView.
     */
    private Context context;
    private LayoutInflater inflater;
    public ClientTypeAdapter(Context context, List<LMenDianBean> list) {
        super(context, list);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final LMenDianBean bean = list.get(position);
        ViewHolder holder ;
        // A null convertView means there is nothing to recycle, so the row is inflated and its
        // holder cached as the tag; the else branch relies on every reused view having passed
        // through here.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_client_type, null); //我的客户
            holder.tv_client_name_ict = convertView.findViewById(R.id.tv_client_name_ict);//商户名称
            holder.tv_client_address_ict = convertView.findViewById(R.id.tv_client_address_ict);//地址
            holder.ll_root_ict = convertView.findViewById(R.id.ll_root_ict);//点击调整的最外层的root
            holder.tv_client_user_name = convertView.findViewById(R.id.tv_client_user_name);//用户名称
            holder.tv_client_user_phone = convertView.findViewById(R.id.tv_client_user_phone);//电话
            holder.iv_itemImg = convertView.findViewById(R.id.iv_itemImg);//门店的图
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        holder.tv_client_user_name.setText(bean.getTelMan());
        holder.tv_client_user_phone.setText(bean.getPhone());
        holder.tv_client_name_ict.setText(bean.getName());
        holder.tv_client_address_ict.setText(bean.getAddress());
        //设置图片
        RoundedImageView iv = holder.iv_itemImg.findViewById(R.id.iv_itemImg);
        ImageLoaders.display(context,iv,bean.getPhoto1(),R.mipmap.defalt_image);
        //设置点击事件
        holder.ll_root_ict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
        return convertView;
    }
    public class ViewHolder {

        private TextView tv_client_name_ict;//商户的名称
        private TextView tv_client_address_ict;//按理的地址
        private LinearLayout ll_root_ict;//点击调整的最外层的root
        private TextView tv_client_user_name;//用户名称
        private TextView tv_client_user_phone;//电话
        private RoundedImageView iv_itemImg;//门店的图

    }
    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the bean and adapter position of the row that was tapped.
         */
        void onItemClick(LMenDianBean bean,int position);
    }
    /**
     * 声明一个接口监听对象
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置接口对象的方法
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
