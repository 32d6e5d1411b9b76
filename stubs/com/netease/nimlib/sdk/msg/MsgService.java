/*
 * Stand-in for NetEase NIM's message service (com.netease.nimlib.sdk.msg): an in-memory message store. A sent
 * message is kept; the history query returns the stored messages of the logged-in account's conversation, and
 * the recent contacts are built from them (last message, messages from the other side since the last
 * clearUnreadCount).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    private final List<IMMessage> messages = new ArrayList<>();
    /** account + "/" + contact -> time of the last clearUnreadCount. */
    private final Map<String, Long> readUntil = new HashMap<>();

    /**
     * The resend flag is ignored, and the message is only stored in memory: nothing is
     * transmitted, and no send-status event follows, unlike the real service, which sends the
     * message to the IM server.
     */
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
        return new InvocationFuture<>(null);
    }

    /** Whether the message belongs to the logged-in account's conversation with contact. */
    private static boolean inConversation(IMMessage m, String me, String contact) {
        return me != null && (me.equals(m.getFromAccount()) ? contact.equals(m.getSessionId())
                : contact.equals(m.getFromAccount()) && me.equals(m.getSessionId()));
    }

    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor,
            QueryDirectionEnum direction, int limit, boolean asc) {
        String me = NIMClient.getCurrentAccount();
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : messages) {
            boolean side = direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() <= anchor.getTime()
                    : m.getTime() >= anchor.getTime();
            if (side && inConversation(m, me, anchor.getSessionId())) {
                found.add(m);
            }
        }
        // nearest to the anchor first, then the order asked for
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            Collections.reverse(found);
        }
        found = new ArrayList<>(found.subList(0, Math.min(limit, found.size())));
        if (asc == (direction == QueryDirectionEnum.QUERY_OLD)) {
            Collections.reverse(found);
        }
        return new InvocationFuture<>(found);
    }

    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        String me = NIMClient.getCurrentAccount();
        Map<String, IMMessage> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (IMMessage m : messages) {
            if (me == null) {
                break;
            }
            String contact = me.equals(m.getFromAccount()) ? m.getSessionId()
                    : me.equals(m.getSessionId()) ? m.getFromAccount() : null;
            if (contact == null) {
                continue;
            }
            last.remove(contact);
            last.put(contact, m);
            Long read = readUntil.get(me + "/" + contact);
            if (m.getDirect() == MsgDirectionEnum.In && (read == null || m.getTime() > read)) {
                unread.put(contact, unread.containsKey(contact) ? unread.get(contact) + 1 : 1);
            }
        }
        List<RecentContact> recents = new ArrayList<>();
        for (Map.Entry<String, IMMessage> e : last.entrySet()) {
            Integer n = unread.get(e.getKey());
            recents.add(0, new RecentContact(e.getKey(), e.getValue(), n == null ? 0 : n));
        }
        return new InvocationFuture<>(recents);
    }

    /**
     * The session type is ignored, and the read mark is just the current time, so only stored
     * messages timed after this call count as unread.
     */
    public synchronized void clearUnreadCount(String account, SessionTypeEnum type) {
        readUntil.put(NIMClient.getCurrentAccount() + "/" + account, System.currentTimeMillis());
    }

    /**
     * This stub drops the parser, whereas the real service keeps it to decode the attachments of
     * received custom messages.
     */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
    }
}
