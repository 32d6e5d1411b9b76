/*
 * Stands for the merchant's payment collection (8600 /ci/...) and the pay gateway (pay*.example:6064/paygateway).
 * payChanelController.do?getPayChanelConf: the merchant's pay channels (table "payChannels", as the app's
 * ItemBankBean). qrcode.do (with or without ?dynamic) opens an order of payMoney fen on an open channel of payType
 * within its limits (table "payOrders": orderId, merchantId, money in yuan, payType, authCode when the customer's pay
 * code was scanned, expand = a credit card, state wait/pay, createTime) and answers {orderId, qrcode}: the code the
 * customer scans (https://pay.example/qr/<orderId>), a quick-pay page (paygateway/h5/fastpay.action, for a payType
 * holding "fastpay") or, for UnionPay (cmbc_fastpay_union, credit cards), the order's pay token. pTOrderController.do
 * dpay opens one on the platform channel from "origin" yuan. afford.do?dpayState and pTOrderController.do?dpayState
 * answer an order's state. merchantScanOrderController.do?merchantOn{Weixin,Ali,Platform}Pay charges the customer's
 * pay code (authCode). No money moves here: the pay services are not had, so every order stays unpaid ("wait") and
 * the charge answers that the customer has not paid; only a test sets an order to "pay".
 * merchantInfoController.do?ydFaceVerify: no face check is asked (stateCode 00). paygateway: mch/isnew.action
 * (respCode 0 while the merchant's papers are being filed, table "payMerchantReports"), withdraw/getCrediCardInfo.action
 * (the user's credit cards, table "creditCards"; withdraw/addCrediCardInfo.action adds one, for AddCardActivity).
 * appInviteRewardController/getShareInfo.do: the user's share-to-earn
 * data (table "shareInfos").
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PayController {
    private static final String SCAN = "/ci/merchantScanOrderController.do?";
    private static final String GATEWAY = "/paygateway/";
    private final AtomicLong sequence = new AtomicLong();

    public void register(Routes routes) {
        routes.add("/ci/payChanelController.do?getPayChanelConf", req ->
                Reply.form(true, "", req.store().where("payChannels", "merchantId", req.param("merchantId", ""))));
        routes.add("/merchantInfoController.do?ydFaceVerify", req -> Reply.form(false, "", null));
        routes.add("/ci/qrcode.do?dynamic", this::openOrder);
        routes.add("/ci/qrcode.do", this::openOrder);
        routes.add("/ci/pTOrderController.do?dpay", req -> {
            Map<String, Object> order = order(req, "pt_pay", Double.parseDouble(req.param("origin", "0")), null);
            return Reply.form(true, "", AuthController.row("orderId", order.get("orderId"), "qrcode", order.get("qrcode")));
        });
        routes.add("/ci/afford.do?dpayState", this::state);
        routes.add("/ci/pTOrderController.do?dpayState", this::state);
        routes.add(SCAN + "merchantOnWeixinPay", req -> charge(req, "weixin_scan"));
        routes.add(SCAN + "merchantOnAliPay", req -> charge(req, "alipay_scan"));
        routes.add(SCAN + "merchantOnPlatformPay", req -> charge(req, "platform_scan"));
        routes.add(GATEWAY + "h5/fastpay.action", req -> {
            Map<String, Object> order = req.store().find("payOrders", "orderId", req.param("orderId", ""));
            return order == null ? "<html><body><p>订单不存在</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>快捷支付</title></head><body><p>订单 " + order.get("orderId")
                    + "</p><p>金额 ¥" + MerchantWalletController.money(((Number) order.get("money")).doubleValue())
                    + "</p><p>" + ("pay".equals(order.get("state")) ? "已支付" : "待支付") + "</p></body></html>";
        });
        routes.add(GATEWAY + "mch/isnew.action", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("respCode", req.store().find("payMerchantReports", "merchantId", req.param("merchantId", "")) == null ? 1 : 0);
            return m;
        });
        routes.add(GATEWAY + "withdraw/getCrediCardInfo.action", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", true);
            m.put("stateCode", 0);
            m.put("list", req.store().where("creditCards", "userId", req.param("userId", "")));
            return m;
        });
        routes.add(GATEWAY + "withdraw/addCrediCardInfo.action", req -> {
            Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
            if (user == null || req.param("bankCard", "").isEmpty() || req.param("bankName", "").isEmpty()) {
                return Reply.form(false, "请输入卡号和开户银行", null);
            }
            req.store().insert("creditCards", null, AuthController.row("userId", user.get("userId"),
                    "bankCard", req.param("bankCard"), "bankName", req.param("bankName"), "bankInfo", "信用卡", "bankLogo", ""));
            return Reply.form(true, "", null);
        });
        routes.add("/appInviteRewardController/getShareInfo.do", req -> {
            Map<String, Object> share = req.store().find("shareInfos", "userId", req.param("userId", ""));
            return share == null ? Reply.form(false, "暂无分享活动", null) : Reply.form(true, "", share);
        });
    }

    private Object openOrder(Request req) {
        String payType = req.param("payType", "");
        List<Map<String, Object>> channels = req.store().where("payChannels", "merchantId", req.param("merchantId", ""), "payType", payType);
        double money = req.intParam("payMoney", 0) / 100.0;
        String problem = null;
        if (channels.isEmpty() || !Store.same(channels.get(0).get("channelState"), 2)) {
            problem = "该收款方式暂不可用";
        } else if (money < ((Number) channels.get(0).get("orderMinLimit")).doubleValue()
                || money > ((Number) channels.get(0).get("orderMaxLimit")).doubleValue()) {
            problem = "收款金额超出限额";
        }
        if (problem != null) {
            Map<String, Object> m = Reply.form(false, problem, null);
            m.put("stateCode", "01");
            return m;
        }
        Map<String, Object> order = order(req, payType, money, req.param("authCode"));
        order.put("expand", req.param("expand"));
        return Reply.form(true, "", AuthController.row("orderId", order.get("orderId"),
                "qrcode", order.get("authCode") == null ? order.get("qrcode") : ""));
    }

    private Map<String, Object> order(Request req, String payType, double money, String authCode) {
        String orderId = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + sequence.incrementAndGet();
        String qrcode;
        if (payType.contains("fastpay") && !payType.contains("union")) {
            qrcode = "http://pay.example:6064" + GATEWAY + "h5/fastpay.action?orderId=" + orderId;
        } else if (payType.contains("union") || payType.contains("credit")) {
            qrcode = orderId;
        } else {
            qrcode = "https://pay.example/qr/" + orderId;
        }
        return req.store().insert("payOrders", null, AuthController.row("orderId", orderId,
                "merchantId", Long.parseLong(req.param("merchantId", "0")), "money", money, "payType", payType,
                "authCode", authCode == null || authCode.isEmpty() ? null : authCode, "remark", req.param("remark"),
                "state", "wait", "qrcode", qrcode, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    private Object state(Request req) {
        Map<String, Object> order = req.store().find("payOrders", "orderId", req.param("orderId", ""));
        return order == null ? Reply.form(false, "订单不存在", null) : Reply.form(true, "", order.get("state"));
    }

    /** The customer's pay code is charged: the order is kept, and it stays unpaid (no pay service here). */
    private Object charge(Request req, String payType) {
        String authCode = req.param("authCode", "");
        if (authCode.isEmpty()) {
            return Reply.form(false, "请扫描顾客的付款码", null);
        }
        Map<String, Object> order = order(req, payType, Double.parseDouble(req.param("origin", "0")), authCode);
        return Reply.form(false, "顾客尚未完成支付", AuthController.row("payId", order.get("orderId")));
    }
}
