/*
 * Stands for the sales-center visits and daily reports of the token's salesman (table "visits": type "1" a store
 * visit, "2" a daily report, newest first): visit/save, daily/save, visit/all, visit/list (by store with puserId),
 * daily/list; the pickers of a visit (terminal/brand, get-ter-business-type, get-ter-position-label) and the talk
 * scripts of a store category (visit/huashu, table "talkScripts"); and the boss's view of the visits of his
 * salesmen, customerManagement/getAllCourierVisitingRecordOfBoss.do (commentType 1: commented, 0: not yet; userName a
 * search key). A visit saved without terminalId is of the store puserId.
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VisitController {
    static final String FRONT = "/sales-center/front/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public void register(Routes routes) {
        routes.withToken(FRONT + "visit/save", (req, user) -> save(req, user, "1"));
        routes.withToken(FRONT + "daily/save", (req, user) -> save(req, user, "2"));
        routes.withToken(FRONT + "visit/all", (req, user) -> list(req, user, null));
        routes.withToken(FRONT + "visit/list", (req, user) -> list(req, user, "1"));
        routes.withToken(FRONT + "daily/list", (req, user) -> list(req, user, "2"));
        routes.withToken(FRONT + "terminal/brand", (req, user) -> Reply.ok(req.store().table("brandCategories")));
        routes.withToken(FRONT + "terminal/get-ter-business-type", (req, user) -> Reply.ok(req.store().table("businessTypes")));
        routes.withToken(FRONT + "terminal/get-ter-position-label", (req, user) -> Reply.ok(req.store().table("positionLabels")));
        routes.withToken(FRONT + "visit/huashu", (req, user) ->
                Reply.ok(req.store().where("talkScripts", "manageType", req.param("manageType", ""))));
        routes.add("/customerManagement/getAllCourierVisitingRecordOfBoss.do", this::bossVisits);
    }

    private Object save(Request req, Map<String, Object> user, String type) {
        Map<String, Object> row = new LinkedHashMap<>(req.json);
        if (type.equals("1")) {
            Map<String, Object> store = req.store().find("terminals", "id", req.param("terminalId", req.param("puserId")));
            if (store == null) {
                return Reply.fail("门店不存在");
            }
            row.put("terminalName", store.get("name"));
        }
        String now = LocalDateTime.now().format(TIME);
        row.put("type", type);
        row.put("userId", user.get("userId"));
        row.put("nickname", user.get("nickname"));
        row.put("roleName", user.get("role"));
        row.put("headerImgUrl", user.get("headImgUrl"));
        row.put("createdTime", now);
        row.putIfAbsent("date", now);
        req.store().insert("visits", "id", row);
        return okMsg(type);
    }

    private static Object okMsg(String type) {
        Map<String, Object> m = Reply.ok(null);
        m.put("respMsg", type.equals("1") ? "拜访添加成功" : "日报提交成功");
        return m;
    }

    private Object list(Request req, Map<String, Object> user, String type) {
        String store = req.param("puserId", "");
        List<Map<String, Object>> rows = req.store().select("visits", v -> Store.same(v.get("userId"), user.get("userId"))
                && (type == null || type.equals(v.get("type"))) && (store.isEmpty() || Store.same(v.get("terminalId"), store)));
        Collections.reverse(rows);
        return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
    }

    /** A page of rows as the app's BaseBean reads it. */
    static Map<String, Object> page(List<Map<String, Object>> rows, int pageNum, int pageSize) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("data", Store.page(rows, pageNum, pageSize));
        return m;
    }

    private Object bossVisits(Request req) {
        String boss = req.param("userId", "");
        boolean commented = "1".equals(req.param("commentType", "0"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : req.store().where("visits", "type", "1")) {
            Map<String, Object> salesman = req.store().find("users", "userId", v.get("userId"));
            boolean mine = salesman != null && (Store.same(salesman.get("userId"), boss) || Store.same(salesman.get("bossId"), boss));
            if (mine && commented == (v.get("comment") != null) && found(v, salesman, req.param("userName", ""))) {
                out.add(0, record(v, salesman));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "");
        m.put("obj", Store.page(out, req.intParam("page", 1), req.intParam("pageSize", 10)));
        return m;
    }

    /** Whether the search key is in the salesman's name, the store's name or the visit's content. */
    static boolean found(Map<String, Object> v, Map<String, Object> salesman, String key) {
        return (salesman.get("nickname") + " " + v.get("terminalName") + " " + v.get("content")).contains(key);
    }

    /** A visit (table "visits") as the old visit lists read it (channel bean VisitBean). */
    static Map<String, Object> record(Map<String, Object> v, Map<String, Object> salesman) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.get("id"));
        m.put("userName", salesman.get("nickname"));
        m.put("courier", salesman.get("nickname"));
        m.put("address", v.get("location"));
        m.put("visitLog", v.get("content"));
        m.put("vistTime", v.get("date"));
        m.put("img", v.get("imageUrl1") == null ? "" : v.get("imageUrl1"));
        m.put("url", "");
        m.put("comment", v.get("comment"));
        m.put("commentTime", v.get("commentTime"));
        return m;
    }
}
