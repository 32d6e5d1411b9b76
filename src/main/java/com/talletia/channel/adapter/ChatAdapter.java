/*
 * Shows a chat conversation in a RecyclerView, one ChatMsg per row; each row holds both a received
 * and a sent bubble, and only one is shown. Messages arrive only through addChat, which appends to
 * an internal list and inserts a single row at the end. onBindViewHolder picks the side from the
 * ChatMsg type, and text versus image from the message type. Image URLs are loaded with Glide and
 * open a full-screen preview on tap. Timestamps are formatted by getTimeString relative to the
 * start of the current local day.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;
import com.mimc.bean.ChatMsg;
import com.mimc.bean.Msg;
import com.mimc.ui.IMImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Desc:聊天适配器
 */

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private Context context;
    /**
     * Created empty here and only grown by addChat, so it is never null.
     */
    private List<ChatMsg> list = new ArrayList<>();

    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_layout, parent, false);
        // 创建一个ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMsg chatMsg = list.get(position);
        Msg msg = chatMsg.getMsg();
        int type = chatMsg.getType();
        int msgType = msg.getMsgType();
        // The message content becomes one String, used as the bubble text or, for image messages,
        // as the URL for both Glide and the preview.
        final String content = new String(msg.getContent());
        // Type 0 is a received message; every other type value is drawn on the sent side.
        if (type == 0) {   // 收到消息
            holder.rl_send_chat_layout.setVisibility(View.GONE);
            holder.rl_received_chat_layout.setVisibility(View.VISIBLE);
            // 消息类型104为图片
            if (msgType == 104) {
                holder.tv_msg_received_chat_layout.setVisibility(View.GONE);
                holder.iv_img_received_chat.setVisibility(View.VISIBLE);
                Glide.with(context).load(content).error(R.drawable.umeng_socialize_oauth_check_off).into(holder.iv_img_received_chat);
            }
            else{
                holder.tv_msg_received_chat_layout.setVisibility(View.VISIBLE);
                holder.iv_img_received_chat.setVisibility(View.GONE);
                holder.tv_msg_received_chat_layout.setText(content);
            }
        } else {  // 针对发送的消息
            holder.rl_send_chat_layout.setVisibility(View.VISIBLE);
            holder.rl_received_chat_layout.setVisibility(View.GONE);
            if (msgType == 104) {
                holder.tv_msg_send_chat_layout.setVisibility(View.GONE);
                holder.iv_img_send_chat.setVisibility(View.VISIBLE);
                Glide.with(context).load(content).error(R.drawable.umeng_socialize_oauth_check_off).into(holder.iv_img_send_chat);
            } else {
                holder.tv_msg_send_chat_layout.setVisibility(View.VISIBLE);
                holder.iv_img_send_chat.setVisibility(View.GONE);
                holder.tv_msg_send_chat_layout.setText(content);
            }
        }
        // A zero timestamp hides the time label. Any other value is treated as milliseconds since
        // the epoch and formatted by getTimeString.
        if (msg.getTimestamp() == 0) {
            holder.tv_time_chat_layout.setVisibility(View.GONE);
        } else{
            holder.tv_time_chat_layout.setVisibility(View.VISIBLE);
            holder.tv_time_chat_layout.setText(getTimeString(msg.getTimestamp()));
        }

        // Both image views get a listener on every bind, even when hidden. A GONE view takes no
        // taps, so only the image visible in an image message responds.
        holder.iv_img_send_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeBigImage(content);

            }
        });

        holder.iv_img_received_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeBigImage(content);
            }
        });
    }
    /**
     * Builds a one-item list whose original and thumbnail URLs are both the message content. It
     * then starts ImagePreview at index 0 with download and close buttons, drag-to-close and
     * click-to-close, zoom levels 1, 3 and 8, and a 300 ms zoom transition.
     */
    private void seeBigImage(String url){
        List<ImageInfo> image=new ArrayList<>();
        ImageInfo imageInfo=new ImageInfo();
        imageInfo.setOriginUrl(url);
        imageInfo.setThumbnailUrl(url);
        image.add(imageInfo);
        ImagePreview.getInstance().setContext(context).setIndex(0).setImageInfoList(image)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                // 指定保存的文件夹名称
                .setFolderName("bh")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setShowCloseButton(true).setEnableDragClose(true).setEnableClickClose(true).start();
    }
    /**
     * 添加消息
     */
    public void addChat(ChatMsg chatMsg) {
        // notifyItemInserted at the new last index updates only that row instead of rebinding the
        // whole list.
        list.add(chatMsg);
        notifyItemInserted(list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_chat_layout, tv_msg_received_chat_layout, tv_msg_send_chat_layout;
        RelativeLayout rl_send_chat_layout, rl_received_chat_layout;

        IMImageView iv_img_send_chat, iv_img_received_chat;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time_chat_layout = (TextView) itemView.findViewById(R.id.tv_time_chat_layout);
            tv_msg_received_chat_layout = (TextView) itemView.findViewById(R.id.tv_msg_received_chat_layout);
            tv_msg_send_chat_layout = (TextView) itemView.findViewById(R.id.tv_msg_send_chat_layout);

            rl_send_chat_layout = (RelativeLayout) itemView.findViewById(R.id.rl_send_chat_layout);
            rl_received_chat_layout = (RelativeLayout) itemView.findViewById(R.id.rl_received_chat_layout);
            iv_img_send_chat = (IMImageView) itemView.findViewById(R.id.iv_img_send_chat);
            iv_img_received_chat = (IMImageView) itemView.findViewById(R.id.iv_img_received_chat);
        }
    }


    /**
     * Picks the format by comparing with today's local midnight, T. A message at T plus 9.5 hours
     * shows "09:30", one at T minus 1 hour shows "昨天  23:00", and one two days back shows the full
     * "yyyy-MM-dd  HH:mm" date. One day is 86,400,000 ms, which still fits in the int arithmetic.
     */
    private String getTimeString(long messageTime) {
        long today = getTimeStamp(getToDayTime());
        String dayString = "";
        String dateFormatStr;

        SimpleDateFormat sdf;
        if (messageTime >= today && messageTime < today + 1000 * 60 * 60 * 24) {
            dateFormatStr = "HH:mm";
        }
        else if (messageTime >= today - 1000 * 60 * 60 * 24 && messageTime < today) {
            dateFormatStr = "HH:mm";
            dayString = "昨天  ";

        }
        else {
            dateFormatStr = "yyyy-MM-dd  HH:mm";
        }


        sdf = new SimpleDateFormat(dateFormatStr);
        Date date = new Date(messageTime);
        return dayString + sdf.format(date);
    }
    /**
     * 得到当天时间
     */
    private String getToDayTime() {
        // Formats the current time as a local date and appends midnight, so getTimeStamp can parse
        // it with its "yyyy-MM-dd HH:mm:ss" pattern.
        long today = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(today);
        String todayStr = dateFormat.format(date);
        todayStr = todayStr + " 00:00:00";
        return todayStr;
    }
    /**
     * 将字符串转为时间戳
     */
    public static long getTimeStamp(String userTime) {
        // Parsing uses the default time zone. If parsing fails, the stack trace is printed and 0
        // is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        long l = 0;
        try {
            d = sdf.parse(userTime);
            l = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }
}
