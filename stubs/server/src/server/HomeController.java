/*
 * Stands for the sales-center home dashboard of the token's salesman: home/management (the city of table
 * "salesAreas", counts of developed stores, today's clock-ins, work orders of table "feedbacks" waiting for the user
 * to handle (status 2) and unread messages of table "messages"), home/achievement (stores developed this month, stores visited this month, goods in
 * the stores' stock), home/amount (the sales of table "sales" summed per day of the last week, per day of this month
 * or per month of this year), message/count (unread messages per type 1..3) and broadcast/list (the salesmen of
 * the stores developed by the user's team, his boss and the boss's staff (users.bossId), newest store first, paged).
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeController {
    public void register(Routes routes) {
        routes.withToken(TerminalController.FRONT + "home/management", this::management);
        routes.withToken(TerminalController.FRONT + "home/achievement", this::achievement);
        routes.withToken(TerminalController.FRONT + "home/amount", this::amount);
        routes.withToken(TerminalController.FRONT + "message/count", (req, user) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int type = 1; type <= 3; type++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", type);
                m.put("count", unread(req, user, String.valueOf(type)));
                out.add(m);
            }
            return Reply.ok(out);
        });
        routes.withToken(TerminalController.FRONT + "broadcast/list", (req, user) -> {
            Object boss = user.get("bossId") == null ? user.get("userId") : user.get("bossId"); // the team: the boss and his staff
            List<Map<String, Object>> developed = req.store().select("terminals", t -> "PASS".equals(t.get("authStatus"))
                    && !req.store().select("users", u -> Store.same(u.get("userId"), t.get("userId"))
                            && (Store.same(u.get("userId"), boss) || Store.same(u.get("bossId"), boss))).isEmpty());
            developed.sort((a, b) -> String.valueOf(b.get("createdTime")).compareTo(String.valueOf(a.get("createdTime"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : developed) {
                Map<String, Object> salesman = req.store().find("users", "userId", t.get("userId"));
                out.add(AuthController.row("name", salesman == null ? t.get("createdUser") : salesman.get("nickname")));
            }
            return Reply.ok(VisitController.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
    }

    private static int unread(Request req, Map<String, Object> user, String type) {
        return req.store().select("messages", m -> (m.get("userId") == null || TerminalController.mine(m, user))
                && !Store.same(m.get("isRead"), 1) && (type == null || Store.same(m.get("type"), type))).size();
    }

    private static List<Map<String, Object>> stores(Request req, Map<String, Object> user) {
        return req.store().select("terminals", t -> TerminalController.mine(t, user) && "PASS".equals(t.get("authStatus")));
    }

    private Object management(Request req, Map<String, Object> user) {
        String today = LocalDate.now().toString();
        Map<String, Object> area = req.store().find("salesAreas", "userId", user.get("userId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("city", area == null ? "" : area.get("city"));
        m.put("terminalCount", String.valueOf(stores(req, user).size()));
        m.put("clockCount", String.valueOf(req.store().select("clocks", c -> TerminalController.mine(c, user)
                && TerminalController.text(c.get("date")).startsWith(today)).size()));
        m.put("serviceOrderCount", String.valueOf(req.store().select("feedbacks", f -> Store.same(f.get("handlerId"), user.get("userId"))
                && Store.same(f.get("status"), "2")).size()));
        m.put("noticeCount", String.valueOf(unread(req, user, null)));
        return Reply.ok(m);
    }

    private Object achievement(Request req, Map<String, Object> user) {
        String month = LocalDate.now().toString().substring(0, 7);
        int added = 0;
        long stock = 0;
        Set<Object> visited = new HashSet<>();
        for (Map<String, Object> t : stores(req, user)) {
            if (TerminalController.text(t.get("createdTime")).startsWith(month)) {
                added++;
            }
            for (Map<String, Object> s : req.store().where("terStorage", "terminalId", t.get("id"))) {
                stock += Math.round(TerminalController.number(s.get("num"))) * ("in".equals(s.get("direction")) ? 1 : -1);
            }
            for (Map<String, Object> v : req.store().table("visits")) {
                if ((Store.same(v.get("terminalId"), t.get("id")) || Store.same(v.get("puserId"), t.get("id")))
                        && TerminalController.text(v.get("date")).startsWith(month)) {
                    visited.add(t.get("id"));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("newTerminalCount", String.valueOf(added));
        m.put("activeTerminalCount", String.valueOf(visited.size()));
        m.put("inStockCount", String.valueOf(stock));
        return Reply.ok(m);
    }

    private Object amount(Request req, Map<String, Object> user) {
        String interval = req.param("dataInterval", "week");
        LocalDate today = LocalDate.now();
        Map<String, Double> sums = new LinkedHashMap<>();
        if (interval.equals("year")) {
            for (int month = 1; month <= 12; month++) {
                sums.put(String.format("%d-%02d", today.getYear(), month), 0.0);
            }
        } else {
            LocalDate from = interval.equals("mouth") ? today.withDayOfMonth(1) : today.minusDays(6);
            for (LocalDate d = from; !d.isAfter(interval.equals("mouth") ? today.withDayOfMonth(today.lengthOfMonth()) : today);
                 d = d.plusDays(1)) {
                sums.put(d.toString(), 0.0);
            }
        }
        for (Map<String, Object> s : req.store().select("sales", s -> TerminalController.mine(s, user))) {
            String date = TerminalController.text(s.get("date"));
            String key = interval.equals("year") && date.length() >= 7 ? date.substring(0, 7) : date;
            if (sums.containsKey(key)) {
                sums.put(key, sums.get(key) + TerminalController.number(s.get("number")));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", interval.equals("year") ? Integer.parseInt(e.getKey().substring(5)) + "月" : e.getKey().substring(5));
            m.put("dateStr", e.getKey());
            m.put("number", Math.round(e.getValue()));
            out.add(m);
        }
        return Reply.ok(out);
    }
}
