/*
 * Stands for the channel manager's daily work reports and performance reports (businessLinkController on 8604).
 * Daily reports (table "g9_daily_reports", createTime in ms, comments [{userId, nickname, comment}]): the user's own
 * (getDailyWorkReport.do type 0) or his staff's, users whose bossId is the user, found by name (type 1), commented or
 * not (commentType 1 / 0); saveDailyWorkReport.do adds one, saveDailyWorkReportComment.do adds the boss's comment.
 * Performance of a month: sales in 10k yuan against "g9_targets" (salesTarget), tyres sold against
 * "g9_tyre_targets" (by brand and vehicle type), both from the sales lines "g9_product_sales" (typeName 轮胎, the
 * vehicle type in subTypeName), and store visits against "visitTargets"; for the user's staff one by one and summed
 * (getSubordinatePerformanceReport.do), or for one user with his daily sales and tyres by brand
 * (getPerformanceStatement.do). Replies take the ResponseMessage shape {code:"1", msg, response:{body}}.
 */
package server;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkReportController {
    static final String LINK = ChannelToolsController.LINK;

    public void register(Routes routes) {
        routes.add(LINK + "getDailyWorkReport.do", this::reports);
        routes.add(LINK + "saveDailyWorkReport.do", this::saveReport);
        routes.add(LINK + "saveDailyWorkReportComment.do", this::comment);
        routes.add(LINK + "getSubordinatePerformanceReport.do", this::staffPerformance);
        routes.add(LINK + "getPerformanceStatement.do", this::statement);
    }

    private Object reports(Request req) {
        Object me = req.param("userId");
        boolean staff = "1".equals(req.param("type"));
        boolean commented = "1".equals(req.param("commentType"));
        String key = req.param("keyword", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : req.store().table("g9_daily_reports")) {
            Map<String, Object> u = req.store().find("users", "userId", r.get("userId"));
            List<?> comments = (List<?>) r.get("comments");
            if (u != null && (staff ? Store.same(u.get("bossId"), me) && String.valueOf(u.get("nickname")).contains(key)
                    : Store.same(u.get("userId"), me)) && commented == !comments.isEmpty()) {
                Map<String, Object> m = new LinkedHashMap<>(r);
                m.put("nickname", u.get("nickname"));
                m.put("photoUrl", u.get("headImgUrl"));
                m.put("commentType", comments.isEmpty() ? 0 : 1);
                rows.add(m);
            }
        }
        rows.sort((a, b) -> Long.compare(ChannelToolsController.num(b.get("createTime")).longValue(),
                ChannelToolsController.num(a.get("createTime")).longValue()));
        return ChannelToolsController.message("1", "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 10)));
    }

    private Object saveReport(Request req) {
        if (req.store().find("users", "userId", req.param("userId")) == null) {
            return ChannelToolsController.message("0", "用户不存在", null);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", ChannelToolsController.num(req.param("userId")).longValue());
        r.put("createTime", System.currentTimeMillis());
        for (String k : new String[]{"workDoneToday", "workPerformance", "unfinishedWork", "needHelp", "remarks"}) {
            r.put(k, req.param(k, ""));
        }
        r.put("picture", req.param("picture", "[]"));
        r.put("comments", new ArrayList<>());
        req.store().insert("g9_daily_reports", "id", r);
        return ChannelToolsController.message("1", "提交成功", null);
    }

    @SuppressWarnings("unchecked")
    private Object comment(Request req) {
        Map<String, Object> r = req.store().find("g9_daily_reports", "id", req.param("workReportId"));
        Map<String, Object> author = r == null ? null : req.store().find("users", "userId", r.get("userId"));
        Map<String, Object> boss = req.store().find("users", "userId", req.param("userId"));
        if (author == null || boss == null || !Store.same(author.get("bossId"), boss.get("userId"))) {
            return ChannelToolsController.message("0", "该日报不存在", null);
        }
        ((List<Object>) r.get("comments")).add(AuthController.row("userId", boss.get("userId"), "nickname", boss.get("nickname"),
                "comment", req.param("comment", "")));
        return ChannelToolsController.message("1", "点评成功", null);
    }

    /** Percent done of target, two places ("0" when there is no target). */
    static String rate(BigDecimal done, BigDecimal target) {
        return target.signum() == 0 ? "0" : done.multiply(BigDecimal.valueOf(100)).divide(target, 2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    /** A user's figures of the month, as the PK list and the statement read them. */
    private Map<String, Object> figures(Store store, Object userId, String month) {
        BigDecimal sales = BigDecimal.ZERO;
        BigDecimal tyres = BigDecimal.ZERO;
        for (Map<String, Object> s : store.select("g9_product_sales", s -> Store.same(s.get("userId"), userId)
                && String.valueOf(s.get("date")).startsWith(month))) {
            sales = sales.add(ChannelToolsController.num(s.get("amount")));
            tyres = "轮胎".equals(s.get("typeName")) ? tyres.add(ChannelToolsController.num(s.get("num"))) : tyres;
        }
        sales = sales.divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
        Map<String, Object> t = store.find("g9_targets", "userId", userId);
        BigDecimal salesTarget = ChannelToolsController.num(t == null ? null : t.get("salesTarget"));
        BigDecimal tyreTarget = BigDecimal.ZERO;
        for (Map<String, Object> tt : store.where("g9_tyre_targets", "userId", userId)) {
            tyreTarget = tyreTarget.add(ChannelToolsController.num(tt.get("target")));
        }
        Map<String, Object> vt = store.find("visitTargets", "userId", userId);
        BigDecimal should = ChannelToolsController.num(vt == null ? null : vt.get("count"));
        BigDecimal done = BigDecimal.valueOf(VisitReportController.visits(store, userId, month).size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", String.valueOf(userId));
        m.put("targetSalesAmount", plain(salesTarget));
        m.put("totalSales", plain(sales));
        m.put("salesCompletionRate", rate(sales, salesTarget));
        m.put("salesTiresTargetTotal", plain(tyreTarget));
        m.put("salesTiresNum", plain(tyres));
        m.put("tiresCompletionRate", rate(tyres, tyreTarget));
        m.put("shouldVisitNum", plain(should));
        m.put("alreadyVisitNum", plain(done));
        m.put("overdueVisitNum", plain(should.subtract(done).max(BigDecimal.ZERO)));
        m.put("visitCompletionRate", rate(done, should));
        return m;
    }

    private Object staffPerformance(Request req) {
        String month = req.param("month", YearMonth.now().toString());
        BigDecimal[] sums = new BigDecimal[6];
        String[] keys = {"totalSales", "targetSalesAmount", "salesTiresNum", "salesTiresTargetTotal", "alreadyVisitNum", "shouldVisitNum"};
        Arrays.fill(sums, BigDecimal.ZERO);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : req.store().where("users", "bossId", req.param("userId"))) {
            Map<String, Object> f = figures(req.store(), u.get("userId"), month);
            f.put("warehouseName", u.get("warehouseName"));
            list.add(f);
            for (int i = 0; i < keys.length; i++) {
                sums[i] = sums[i].add(new BigDecimal((String) f.get(keys[i])));
            }
        }
        Map<String, Object> body = AuthController.row("salesAmount", plain(sums[0]), "salesTarget", plain(sums[1]),
                "totalSalesCompletionRate", rate(sums[0], sums[1]), "tyreSales", plain(sums[2]), "tyreTarget", plain(sums[3]),
                "tyreCompletionRate", rate(sums[2], sums[3]), "totalVisitNum", plain(sums[4]), "totalVisitTarget", plain(sums[5]),
                "totalVisitCompletionRate", rate(sums[4], sums[5]), "warehouseList", list);
        return ChannelToolsController.message("1", "成功", body);
    }

    private Object statement(Request req) {
        Object userId = req.param("userId");
        if (req.store().find("users", "userId", userId) == null) {
            return ChannelToolsController.message("0", "用户不存在", null);
        }
        YearMonth month = YearMonth.parse(req.param("month", YearMonth.now().toString()));
        Map<String, Object> body = figures(req.store(), userId, month.toString());
        List<Map<String, Object>> lines = req.store().select("g9_product_sales", s -> Store.same(s.get("userId"), userId)
                && String.valueOf(s.get("date")).startsWith(month.toString()));
        List<Map<String, Object>> daily = new ArrayList<>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            BigDecimal total = BigDecimal.ZERO;
            String day = month.atDay(d).toString();
            for (Map<String, Object> s : lines) {
                total = day.equals(s.get("date")) ? total.add(ChannelToolsController.num(s.get("amount"))) : total;
            }
            daily.add(AuthController.row("time", String.valueOf(d), "total", total.divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP)));
        }
        Map<String, Map<String, BigDecimal[]>> brands = new LinkedHashMap<>();
        for (Map<String, Object> t : req.store().where("g9_tyre_targets", "userId", userId)) {
            brands.computeIfAbsent((String) t.get("brand"), b -> new LinkedHashMap<>()).computeIfAbsent((String) t.get("model"),
                    m -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO})[0] = ChannelToolsController.num(t.get("target"));
        }
        for (Map<String, Object> s : lines) {
            if ("轮胎".equals(s.get("typeName"))) {
                BigDecimal[] v = brands.computeIfAbsent((String) s.get("brandName"), b -> new LinkedHashMap<>())
                        .computeIfAbsent((String) s.get("subTypeName"), m -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                v[1] = v[1].add(ChannelToolsController.num(s.get("num")));
            }
        }
        List<Map<String, Object>> fild = new ArrayList<>();
        for (Map.Entry<String, Map<String, BigDecimal[]>> b : brands.entrySet()) {
            BigDecimal target = BigDecimal.ZERO;
            BigDecimal sold = BigDecimal.ZERO;
            List<Map<String, Object>> models = new ArrayList<>();
            for (Map.Entry<String, BigDecimal[]> m : b.getValue().entrySet()) {
                target = target.add(m.getValue()[0]);
                sold = sold.add(m.getValue()[1]);
                models.add(AuthController.row("name", m.getKey(), "target", plain(m.getValue()[0]), "salesQuantity", plain(m.getValue()[1])));
            }
            fild.add(AuthController.row("name", b.getKey(), "salesTiresTargetTotal", plain(target), "salesBrandTiresNum", plain(sold),
                    "tiresCompletionRate", rate(sold, target), "list", models));
        }
        body.put("dailySalesAmount", daily);
        body.put("fildResult", fild);
        return ChannelToolsController.message("1", "成功", body);
    }
}
