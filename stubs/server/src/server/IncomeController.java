/*
 * Stands for the merchant's bills, 8604 incomeController.do (table "incomes": merchantId, dayTime yyyy-MM-dd,
 * incomeTime, title, number = the amount, actual = what reaches the account, and the filter keys incomeState,
 * payType, qrType, cashierId; status, subRemark, cashierName, orderNum): getTotalIncome pages the merchant's
 * entries between startTime and endTime (yyyy-MM-dd) that match every filter key sent, newest first, grouped by day
 * with the day's sum and count; getSumIncomeOrderNum sums them (sumIncome, actualSumIncome, sumOrderNum);
 * getSiftingWords gives the filter groups (table "incomeSiftingWords": headId = the filter key, headTitle,
 * detail [{key, value}]).
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IncomeController {
    static final String INCOME = "/incomeController.do?";
    private static final String[] FILTERS = {"incomeState", "payType", "qrType", "cashierId", "incomeType"};

    public void register(Routes routes) {
        routes.add(INCOME + "getSiftingWords", req -> Reply.form(true, "成功", req.store().table("incomeSiftingWords")));
        routes.add(INCOME + "getSumIncomeOrderNum", req -> {
            BigDecimal sum = BigDecimal.ZERO;
            BigDecimal actual = BigDecimal.ZERO;
            List<Map<String, Object>> rows = entries(req);
            for (Map<String, Object> r : rows) {
                sum = sum.add(RechargeController.num(r.get("number")));
                actual = actual.add(RechargeController.num(r.get("actual")));
            }
            return Reply.form(true, "成功", AuthController.row("sumIncome", sum.setScale(2).toPlainString(),
                    "actualSumIncome", actual.setScale(2).toPlainString(), "sumOrderNum", String.valueOf(rows.size())));
        });
        routes.add(INCOME + "getTotalIncome", req -> {
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            for (Map<String, Object> r : Store.page(entries(req), req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
                Map<String, Object> day = days.computeIfAbsent(String.valueOf(r.get("dayTime")), k -> {
                    List<Map<String, Object>> all = req.store().select("incomes", e -> Store.same(e.get("merchantId"), r.get("merchantId"))
                            && k.equals(e.get("dayTime")) && matches(req, e));
                    BigDecimal sum = all.stream().map(e -> RechargeController.num(e.get("number"))).reduce(BigDecimal.ZERO, BigDecimal::add);
                    return AuthController.row("dayTime", k, "theDayIncome", sum.setScale(2).toPlainString(), "theDayNum", all.size(), "list", new ArrayList<>());
                });
                ((List<Object>) day.get("list")).add(r);
            }
            return Reply.form(true, "成功", new ArrayList<>(days.values()));
        });
    }

    private static boolean matches(Request req, Map<String, Object> e) {
        for (String key : FILTERS) {
            String want = req.param(key);
            if (want != null && !want.isEmpty() && !want.equals(String.valueOf(e.get(key)))) {
                return false;
            }
        }
        return true;
    }

    /** The merchant's entries in the dates asked that match the filters, newest first. */
    private static List<Map<String, Object>> entries(Request req) {
        String from = req.param("startTime", "0000-00-00");
        String to = req.param("endTime", "9999-99-99");
        List<Map<String, Object>> rows = req.store().select("incomes", e -> Store.same(e.get("merchantId"), req.param("merchantId", ""))
                && String.valueOf(e.get("dayTime")).compareTo(from) >= 0 && String.valueOf(e.get("dayTime")).compareTo(to) <= 0
                && matches(req, e));
        rows.sort(Comparator.comparing((Map<String, Object> e) -> String.valueOf(e.get("incomeTime"))).reversed());
        return rows;
    }
}
