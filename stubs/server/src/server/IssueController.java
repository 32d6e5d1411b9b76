/*
 * Stands for the older feedback on the CRM and user services (8604 feedback/*.do, 8600 feedback.do?problem):
 * a feedback is stored with every field the form sends ("old_feedbacks": typeId, content, img as JSON array
 * text, the reporter and the product fields), state 1 (new) until answered (3 with c_content); its detail
 * answers the stored row. Replies take the shapes the callers read: {code:"1", msg, response:{body}} and
 * {success, stateCode, msg}.
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IssueController {
    public void register(Routes routes) {
        routes.add("/feedback/applyFeedback.do", req -> {
            if (req.param("content", "").isEmpty() && req.param("typeId", "").isEmpty()) {
                return AuthController.row("code", "0", "msg", "反馈内容不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>(req.params);
            store(req, row);
            return AuthController.row("code", "1", "msg", "反馈已提交", "response", AuthController.row("body", row.get("id")));
        });
        routes.add("/feedback/getFeedbackLogDetail.do", req -> {
            List<Object> body = new ArrayList<>();
            Map<String, Object> row = req.store().find("old_feedbacks", "id", req.param("feedbackId", ""));
            if (row != null) {
                body.add(row);
            }
            return ChannelToolsController.message("1", "成功", body);
        });
        routes.add("/feedback.do?problem", req -> {
            Map<String, Object> row = AuthController.row("userId", req.param("user_id"), "typeId", req.param("type_id"),
                    "backName", req.param("back_name"), "backTel", req.param("back_tel"), "content", req.param("content"),
                    "img", req.param("img", "[]"), "source", req.param("source"), "version", req.param("v"));
            store(req, row);
            return AuthController.row("success", true, "stateCode", 1, "msg", "反馈已提交，我们会尽快处理");
        });
    }

    private static void store(Request req, Map<String, Object> row) {
        row.remove("problem");
        row.put("feedbackState", "1");
        row.put("c_content", "");
        row.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        req.store().insert("old_feedbacks", "id", row);
    }
}
