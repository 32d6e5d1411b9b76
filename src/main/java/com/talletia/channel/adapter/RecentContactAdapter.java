package com.talletia.channel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.syvalio.emoji.MoonUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人adapter
 */

public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactAdapter.ViewHolder> {

    /**
     * Stays null until setList is called, and getItemCount treats null as empty.
     */
    private List<RecentContact> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public RecentContactAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RecentContact bean = list.get(position);
        MsgTypeEnum msgType  = bean.getMsgType();
        // Audio and image messages show fixed placeholders, and text content goes through
        // MoonUtil. Other message types set nothing here.
        if (msgType == MsgTypeEnum.audio){
            holder.tv_content_contact.setText("[语音]");
        } else if (msgType == MsgTypeEnum.image){
            holder.tv_content_contact.setText("[图片]");
        } else if (msgType == MsgTypeEnum.text){
            MoonUtil.identifyRecentVHFaceExpressionAndTags(this.context, holder.tv_content_contact, bean.getContent(), -1, 0.45f);
        }
        int count = bean.getUnreadCount();
        // The badge shows the raw count only when it is positive. INVISIBLE rather than GONE keeps
        // its space, so the row layout does not shift.
        if (count > 0){
            holder.tv_unread_count_contact.setText(""+count);
            holder.tv_unread_count_contact.setVisibility(View.VISIBLE);
        }else {
            holder.tv_unread_count_contact.setVisibility(View.INVISIBLE);
        }

        // The name is filled in asynchronously from the NIM user service, so it appears only after
        // the callback returns.
        getUserName(bean.getContactId(), holder.tv_name_contact);
        holder.tv_time_contact.setText(getDataString(bean.getTime()));

        holder.ll_root_parent_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it has to be set before a row
                // can be tapped.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(List<RecentContact> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * time is milliseconds since the epoch, formatted in the device's default time zone.
     */
    private String getDataString(long time){
        Date data = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  hh:mm");
        return sdf.format(data);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0: list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content_contact;
        private TextView tv_name_contact;
        private TextView tv_time_contact;
        private TextView tv_unread_count_contact;
        private LinearLayout ll_root_parent_contact;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content_contact = (TextView) itemView.findViewById(R.id.tv_content_contact);
            tv_name_contact = (TextView) itemView.findViewById(R.id.tv_name_contact);
            tv_time_contact = (TextView) itemView.findViewById(R.id.tv_time_contact);
            tv_unread_count_contact = (TextView) itemView.findViewById(R.id.tv_unread_count_contact);
            ll_root_parent_contact = (LinearLayout) itemView.findViewById(R.id.ll_root_parent_contact);
        }
    }

    /**
     * Asks the NIM user service about one account, and the first returned NimUserInfo supplies the
     * name.
     */
    private void getUserName(final String account, final TextView v){
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        // A null or empty result, a failure code and an exception all fall back to
                        // "商家".
                        if (param == null || param.size() <= 0) {
                            v.setText("商家");
                            return;
                        }else {
                            v.setText(param.get(0).getName());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        v.setText("商家");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        v.setText("商家");
                    }
                });
    }

    public interface OnItemClickListener{
        void onItemClick(RecentContact bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
