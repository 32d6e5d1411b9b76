/*
 * Stands for the message centre of the sales-center API (table "messages": type 1 conversation, 2 system,
 * 3 publicity; a row with a userId is that user's, one without is everyone's; isRead 0 or 1): message/messageList
 * pages one type, newest first; message/getMessageDetail answers one message and marks it read. And the notices of
 * the old API, messageController/messageList.do (table "notices", newest first, by appType), as NewsModle rows,
 * each notice's page (its bodyUrl, /notice/{id}.html) made from its title and remark.
 */
package server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageController {

    public void register(Routes routes) {
        routes.withToken(VisitController.FRONT + "message/messageList", (req, user) -> {
            List<Map<String, Object>> rows = req.store().select("messages", m -> visible(m, user)
                    && Store.same(m.get("type"), req.param("type", "")));
            Collections.reverse(rows);
            return Reply.ok(VisitController.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
        routes.withToken(VisitController.FRONT + "message/getMessageDetail", (req, user) -> {
            Map<String, Object> m = req.store().find("messages", "id", req.param("id"));
            if (m == null || !visible(m, user)) {
                return Reply.fail("消息不存在");
            }
            m.put("isRead", 1);
            return Reply.ok(m);
        });
        routes.add("/messageController/messageList.do", req -> {
            List<Map<String, Object>> rows = req.store().where("notices", "appType", req.param("appType", ""));
            Collections.reverse(rows);
            return Reply.form(true, "", Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
        routes.add("/notice/*", req -> {
            Map<String, Object> n = req.store().find("notices", "id", req.path.replaceAll("^/notice/|\\.html$", ""));
            return n == null ? null : OpenStoreController.page(String.valueOf(n.get("title")), String.valueOf(n.get("remark")));
        });
    }

    private static boolean visible(Map<String, Object> m, Map<String, Object> user) {
        return m.get("userId") == null || Store.same(m.get("userId"), user.get("userId"));
    }
}
