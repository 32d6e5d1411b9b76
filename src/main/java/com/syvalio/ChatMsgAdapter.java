/*
 * Shows a chat transcript of IMMessage objects in a RecyclerView, using one row layout that holds
 * both a sent and a received bubble, each with text, image and audio variants. onBindViewHolder
 * picks the bubble by message direction and the variant by message type, and hides the rest. It
 * also attaches click listeners that open an image preview or play the audio attachment. Messages
 * enter only through addChat, which appends them. A single AudioPlayer field is shared by all
 * rows, and onStop lets the owner stop it.
 */
package com.syvalio;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.widget.RoundedImageView;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syvalio.emoji.MoonUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.ViewHolder> {

    private Context context;

    /**
     * Messages in display order; addChat appends each new one at the end.
     */
    private List<IMMessage> list = new ArrayList<>();

    /**
     * The context is kept for Glide loads, the image preview, audio playback and error toasts.
     */
    public ChatMsgAdapter(Context c) {
        context = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever the view type, because the sent and received
        // parts are shown or hidden at bind time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        IMMessage msg = list.get(position);
        MsgDirectionEnum direct = msg.getDirect();

        // The time label is made visible again here because a recycled holder may have had it
        // hidden by an unsupported message type further down.
        holder.tv_time_chat_layout.setText(TimeUtil.getdataString(msg.getTime()));
        holder.tv_time_chat_layout.setVisibility(View.VISIBLE);
        // Each branch sets the visibility of the views it uses, because holders are recycled and
        // would otherwise keep the look of a previous message.
        if (direct == MsgDirectionEnum.In) {
            //这是收到的消息

            holder.rl_send_chat_layout.setVisibility(View.GONE);
            holder.rl_received_chat_layout.setVisibility(View.VISIBLE);
            MsgTypeEnum enums = msg.getMsgType();
            Log.e("msgType", enums.toString());
            if (enums == MsgTypeEnum.text) {
                //这是收到的文字消息
                holder.tv_msg_received_chat_layout.setVisibility(View.VISIBLE);
                holder.iv_img_received_chat.setVisibility(View.GONE);
                holder.ll_audio_received_chat.setVisibility(View.GONE);
                // Received text is handed to MoonUtil with the view, the content and two numeric
                // arguments, while sent text further down is set with setText.
                MoonUtil.identifyRecentVHFaceExpressionAndTags(context, holder.tv_msg_received_chat_layout, msg.getContent(), -1, 0.45f);
            } else if (enums == MsgTypeEnum.image) {
                //这是收到的图片消息
                holder.tv_msg_received_chat_layout.setVisibility(View.GONE);
                holder.iv_img_received_chat.setVisibility(View.VISIBLE);
                holder.ll_audio_received_chat.setVisibility(View.GONE);
                ImageAttachment attach = (ImageAttachment) msg.getAttachment();
                // A received image loads only from its remote URL, and a failed load shows the
                // error drawable.
                String url = attach.getUrl();

                Glide.with(context).load(url).error(R.drawable.umeng_socialize_oauth_check_off).into(holder.iv_img_received_chat);

            } else if (enums == MsgTypeEnum.audio) {
                //这是收到的语音消息
                holder.tv_msg_received_chat_layout.setVisibility(View.GONE);
                holder.iv_img_received_chat.setVisibility(View.GONE);
                holder.ll_audio_received_chat.setVisibility(View.VISIBLE);
                AudioAttachment attach = (AudioAttachment) msg.getAttachment();
                // The duration is divided by 1000 in long arithmetic, so 2,900 shows as "2s" and
                // anything under 1000 as "0s".
                holder.tv_audio_time_received_chat.setText((attach.getDuration()/1000L)+"s");
            } else {
                // Any other message type hides the whole received bubble and the time label, which
                // leaves an empty row.
                holder.rl_received_chat_layout.setVisibility(View.GONE);
                holder.tv_time_chat_layout.setVisibility(View.GONE);
            }
        } else if (direct == MsgDirectionEnum.Out) {
            //这是发出的消息
            holder.rl_send_chat_layout.setVisibility(View.VISIBLE);
            holder.rl_received_chat_layout.setVisibility(View.GONE);
            MsgTypeEnum enums = msg.getMsgType();
            if (enums == MsgTypeEnum.text) {
                //这是发出的文字消息
                holder.tv_msg_send_chat_layout.setVisibility(View.VISIBLE);
                holder.iv_img_send_chat.setVisibility(View.GONE);
                holder.ll_audio_send_chat.setVisibility(View.GONE);
                holder.tv_msg_send_chat_layout.setText(msg.getContent());
            } else if (enums == MsgTypeEnum.image) {
                //这是发出的图片消息
                holder.tv_msg_send_chat_layout.setVisibility(View.GONE);
                holder.iv_img_send_chat.setVisibility(View.VISIBLE);
                holder.ll_audio_send_chat.setVisibility(View.GONE);
                ImageAttachment attach = (ImageAttachment) msg.getAttachment();
                // When getUrl returns null, the attachment's local path is loaded instead.
                String url = attach.getUrl() != null ? attach.getUrl() : attach.getPath();
                Glide.with(context).load(url).error(R.drawable.umeng_socialize_oauth_check_off).into(holder.iv_img_send_chat);

            } else if (enums == MsgTypeEnum.audio) {
                //这是发出的语音消息
                holder.tv_msg_send_chat_layout.setVisibility(View.GONE);
                holder.iv_img_send_chat.setVisibility(View.GONE);
                holder.ll_audio_send_chat.setVisibility(View.VISIBLE);
                AudioAttachment attach = (AudioAttachment) msg.getAttachment();
                // The same integer division as on the received side, so 4,500 shows as "4s".
                holder.tv_audio_time_send_chat.setText((attach.getDuration()/1000L)+"s");
            }else{
                // An unsupported sent type hides the sent bubble and the time label.
                holder.rl_send_chat_layout.setVisibility(View.GONE);
                holder.tv_time_chat_layout.setVisibility(View.GONE);
            }
        }

        // New listeners are created on every bind so each one captures this row's message. All
        // four views get one even when hidden, and onClick tells them apart by id.
        holder.iv_img_received_chat.setOnClickListener(new MyOnClickListener(msg));
        holder.iv_img_send_chat.setOnClickListener(new MyOnClickListener(msg));
        holder.ll_audio_received_chat.setOnClickListener(new MyOnClickListener(msg));
        holder.ll_audio_send_chat.setOnClickListener(new MyOnClickListener(msg));


    }

    /**
     * Opens a full-screen preview of one image at index 0, using the same URL as original and
     * thumbnail. The download button, close button, drag-to-close and click-to-close are enabled,
     * and the scale levels are 1, 3 and 8.
     */
    private void seeBigImage(String url) {
        List<ImageInfo> image = new ArrayList<>();
        ImageInfo pic = new ImageInfo();
        pic.setOriginUrl(url);
        pic.setThumbnailUrl(url);
        image.add(pic);

        ImagePreview.getInstance().setContext(context).setIndex(0).setImageInfoList(image).setShowDownButton(true).setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                .setFolderName("bh").setScaleLevel(1, 3, 8).setZoomTransitionDuration(300).setShowCloseButton(true)
                .setEnableDragClose(true).setEnableClickClose(true).start();
    }

    /**
     * Click handler bound to a single message; it branches on the clicked view's id, so one class
     * serves both image views and both audio views.
     */
    class MyOnClickListener implements View.OnClickListener {

        IMMessage ms;

        public MyOnClickListener(IMMessage msg) {
            this.ms = msg;

        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.iv_img_received_chat || i == R.id.iv_img_send_chat) {
                ImageAttachment attach = (ImageAttachment) ms.getAttachment();
                // Only getUrl is passed to the preview here, unlike the sent-image display above,
                // which falls back to the local path.
                String url = attach.getUrl();
                seeBigImage(url);

            } else if (i == R.id.ll_audio_received_chat || i == R.id.ll_audio_send_chat) {

                AudioAttachment attach = (AudioAttachment) ms.getAttachment();
                // A clip still playing is stopped before the field is replaced, so clips started
                // from this adapter do not overlap.
                if(player!=null&&player.isPlaying()){
                    player.stop();
                }
                // Plays from the attachment's local path on the music stream, and playListener
                // reports errors as a toast.
                player = new AudioPlayer(context, attach.getPath(), playListener);
                player.start(AudioManager.STREAM_MUSIC);
            }
        }
    }

    /**
     * The most recently created player, shared by every row and stopped by onStop.
     */
    private AudioPlayer player;

    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onInterrupt() {

        }

        @Override
        public void onError(String error) {
            // The error text is appended after a comma only when it is non-null and non-empty;
            // otherwise the toast shows just the fixed message.
            ToastUtil.show(context,"播放出错"+((error==null|| "".equals(error))?"":","+error));
        }

        @Override
        public void onPlaying(long process) {

        }
    };

    @Override
    public int getItemCount() {
        // Reports zero rows if the list is null.
        return list == null ? 0 : list.size();
    }

    //添加聊天记录
    public void addChat(IMMessage message) {
        list.add(message);
        // Only the new last position is notified, so existing rows are not bound again.
        notifyItemInserted(list.size() - 1);
    }


    /**
     * Holds every view of both bubbles, each looked up once when a row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_chat_layout;
        TextView tv_msg_received_chat_layout;
        TextView tv_msg_send_chat_layout;
        RelativeLayout rl_send_chat_layout;
        RelativeLayout rl_received_chat_layout;
        RoundedImageView iv_img_send_chat;
        RoundedImageView iv_img_received_chat;
        LinearLayout ll_audio_received_chat;
        TextView tv_audio_time_received_chat;
        LinearLayout ll_audio_send_chat;
        TextView tv_audio_time_send_chat;

        /**
         * Each findViewById result is cast to the type declared for its field, so the layout must
         * use those view classes under these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_time_chat_layout = (TextView) itemView.findViewById(R.id.tv_time_chat_layout);
            tv_msg_received_chat_layout = (TextView) itemView.findViewById(R.id.tv_msg_received_chat_layout);
            tv_msg_send_chat_layout = (TextView) itemView.findViewById(R.id.tv_msg_send_chat_layout);
            rl_send_chat_layout = (RelativeLayout) itemView.findViewById(R.id.rl_send_chat_layout);
            rl_received_chat_layout = (RelativeLayout) itemView.findViewById(R.id.rl_received_chat_layout);
            iv_img_send_chat = (RoundedImageView) itemView.findViewById(R.id.iv_img_send_chat);
            iv_img_received_chat = (RoundedImageView) itemView.findViewById(R.id.iv_img_received_chat);
            ll_audio_received_chat = (LinearLayout) itemView.findViewById(R.id.ll_audio_received_chat);
            tv_audio_time_received_chat = (TextView) itemView.findViewById(R.id.tv_audio_time_received_chat);
            ll_audio_send_chat = (LinearLayout) itemView.findViewById(R.id.ll_audio_send_chat);
            tv_audio_time_send_chat = (TextView) itemView.findViewById(R.id.tv_audio_time_send_chat);

        }
    }


    /**
     * Stops the current player if one was ever created; the reference itself is kept.
     */
    public void onStop(){
        if(player!=null){
            player.stop();
        }
    }
}
