/*
 * Stand-in for the Xiaomi MIMC SDK's user (com.xiaomi.mimc), not rebuilt here: there is no MIMC message
 * server, so the user is an in-process one. login() puts it online and logout() offline, each reported to the
 * listener on the main thread; a message sent while online is taken by this in-process "server" (a receipt,
 * MIMCServerAck, on the main thread) and handed on to the backend, which keeps it in the chat record: a POST of
 * from, to and the payload to mimc.example/mimc/message, which the one address setting (backend.Backend) points
 * at the backend stand-in.
 */
package com.xiaomi.mimc;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mimc.common.MIMCConstant;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class MIMCUser {

    public interface Listener {
        void onStatusChanged(MIMCConstant.OnlineStatus status);

        void onServerAck(MIMCServerAck ack);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private MIMCConstant.OnlineStatus status = MIMCConstant.OnlineStatus.OFFLINE;
    private Listener listener;

    private final String appAccount;

    public MIMCUser(String appAccount) {
        this.appAccount = appAccount;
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
    public String sendMessage(final String toAppAccount, final byte[] payload) {
        if (!isOnline()) {
            return null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                handOn(toAppAccount, payload);
            }
        }).start();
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

    private void handOn(String toAppAccount, byte[] payload) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.Backend.url("http://mimc.example/mimc/message")
                    + "?from=" + URLEncoder.encode(appAccount, "UTF-8") + "&to=" + URLEncoder.encode(toAppAccount, "UTF-8"))
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(payload);
            }
            c.getResponseCode();
            c.disconnect();
        } catch (java.io.IOException e) {
            // no MIMC server reached: the message stays unsent
        }
    }
}
