/*
 * Stands for the channel manager's customers and sales reports. Store customers are the tapped stores (authStatus
 * PASS) of table "terminals" (a salesman's in userId; merchantType 2: his staff's, users.bossId), their sales
 * the lines of "g9_product_sales" (orderId,
 * terminalId, userId of the salesman, date yyyy-MM-dd, typeId/typeName, subTypeId/subTypeName, brandName, num,
 * amount): ranked by sales (merchantRank/loadMerchantRank, {code:"01", merchantCount, merchantRankArray}),
 * without any order (customerManagement/getUnTradedCustomers.do) or with their order totals
 * (getCustomerOrderStatement.do). Channel customers are the manager's customers of "g2_customers" with their
 * orders "g2_orders" (performance/rank, {stateCode:"00", sum, obj}); the manager's sub-warehouses (his staff,
 * users.bossId) ranked by their stores (serviceCentre/ranking, {stateCode:"00", obj:{sumWarehouse,
 * channelRankList}}). The stores each of a manager's salesmen opened (terminals' createdTime) this month or in a
 * year, and by month (getCourierExpandSum.do, getCourierExpandNumOfMonth.do). Sales by goods type or by brand of
 * a type (productSales.do?categorySales, ?categorySalesList; level 2 a second-level type) and by month of the
 * year or day of the month (?salesTrend), of a salesman (userId) or of a store (terminalId), this month or this
 * year (date).
 */
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerRankController {
    static final String CM = VisitReportController.CM;

    public void register(Routes routes) {
        routes.add("/merchantRank/loadMerchantRank", this::storeRank);
        routes.add(CM + "getUnTradedCustomers.do", req -> VisitReportController.obj(Store.page(stores(req, req.param("courierId"), false),
                req.intParam("page", 1), req.intParam("pageSize", 20))));
        routes.add(CM + "getCustomerOrderStatement.do", req -> VisitReportController.obj(Store.page(stores(req, req.param("courierId"), true),
                req.intParam("page", 1), req.intParam("pageSize", 20))));
        routes.add("/performance/rank", this::channelRank);
        routes.add("/serviceCentre/ranking", this::warehouseRank);
        routes.add(CM + "getCourierExpandSum.do", this::expandSum);
        routes.add(CM + "getCourierExpandNumOfMonth.do", this::expandByMonth);
        routes.add("/productSales.do?categorySales", req -> sales(req, "2".equals(req.param("level")) ? "subType" : "type"));
        routes.add("/productSales.do?categorySalesList", req -> sales(req, "brand"));
        routes.add("/productSales.do?salesTrend", this::trend);
    }

    static BigDecimal num(Object v) {
        return ChannelToolsController.num(v);
    }

    /** Sales lines of a store, or of a salesman, whose date starts with the prefix. */
    static List<Map<String, Object>> lines(Store store, String key, Object id, String prefix) {
        return store.select("g9_product_sales", s -> Store.same(s.get(key), id) && String.valueOf(s.get("date")).startsWith(prefix));
    }

    /** Amount and orders (distinct orderId) of the lines. */
    static Object[] totals(List<Map<String, Object>> lines) {
        BigDecimal amount = BigDecimal.ZERO;
        Set<Object> orders = new HashSet<>();
        for (Map<String, Object> s : lines) {
            amount = amount.add(num(s.get("amount")));
            orders.add(s.get("orderId"));
        }
        return new Object[]{amount, orders.size()};
    }

    private Object storeRank(Request req) {
        String userId = req.param("userId");
        boolean indirect = "2".equals(req.param("merchantType"));
        String month = YearMonth.now().toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : req.store().select("terminals", t -> (userId == null || (indirect
                ? !req.store().where("users", "userId", t.get("userId"), "bossId", userId).isEmpty() : Store.same(t.get("userId"), userId)))
                && "PASS".equals(t.get("authStatus")))) {
            Object[] all = totals(lines(req.store(), "terminalId", t.get("id"), ""));
            Object[] now = totals(lines(req.store(), "terminalId", t.get("id"), month));
            rows.add(AuthController.row("userId", t.get("id"), "merchantName", t.get("name"), "sum", all[0],
                    "allTimeOrderSum", WorkReportController.plain((BigDecimal) all[0]), "allTimeOrderCount", String.valueOf(all[1]),
                    "monthlyOrderSum", WorkReportController.plain((BigDecimal) now[0]), "monthlyOrderCount", String.valueOf(now[1])));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (BigDecimal) r.get("sum")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).remove("sum");
            rows.get(i).put("rank", i + 1);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "01");
        m.put("msg", "成功");
        m.put("merchantCount", rows.size());
        m.put("merchantRankArray", Store.page(rows, req.intParam("page", 1), req.intParam("row", 20)));
        return m;
    }

    private List<Map<String, Object>> stores(Request req, String courierId, boolean traded) {
        String month = YearMonth.now().toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : req.store().where("terminals", "userId", courierId, "authStatus", "PASS")) {
            Object[] all = totals(lines(req.store(), "terminalId", t.get("id"), ""));
            if (traded == ((Integer) all[1] > 0)) {
                Object[] now = totals(lines(req.store(), "terminalId", t.get("id"), month));
                rows.add(AuthController.row("title", t.get("name"), "address", t.get("address"), "tel", t.get("phone"), "sum", all[0],
                        "amount", WorkReportController.plain((BigDecimal) all[0]), "orderNum", String.valueOf(all[1]),
                        "monthAmount", WorkReportController.plain((BigDecimal) now[0]), "monthOrderNum", String.valueOf(now[1])));
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (BigDecimal) r.get("sum")).reversed());
        rows.forEach(r -> r.remove("sum"));
        return rows;
    }

    private Object channelRank(Request req) {
        long thisMonth = ChannelToolsController.start(YearMonth.now());
        long lastMonth = ChannelToolsController.start(YearMonth.now().minusMonths(1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : req.store().where("g2_customers", "agentId", req.param("userId"))) {
            BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (Map<String, Object> o : req.store().where("g2_orders", "userId", c.get("userId"))) {
                long at = num(o.get("createTime")).longValue();
                if (!"cancel".equals(o.get("state"))) {
                    sums[0] = sums[0].add(num(o.get("origin")));
                    sums[1] = at >= thisMonth ? sums[1].add(num(o.get("origin"))) : sums[1];
                    sums[2] = at >= lastMonth && at < thisMonth ? sums[2].add(num(o.get("origin"))) : sums[2];
                }
            }
            rows.add(AuthController.row("userId", c.get("userId"), "name", c.get("title"), "sum", sums[0],
                    "accumulative", ChannelToolsController.money(sums[0]), "theMonthAmount", ChannelToolsController.money(sums[1]),
                    "lastMonthAmount", ChannelToolsController.money(sums[2])));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (BigDecimal) r.get("sum")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).remove("sum");
            rows.get(i).put("rank", i + 1);
        }
        Map<String, Object> m = Reply.form(true, "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 20)));
        m.put("sum", rows.size());
        return m;
    }

    /** The manager's sub-warehouses (his staff) ranked by their stores, with the new and the buying ones this month. */
    private Object warehouseRank(Request req) {
        String month = YearMonth.now().toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : req.store().where("users", "bossId", req.param("userId"))) {
            List<Map<String, Object>> stores = req.store().where("terminals", "userId", u.get("userId"), "authStatus", "PASS");
            int active = 0;
            for (Map<String, Object> t : stores) {
                active += lines(req.store(), "terminalId", t.get("id"), month).isEmpty() ? 0 : 1;
            }
            rows.add(AuthController.row("name", u.get("warehouseName"), "merchant", String.valueOf(stores.size()),
                    "newMerchant", String.valueOf(opened(req.store(), u.get("userId"), month)), "activeMerchant", String.valueOf(active)));
        }
        rows.sort((a, b) -> Integer.parseInt((String) b.get("merchant")) - Integer.parseInt((String) a.get("merchant")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
        }
        return Reply.form(true, "成功", AuthController.row("sumWarehouse", rows.size(),
                "channelRankList", Store.page(rows, req.intParam("page", 1), req.intParam("pageSize", 10))));
    }

    /** Stores the salesman opened in the period (createdTime starting with it). */
    static int opened(Store store, Object courierId, String prefix) {
        return store.select("terminals", t -> Store.same(t.get("userId"), courierId)
                && String.valueOf(t.get("createdTime")).startsWith(prefix)).size();
    }

    private Object expandSum(Request req) {
        String year = req.param("year", String.valueOf(LocalDate.now().getYear()));
        String period = year.equals(String.valueOf(LocalDate.now().getYear())) ? YearMonth.now().toString() : year;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : req.store().where("users", "bossId", req.param("userId"))) {
            rows.add(AuthController.row("courierId", u.get("userId"), "nickname", u.get("nickname"),
                    "sum", String.valueOf(opened(req.store(), u.get("userId"), period))));
        }
        return VisitReportController.obj(Store.page(rows, req.intParam("page", 1), req.intParam("rows", 20)));
    }

    private Object expandByMonth(Request req) {
        int year = req.intParam("year", LocalDate.now().getYear());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            rows.add(AuthController.row("month", month, "num", opened(req.store(), req.param("courierId"), YearMonth.of(year, month).toString())));
        }
        return VisitReportController.obj(rows);
    }

    /** The date prefix of "month" (this month), "year" (this year) or a date given as is. */
    static String period(String date) {
        return "month".equals(date) ? YearMonth.now().toString() : "year".equals(date) || date.isEmpty()
                ? String.valueOf(LocalDate.now().getYear()) : date;
    }

    private List<Map<String, Object>> lines(Request req, String prefix) {
        return req.param("terminalId") != null ? lines(req.store(), "terminalId", req.param("terminalId"), prefix)
                : lines(req.store(), "userId", req.param("userId"), prefix);
    }

    /** Sales grouped by type ("type"), second-level type ("subType") or, within one type, by brand ("brand"). */
    private Object sales(Request req, String by) {
        String typeKey = "2".equals(req.param("level")) ? "subTypeId" : "typeId";
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> s : lines(req, period(req.param("date", "")))) {
            if (by.equals("brand") && !Store.same(s.get(typeKey), req.param("typeId"))) {
                continue;
            }
            String key = String.valueOf(s.get(by.equals("brand") ? "brandName" : by + "Id"));
            Map<String, Object> g = groups.computeIfAbsent(key, k -> by.equals("brand") ? AuthController.row("brandName", k)
                    : AuthController.row("typeId", k, "typeName", s.get(by + "Name")));
            g.put("productNum", num(g.get("productNum")).add(num(s.get("num"))));
            g.put("productTotalPrice", num(g.get("productTotalPrice")).add(num(s.get("amount"))));
            sum = sum.add(num(s.get("amount")));
        }
        List<Map<String, Object>> rows = new ArrayList<>(groups.values());
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (BigDecimal) r.get("productTotalPrice")).reversed());
        for (Map<String, Object> r : rows) {
            r.put("productNum", WorkReportController.plain((BigDecimal) r.get("productNum")));
            r.put("productTotalPrice", WorkReportController.plain((BigDecimal) r.get("productTotalPrice")));
        }
        Map<String, Object> m = Reply.form(true, "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 0)));
        m.put("sum", WorkReportController.plain(sum));
        return m;
    }

    private Object trend(Request req) {
        boolean byDay = "month".equals(req.param("date"));
        YearMonth month = YearMonth.now();
        int year = req.intParam("year", month.getYear());
        List<Map<String, Object>> money = new ArrayList<>();
        List<Map<String, Object>> counts = new ArrayList<>();
        for (int i = 1; i <= (byDay ? month.lengthOfMonth() : 12); i++) {
            Object[] t = totals(lines(req, byDay ? month.atDay(i).toString() : YearMonth.of(year, i).toString()));
            String label = byDay ? i + "日" : i + "月";
            money.add(AuthController.row("dateStr", label, "avgSales", t[0]));
            counts.add(AuthController.row("dateStr", label, "avgSales", t[1]));
        }
        Map<String, Object> m = Reply.form(true, "成功", money);
        m.put("counts", counts);
        return m;
    }
}
