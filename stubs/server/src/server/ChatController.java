/*
 * Stands for the backend's chat accounts. NetEase IM: instantMessagingController/netEaseCloudLetter.do issues the
 * IM token of a user (accid = userId of table "users") once and keeps it (table "im_tokens": accid, token), later
 * calls answer the kept one, as {code:0, obj:{accid, token}}; an unknown accid gets code 1. Xiaomi MIMC live chat:
 * miMessage/getAccessToken.do answers the customer-service accounts (table "mimc_services": userId) as
 * {code:200, list}; miMessage/getChatRecord.do answers the records (table "chat_records": fromUserId, toUserId,
 * msgType, content, sendTime "yyyy-MM-dd HH:mm:ss") between userIdOne and userIdTwo, newest first, paged.
 * mimc/message takes what the MIMC stand-in hands on (from, to, the body {msgType, content in Base64, timestamp})
 * into the record.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatController {

    public void register(Routes routes) {
        routes.add("/instantMessagingController/netEaseCloudLetter.do", this::imToken);
        routes.add("/miMessage/getAccessToken.do", req -> {
            Map<String, Object> m = AuthController.row("code", 200, "msg", "成功");
            m.put("list", req.store().find("users", "userId", req.param("appAcount")) == null
                    ? new ArrayList<>() : req.store().table("mimc_services"));
            return m;
        });
        routes.add("/miMessage/getChatRecord.do", req -> {
            String one = req.param("userIdOne", "");
            String two = req.param("userIdTwo", "");
            List<Map<String, Object>> rows = req.store().select("chat_records",
                    r -> Store.same(r.get("fromUserId"), one) && Store.same(r.get("toUserId"), two)
                            || Store.same(r.get("fromUserId"), two) && Store.same(r.get("toUserId"), one));
            rows.sort((a, b) -> String.valueOf(a.get("sendTime")).compareTo(String.valueOf(b.get("sendTime"))));
            Collections.reverse(rows);
            return Reply.form(true, "", Store.page(rows, req.intParam("page", 1), req.intParam("pageSize", 50)));
        });
        routes.add("/mimc/message", req -> {
            String content = new String(Base64.getDecoder().decode(String.valueOf(req.json.get("content"))), StandardCharsets.UTF_8);
            String sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) req.json.get("timestamp")));
            return req.store().insert("chat_records", null, AuthController.row("fromUserId", req.param("from"),
                    "toUserId", req.param("to"), "msgType", req.json.get("msgType"), "content", content, "sendTime", sent));
        });
    }

    private Object imToken(Request req) {
        String accid = req.param("accid", "");
        if (req.store().find("users", "userId", accid) == null) {
            return AuthController.row("code", 1, "msg", "账号不存在");
        }
        Map<String, Object> kept = req.store().find("im_tokens", "accid", accid);
        if (kept == null) {
            kept = req.store().insert("im_tokens", null,
                    AuthController.row("accid", accid, "token", UUID.randomUUID().toString().replace("-", "")));
        }
        return AuthController.row("code", 0, "msg", "成功", "obj", kept);
    }
}
