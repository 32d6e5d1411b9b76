/*
 * Stands for the member recharge, 8604 rechargeController.do. The merchant's money is the supply shop's account
 * (table "supplyAccounts": balance = the shop balance it pays from, accountBalance = the member balance it
 * recharges). getRechargeList gives the amounts on offer with their gifts (table "rechargeDenominations":
 * activityId, money, giveWorth), the rules for a typed amount (table "rechargeRules": activityId, type 0 a fixed
 * gift / 1 a percentage, way 4, money = the least amount, giveWorthTotal), the least recharge and ways to pay
 * (table "merchants": minRecharge, isAlipayShow, isWxpayShow) and whether the shop's address is complete.
 * createRechargeOrder opens an unpaid order (table "rechargeOrders": id, payId, userId, money, gift, payType,
 * status N/Y, createTime) with the gift its activity gives that amount; rechargeByBalance pays it from the shop
 * balance and adds the amount and gift to the member balance; rechargeByWeixinpay / rechargeByAlipay hand out
 * the order to pay outside (left unpaid here). getRechargeDetailList pages the user's recharge orders and
 * getConsumeDetailList the member balance's spending (table "memberConsumes": userId, type, time, money,
 * payType, postMoney, completeTime yyyy-MM-dd HH:mm:ss, remark), newest first, grouped by month.
 * controller.do?execute ids=existPayPass counts (obj[0].count, 1 or 0) whether pay_password is the user's
 * ("userid") pay password as the app hashes it (table "payPasswords": userId, payPassword as typed).
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RechargeController {
    static final String RECHARGE = "/rechargeController.do?";

    public void register(Routes routes) {
        ExecuteController.id("existPayPass", req -> {
            Map<String, Object> row = req.store().find("payPasswords", "userId", req.param("userid", ""));
            boolean same = row != null && AuthController.md5(row.get("payPassword") + AuthController.LOGIN_SALT)
                    .equalsIgnoreCase(req.param("pay_password", ""));
            return Collections.singletonList(AuthController.row("count", same ? 1 : 0));
        });
        routes.add(RECHARGE + "getRechargeList", this::rechargeList);
        routes.add(RECHARGE + "createRechargeOrder", this::createOrder);
        routes.add(RECHARGE + "rechargeByBalance", this::payByBalance);
        routes.add(RECHARGE + "rechargeByWeixinpay", req -> payOutside(req, "weixinpay"));
        routes.add(RECHARGE + "rechargeByAlipay", req -> payOutside(req, "alipay"));
        routes.add(RECHARGE + "getRechargeDetailList", req -> {
            List<Map<String, Object>> rows = req.store().where("rechargeOrders", "userId", req.param("userId", ""));
            rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("createTime"))).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                out.add(AuthController.row("payType", r.get("payType"), "status", r.get("status"), "createTime", r.get("createTime"),
                        "totalFee", fen(r.get("money")), "discountFee", fen(r.get("gift"))));
            }
            return Reply.form(true, "成功", out);
        });
        routes.add(RECHARGE + "getConsumeDetailList", req -> {
            List<Map<String, Object>> rows = req.store().where("memberConsumes", "userId", req.param("userId", ""));
            rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("completeTime"))).reversed());
            Map<String, Map<String, Object>> months = new LinkedHashMap<>();
            for (Map<String, Object> r : Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                String month = String.valueOf(r.get("completeTime")).substring(0, 7);
                months.computeIfAbsent(month, k -> AuthController.row("monthTime", k, "list", new ArrayList<>()));
                ((List<Object>) months.get(month).get("list")).add(r);
            }
            return Reply.form(true, "成功", new ArrayList<>(months.values()));
        });
    }

    static BigDecimal num(Object v) {
        return v == null || String.valueOf(v).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v));
    }

    private static long fen(Object yuan) {
        return num(yuan).movePointRight(2).longValue();
    }

    /** The supply account of the merchant's users (the first that has one), or null. */
    static Map<String, Object> account(Store store, Object merchantId) {
        for (Map<String, Object> user : store.where("users", "merchantId", merchantId)) {
            Map<String, Object> account = store.find("supplyAccounts", "userId", user.get("userId"));
            if (account != null) {
                return account;
            }
        }
        return null;
    }

    private Object rechargeList(Request req) {
        Map<String, Object> m = StoreSettingsController.merchant(req, "merchantId");
        Map<String, Object> account = account(req.store(), req.param("merchantId", ""));
        if (m == null || account == null) {
            return Reply.form(false, "商户账户不存在", null);
        }
        List<Map<String, Object>> offers = new ArrayList<>();
        for (Map<String, Object> d : req.store().table("rechargeDenominations")) {
            offers.add(AuthController.row("activityId", d.get("activityId"), "money", d.get("money"), "giveWorthTotal", d.get("giveWorth")));
        }
        Object address = m.get("address");
        return Reply.form(true, "成功", AuthController.row("minRecharge", m.get("minRecharge"),
                "accountBalance", String.valueOf(account.get("accountBalance")), "userMoney", String.valueOf(account.get("balance")),
                "isAddressComplete", address != null && !String.valueOf(address).trim().isEmpty(),
                "isAlipayShow", m.get("isAlipayShow"), "isWxpayShow", m.get("isWxpayShow"),
                "rechargeDenomination", offers, "activityRuleList", req.store().table("rechargeRules")));
    }

    /** The gift the activity gives a recharge of money: its offer's gift for that amount, or its rule's. */
    static BigDecimal gift(Store store, String activityId, BigDecimal money) {
        Map<String, Object> offer = store.find("rechargeDenominations", "activityId", activityId);
        if (offer != null) {
            return num(offer.get("money")).compareTo(money) == 0 ? num(offer.get("giveWorth")) : BigDecimal.ZERO;
        }
        Map<String, Object> rule = store.find("rechargeRules", "activityId", activityId);
        if (rule == null || money.compareTo(num(rule.get("money"))) < 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal give = num(rule.get("giveWorthTotal"));
        return Store.same(rule.get("type"), 1) ? money.multiply(give).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP) : give;
    }

    private Object createOrder(Request req) {
        Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
        Map<String, Object> m = user == null ? null : req.store().find("merchants", "id", user.get("merchantId"));
        BigDecimal money;
        try {
            money = new BigDecimal(req.param("money", ""));
        } catch (NumberFormatException e) {
            return Reply.form(false, "充值金额有误", null);
        }
        if (m == null) {
            return Reply.form(false, "商户不存在", null);
        }
        if (money.compareTo(num(m.get("minRecharge"))) < 0) {
            return Reply.form(false, "充值金额要大于等于" + m.get("minRecharge") + "元", null);
        }
        long id = req.store().nextId("rechargeOrders", "id");
        Map<String, Object> order = req.store().insert("rechargeOrders", "id", AuthController.row("id", id, "payId", "R" + (100000 + id),
                "userId", user.get("userId"), "money", money.setScale(2).toPlainString(),
                "gift", gift(req.store(), req.param("activityId", ""), money).setScale(2).toPlainString(),
                "payType", "", "status", "N", "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return Reply.form(true, "成功", AuthController.row("orderId", String.valueOf(order.get("id")), "payId", order.get("payId")));
    }

    private static Map<String, Object> unpaid(Request req) {
        List<Map<String, Object>> rows = req.store().where("rechargeOrders", "id", req.param("orderId", ""),
                "userId", req.param("userId", ""), "status", "N");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Object payByBalance(Request req) {
        Map<String, Object> order = unpaid(req);
        Map<String, Object> account = req.store().find("supplyAccounts", "userId", req.param("userId", ""));
        if (order == null || account == null) {
            return Reply.form(false, "充值订单不存在或已支付", null);
        }
        BigDecimal money = num(order.get("money"));
        BigDecimal gift = num(order.get("gift"));
        order.put("payType", "merchant_banlance_pay");
        if (num(account.get("balance")).compareTo(money) < 0) {
            return Reply.form(false, "余额不足", null);
        }
        account.put("balance", num(account.get("balance")).subtract(money).doubleValue());
        account.put("accountBalance", num(account.get("accountBalance")).add(money).add(gift).doubleValue());
        order.put("status", "Y");
        return Reply.form(true, "充值成功", AuthController.row("money", money.toPlainString(), "discountBalance", gift.toPlainString()));
    }

    private Object payOutside(Request req, String payType) {
        Map<String, Object> order = unpaid(req);
        if (order == null) {
            return Reply.form(false, "充值订单不存在或已支付", null);
        }
        order.put("payType", payType);
        Object obj = "alipay".equals(payType) ? "out_trade_no=" + order.get("payId") + "&total_amount=" + order.get("money")
                : AuthController.row("appid", "wx-merchant", "partnerid", "1000", "prepayid", order.get("payId"),
                "package", "Sign=WXPay", "noncestr", order.get("payId"), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
        return Reply.form(true, "成功", obj);
    }
}
