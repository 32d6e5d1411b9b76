/*
 * Stands for the merchant's dashboards on the supply-chain API (port 8605): mchIndex/loadIndex by pageType
 * sale (table "sales": userId, date yyyy-MM-dd, number = the day's takings), purchase (the user's supply orders
 * once paid, by createTime and actualCost) or inventory (table "merchantStock": userId, date, goodsNumber,
 * allPrice = a day's stock count and value). The totals: this month's and today's sums (sale, purchase) or the
 * newest stock count and value (inventory). The chart (salesArray / purchaseArray / inventoryArray) has one entry
 * per day of dateInterval lastSevenDays or lastOneMonth, one per month of this year for lastThreeMonths:
 * {date, dateStr, number, avgSales, avgPurchase, avgInventory} (a month's stock is the average of its days').
 * store/newStore: the newest store the user (userId) or his staff (users.bossId) opened (table "terminals", authStatus
 * PASS, createdTime, createdUser)
 * as {success, couriername, createtime (epoch ms)}.
 */
package server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupplyIndexController {

    public void register(Routes routes) {
        routes.add("/mchIndex/loadIndex", this::loadIndex);
        routes.add("/store/newStore", req -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> t : req.store().where("terminals", "authStatus", "PASS")) {
                boolean ours = Store.same(t.get("userId"), req.param("userId")) // opened by the user or by his staff
                        || !req.store().where("users", "userId", t.get("userId"), "bossId", req.param("userId", "")).isEmpty();
                if (ours && (newest == null || String.valueOf(t.get("createdTime")).compareTo(String.valueOf(newest.get("createdTime"))) > 0)) {
                    newest = t;
                }
            }
            if (newest == null) {
                return AuthController.row("success", false, "msg", "暂无新开门店");
            }
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(newest.get("createdTime"))).getTime();
            return AuthController.row("success", true, "msg", "成功", "couriername", newest.get("createdUser"),
                    "createtime", String.valueOf(time));
        });
    }

    private Object loadIndex(Request req) {
        String user = req.param("userId", "");
        String type = req.param("pageType", "sale");
        LocalDate today = LocalDate.now();
        // the day's figure of each record: date -> amounts of that day
        Map<String, List<Double>> days = new LinkedHashMap<>();
        Map<String, Object> out = new LinkedHashMap<>();
        if (type.equals("inventory")) {
            Map<String, Object> newest = null;
            for (Map<String, Object> s : req.store().where("merchantStock", "userId", user)) {
                String date = String.valueOf(s.get("date"));
                days.computeIfAbsent(date, d -> new ArrayList<>()).add(SupplyOrderController.num(s.get("allPrice")));
                if (date.compareTo(today.toString()) <= 0 && (newest == null || date.compareTo(String.valueOf(newest.get("date"))) > 0)) {
                    newest = s;
                }
            }
            out.put("inventoryAllPrice", newest == null ? 0 : SupplyOrderController.num(newest.get("allPrice")));
            out.put("inventoryGoodsNumber", newest == null ? 0 : Math.round(SupplyOrderController.num(newest.get("goodsNumber"))));
        } else {
            boolean sale = type.equals("sale");
            List<Map<String, Object>> rows = sale ? req.store().where("sales", "userId", user)
                    : req.store().select("supplyOrders", o -> Store.same(o.get("userId"), user)
                    && Arrays.asList("pay", "delivery", "confirm").contains(String.valueOf(o.get("orderState"))));
            double month = 0, day = 0;
            for (Map<String, Object> r : rows) {
                String date = String.valueOf(r.get(sale ? "date" : "createTime")).substring(0, 10);
                double amount = SupplyOrderController.num(r.get(sale ? "number" : "actualCost"));
                days.computeIfAbsent(date, d -> new ArrayList<>()).add(amount);
                month += date.startsWith(today.toString().substring(0, 7)) ? amount : 0;
                day += date.equals(today.toString()) ? amount : 0;
            }
            out.put(sale ? "monthlySales" : "monthlyPurchase", round(month));
            out.put(sale ? "todaySales" : "todayPurchase", round(day));
        }
        out.put(type.equals("inventory") ? "inventoryArray" : type.equals("sale") ? "salesArray" : "purchaseArray",
                chart(days, req.param("dateInterval", "lastSevenDays"), type.equals("inventory"), today));
        return out;
    }

    /** One entry a day of the interval, or a month of this year for lastThreeMonths: the sum of its figures (stock: the average). */
    private static List<Map<String, Object>> chart(Map<String, List<Double>> days, String interval, boolean average, LocalDate today) {
        Map<String, List<Double>> slots = new LinkedHashMap<>();
        if (interval.equals("lastThreeMonths")) {
            for (int m = 1; m <= 12; m++) {
                slots.put(String.format("%d-%02d", today.getYear(), m), new ArrayList<>());
            }
        } else {
            for (LocalDate d = today.minusDays(interval.equals("lastOneMonth") ? 29 : 6); !d.isAfter(today); d = d.plusDays(1)) {
                slots.put(d.toString(), new ArrayList<>());
            }
        }
        for (Map.Entry<String, List<Double>> e : days.entrySet()) {
            String key = interval.equals("lastThreeMonths") ? e.getKey().substring(0, 7) : e.getKey();
            if (slots.containsKey(key)) {
                slots.get(key).addAll(e.getValue());
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Double>> e : slots.entrySet()) {
            double sum = e.getValue().stream().mapToDouble(Double::doubleValue).sum();
            double value = round(average && !e.getValue().isEmpty() ? sum / e.getValue().size() : sum);
            out.add(AuthController.row("date", e.getKey().length() == 7 ? Integer.parseInt(e.getKey().substring(5)) + "月"
                            : e.getKey().substring(5), "dateStr", e.getKey(), "number", Math.round(value),
                    "avgSales", value, "avgPurchase", value, "avgInventory", value));
        }
        return out;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
