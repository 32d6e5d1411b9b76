/*
 * Stands for the merchant's wallet on 8600/8604. The balance is the shop balance of table "supplyAccounts"
 * (userId, balance); the pay password is table "payPasswords" (userId, payPassword as typed).
 * Statements of controller.do?execute (ExecuteController):
 * getMyMoneyMessage (money, num_bankcard, pay_password_flag, incomeMoney and incomeMonth = the income of table
 * "flows"), getMyBankcardList (table "bankCards": cardId, userId, name, card_no, username, image),
 * getwithdrawalsByUserId (table "withdrawals", newest first, from "start", "num" rows), getMerchantBiddingByMerchantId
 * and updateMerchantBiddingMoney (table "biddingStores": mer_id, bidding_money; the bid is taken off the owner's
 * balance, refused when the balance is short).
 * Withdrawing: takeCashRuleLoader (table "takeCashRules": rate per 10000, low_cost, high_cost, take_mode),
 * beforeTakeCash (the most that can be taken), posFreezing (whether anything can be taken), sendSms and validateCode
 * (table "smsCodes": phone, code; validateCodeStr is the phone then the code), tryTakeCash (takes the amount and the
 * rule's fee off the balance, adds a withdrawal in state apply and a "flows" row), getTheDayWithdrawalCount.
 * Cards: bankController.do?getBank (table "banks"), bankcardController.do?saveBankCard (datas: bankId, cardNo, name,
 * phone, userId). wUserController.do?updatePayPassword sets the pay password once the login password (type 1) or
 * the old pay password (type 2) is right; the app hashes passwords with a salt per screen, and a pay password is six
 * digits, so the digits behind the new hash are found and kept as typed.
 * partnerSoloController.do?getMerchantList: the bidding stores, nearest to pt ("lat,lng") first, from start.
 * ci/wUserController.do?getBalanceNew (userId = the merchant's id): its owner's balance, the money withdrawn and the
 * fees taken. static/takeCashExplain.html: the withdrawal explained, one line per rule.
 */
package server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MerchantWalletController {
    private static final String CI = "/ci/merchantController.do?";
    private static final String PAY_SALT_CHANGE = "<PAY_PASSWORD_SALT>";
    private static final String PAY_SALT_FOUND = "YOUR_PASSWORD_SALT";
    private final Random random = new Random();

    public void register(Routes routes) {
        ExecuteController.id("getMyMoneyMessage", req -> {
            String userId = req.param("userId", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", balance(req.store(), userId));
            m.put("num_bankcard", req.store().where("bankCards", "userId", userId).size());
            m.put("pay_password_flag", req.store().find("payPasswords", "userId", userId) == null ? 0 : 1);
            m.put("incomeMoney", income(req.store(), userId, ""));
            m.put("incomeMonth", income(req.store(), userId, new SimpleDateFormat("yyyy-MM").format(new Date())));
            return ExecuteController.rows(m);
        });
        ExecuteController.id("getMyBankcardList", req -> req.store().where("bankCards", "userId", req.param("userId", "")));
        ExecuteController.id("getwithdrawalsByUserId", req -> {
            List<Map<String, Object>> all = req.store().where("withdrawals", "userId", req.param("userId", ""));
            all.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("submit_time"))).reversed());
            int start = Math.max(0, req.intParam("start", 0));
            int num = req.intParam("num", 10);
            return start >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(start, Math.min(all.size(), start + num)));
        });
        ExecuteController.id("getMerchantBiddingByMerchantId", req -> {
            String merchantId = req.param("merchantId", "");
            Map<String, Object> store = req.store().find("biddingStores", "mer_id", merchantId);
            Map<String, Object> user = owner(req.store(), merchantId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", user == null ? 0.0 : balance(req.store(), String.valueOf(user.get("userId"))));
            m.put("bidding_money", store == null ? 0.0 : store.get("bidding_money"));
            return ExecuteController.rows(m);
        });
        ExecuteController.id("updateMerchantBiddingMoney", req -> {
            Map<String, Object> user = owner(req.store(), req.param("merchantId", ""));
            Map<String, Object> account = user == null ? null : req.store().find("supplyAccounts", "userId", user.get("userId"));
            double bid = Double.parseDouble(req.param("bidding_money", "0"));
            if (account == null || bid > ((Number) account.get("balance")).doubleValue()) {
                return AuthController.row("success", false, "msg", "余额不足", "stateCode", "01");
            }
            account.put("balance", ((Number) account.get("balance")).doubleValue() - bid);
            return req.store().update("biddingStores", "mer_id", req.param("merchantId", ""), AuthController.row("bidding_money", bid));
        });
        routes.add(CI + "takeCashRuleLoader", req -> Reply.form(true, "", req.store().table("takeCashRules")));
        routes.add(CI + "beforeTakeCash", req -> {
            Map<String, Object> rule = req.store().find("takeCashRules", "take_mode", req.param("takeMode", ""));
            if (rule == null) {
                return Reply.form(false, "没有这种提现方式", null);
            }
            double balance = balance(req.store(), req.param("userId", ""));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rateValue", "费率" + ((Number) rule.get("rate")).doubleValue() / 100 + "%");
            m.put("maxTakeCash", "本次最多可提¥" + money(balance));
            m.put("maxTakeCashValue", balance);
            m.put("tipMode", 0);
            m.put("tip", "");
            return Reply.form(true, "", m);
        });
        routes.add("/ci/postBuyoutController.do?posFreezing", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("withdrawAble", balance(req.store(), req.param("userId", "")) > 0);
            m.put("warnLine", "");
            return Reply.form(true, "", m);
        });
        routes.add("/merchantController.do?getTheDayWithdrawalCount", req -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return Reply.form(true, "", req.store().select("withdrawals", r -> Store.same(r.get("userId"), req.param("userId"))
                    && String.valueOf(r.get("submit_time")).startsWith(today)).size());
        });
        routes.add("/ci/smsController.do?sendSms", req -> {
            String phone = req.param("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return Reply.form(false, "手机号码有误", null);
            }
            // This stub sends no text message: it only keeps the four-digit code in smsCodes,
            // replacing any earlier code for the phone, so that validateCode can compare against
            // it, even though the reply says the code was sent.
            String code = String.valueOf(1000 + random.nextInt(9000));
            req.store().delete("smsCodes", "phone", phone);
            req.store().insert("smsCodes", null, AuthController.row("phone", phone, "code", code));
            return Reply.form(true, "验证码已发送", null);
        });
        routes.add("/ci/validateCodeController.do?validateCode", req -> {
            String sent = req.param("validateCodeStr", "");
            Map<String, Object> sms = sent.length() > 11 ? req.store().find("smsCodes", "phone", sent.substring(0, 11)) : null;
            boolean right = sms != null && Store.same(sms.get("code"), sent.substring(11));
            return Reply.form(right, right ? "验证成功" : "验证码验证失败", null);
        });
        routes.add(CI + "tryTakeCash", this::tryTakeCash);
        routes.add("/bankController.do?getBank", req -> Reply.form(true, "", req.store().table("banks")));
        routes.add("/bankcardController.do?saveBankCard", this::saveBankCard);
        routes.add("/ci/wUserController.do?updatePayPassword", this::updatePayPassword);
        routes.add("/ci/wUserController.do?getBalanceNew", req -> {
            Map<String, Object> user = owner(req.store(), req.param("userId", ""));
            if (user == null) {
                return Reply.form(false, "商户不存在", null);
            }
            double withdrawn = 0;
            double fees = 0;
            for (Map<String, Object> w : req.store().where("withdrawals", "userId", user.get("userId"))) {
                withdrawn += Double.parseDouble(String.valueOf(w.get("money")));
                fees += Double.parseDouble(String.valueOf(w.get("fee")));
            }
            return Reply.form(true, "", AuthController.row("balance", money(balance(req.store(), String.valueOf(user.get("userId")))),
                    "withdrawal", money(withdrawn), "deduct", money(fees)));
        });
        routes.add("/static/takeCashExplain.html", req -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>提现说明</title></head><body><ul>");
            for (Map<String, Object> rule : req.store().table("takeCashRules")) {
                page.append("<li>").append(rule.get("name")).append("：费率").append(((Number) rule.get("rate")).doubleValue() / 100)
                        .append("%，最低¥").append(rule.get("low_cost")).append("，最高¥").append(rule.get("high_cost")).append("</li>");
            }
            return page.append("</ul></body></html>").toString();
        });
        routes.add("/ci/partnerSoloController.do?getMerchantList", req -> {
            String[] pt = req.param("pt", "0,0").split(",");
            double lat = Double.parseDouble(pt[0]);
            double lng = Double.parseDouble(pt[pt.length - 1]);
            List<Map<String, Object>> stores = new ArrayList<>(req.store().table("biddingStores"));
            stores.sort(Comparator.comparingDouble(r -> Math.hypot(((Number) r.get("latlng_0_d")).doubleValue() - lat,
                    ((Number) r.get("latlng_1_d")).doubleValue() - lng)));
            int start = Math.max(0, req.intParam("start", 0));
            int rows = req.intParam("rows", 10);
            return Reply.form(true, "", start >= stores.size() ? new ArrayList<>()
                    : stores.subList(start, Math.min(stores.size(), start + rows)));
        });
    }

    private Object tryTakeCash(Request req) {
        String userId = req.param("userId", "");
        Map<String, Object> account = req.store().find("supplyAccounts", "userId", userId);
        Map<String, Object> rule = req.store().find("takeCashRules", "take_mode", req.param("takeMode", ""));
        Map<String, Object> card = req.store().find("bankCards", "cardId", req.param("cardId", ""));
        double amount;
        try {
            amount = Double.parseDouble(req.param("takeAmount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        Map<String, Object> reply;
        if (account == null || rule == null || card == null || !Store.same(card.get("userId"), userId)) {
            reply = Reply.form(false, "提现信息有误", null);
            reply.put("code", 1);
            return reply;
        }
        double fee = Math.min(((Number) rule.get("high_cost")).doubleValue(), Math.max(((Number) rule.get("low_cost")).doubleValue(),
                ((Number) rule.get("rate")).doubleValue() * amount / 10000));
        double balance = ((Number) account.get("balance")).doubleValue();
        if (amount <= 0 || amount + fee > balance) {
            reply = Reply.form(false, "余额不足", null);
            reply.put("code", 2);
            return reply;
        }
        account.put("balance", balance - amount - fee);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        req.store().insert("withdrawals", "id", AuthController.row("userId", account.get("userId"), "cardId", card.get("cardId"),
                "money", money(amount), "fee", money(fee), "card_no", card.get("card_no"), "bank_name", card.get("name"),
                "image", card.get("image"), "state", "apply", "submit_time", now));
        Map<String, Object> user = req.store().find("users", "userId", userId);
        req.store().insert("flows", null, AuthController.row("payId", "F" + System.currentTimeMillis(), "userId", account.get("userId"),
                "merchantId", user == null ? null : user.get("merchantId"), "kind", "cash", "type", "提现", "payType", "balance",
                "money", "-" + money(amount + fee), "postMoney", money(balance - amount - fee), "time", now, "completeTime", now,
                "remark", "提现到" + card.get("name")));
        reply = Reply.form(true, "提现申请已提交", money(fee));
        reply.put("code", 0);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private Object saveBankCard(Request req) {
        Map<String, Object> datas = (Map<String, Object>) Store.normalize(new Gson().fromJson(req.param("datas", "{}"), Map.class));
        Map<String, Object> bank = req.store().find("banks", "id", datas.get("bankId"));
        if (bank == null || req.store().find("users", "userId", datas.get("userId")) == null) {
            return Reply.form(false, "请选择开户银行", null);
        }
        req.store().insert("bankCards", "cardId", AuthController.row("userId", datas.get("userId"), "bankId", bank.get("id"),
                "name", bank.get("name"), "card_no", datas.get("cardNo"), "username", datas.get("name"),
                "phone", datas.get("phone"), "image", bank.get("image")));
        return Reply.form(true, "绑定成功", null);
    }

    private Object updatePayPassword(Request req) {
        String userId = req.param("userId", "");
        boolean found = "1".equals(req.param("type"));
        String salt = found ? PAY_SALT_FOUND : PAY_SALT_CHANGE;
        Object known;
        if (found) {
            Map<String, Object> user = req.store().find("users", "userId", userId);
            known = user == null ? null : user.get("password");
        } else {
            Map<String, Object> pay = req.store().find("payPasswords", "userId", userId);
            known = pay == null ? null : pay.get("payPassword");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        String typed = sixDigits(req.param("newPassword", ""), salt);
        if (known == null || !AuthController.md5(known + salt).equalsIgnoreCase(req.param("password", ""))) {
            m.put("code", 0);
            m.put("msg", found ? "登录密码错误" : "原密码错误");
        } else if (typed == null) {
            m.put("code", 0);
            m.put("msg", "付款密码为6位数字");
        } else {
            if (req.store().update("payPasswords", "userId", userId, AuthController.row("payPassword", typed)) == 0) {
                req.store().insert("payPasswords", null, AuthController.row("userId", Long.parseLong(userId), "payPassword", typed));
            }
            m.put("code", 1);
            m.put("msg", "密码设置成功");
        }
        return m;
    }

    /** The six digits whose hash with the salt is the one given, or null. */
    private static String sixDigits(String hash, String salt) {
        for (int i = 0; i < 1000000; i++) {
            String digits = String.format("%06d", i);
            if (AuthController.md5(digits + salt).equalsIgnoreCase(hash)) {
                return digits;
            }
        }
        return null;
    }

    /** The user who owns the merchant's store (its "maxStore" user), or null. */
    static Map<String, Object> owner(Store store, String merchantId) {
        for (Map<String, Object> u : store.where("users", "merchantId", merchantId)) {
            if (Boolean.TRUE.equals(u.get("maxStore"))) {
                return u;
            }
        }
        return null;
    }

    /** The user's shop balance (0 without an account). */
    static double balance(Store store, String userId) {
        Map<String, Object> account = store.find("supplyAccounts", "userId", userId);
        return account == null ? 0 : ((Number) account.get("balance")).doubleValue();
    }

    private static String income(Store store, String userId, String month) {
        double sum = 0;
        for (Map<String, Object> f : store.where("flows", "userId", userId)) {
            double money = Double.parseDouble(String.valueOf(f.get("money")));
            if (money > 0 && String.valueOf(f.get("time")).startsWith(month)) {
                sum += money;
            }
        }
        return money(sum);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }
}
