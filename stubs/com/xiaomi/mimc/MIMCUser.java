/*
 * Stand-in for the Xiaomi MIMC SDK's user (com.xiaomi.mimc), not rebuilt here: there is no MIMC message
 * server, so the user is an in-process one. login() puts it online and logout() offline, each reported to the
 * listener on the main thread; a message sent while online is taken by this in-process "server" (a receipt,
 * MIMCServerAck, on the main thread) and goes no further, as no other party is connected.
 */
package com.xiaomi.mimc;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mimc.common.MIMCConstant;

import java.util.UUID;

public class MIMCUser {

    public interface Listener {
        void onStatusChanged(MIMCConstant.OnlineStatus status);

        void onServerAck(MIMCServerAck ack);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private MIMCConstant.OnlineStatus status = MIMCConstant.OnlineStatus.OFFLINE;
    private Listener listener;

    public MIMCUser(String appAccount) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isOnline() {
        return status == MIMCConstant.OnlineStatus.ONLINE;
    }

    public void login() {
        setStatus(MIMCConstant.OnlineStatus.ONLINE);
    }

    public void logout() {
        setStatus(MIMCConstant.OnlineStatus.OFFLINE);
    }

    private void setStatus(final MIMCConstant.OnlineStatus next) {
        status = next;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatusChanged(next);
                }
            }
        });
    }

    /** Sends payload to toAppAccount; the packet id, or null when not online. */
    public String sendMessage(String toAppAccount, byte[] payload) {
        if (!isOnline()) {
            return null;
        }
        final MIMCServerAck ack = new MIMCServerAck(UUID.randomUUID().toString());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onServerAck(ack);
                }
            }
        });
        return ack.getPacketId();
    }
}
