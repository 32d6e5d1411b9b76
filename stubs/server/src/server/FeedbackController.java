/*
 * Stands for the sales-center work orders / feedback (table "feedbacks": userId the submitter, handlerId the user
 * who handles it; status 2 being handled, 3 handled, 4 confirmed resolved, 5 rated, 6 closed; records the history).
 * feedback/typeList (table "feedbackTypes", each with its subtypes and the handler of new orders), feedback/add,
 * feedback/list (with handlerId: the orders waiting for the user to handle them, status 2; else those the user
 * submitted; newest first),
 * feedback/getDetail, feedback/operateFeedback (2 hand over, 3 handle, 4 confirm resolved Y/N, 5 rate) and
 * feedback/getUsers (whom an order can be handed to, by nickname).
 */
package server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackController {

    public void register(Routes routes) {
        String f = VisitController.FRONT + "feedback/";
        routes.withToken(f + "typeList", (req, user) -> Reply.ok(req.store().table("feedbackTypes")));
        routes.withToken(f + "add", this::add);
        routes.withToken(f + "list", (req, user) -> {
            List<Map<String, Object>> rows = req.param("handlerId") == null
                    ? req.store().where("feedbacks", "userId", user.get("userId"))
                    : req.store().where("feedbacks", "handlerId", user.get("userId"), "status", "2");
            Collections.reverse(rows);
            return Reply.ok(VisitController.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
        routes.withToken(f + "getDetail", (req, user) -> {
            Map<String, Object> fb = req.store().find("feedbacks", "id", req.param("id"));
            return fb == null ? Reply.fail("工单不存在") : Reply.ok(fb);
        });
        routes.withToken(f + "operateFeedback", this::operate);
        routes.withToken(f + "getUsers", (req, user) -> {
            String name = req.param("nickname", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : req.store().select("users", u -> !Store.same(u.get("userId"), user.get("userId"))
                    && String.valueOf(u.get("nickname")).contains(name))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.get("userId"));
                m.put("nickname", u.get("nickname"));
                rows.add(m);
            }
            return Reply.ok(VisitController.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
    }

    @SuppressWarnings("unchecked")
    private Object add(Request req, Map<String, Object> user) {
        Map<String, Object> type = req.store().find("feedbackTypes", "typeCode", req.param("typeCode"));
        if (type == null) {
            return Reply.fail("请选择反馈类型");
        }
        String subName = "";
        for (Map<String, Object> sub : (List<Map<String, Object>>) type.get("itemList")) {
            if (Store.same(sub.get("typeCode"), req.param("subtypeCode"))) {
                subName = String.valueOf(sub.get("typeName"));
            }
        }
        String now = LocalDateTime.now().format(VisitController.TIME);
        Map<String, Object> row = new LinkedHashMap<>();
        long id = req.store().nextId("feedbacks", "id");
        row.put("id", String.valueOf(id));
        row.put("number", now.substring(0, 10).replace("-", "") + String.format("%04d", id));
        row.put("content", req.param("content", ""));
        row.put("backImg", req.param("backImg", ""));
        row.put("typeCode", type.get("typeCode"));
        row.put("typeName", type.get("typeName"));
        row.put("subtypeCode", req.param("subtypeCode", ""));
        row.put("subtypeName", subName);
        row.put("userId", user.get("userId"));
        row.put("backName", user.get("nickname"));
        row.put("backTel", user.get("mobile"));
        row.put("handlerId", type.get("handlerId"));
        row.put("status", "2");
        row.put("createdTime", now);
        row.put("recordList", new ArrayList<>(Collections.singletonList(record(user, "1", row.get("content")))));
        req.store().insert("feedbacks", "id", row);
        Map<String, Object> m = Reply.ok(null);
        m.put("respMsg", "提交成功");
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object operate(Request req, Map<String, Object> user) {
        Map<String, Object> fb = req.store().find("feedbacks", "id", req.param("feedbackId"));
        if (fb == null) {
            return Reply.fail("工单不存在");
        }
        String code = req.param("operateCode", "");
        Map<String, Object> rec = record(user, code, req.param("recordContent"));
        switch (code) {
            case "2":
                fb.put("handlerId", req.param("transferToId"));
                rec.put("transferTo", req.param("transferTo"));
                break;
            case "3":
                fb.put("status", "3");
                break;
            case "4":
                fb.put("status", "Y".equals(req.param("resolved")) ? "4" : "2");
                break;
            case "5":
                fb.put("status", "5");
                rec.put("rating", req.intParam("rating", 0));
                break;
            default:
                return Reply.fail("操作类型有误");
        }
        ((List<Object>) fb.get("recordList")).add(rec);
        return Reply.ok(null);
    }

    private static Map<String, Object> record(Map<String, Object> user, String code, Object content) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("operateCode", code);
        r.put("recordContent", content);
        r.put("createdUser", user.get("nickname"));
        r.put("createdTime", LocalDateTime.now().format(VisitController.TIME));
        return r;
    }
}
