/*
 * Stands for what the merchant does to a supply order after it is made (table "supplyOrders", see
 * SupplyOrderController), by its warehouseOrderId:
 * 8605 supplychainOrderOpenApiController/buyAgain: the order's goods still on sale as items.itemArray (supplyItems
 * rows) with items.itemQuantity {"itemId": count}; code 1 when none is; delayForceConfirmTime: a delivered order's
 * receipt deadline put 3 days later, once (code 1 the second time), answered as forceConfirmReciprocal answers.
 * 8606 supplychainOrderController/cancelOrder.do: cancelType 0 cancels an unpaid order, 1 deletes a finished or
 * cancelled one (code 1 otherwise); orderController.do?getOrderDetailInConfirm: the order named by a scanned receipt
 * code ("GYL_MERCHANT_ORDER/" + warehouseOrderId, or the id alone) as getSupplyOrderDetailByOrderId gives it.
 * 8605 merchantPurchase/cancellationOfMerchantOrders: the user (userId) cancels his unpaid order (id), with a reason.
 * 8606 orderController/getViewLogistics.do: how far a delivery has come (orderId = the order's payId, the first order
 * under it), from the warehouse (supplyWarehouses latitude, longitude) to the receiver's address (supplyAddresses);
 * updateOrderCommentTaste.do rates the delivery (commentTaste 1-5), once. Both answer {code:"1", response:{body}}.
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
        routes.add("/merchantPurchase/cancellationOfMerchantOrders", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("id", ""));
            if (order == null || !Store.same(order.get("userId"), req.param("userId")) || !"unpay".equals(order.get("orderState"))) {
                return SupplyOrderController.code(1, "该订单不能取消", null);
            }
            order.put("orderState", "cancel");
            order.put("cancelReason", req.param("reason", ""));
            return SupplyOrderController.code(0, "取消成功", null);
        });
        routes.add("/orderController/getViewLogistics.do", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "payId", req.param("orderId", ""));
            return order == null ? response("0", "订单不存在", null) : response("1", "成功", logistics(req.store(), order));
        });
        routes.add("/orderController/updateOrderCommentTaste.do", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "payId", req.param("orderId", ""));
            int taste = req.intParam("commentTaste", 0);
            if (order == null || SupplyOrderController.num(order.get("commentTaste")) > 0 || taste < 1 || taste > 5) {
                return response("0", order == null ? "订单不存在" : taste < 1 || taste > 5 ? "请选择评分" : "该订单已评价", null);
            }
            order.put("commentTaste", taste);
            return response("1", "评价成功", logistics(req.store(), order));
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

    private static Map<String, Object> response(String code, String msg, Object body) {
        return AuthController.row("code", code, "msg", msg, "response", AuthController.row("body", body));
    }

    /** The order's delivery as LogisticsStatusDTO reads it: each step done or not, with its time in ms. */
    private static Map<String, Object> logistics(Store store, Map<String, Object> order) {
        String state = String.valueOf(order.get("orderState"));
        boolean sent = state.equals("delivery") || state.equals("confirm");
        Map<String, Object> house = store.find("supplyWarehouses", "id", order.get("warehouseId"));
        List<Map<String, Object>> at = store.where("supplyAddresses", "userId", order.get("userId"), "receiverAddress", order.get("receiverAddress"));
        Map<String, Object> to = at.isEmpty() ? null : at.get(0);
        Map<String, Object> m = AuthController.row("img", order.get("logisticsImg"),
                "address", order.get("receiverAddress") + " " + order.get("receiverDetailAddress"),
                "nickname", order.get("courierName") == null ? "" : order.get("courierName"), "mobile", order.get("courierPhone"),
                "placeAnOrder", true, "outWarehouse", sent, "distribution", sent, "delivered", state.equals("confirm"),
                "createTime", millis(order.get("createTime")), "chukuTime", millis(order.get("deliveryBeginTime")),
                "deliveryTime", millis(order.get("deliveryBeginTime")), "completeTime", millis(order.get("completeTime")),
                "commentTaste", (int) SupplyOrderController.num(order.get("commentTaste")));
        for (String end : new String[] {"Latitude", "Longitude"}) {
            m.put("warehouse" + end, house == null ? 0 : SupplyOrderController.num(house.get(end.toLowerCase())));
            m.put("merchant" + end, to == null ? 0 : SupplyOrderController.num(to.get(end.toLowerCase())));
        }
        return m;
    }

    private static long millis(Object time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(time)).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
