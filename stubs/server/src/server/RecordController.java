/*
 * Stands for the merchant's money records on 8604, read from table "flows" (payId, userId, merchantId, kind = order,
 * scan, cash, crowdsourcing or refund, type = its words, money signed, postMoney, time "yyyy-MM-dd HH:mm:ss",
 * sale_type 1 takeaway / 2 in the shop / 3 flash sale / 4 scan, order_type, remark) and table "orderIncomes"
 * (merchantId, pay_id, money, sale_type, complete_time: income of orders not yet in the balance).
 * flowController.do (getFlowDetailList): the user's flows from startTime to before endTime, all, income, pay or one
 * kind ("action"), newest first, paged, as months {monthTime, list}; getFlowSiftingWords: those choices (table
 * "flowFilters": group income/type, key, value). selectFlowOrderIncomeList: the merchant's income per day
 * {date, sumMoney, sumOrder, timeId = the date}, and ...Detail that day's flows; selectFlowPayList: money paid out
 * per day {date, sum, crowdsourcing, refund, timeId}. orderIncomeController.do?getOrderIncomeList: the expected
 * income per day {date, order_money/num, out_order_money/num (takeaway), dine_order_money/num, timeId} with
 * today's and the whole sum; selectOrderIncomeListDetail: that day's orders. Days are newest first; pages by pageNum, pageSize.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordController {
    private static final String FLOW = "/flowController.do";
    private static final String INCOME = "/orderIncomeController.do?";

    public void register(Routes routes) {
        routes.add(FLOW, this::flowDetails);
        routes.add(FLOW + "?getFlowSiftingWords", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("income", req.store().where("flowFilters", "group", "income"));
            m.put("type", req.store().where("flowFilters", "group", "type"));
            return Reply.form(true, "", m);
        });
        routes.add(FLOW + "?selectFlowOrderIncomeList", req -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : byDay(flows(req, true), "time").entrySet()) {
                days.add(AuthController.row("date", day.getKey(), "sumMoney", MerchantWalletController.money(sum(day.getValue(), "money")),
                        "sumOrder", day.getValue().size(), "timeId", day.getKey()));
            }
            return Reply.form(true, "", paged(req, days));
        });
        routes.add(FLOW + "?selectFlowOrderIncomeListDetail", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : flows(req, true)) {
                if (String.valueOf(f.get("time")).startsWith(req.param("timeId", "-"))) {
                    rows.add(AuthController.row("pay_id", f.get("payId"), "money", f.get("money"), "sale_type", f.get("sale_type"),
                            "order_type", f.get("order_type"), "create_time", f.get("time"), "pay_time", f.get("completeTime")));
                }
            }
            return Reply.form(true, "", paged(req, rows));
        });
        routes.add(FLOW + "?selectFlowPayList", req -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : byDay(flows(req, false), "time").entrySet()) {
                double crowd = 0;
                double refund = 0;
                for (Map<String, Object> f : day.getValue()) {
                    double money = -Double.parseDouble(String.valueOf(f.get("money")));
                    crowd += "crowdsourcing".equals(f.get("kind")) ? money : 0;
                    refund += "refund".equals(f.get("kind")) ? money : 0;
                }
                days.add(AuthController.row("date", day.getKey(), "sum", MerchantWalletController.money(-sum(day.getValue(), "money")),
                        "crowdsourcing", MerchantWalletController.money(crowd), "refund", MerchantWalletController.money(refund), "timeId", day.getKey()));
            }
            return Reply.form(true, "", paged(req, days));
        });
        routes.add(INCOME + "getOrderIncomeList", req -> {
            List<Map<String, Object>> incomes = req.store().where("orderIncomes", "merchantId", req.param("merchantId", ""));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Map<String, Object>> days = new ArrayList<>();
            double todaySum = 0;
            for (Map.Entry<String, List<Map<String, Object>>> day : byDay(incomes, "complete_time").entrySet()) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : day.getValue()) {
                    if (Store.same(r.get("sale_type"), "1")) {
                        out.add(r);
                    }
                }
                double all = sum(day.getValue(), "money");
                double outSum = sum(out, "money");
                todaySum += day.getKey().equals(today) ? all : 0;
                days.add(AuthController.row("date", day.getKey(), "order_money", MerchantWalletController.money(all),
                        "order_num", day.getValue().size(), "out_order_money", MerchantWalletController.money(outSum),
                        "out_order_num", out.size(), "dine_order_money", MerchantWalletController.money(all - outSum),
                        "dine_order_num", day.getValue().size() - out.size(), "timeId", day.getKey()));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("todayOrderIncome", todaySum);
            m.put("allOrderIncome", sum(incomes, "money"));
            m.put("list", paged(req, days));
            return Reply.form(true, "", m);
        });
        routes.add(INCOME + "selectOrderIncomeListDetail", req -> {
            List<Map<String, Object>> rows = req.store().select("orderIncomes", r -> Store.same(r.get("merchantId"), req.param("merchantId"))
                    && String.valueOf(r.get("complete_time")).startsWith(req.param("timeId", "-")));
            rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("complete_time"))).reversed());
            return Reply.form(true, "", paged(req, rows));
        });
    }

    private Object flowDetails(Request req) {
        String action = req.param("action", "all");
        String start = req.param("startTime", "");
        String end = req.param("endTime", "9999");
        List<Map<String, Object>> rows = req.store().select("flows", f -> {
            String time = String.valueOf(f.get("time"));
            boolean in = Double.parseDouble(String.valueOf(f.get("money"))) > 0;
            return Store.same(f.get("userId"), req.param("userId")) && time.compareTo(start) >= 0 && time.compareTo(end) < 0
                    && ("all".equals(action) || ("income".equals(action) && in) || ("pay".equals(action) && !in)
                    || action.equals(f.get("kind")));
        });
        rows.sort(Comparator.comparing((Map<String, Object> f) -> String.valueOf(f.get("time"))).reversed());
        Map<String, List<Map<String, Object>>> months = new LinkedHashMap<>();
        for (Map<String, Object> f : paged(req, rows)) {
            months.computeIfAbsent(String.valueOf(f.get("time")).substring(0, 7), k -> new ArrayList<>()).add(f);
        }
        List<Map<String, Object>> obj = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> month : months.entrySet()) {
            obj.add(AuthController.row("monthTime", month.getKey(), "list", month.getValue()));
        }
        return Reply.form(true, "", obj);
    }

    /** The merchant's flows of money in (income) or out. */
    private static List<Map<String, Object>> flows(Request req, boolean income) {
        return req.store().select("flows", f -> Store.same(f.get("merchantId"), req.param("merchantId"))
                && Double.parseDouble(String.valueOf(f.get("money"))) > 0 == income);
    }

    /** Rows by the day of their time column, newest day first. */
    private static Map<String, List<Map<String, Object>>> byDay(List<Map<String, Object>> rows, String timeKey) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get(timeKey))).reversed());
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Map<String, Object> r : sorted) {
            days.computeIfAbsent(String.valueOf(r.get(timeKey)).substring(0, 10), k -> new ArrayList<>()).add(r);
        }
        return days;
    }

    private static double sum(List<Map<String, Object>> rows, String key) {
        double sum = 0;
        for (Map<String, Object> r : rows) {
            sum += Double.parseDouble(String.valueOf(r.get(key)));
        }
        return sum;
    }

    private static <T> List<T> paged(Request req, List<T> rows) {
        return Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
    }
}
