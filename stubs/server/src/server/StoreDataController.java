/*
 * Stands for the sales-center store detail data: kpi/list (a store's task goals, table "kpis", with the days left),
 * terStorage/situation (a store's tyre stock movements of table "terStorage" summed for this month and year, stock by
 * size, goods in and out per month), integral/summarize and integral/list (a store's points of table "integrals":
 * the balance, the points added last year that expire, the entries grouped by day, filtered by kind and month).
 */
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StoreDataController {
    public void register(Routes routes) {
        routes.withToken(TerminalController.FRONT + "kpi/list", this::kpis);
        routes.withToken(TerminalController.FRONT + "terStorage/situation", this::storage);
        routes.withToken(TerminalController.FRONT + "integral/summarize", this::points);
        routes.withToken(TerminalController.FRONT + "integral/list", this::pointList);
    }

    private Object kpis(Request req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> k : req.store().where("kpis", "terminalId", req.param("terminalId", ""))) {
            Map<String, Object> m = new LinkedHashMap<>(k);
            m.put("diffDays", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(TerminalController.text(k.get("endDate"))))));
            out.add(m);
        }
        return Reply.ok(out);
    }

    private Object storage(Request req, Map<String, Object> user) {
        LocalDate today = LocalDate.now();
        String month = today.toString().substring(0, 7), year = month.substring(0, 4);
        long monthIn = 0, monthOut = 0, yearIn = 0, yearOut = 0;
        long[] in = new long[12], out = new long[12];
        Map<String, Long> sizes = new TreeMap<>();
        for (Map<String, Object> s : req.store().where("terStorage", "terminalId", req.param("terminalId", ""))) {
            String date = TerminalController.text(s.get("date"));
            long num = Math.round(TerminalController.number(s.get("num")));
            boolean isIn = "in".equals(s.get("direction"));
            sizes.merge(TerminalController.text(s.get("size")), isIn ? num : -num, Long::sum);
            if (date.startsWith(year)) {
                int m = Integer.parseInt(date.substring(5, 7)) - 1;
                if (isIn) {
                    yearIn += num;
                    in[m] += num;
                    monthIn += date.startsWith(month) ? num : 0;
                } else {
                    yearOut += num;
                    out[m] += num;
                    monthOut += date.startsWith(month) ? num : 0;
                }
            }
        }
        List<Map<String, Object>> sizeList = new ArrayList<>(), inList = new ArrayList<>(), outList = new ArrayList<>();
        for (Map.Entry<String, Long> e : sizes.entrySet()) {
            if (e.getValue() > 0) {
                sizeList.add(pair(e.getKey(), e.getValue()));
            }
        }
        long inMax = 0, outMax = 0;
        for (int m = 0; m < 12; m++) {
            inList.add(pair(m + 1, in[m]));
            outList.add(pair((m + 1) + "月", out[m]));
            inMax = Math.max(inMax, in[m]);
            outMax = Math.max(outMax, out[m]);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("monthIn", String.valueOf(monthIn));
        m.put("monthOut", String.valueOf(monthOut));
        m.put("yearIn", String.valueOf(yearIn));
        m.put("yearOut", String.valueOf(yearOut));
        m.put("inMax", inMax);
        m.put("outMax", String.valueOf(outMax));
        m.put("sizeList", sizeList);
        m.put("inList", inList);
        m.put("outList", outList);
        return Reply.ok(m);
    }

    private static Map<String, Object> pair(Object name, long num) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("num", num);
        return m;
    }

    private Object points(Request req, Map<String, Object> user) {
        String lastYear = String.valueOf(LocalDate.now().getYear() - 1);
        long balance = 0, expiring = 0;
        for (Map<String, Object> p : req.store().where("integrals", "terCode", req.param("terCode", ""))) {
            long n = Math.round(TerminalController.number(p.get("adjustNum")));
            boolean add = "Y".equals(p.get("isAdd"));
            balance += add ? n : -n;
            if (add && TerminalController.text(p.get("businessDate")).startsWith(lastYear)) {
                expiring += n;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("terCode", req.param("terCode"));
        m.put("integral", String.valueOf(balance));
        m.put("clearIntegral", String.valueOf(Math.min(expiring, Math.max(balance, 0))));
        return Reply.ok(m);
    }

    private Object pointList(Request req, Map<String, Object> user) {
        String isAdd = req.param("isAdd", ""), month = req.param("businessDate", "");
        Map<String, List<Map<String, Object>>> days = new TreeMap<>(Collections.reverseOrder());
        for (Map<String, Object> p : req.store().where("integrals", "terCode", req.param("terCode", ""))) {
            String day = TerminalController.text(p.get("businessDate"));
            if ((isAdd.isEmpty() || isAdd.equals(p.get("isAdd"))) && day.startsWith(month)) {
                days.computeIfAbsent(day, d -> new ArrayList<>()).add(p);
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("businessDate", e.getKey());
            g.put("list", e.getValue());
            groups.add(g);
        }
        return Reply.ok(TerminalController.page(groups, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
    }
}
