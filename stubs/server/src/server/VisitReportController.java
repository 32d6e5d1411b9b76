/*
 * Stands for the channel manager's visit records and visit reports (customerManagement on 8604, table "visits" of
 * type "1", a salesman's boss in users.bossId): a salesman's own visits (getAllCourierVisitingRecordOfCourierId.do,
 * commentType 1 commented, 0 not yet), a comment on a visit by the salesman or his boss (reviewVisitRecord.do), the
 * visits of this year by month and by salesman (getMonthlyVisits.do, getNumberOfVisitsBySalesmenInAMonth.do: the
 * visits of the boss's staff, of any boss's when no userId is sent), a
 * boss's salesmen with their visits of the year or of today (getSalesmanVisitReport.do, type 1 year, 2 day, a page at a time) and one
 * salesman's visits by month or by day of this month (getDetailedVisitReport.do, visitWay 1 at the door, 2 by phone;
 * a visit without visitWay was at the door). saveCustomerVisiting.do keeps a salesman's (courierId) visit to a store
 * (userId) at an address, with up to three photos ("img", comma-separated). Also the reasons of a visit (sales-center reason/list by parentId).
 * Replies take the shape {code:0, msg, obj}.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VisitReportController {
    static final String CM = "/customerManagement/";

    public void register(Routes routes) {
        routes.add(CM + "getAllCourierVisitingRecordOfCourierId.do", this::ownVisits);
        routes.add(CM + "reviewVisitRecord.do", this::review);
        routes.add(CM + "getMonthlyVisits.do", this::monthly);
        routes.add(CM + "getNumberOfVisitsBySalesmenInAMonth.do", this::bySalesman);
        routes.add(CM + "getSalesmanVisitReport.do", this::salesmen);
        routes.add(CM + "getDetailedVisitReport.do", this::detailed);
        routes.add(CM + "saveCustomerVisiting.do", this::saveVisit);
        routes.withToken(VisitController.FRONT + "reason/list", (req, user) -> Reply.ok(VisitController.page(
                req.store().where("reasons", "parentId", req.param("parentId", "-1")), 1, -1)));
    }

    static Map<String, Object> obj(Object obj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "成功");
        m.put("obj", obj);
        return m;
    }

    /** Store visits (type "1") whose date starts with the prefix ("2026", "2026-12", "2026-12-17"). */
    static List<Map<String, Object>> visits(Store store, Object userId, String datePrefix) {
        return store.select("visits", v -> "1".equals(v.get("type")) && (userId == null || Store.same(v.get("userId"), userId))
                && String.valueOf(v.get("date")).startsWith(datePrefix));
    }

    /** The visits (as visits()) of the staff of the boss asked for (userId), of any boss's staff when none is sent. */
    private static List<Map<String, Object>> staffVisits(Request req, String datePrefix) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : req.store().select("users", u -> u.get("bossId") != null
                && (req.param("userId") == null || Store.same(u.get("bossId"), req.param("userId"))))) {
            out.addAll(visits(req.store(), u.get("userId"), datePrefix));
        }
        return out;
    }

    private Object ownVisits(Request req) {
        Map<String, Object> me = req.store().find("users", "userId", req.param("userId"));
        if (me == null) {
            return obj(new ArrayList<>());
        }
        boolean commented = "1".equals(req.param("commentType", "0"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : req.store().where("visits", "type", "1", "userId", me.get("userId"))) {
            if (commented == (v.get("comment") != null) && VisitController.found(v, me, req.param("userName", ""))) {
                out.add(0, VisitController.record(v, me));
            }
        }
        return obj(Store.page(out, req.intParam("page", 1), req.intParam("pageSize", 10)));
    }

    private Object review(Request req) {
        Map<String, Object> v = req.store().find("visits", "id", req.param("id"));
        Map<String, Object> salesman = v == null ? null : req.store().find("users", "userId", v.get("userId"));
        String comment = req.param("comment", "").trim();
        if (salesman == null || !(Store.same(salesman.get("userId"), req.param("userId"))
                || Store.same(salesman.get("bossId"), req.param("userId")))) {
            return Reply.form(false, "该拜访记录不存在", null);
        }
        if (comment.isEmpty()) {
            return Reply.form(false, "请输入点评内容", null);
        }
        v.put("comment", comment);
        v.put("commentTime", LocalDateTime.now().format(VisitController.TIME));
        v.put("reviewerId", req.param("userId"));
        return Reply.form(true, "点评成功", null);
    }

    private Object monthly(Request req) {
        int year = LocalDate.now().getYear();
        List<Map<String, Object>> list = new ArrayList<>();
        int sum = 0;
        for (int month = 1; month <= 12; month++) {
            int n = staffVisits(req, YearMonth.of(year, month).toString()).size();
            sum += n;
            list.add(AuthController.row("date", month, "number", n));
        }
        return obj(AuthController.row("sum", sum, "list", list));
    }

    private Object bySalesman(Request req) {
        String month = YearMonth.of(LocalDate.now().getYear(), req.intParam("month", LocalDate.now().getMonthValue())).toString();
        Map<Object, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> v : staffVisits(req, month)) {
            counts.merge(String.valueOf(v.get("userId")), 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : counts.entrySet()) {
            Map<String, Object> u = req.store().find("users", "userId", e.getKey());
            list.add(AuthController.row("userName", u == null ? "" : u.get("nickname"), "num", String.valueOf(e.getValue())));
        }
        list.sort((a, b) -> Integer.parseInt((String) b.get("num")) - Integer.parseInt((String) a.get("num")));
        return obj(list);
    }

    private Object salesmen(Request req) {
        String year = req.param("year", String.valueOf(LocalDate.now().getYear()));
        String period = "2".equals(req.param("type")) ? LocalDate.now().toString() : year;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : req.store().where("users", "bossId", req.param("userId"))) {
            list.add(AuthController.row("userId", String.valueOf(u.get("userId")), "nickname", u.get("nickname"),
                    "num", String.valueOf(visits(req.store(), u.get("userId"), period).size())));
        }
        return obj(Store.page(list, req.intParam("page", 1), req.intParam("pageSize", 20)));
    }

    private Object detailed(Request req) {
        int year = req.intParam("year", LocalDate.now().getYear());
        String way = req.param("visitWay", "1");
        boolean byDay = "2".equals(req.param("type"));
        YearMonth now = YearMonth.now();
        int last = byDay ? now.lengthOfMonth() : 12;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= last; i++) {
            String prefix = byDay ? now.atDay(i).toString() : YearMonth.of(year, i).toString();
            int n = 0;
            for (Map<String, Object> v : visits(req.store(), req.param("courierId"), prefix)) {
                if (way.equals(String.valueOf(v.get("visitWay") == null ? 1 : v.get("visitWay")))) {
                    n++;
                }
            }
            list.add(AuthController.row("date", i, "number", n));
        }
        return obj(list);
    }

    private Object saveVisit(Request req) {
        Map<String, Object> salesman = req.store().find("users", "userId", req.param("courierId", ""));
        Map<String, Object> store = req.store().find("terminals", "id", req.param("userId", ""));
        if (salesman == null || store == null) {
            return Reply.form(false, salesman == null ? "业务员不存在" : "客户不存在", null);
        }
        String now = LocalDateTime.now().format(VisitController.TIME);
        Map<String, Object> visit = AuthController.row("puserId", store.get("id"), "terminalId", store.get("id"),
                "terminalName", store.get("name"), "userId", salesman.get("userId"), "nickname", salesman.get("nickname"),
                "roleName", salesman.get("role"), "date", now, "createdTime", now, "content", "", "location", req.param("address", ""),
                "type", "1", "visitWay", req.param("visitWay", "1"));
        String[] photos = req.param("img", "").split(",", -1);
        for (int i = 0; i < photos.length && i < 3; i++) {
            if (!photos[i].isEmpty()) {
                visit.put("imageUrl" + (i + 1), photos[i]);
            }
        }
        req.store().insert("visits", "id", visit);
        return Reply.form(true, "发送成功", null);
    }
}
