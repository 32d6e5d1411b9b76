/*
 * Stands for buying the POS terminal, ci/postBuyoutController.do. buyoutDetail gives the terminal's ways to buy
 * (table "posBuyoutPlans": itemId, image, warnLine, items [{itemId, payName, payType = instalments (1 = paid at
 * once), money per instalment, unit, topic}]); buyout ("items": the chosen way as JSON) files the purchase (table
 * "posBuyouts": userId, itemId, payType, money, payTypeTitle, totalMoney, createTime), marks the user's terminal
 * bought, and schedules its instalments, one a month (table "posRepayments": userId, needPayTime in epoch
 * seconds, realPayTime, title, descLine, number, state 1 to repay / 2 repaid); buyouted tells the user's purchase
 * (msg, subtitle, phone, items); getBuyoutLogs lists the user's instalments in the state asked, by date.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PosBuyoutController {
    static final String BUYOUT = "/ci/postBuyoutController.do?";

    public void register(Routes routes) {
        routes.add(BUYOUT + "buyoutDetail", req -> {
            Map<String, Object> plan = req.store().find("posBuyoutPlans", "itemId", req.param("itemId", ""));
            return plan == null ? Reply.form(false, "商品不存在", null) : Reply.form(true, "成功", plan);
        });
        routes.add(BUYOUT + "buyout", this::buyout);
        routes.add(BUYOUT + "buyouted", req -> {
            List<Map<String, Object>> bought = req.store().where("posBuyouts", "userId", req.param("userId", ""));
            if (bought.isEmpty()) {
                return Reply.form(false, "您还没有购买POS机", null);
            }
            Map<String, Object> last = bought.get(bought.size() - 1);
            return Reply.form(true, "成功", AuthController.row("msg", "POS机将在3个工作日内寄出，请保持电话畅通",
                    "subtitle", "购买时间：" + last.get("createTime"), "phone", "4001234567", "items", bought));
        });
        routes.add(BUYOUT + "getBuyoutLogs", req -> {
            List<Map<String, Object>> rows = req.store().where("posRepayments", "userId", req.param("userId", ""), "state", req.param("state", "1"));
            rows.sort(Comparator.comparingLong(r -> Long.parseLong(String.valueOf(r.get("needPayTime")))));
            return Reply.form(true, "成功", rows);
        });
    }

    private Object buyout(Request req) {
        List<Map<String, Object>> chosen = new Gson().fromJson(req.param("items", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
        Map<String, Object> plan = chosen.isEmpty() ? null : req.store().find("posBuyoutPlans", "itemId", Store.normalize(chosen.get(0).get("itemId")));
        Map<String, Object> way = null;
        for (Object item : plan == null ? new ArrayList<>() : (List<?>) plan.get("items")) {
            Map<?, ?> w = (Map<?, ?>) item;
            if (Store.same(w.get("payType"), chosen.get(0).get("payType"))) {
                way = AuthController.row("payType", w.get("payType"), "money", w.get("money"), "payName", w.get("payName"));
            }
        }
        if (user == null || way == null) {
            return Reply.form(false, "购买方案不存在", null);
        }
        int times = Integer.parseInt(String.valueOf(way.get("payType")));
        BigDecimal each = RechargeController.num(way.get("money"));
        String total = each.multiply(BigDecimal.valueOf(times)).setScale(2).toPlainString();
        req.store().insert("posBuyouts", null, AuthController.row("userId", user.get("userId"), "itemId", plan.get("itemId"),
                "payType", way.get("payType"), "money", way.get("money"), "totalMoney", total,
                "payTypeTitle", way.get("payName") + "，共<font color='#F04848'>" + times + "</font>期",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        ZonedDateTime due = ZonedDateTime.now();
        for (int i = 1; i <= times; i++) {
            req.store().insert("posRepayments", null, AuthController.row("userId", user.get("userId"),
                    "needPayTime", String.valueOf(due.plusMonths(i - 1).toEpochSecond()), "realPayTime", "",
                    "title", "POS机分期还款", "descLine", "第" + i + "/" + times + "期", "number", each.setScale(2).toPlainString(), "state", 1));
        }
        user.put("posBuyed", true);
        return Reply.form(true, "购买成功", null);
    }
}
