/*
 * Lists visit comments built from VisitBean items and opens VisitingDetailActivity with the visit
 * that is tapped. getView inflates a new row on every call and fills the comment text and time
 * from the bean. The name comes from the logged-in user in App.user, and an avatar image is loaded
 * into the row. A MyOnclickListener carrying the context and the bean is then attached. The
 * context given to the constructor must be an Activity, because the listener casts it before it
 * starts the detail screen.
 */
package com.talletia.channel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.activity.VisitingDetailActivity;
import com.talletia.channel.bean.VisitBean;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

/**
 * 拜访评论的adapter
 *
 */
public class CommentVisitAdapter extends BaseGenericAdapter<VisitBean> {
    public CommentVisitAdapter(Context context, List<VisitBean> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The incoming view is always replaced by a fresh inflation, so the holder only groups
        // this row's views for the duration of the call.
        final ViewHolder holder = new ViewHolder();
        view = mInflater.inflate(R.layout.item_comment_visit_layout, null); //我的门店
        holder.ll_root_icvl = view.findViewById(R.id.ll_root_icvl);//点击跳转的root节点
        holder.iv_itemImg = view.findViewById(R.id.iv_itemImg);//用户头像
        holder.tv_comment_boss_icvl = view.findViewById(R.id.tv_comment_boss_icvl);//内容
        holder.tv_name_icvl = view.findViewById(R.id.tv_name_icvl);//用户名称
        holder.tv_time_visit_icvl = view.findViewById(R.id.tv_time_visit_icvl);//拜访的时间
        holder.tv_client_address_ict = view.findViewById(R.id.tv_client_address_ict);//拜访的地址
        //数据填充
        holder.position = position;
        final VisitBean bean = list.get(position);
        holder.tv_comment_boss_icvl.setText(bean.getComment());
        // The name comes from App.user, not from the bean, so every row shows the same current
        // user's username.
        holder.tv_name_icvl.setText(App.user.getUsername());
        holder.tv_time_visit_icvl.setText(bean.getCommentTime());
        holder.tv_client_address_ict.setText("测试数据");
        //用户头像
        RoundedImageView iv = holder.iv_itemImg.findViewById(R.id.iv_itemImg);
        String iv_url = "http://images.example/courier/2021/0719/1626654502110.jpg";
        ImageLoaders.display(context,iv,iv_url,R.mipmap.defalt_image);
        //点击事件
        holder.ll_root_icvl.setOnClickListener(new MyOnclickListener(context,bean));
        return view;
    }

    private class ViewHolder {
        LinearLayout ll_root_icvl;
        RoundedImageView iv_itemImg;
        TextView tv_comment_boss_icvl;
        TextView tv_name_icvl;
        TextView tv_time_visit_icvl;
        TextView tv_client_address_ict;
        int position;
    }

    /**
     * Holds the context and the bean fixed at bind time, so a click needs no lookup by position.
     */
    class MyOnclickListener implements View.OnClickListener{
            private Context context;
            private VisitBean bean;
            private MyOnclickListener(Context context,VisitBean bean){
                this.context = context;
                this.bean = bean;
            }
            /**
             * Puts the bean into a Bundle and starts VisitingDetailActivity through the context
             * cast to Activity; that cast throws ClassCastException if the adapter was built with
             * an Application or any other non-Activity context.
             */
            @Override
            public void onClick(View v) {
                //点击之后的事件处理
                Intent intent = new Intent(context, VisitingDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole VisitBean goes to VisitingDetailActivity under the key "bean", so it must
                // stay Serializable.
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                ((Activity) context).startActivity(intent);
            }
        }


}
