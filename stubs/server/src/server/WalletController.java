/*
 * Stands for the channel manager's wallet and credit on the old API: the balance account ("wallet_accounts":
 * balance, frozen, answered as frozen_amount), its income/expense records ("wallet_flows", createTime "yyyy-MM-dd
 * HH:mm:ss", type 1 an expense), the settlement card ("bankCards", which AddGetMoneyCardActivity binds), withdrawals
 * (checked against the pay password of "payPasswords", which the pay-password screens set, as
 * ExtractBalanceActivity hashes it, debited from the balance and recorded), and the IOU credit ("ious": total,
 * balance, state; its records "iou_flows"). A month filter v is a month of the current year.
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WalletController {
    static final String PAY_SALT = "<PAY_PASSWORD_SALT>";

    public void register(Routes routes) {
        routes.add("/ci/wUserController.do?getWithdrawBasicInfo", req -> {
            Map<String, Object> account = account(req);
            return AuthController.row("success", true, "balance", account.get("balance"), "frozen_amount", account.get("frozen"),
                    "hasBankCard", req.store().where("bankCards", "userId", req.param("userId")).size(),
                    "hasPayPassword", req.store().find("payPasswords", "userId", req.param("userId")) == null ? 0 : 1);
        });
        routes.add("/ci/wUserController.do?getBudgetTwo", req -> Reply.form(true, "", flows(req, "wallet_flows", "createTime")));
        routes.add("/ci/wUserController.do?getUserBankCard", req -> {
            List<Map<String, Object>> cards = req.store().where("bankCards", "userId", req.param("userId"));
            return cards.isEmpty() ? ChannelToolsController.message("0", "未绑定银行卡", null)
                    : ChannelToolsController.message("1", "成功", cards.get(0));
        });
        routes.add("/withdrawalsController.do?agentWithdrawals", this::withdraw);
        routes.add("/iousController.do?baitiao", req -> Reply.form(true, "",
                Store.page(req.store().where("ious", "userId", req.param("userId")), req.intParam("page", 1), req.intParam("row", 1))));
        routes.add("/iousController.do?baitiaoFlow", req -> Reply.form(true, "", flows(req, "iou_flows", "creatTime")));
    }

    private static Map<String, Object> account(Request req) {
        Map<String, Object> account = req.store().find("wallet_accounts", "userId", req.param("userId"));
        return account != null ? account : req.store().insert("wallet_accounts", null,
                AuthController.row("userId", req.param("userId"), "balance", 0.0, "frozen", 0.0));
    }

    /** The user's records of the month v (all months when v is empty), newest first, a page at a time. */
    private static List<Map<String, Object>> flows(Request req, String table, String timeKey) {
        String month = req.param("v", "");
        String prefix = month.isEmpty() ? "" : String.format("%d-%02d", LocalDateTime.now().getYear(), Integer.parseInt(month));
        List<Map<String, Object>> rows = req.store().select(table, f -> Store.same(f.get("userId"), req.param("userId"))
                && String.valueOf(f.get(timeKey)).startsWith(prefix));
        Collections.reverse(rows);
        return Store.page(new ArrayList<>(rows), req.intParam("page", 1), req.intParam("row", 20));
    }

    private Object withdraw(Request req) {
        Map<String, Object> account = account(req);
        double money;
        try {
            money = Double.parseDouble(req.param("money", ""));
        } catch (NumberFormatException e) {
            return Reply.form(false, "提现金额有误", null);
        }
        Map<String, Object> pay = req.store().find("payPasswords", "userId", req.param("userId"));
        if (pay == null || !AuthController.md5(pay.get("payPassword") + PAY_SALT).equalsIgnoreCase(req.param("payPassword", ""))) {
            return Reply.form(false, "支付密码错误", null);
        }
        double balance = ChannelToolsController.num(account.get("balance")).doubleValue();
        if (money <= 0 || money > balance - ChannelToolsController.num(account.get("frozen")).doubleValue() + 1e-9) {
            return Reply.form(false, "可提现金额不足", null);
        }
        account.put("balance", Math.round((balance - money) * 100) / 100.0);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        req.store().insert("wallet_flows", null, AuthController.row("userId", account.get("userId"),
                "orderId", "TX" + System.currentTimeMillis(), "createTime", now, "total", money, "typeName", "提现", "type", 1));
        return Reply.form(true, "提现申请成功", null);
    }
}
