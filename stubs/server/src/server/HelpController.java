/*
 * Stands for the merchant app's help: the help videos (payController/getVideoHelp.do, table "help_videos": those for
 * every merchant and those of the merchant asked for, merchantId) and the
 * older question feedback on feedback.do: queryQuestionType (table "question_types" by typeGroup),
 * queryQuestionList (table "questions": questionOwenr "merchantapp" gives the common questions, any other owner
 * the user's own; by questionBody text, newest first, paged), createQuestion (a new question of the user, "inhand"
 * until answered) and feedbackAnswer (the page with a question and its answer). Replies take the form-style shape.
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HelpController {
    static final String FEEDBACK = "/feedback.do?";

    public void register(Routes routes) {
        routes.add("/ci/payController/getVideoHelp.do", req -> {
            Map<String, Object> m = Reply.form(true, "成功", null);
            m.put("list", req.store().select("help_videos", v -> v.get("merchantId") == null
                    || Store.same(v.get("merchantId"), req.param("merchantId"))));
            return m;
        });
        routes.add(FEEDBACK + "queryQuestionType", req -> Reply.form(true, "成功",
                req.store().where("question_types", "typeGroup", req.param("typeGroup"))));
        routes.add(FEEDBACK + "queryQuestionList", this::questions);
        routes.add(FEEDBACK + "createQuestion", this::create);
        routes.add(FEEDBACK + "feedbackAnswer", req -> {
            Map<String, Object> q = req.store().find("questions", "id", req.param("questionId"));
            return q == null ? null : "<html><body><h3>" + q.get("questionBody") + "</h3><p>"
                    + (q.get("answer") == null ? "暂无回答" : q.get("answer")) + "</p></body></html>";
        });
    }

    private Object questions(Request req) {
        String owner = req.param("questionOwenr", "");
        String text = req.param("questionBody", "");
        List<Map<String, Object>> rows = req.store().select("questions", q -> Store.same(q.get("questionOwner"), owner)
                && ("merchantapp".equals(owner) || Store.same(q.get("userId"), req.param("userId")))
                && String.valueOf(q.get("questionBody")).contains(text));
        Collections.reverse(rows);
        return Reply.form(true, "成功", Store.page(rows, req.intParam("page", 1), req.intParam("rows", 15)));
    }

    private Object create(Request req) {
        if (req.param("questionBody", "").trim().isEmpty()) {
            return Reply.form(false, "请输入问题描述", null);
        }
        Map<String, Object> q = AuthController.row("userId", req.param("userId"), "questionOwner", req.param("questionOwner"),
                "questionTypeId", req.param("questionTypeId"), "feedbackType", req.param("feedbackType"),
                "mobile", req.param("mobile"), "questionBody", req.param("questionBody"),
                "questionBodyImageUrl", req.param("questionPictureUrl", ""), "state", "inhand",
                "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return Reply.form(true, "提交成功", req.store().insert("questions", "id", q));
    }
}
