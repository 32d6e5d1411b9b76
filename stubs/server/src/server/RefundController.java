/*
 * Stands for the refunds of the merchant's flash-sale (takeaway) orders (table "orderRefunds": orderId, state,
 * refund_reason, refund_money, refund_img [photos], logistics_name, logistics_number, logistics_snapshot [photos],
 * refunded): ci/orderController.do?getRefundDetail gives an order's refund request; flashOrderAcceptRefund agrees to
 * it, once, for the merchant's own order: the money goes off the merchant's balance back to the buyer, written as a
 * "refund" flow (refund, also used by TakeawayController's refunds). On a flash order (table "restaurantOrders"), a request to send the
 * goods back (rstate askReturnProduct) is agreed by flashOrderAcceptRefundApply (acceptRefundApply: the buyer sends
 * them, the refund is granted once they are back) and a request of either kind (askrefund too) is turned down by
 * flashOrderUnAcceptRefundApply (norefund).
 */
package server;

import java.util.Map;

public class RefundController {

    public void register(Routes routes) {
        routes.add("/ci/orderController.do?getRefundDetail", req -> {
            Map<String, Object> refund = req.store().find("orderRefunds", "orderId", req.param("orderId", ""));
            return refund == null ? Reply.form(false, "退款申请不存在", null) : Reply.form(true, "成功", refund);
        });
        routes.add("/ci/orderController.do?flashOrderAcceptRefund", req -> {
            Map<String, Object> refund = req.store().find("orderRefunds", "orderId", req.param("orderId", ""));
            if (refund == null) {
                return Reply.form(false, "退款申请不存在", null);
            }
            if (Boolean.TRUE.equals(refund.get("refunded"))) {
                return Reply.form(false, "该订单已退款", null);
            }
            String refused = refund(req.store(), req.store().find("restaurantOrders", "id", refund.get("orderId")),
                    req.param("merchantId"), Double.parseDouble(String.valueOf(refund.get("refund_money"))));
            if (refused != null) {
                return Reply.form(false, refused, null);
            }
            refund.put("refunded", true);
            refund.put("state", "已退款");
            return Reply.form(true, "退款成功，" + refund.get("refund_money") + "元已退回买家账号", null);
        });
        routes.add("/ci/orderController.do?flashOrderAcceptRefundApply", req -> apply(req, "acceptRefundApply", "已同意退货，请等待买家寄回"));
        routes.add("/ci/orderController.do?flashOrderUnAcceptRefundApply", req -> apply(req, "norefund", "已拒绝申请"));
    }

    /**
     * Refunds the merchant's order: the amount goes off the balance of the merchant's owner back to the buyer, and a
     * "refund" flow is written (as selectFlowPayList lists it). Null when done, else why not.
     */
    static String refund(Store store, Map<String, Object> order, String merchantId, double amount) {
        Map<String, Object> owner = order == null || !Store.same(order.get("merchantId"), merchantId) ? null
                : MerchantWalletController.owner(store, merchantId);
        Map<String, Object> account = owner == null ? null : store.find("supplyAccounts", "userId", owner.get("userId"));
        if (account == null) {
            return "订单不存在";
        }
        double balance = ((Number) account.get("balance")).doubleValue();
        if (amount > balance) {
            return "余额不足，无法退款";
        }
        account.put("balance", balance - amount);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        store.insert("flows", null, AuthController.row("payId", order.get("pay_id"), "userId", owner.get("userId"),
                "merchantId", order.get("merchantId"), "kind", "refund", "type", "退款", "payType", "balance",
                "money", "-" + MerchantWalletController.money(amount), "postMoney", MerchantWalletController.money(balance - amount),
                "time", now, "completeTime", now, "remark", "订单退款", "sale_type", String.valueOf(order.get("sale_type"))));
        return null;
    }

    /** What the buyer paid for a takeaway order: its dishes and the delivery fee. */
    static double paid(Map<String, Object> order) {
        return Double.parseDouble(String.valueOf(order.get("totalMoney"))) + Double.parseDouble(String.valueOf(order.get("delivery_fee")));
    }

    /** Answers the buyer's request on an order: agreed only to a return asked for, turned down on either kind. */
    private static Object apply(Request req, String rstate, String msg) {
        Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param("orderId", ""));
        Object asked = order == null ? null : order.get("rstate");
        if (!"askReturnProduct".equals(asked) && !("norefund".equals(rstate) && "askrefund".equals(asked))) {
            return Reply.form(false, "该订单没有待处理的申请", null);
        }
        order.put("rstate", rstate);
        TakeawayController.log(req.store(), order.get("id"), order.get("state"), msg);
        return Reply.form(true, msg, null);
    }
}
