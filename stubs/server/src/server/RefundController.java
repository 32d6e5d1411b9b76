/*
 * Stands for the refunds of the merchant's flash-sale (takeaway) orders (table "orderRefunds": orderId, state,
 * refund_reason, refund_money, refund_img [photos], logistics_name, logistics_number, logistics_snapshot [photos],
 * refunded): ci/orderController.do?getRefundDetail gives an order's refund request; flashOrderAcceptRefund agrees to
 * it, once, and the money goes back to the buyer. On a flash order (table "restaurantOrders"), a request to send the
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
            refund.put("refunded", true);
            refund.put("state", "已退款");
            return Reply.form(true, "退款成功，" + refund.get("refund_money") + "元已退回买家账号", null);
        });
        routes.add("/ci/orderController.do?flashOrderAcceptRefundApply", req -> apply(req, "acceptRefundApply", "已同意退货，请等待买家寄回"));
        routes.add("/ci/orderController.do?flashOrderUnAcceptRefundApply", req -> apply(req, "norefund", "已拒绝申请"));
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
