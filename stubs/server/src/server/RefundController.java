/*
 * Stands for the refunds of the merchant's flash-sale (takeaway) orders (table "orderRefunds": orderId, state,
 * refund_reason, refund_money, refund_img [photos], logistics_name, logistics_number, logistics_snapshot [photos],
 * refunded): ci/orderController.do?getRefundDetail gives an order's refund request; flashOrderAcceptRefund agrees to
 * it, once, and the money goes back to the buyer.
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
            refund.put("refunded", true);
            refund.put("state", "已退款");
            return Reply.form(true, "退款成功，" + refund.get("refund_money") + "元已退回买家账号", null);
        });
    }
}
