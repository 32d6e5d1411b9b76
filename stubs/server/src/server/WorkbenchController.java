/*
 * Stands for the salesman's workbench on the sales-center API: workbench/data, the counters of its tiles for this
 * month (visits made against the month's target of table "visitTargets", stores developed, goods, customers,
 * feedback submitted and resolved), and terminal/visitReport1, the visits of a year per store and month, of one
 * customerType (1 channel customer, 2 retail terminal: a visit without it was to a terminal) and visitType (visitWay
 * 1 at the door, 2 by phone: a visit without it was at the door) when sent.
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkbenchController {

    public void register(Routes routes) {
        routes.withToken(VisitController.FRONT + "workbench/data", this::data);
        routes.withToken(VisitController.FRONT + "terminal/visitReport1", this::visitReport);
    }

    private Object data(Request req, Map<String, Object> user) {
        String month = LocalDate.now().toString().substring(0, 7);
        Object me = user.get("userId");
        int visits = req.store().select("visits", v -> Store.same(v.get("userId"), me) && "1".equals(v.get("type"))
                && String.valueOf(v.get("date")).startsWith(month)).size();
        Map<String, Object> target = req.store().find("visitTargets", "userId", me);
        long visitTarget = target == null ? 0 : ((Number) target.get("count")).longValue();
        List<Map<String, Object>> stores = req.store().select("terminals", t -> Store.same(t.get("userId"), me)
                && "PASS".equals(t.get("authStatus")));
        int added = 0;
        for (Map<String, Object> t : stores) {
            if (String.valueOf(t.get("createdTime")).startsWith(month)) {
                added++;
            }
        }
        List<Map<String, Object>> feedback = req.store().select("feedbacks", f -> Store.same(f.get("userId"), me)
                && String.valueOf(f.get("createdTime")).startsWith(month));
        int resolved = 0;
        for (Map<String, Object> f : feedback) {
            if ("4".equals(f.get("status")) || "5".equals(f.get("status"))) {
                resolved++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("visitCompletedCount", String.valueOf(visits));
        m.put("visitCount", String.valueOf(visitTarget));
        m.put("visitCompletedPercent", visitTarget == 0 ? "0%" : Math.min(100, visits * 100 / visitTarget) + "%");
        m.put("newTerminalCount", String.valueOf(added));
        m.put("goodsCount", String.valueOf(req.store().table("goods").size()));
        m.put("customerCount", String.valueOf(stores.size()));
        m.put("feedbackCompletedCount", String.valueOf(resolved));
        m.put("feedbackCount", String.valueOf(feedback.size()));
        return Reply.ok(m);
    }

    private Object visitReport(Request req, Map<String, Object> user) {
        String year = req.param("year", String.valueOf(LocalDate.now().getYear()));
        Map<String, int[]> perStore = new LinkedHashMap<>();
        for (Map<String, Object> v : req.store().select("visits", v -> Store.same(v.get("userId"), user.get("userId"))
                && "1".equals(v.get("type")) && String.valueOf(v.get("date")).startsWith(year + "-")
                && (req.param("customerType") == null || Store.same(v.getOrDefault("customerType", 2), req.param("customerType")))
                && (req.param("visitType") == null || Store.same(v.getOrDefault("visitWay", 1), req.param("visitType"))))) {
            int month = Integer.parseInt(String.valueOf(v.get("date")).substring(5, 7));
            Object name = v.get("terminalName");
            if (name == null) {
                Map<String, Object> store = req.store().find("terminals", "id", v.get("terminalId"));
                name = store == null ? "" : store.get("name");
            }
            perStore.computeIfAbsent(String.valueOf(name), k -> new int[12])[month - 1]++;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : perStore.entrySet()) {
            List<Map<String, Object>> months = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                Map<String, Object> mm = new LinkedHashMap<>();
                mm.put("date", i + 1);
                mm.put("number", e.getValue()[i]);
                months.add(mm);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", e.getKey());
            row.put("list", months);
            rows.add(row);
        }
        return Reply.ok(VisitController.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
    }
}
