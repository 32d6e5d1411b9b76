/*
 * Stands for what the merchant does to a supply order after it is made (table "supplyOrders", see
 * SupplyOrderController), by its warehouseOrderId:
 * 8605 supplychainOrderOpenApiController/buyAgain: the order's goods still on sale as items.itemArray (supplyItems
 * rows) with items.itemQuantity {"itemId": count}; code 1 when none is; delayForceConfirmTime: a delivered order's
 * receipt deadline put 3 days later, once (code 1 the second time), answered as forceConfirmReciprocal answers.
 * 8606 supplychainOrderController/cancelOrder.do: cancelType 0 cancels an unpaid order, 1 deletes a finished or
 * cancelled one (code 1 otherwise); orderController.do?getOrderDetailInConfirm: the order named by a scanned receipt
 * code ("GYL_MERCHANT_ORDER/" + warehouseOrderId, or the id alone) as getSupplyOrderDetailByOrderId gives it.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupplyOrderActionsController {

    public void register(Routes routes) {
        routes.add(SupplyOrderController.OPEN + "buyAgain", this::buyAgain);
        routes.add(SupplyOrderController.OPEN + "delayForceConfirmTime", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "warehouseOrderId", req.param("orderId", ""));
            if (order == null || !"delivery".equals(order.get("orderState"))) {
                return SupplyOrderController.code(1, "该订单不能延长收货", null);
            }
            if (Boolean.TRUE.equals(order.get("delayed"))) {
                return SupplyOrderController.code(1, "每笔订单只能延长一次哦", null);
            }
            long deadline = Math.max(System.currentTimeMillis(), (long) SupplyOrderController.num(order.get("forceConfirmTime")));
            order.put("forceConfirmTime", deadline + 3 * 24 * 3600 * 1000L);
            order.put("delayed", true);
            return SupplyOrderController.code(0, "延长收货成功", AuthController.row("body", AuthController.row("delayStatus", 3,
                    "forceConfirmTime", deadline + 3 * 24 * 3600 * 1000L - System.currentTimeMillis())));
        });
        routes.add("/supplychainOrderController/cancelOrder.do", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "warehouseOrderId", req.param("orderId", ""));
            boolean delete = "1".equals(req.param("cancelType"));
            String state = order == null ? "" : String.valueOf(order.get("orderState"));
            if (delete && (state.equals("confirm") || state.equals("cancel"))) {
                req.store().delete("supplyOrders", "warehouseOrderId", order.get("warehouseOrderId"));
                return SupplyOrderController.code(0, "删除成功", null);
            }
            if (!delete && state.equals("unpay")) {
                order.put("orderState", "cancel");
                return SupplyOrderController.code(0, "取消成功", null);
            }
            return SupplyOrderController.code(1, delete ? "该订单不能删除" : "该订单不能取消", null);
        });
        routes.add("/orderController.do?getOrderDetailInConfirm", req -> {
            String code = req.param("qrCode", "");
            Map<String, Object> order = req.store().find("supplyOrders", "warehouseOrderId", code.substring(code.indexOf('/') + 1));
            Map<String, Object> detail = order == null ? null : new LinkedHashMap<>(order);
            if (detail != null) {
                detail.put("orderId", order.get("id"));
            }
            return Reply.form(detail != null, detail == null ? "订单不存在" : "成功", detail);
        });
    }

    private Object buyAgain(Request req) {
        Map<String, Object> order = req.store().find("supplyOrders", "warehouseOrderId", req.param("orderId", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> quantity = new LinkedHashMap<>();
        for (Object o : order == null ? new ArrayList<>() : (List<?>) order.get("orderDetail")) {
            Map<?, ?> d = (Map<?, ?>) o;
            Map<String, Object> item = req.store().find("supplyItems", "id", d.get("goodsId"));
            if (item != null && SupplyOrderController.num(item.get("saleStatus")) == 1) {
                items.add(item);
                quantity.put(String.valueOf(item.get("id")), (int) SupplyOrderController.num(d.get("goodsNum")));
            }
        }
        if (items.isEmpty()) {
            return SupplyOrderController.code(1, order == null ? "订单不存在" : "该订单的商品已下架", null);
        }
        return SupplyOrderController.code(0, "成功", AuthController.row("items",
                AuthController.row("itemArray", items, "itemQuantity", quantity)));
    }
}
