/*
 * Stands for the pay side of the supply shop's orders (port 8606 orderController.do): weixinConfirmPay and
 * aliConfirmPay make a pay order (table "supplyPayOrders": id, channel, payId, amount, state NOTPAY) for the unpaid
 * orders under the posted payId (payParams 1: the one of them that origin pays), after checking that origin is what they cost paid that way (payPrices); the reply
 * carries what the WeChat SDK (appid, partnerid, prepayid, noncestr, timestamp, package, sign) or the Alipay SDK (an
 * order string) is handed. Nothing is paid here: the pay SDKs' stand-ins answer unpaid.
 * balanceConfirmPay is the older H5 shop's balance pay: the order with that id is paid from the user's balance when
 * the pay password matches (MD5 of supplyAccounts.payPass and the salt of the screen that sent it); stateCode "00"
 * paid, "01" not (with msg).
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SupplyPayController {

    public void register(Routes routes) {
        routes.add("/orderController.do?weixinConfirmPay", req -> {
            Object made = payOrder(req, "wechat", "wechatPayPrice");
            if (!(made instanceof Map) || !((Map<?, ?>) made).containsKey("prepayId")) {
                return made;
            }
            Map<?, ?> pay = (Map<?, ?>) made;
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            String fields = "appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stand-in&prepayid="
                    + pay.get("prepayId") + "&timestamp=" + stamp;
            return Reply.form(true, "成功", AuthController.row("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in",
                    "prepayid", pay.get("prepayId"), "noncestr", nonce, "timestamp", stamp, "package", "Sign=WXPay",
                    "sign", md5(fields).toUpperCase()));
        });
        routes.add("/orderController.do?aliConfirmPay", req -> {
            Object made = payOrder(req, "alipay", "alipayPrice");
            if (!(made instanceof Map) || !((Map<?, ?>) made).containsKey("prepayId")) {
                return made;
            }
            Map<?, ?> pay = (Map<?, ?>) made;
            String order = "app_id=stand-in&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + pay.get("prepayId")
                    + "\",\"total_amount\":\"" + pay.get("amount") + "\",\"subject\":\"" + pay.get("payId") + "\"}";
            return Reply.form(true, "成功", order + "&sign=" + md5(order));
        });
        routes.add("/orderController.do?balanceConfirmPay", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("id", ""));
            Map<String, Object> account = req.store().find("supplyAccounts", "userId", req.param("userId", ""));
            String sent = req.param("payPassword", "");
            if (account == null || !(sent.equals(md5(account.get("payPass") + "PAY_PASSWORD_SALT"))
                    || sent.equals(md5(account.get("payPass") + "YOUR_PASSWORD_SALT")))) {
                return failed("支付密码错误");
            }
            if (order == null || !"unpay".equals(order.get("orderState"))) {
                return failed("订单不存在或已支付");
            }
            double cost = SupplyOrderController.num(SupplyOrderController.orderPrices(req.store(), order).get("banlancePrice"));
            if (cost > SupplyOrderController.num(account.get("balance")) + 1e-9) {
                return failed("余额不足");
            }
            account.put("balance", Math.round((SupplyOrderController.num(account.get("balance")) - cost) * 100) / 100.0);
            order.put("orderState", "pay");
            return Reply.form(true, "支付成功", null);
        });
    }

    /** The pay order of the unpaid orders under payId, when origin is their cost paid that way; else the refusal. */
    private static Object payOrder(Request req, String channel, String way) {
        List<Map<String, Object>> orders = req.store().where("supplyOrders", "payId", req.param("payId", ""), "orderState", "unpay");
        if ("1".equals(req.param("payParams"))) {
            // one order of the payId's: the one this amount pays
            orders.removeIf(o -> Math.abs(SupplyOrderController.num(SupplyOrderController.orderPrices(req.store(), o).get(way))
                    - SupplyOrderController.num(req.param("origin", "0"))) > 0.005);
            orders = orders.isEmpty() ? orders : orders.subList(0, 1);
        }
        if (orders.isEmpty()) {
            return Reply.form(false, "订单不存在或已支付", null);
        }
        double cost = orders.stream().mapToDouble(o -> SupplyOrderController.num(
                SupplyOrderController.orderPrices(req.store(), o).get(way))).sum();
        if (Math.abs(cost - SupplyOrderController.num(req.param("origin", "0"))) > 0.005) {
            return Reply.form(false, "支付金额有误", null);
        }
        Map<String, Object> pay = req.store().insert("supplyPayOrders", "id", AuthController.row("channel", channel,
                "payId", req.param("payId"), "amount", String.format("%.2f", cost), "state", "NOTPAY"));
        pay.put("prepayId", channel + pay.get("id"));
        return pay;
    }

    private static Map<String, Object> failed(String msg) {
        Map<String, Object> m = Reply.form(false, msg, null);
        m.put("stateCode", "01");
        return m;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
