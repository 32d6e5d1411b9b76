/*
 * The MIMC demo's user holder (com.mimc.common), written from ChatActivity's calls: one MIMC user at a time
 * (newUser replaces and logs out the previous one), its events handed to the listener, and sendMsg, which
 * wraps the content as the JSON ChatActivity reads back from history ({"msgType", "content" in Base64,
 * "timestamp"}) and sends it.
 */
package com.mimc.common;

import android.util.Base64;

import com.mimc.bean.ChatMsg;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

    public interface OnHandleMIMCMsgListener {
        void onHandleMessage(ChatMsg chatMsg);

        void onHandleGroupMessage(ChatMsg chatMsg);

        void onHandleStatusChanged(MIMCConstant.OnlineStatus status);

        void onHandleServerAck(MIMCServerAck serverAck);

        void onHandleCreateGroup(String json, boolean isSuccess);

        void onHandleQueryGroupInfo(String json, boolean isSuccess);

        void onHandleQueryGroupsOfAccount(String json, boolean isSuccess);

        void onHandleJoinGroup(String json, boolean isSuccess);

        void onHandleQuitGroup(String json, boolean isSuccess);

        void onHandleKickGroup(String json, boolean isSuccess);

        void onHandleUpdateGroup(String json, boolean isSuccess);

        void onHandleDismissGroup(String json, boolean isSuccess);

        void onHandlePullP2PHistory(String json, boolean isSuccess);

        void onHandlePullP2THistory(String json, boolean isSuccess);

        void onHandleSendMessageTimeout(MIMCMessage message);

        void onHandleSendGroupMessageTimeout(MIMCGroupMessage groupMessage);

        void onHandleJoinUnlimitedGroup(long topicId, int code, String errMsg);

        void onHandleQuitUnlimitedGroup(long topicId, int code, String errMsg);

        void onHandleDismissUnlimitedGroup(String json, boolean isSuccess);

        void onHandleQueryUnlimitedGroupMembers(String json, boolean isSuccess);

        void onHandleQueryUnlimitedGroups(String json, boolean isSuccess);

        void onHandleQueryUnlimitedGroupOnlineUsers(String json, boolean isSuccess);
    }

    private static final UserManager INSTANCE = new UserManager();

    private MIMCUser user;
    private OnHandleMIMCMsgListener listener;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void setHandleMIMCMsgListener(OnHandleMIMCMsgListener listener) {
        this.listener = listener;
    }

    public MIMCUser getUser() {
        return user;
    }

    public MIMCUser newUser(String appAccount) {
        if (user != null) {
            user.setListener(null);
            user.logout();
        }
        user = new MIMCUser(appAccount);
        // Only status changes and server acks reach the listener here. The demo's user also hands
        // received messages, group events and send timeouts to the listener's other methods.
        user.setListener(new MIMCUser.Listener() {
            @Override
            public void onStatusChanged(MIMCConstant.OnlineStatus status) {
                if (listener != null) {
                    listener.onHandleStatusChanged(status);
                }
            }

            @Override
            public void onServerAck(MIMCServerAck ack) {
                if (listener != null) {
                    listener.onHandleServerAck(ack);
                }
            }
        });
        return user;
    }

    /** Sends content of kind msgType to toAppAccount; the packet id, or null when it was not sent. */
    public String sendMsg(String toAppAccount, byte[] content, int msgType) {
        if (user == null) {
            return null;
        }
        try {
            JSONObject msg = new JSONObject()
                    .put("msgType", msgType)
                    .put("content", Base64.encodeToString(content, Base64.NO_WRAP))
                    .put("timestamp", System.currentTimeMillis());
            return user.sendMessage(toAppAccount, msg.toString().getBytes("UTF-8"));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
