/*
 * Stands for the channel manager's tools (the agent's receivables, stock report, credit limits, purchase approval):
 * business-link calls on 8604 and purchase calls on 8605. Customers (table "g2_customers", agentId = the manager's
 * userId) owe what their orders ("g2_orders", createTime in ms) came to less what they paid back ("g2_payments");
 * the stock report sums "g2_stock" by warehouse or brand. Store owners' IOU credit ("g2_credit") is applied for
 * (state "audit"), passed or refused by the manager, and its limit (total) adjusted. Purchase orders
 * ("g2_purchases", approverId = the manager) wait (state "wait") until the manager approves them. Training
 * resources ("g2_training") are listed by type (1 video, 2 PPT) and the app they are for (appType). A warehouse
 * patrol ("g2_patrols") notes each patrol item ("g2_patrol_items") of one of the manager's warehouses ("g2_warehouses")
 * with photos. Replies take the ResponseMessage shape
 * {code:"1", msg, response:{body}} or, for the report, {code, report, list}.
 */
package server;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes the tool calls to handlers that read and change tables of the shared Store in place; most
 * replies are wrapped by message, and list replies are cut by Store.page using the page and row
 * parameters. Amounts are handled as BigDecimal through num, which treats null or empty values as
 * zero, and are turned into two-decimal strings by money only at the end. Receivables and the
 * monthly report both get balances from owed, which adds the origin of orders that are not
 * cancelled and subtracts payments made before a millisecond cutoff. For the monthly report, that
 * cutoff is the local start of the next month. Review, quota setting, approval and patrol
 * insertion check that the row exists, and each handler also checks the row's owner, state, quota
 * format or the number of entries before writing.
 */
public class ChannelToolsController {
    static final String LINK = "/businessLinkController/";
    static final String PURCHASE = "/merchantPurchase/";
    static final String AGENT = "/agentPurchase/";

    public void register(Routes routes) {
        routes.add(LINK + "getWarehouseCountReport.do", this::stockReport);
        routes.add(LINK + "getAccountsReceivable.do", this::receivables);
        routes.add(LINK + "getMonthlyReceivable.do", this::monthly);
        routes.add(LINK + "getMerchantOrdersByTime.do", this::ordersOfMonth);
        routes.add(LINK + "getPatrolWarehouseList.do", req -> message("1", "成功", Store.page(
                req.store().where("g2_warehouses", "agentId", req.param("userId")), req.intParam("page", 1), req.intParam("row", 20))));
        routes.add(LINK + "getPatrolSelectList.do", req -> message("1", "成功", req.store().table("g2_patrol_items")));
        routes.add(LINK + "getPatrolList.do", this::patrols);
        routes.add(LINK + "getPatrolInfo.do", this::patrol);
        routes.add(LINK + "insertPatrol.do", this::insertPatrol);
        routes.add(LINK + "getTrainResource.do", req -> message("1", "成功", Store.page(req.store().select("g2_training",
                t -> Store.same(t.get("type"), req.param("type")) && Store.same(t.get("appType"), req.param("appType"))),
                req.intParam("page", 1), req.intParam("row", 20))));
        routes.add(PURCHASE + "getToBeAuditedBaiTiao", req -> credits(req, "audit", ""));
        routes.add(PURCHASE + "getMerchantByFuzzySearch", req -> credits(req, "pass", req.param("keyword", "")));
        routes.add(PURCHASE + "reviewBaiTiao", this::review);
        routes.add(PURCHASE + "updateBaiTiaoTotal", this::setQuota);
        routes.add(AGENT + "getPurchaseOrderToBeApproved", this::toApprove);
        routes.add(AGENT + "getZCZSecond", req -> {
            Map<String, Object> p = req.store().find("g2_purchases", "id", req.param("orderMainId"));
            return p == null ? message("0", "采购单不存在", null) : message("1", "成功", p.get("lines"));
        });
        routes.add(AGENT + "purchaseOrderApproval", this::approve);
    }

    static Map<String, Object> message(String code, String msg, Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("response", AuthController.row("body", body));
        return m;
    }

    static BigDecimal num(Object v) {
        return v == null || String.valueOf(v).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private Object stockReport(Request req) {
        String key = "2".equals(req.param("type")) ? "brandName" : "warehouseName";
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        long all = 0;
        BigDecimal allPrice = BigDecimal.ZERO;
        for (Map<String, Object> s : req.store().where("g2_stock", "agentId", req.param("userId"))) {
            long count = num(s.get("inventory")).longValue();
            BigDecimal value = num(s.get("price")).multiply(BigDecimal.valueOf(count));
            Map<String, Object> g = groups.computeIfAbsent(String.valueOf(s.get(key)),
                    n -> AuthController.row("name", n, "inventory", 0L, "value", BigDecimal.ZERO));
            g.put("inventory", (Long) g.get("inventory") + count);
            g.put("value", ((BigDecimal) g.get("value")).add(value));
            all += count;
            allPrice = allPrice.add(value);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : groups.values()) {
            list.add(AuthController.row("name", g.get("name"), "inventory", g.get("inventory"), "price", money((BigDecimal) g.remove("value"))));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "1");
        m.put("msg", "成功");
        m.put("report", AuthController.row("allPrice", money(allPrice), "allInventory", all));
        m.put("list", Store.page(list, req.intParam("page", 1), req.intParam("row", 20)));
        return m;
    }

    /** What the customer owes at the end of the given instant (ms): orders not cancelled less payments. */
    static BigDecimal owed(Store store, Object userId, long until) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : store.where("g2_orders", "userId", userId)) {
            if (!"cancel".equals(o.get("state")) && num(o.get("createTime")).longValue() < until) {
                sum = sum.add(num(o.get("origin")));
            }
        }
        for (Map<String, Object> p : store.where("g2_payments", "userId", userId)) {
            if (num(p.get("time")).longValue() < until) {
                sum = sum.subtract(num(p.get("amount")));
            }
        }
        return sum;
    }

    private Object receivables(Request req) {
        String keyword = req.param("keyword", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : req.store().where("g2_customers", "agentId", req.param("userId"))) {
            if ((c.get("title") + " " + c.get("contacts") + " " + c.get("mobile")).contains(keyword)) {
                Map<String, Object> r = new LinkedHashMap<>(c);
                r.put("paied", owed(req.store(), c.get("userId"), Long.MAX_VALUE));
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (BigDecimal) r.get("paied")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
            rows.get(i).put("paied", money((BigDecimal) rows.get(i).get("paied")));
        }
        return message("1", "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 20)));
    }

    static long start(YearMonth month) {
        return month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static YearMonth monthOf(Object millis) {
        return YearMonth.from(Instant.ofEpochMilli(num(millis).longValue()).atZone(ZoneId.systemDefault()));
    }

    private Object monthly(Request req) {
        Object userId = req.param("userId");
        int year = req.intParam("year", LocalDate.now().getYear());
        YearMonth now = YearMonth.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (YearMonth m = YearMonth.of(year, 1); m.getYear() == year && !m.isAfter(now); m = m.plusMonths(1)) {
            YearMonth month = m;
            BigDecimal bought = BigDecimal.ZERO;
            BigDecimal paid = BigDecimal.ZERO;
            for (Map<String, Object> o : req.store().where("g2_orders", "userId", userId)) {
                if (!"cancel".equals(o.get("state")) && monthOf(o.get("createTime")).equals(month)) {
                    bought = bought.add(num(o.get("origin")));
                }
            }
            for (Map<String, Object> p : req.store().where("g2_payments", "userId", userId)) {
                if (monthOf(p.get("time")).equals(month)) {
                    paid = paid.add(num(p.get("amount")));
                }
            }
            list.add(AuthController.row("month", month.toString(), "purchase", money(bought), "moneyBack", money(paid),
                    "endMoney", money(owed(req.store(), userId, start(month.plusMonths(1))))));
        }
        return message("1", "成功", list);
    }

    private Object ordersOfMonth(Request req) {
        YearMonth month = YearMonth.parse(req.param("month"));
        List<Map<String, Object>> rows = req.store().select("g2_orders", o -> Store.same(o.get("userId"), req.param("userId"))
                && monthOf(o.get("createTime")).equals(month));
        return message("1", "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 20)));
    }

    private Object credits(Request req, String state, String keyword) {
        List<Map<String, Object>> rows = req.store().select("g2_credit", c -> Store.same(c.get("agentId"), req.param("userId"))
                && state.equals(c.get("state")) && (c.get("title") + " " + c.get("contacts") + " " + c.get("mobile")).contains(keyword));
        return message("1", "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 10)));
    }

    private Object review(Request req) {
        Map<String, Object> c = req.store().find("g2_credit", "id", req.param("id"));
        if (c == null || !Store.same(c.get("agentId"), req.param("userId")) || !"audit".equals(c.get("state"))) {
            return message("0", "该申请不存在或已审核", null);
        }
        c.put("state", "1".equals(req.param("type")) ? "pass" : "reject");
        return message("1", "审核成功", new ArrayList<>());
    }

    private Object setQuota(Request req) {
        Map<String, Object> c = req.store().find("g2_credit", "userId", req.param("userId"));
        String quota = req.param("quota", "");
        if (c == null || !Store.same(c.get("agentId"), req.param("operatorId")) || !quota.matches("\\d+(\\.\\d+)?")) {
            return message("0", c == null ? "用户不存在" : "额度调整失败", null);
        }
        c.put("total", quota);
        return message("1", "额度调整成功", new ArrayList<>());
    }

    private Object toApprove(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : req.store().where("g2_purchases", "approverId", req.param("userId"), "state", "wait")) {
            long num = 0;
            for (Object line : (List<?>) p.get("lines")) {
                num += num(((Map<?, ?>) line).get("ysum")).longValue();
            }
            rows.add(AuthController.row("id", p.get("id"), "orderId", p.get("orderId"), "warehouseName", p.get("warehouseName"),
                    "createTime", p.get("createTime"), "num", String.valueOf(num)));
        }
        return message("1", "成功", rows);
    }

    private Object approve(Request req) {
        Map<String, Object> p = req.store().find("g2_purchases", "orderId", req.param("orderId"));
        if (p == null || !Store.same(p.get("approverId"), req.param("userId")) || !"wait".equals(p.get("state"))) {
            return message("0", "该采购单不存在或已审核", null);
        }
        p.put("state", "approved");
        return message("1", "审核成功", new LinkedHashMap<>());
    }

    private Object patrols(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : req.store().where("g2_patrols", "userId", req.param("userId"))) {
            Map<String, Object> w = req.store().find("g2_warehouses", "id", p.get("warehouseId"));
            Map<String, Object> u = req.store().find("users", "userId", p.get("userId"));
            rows.add(0, AuthController.row("id", p.get("id"), "name", w == null ? "" : w.get("name"),
                    "nickname", u == null ? "" : u.get("nickname"), "create_time", p.get("create_time")));
        }
        return message("1", "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 20)));
    }

    private Object patrol(Request req) {
        Map<String, Object> p = req.store().find("g2_patrols", "id", req.param("id"));
        if (p == null || !Store.same(p.get("userId"), req.param("userId"))) {
            return message("0", "巡仓记录不存在", null);
        }
        Map<String, Object> m = message("1", "成功", null);
        m.put("patrolSelectlist", p.get("items"));
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (Object url : (List<?>) p.get("imgs")) {
            imgs.add(AuthController.row("imgUrl", url));
        }
        m.put("patrolWarehouseImglist", imgs);
        return m;
    }

    private Object insertPatrol(Request req) {
        String[] ids = req.param("selectIds", "").split(",");
        String[] notes = req.param("remarks", "").split(",", -1);
        if (req.store().find("g2_warehouses", "id", req.param("warehouseId")) == null || ids.length != notes.length
                || req.param("imgs", "").isEmpty()) {
            return message("0", "巡仓信息不完整", null);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> item = req.store().find("g2_patrol_items", "id", ids[i]);
            items.add(AuthController.row("id", ids[i], "content", item == null ? "" : item.get("content"), "value", notes[i]));
        }
        req.store().insert("g2_patrols", "id", AuthController.row("userId", req.param("userId"), "warehouseId", req.param("warehouseId"),
                "create_time", System.currentTimeMillis(), "items", items, "imgs", java.util.Arrays.asList(req.param("imgs").split(","))));
        return message("1", "提交成功", null);
    }
}
