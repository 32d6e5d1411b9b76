/*
 * Stands for the supply-chain order open API (port 8605) the merchant's supply shop reads:
 * getLogisticsData gives an order's parcel trace (table "supplyLogistics": orderId, expTextName, mailNo, tel,
 * data = [{time, context}], newest first) in the shape {code, response: {body}}; an order without one is code 1.
 * 8606 supplychainOrderController/confirmOrder.do splits the cart's products (ids, comma separated) by the
 * warehouse that sends them (supplyItems.warehouseId, table "supplyWarehouses": id, warehouseName, deliveryFee)
 * and gives the user's default address and balances (table "supplyAccounts": userId, balance, accountBalance).
 * The merchant's orders (table "supplyOrders": id, userId, payId, warehouseOrderId, supplyMerchantName, orderState
 * unpay/pay/delivery/confirm/cancel, payState, payType, createTime, origin, deliveryFee, actualCost, receiver*, forceConfirmTime (the
 * epoch ms it is received or cancelled by itself), delayed, orderDetail [{goodsId, goodsName, goodsNum, price..}]):
 * 8606 orderController.do?getSupplyOrderListByUserId pages the user's "notfinish" (unpay, pay, delivery) or "finish"
 * orders, newest first {success, list}; getSupplyOrderListByUserIdOrderId pages all the user's orders whose payId holds the
 * keyword (the channel manager's order search); getSupplyOrderDetailByOrderId gives one as obj; confirmReceipt turns a
 * delivered order (by orderId, else warehouseOrderId) into confirm; 8605 forceConfirmReciprocal gives the time left
 * before that happens by itself, {code, response: {body: {delayStatus, forceConfirmTime}}} (delayStatus -1 unpaid,
 * 1 paid, 2 delivered, 3 delivered and its time extended once).
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupplyOrderController {
    static final String OPEN = "/supplychainOrderOpenApiController/";

    public void register(Routes routes) {
        routes.add(OPEN + "getLogisticsData", req -> {
            Map<String, Object> trace = req.store().find("supplyLogistics", "orderId", req.param("orderId", ""));
            return trace == null ? code(1, "暂无物流信息", null) : code(0, "成功", AuthController.row("body", trace));
        });
        routes.add("/supplychainOrderController/confirmOrder.do", this::confirmOrder);
        routes.add("/orderController.do?getSupplyOrderListByUserId", req -> {
            List<String> states = Arrays.asList("finish".equals(req.param("orderState")) ? new String[] {"confirm", "cancel"}
                    : new String[] {"unpay", "pay", "delivery"});
            List<Map<String, Object>> rows = req.store().select("supplyOrders", r -> Store.same(r.get("userId"), req.param("userId"))
                    && states.contains(String.valueOf(r.get("orderState"))));
            return newestPage(req, rows);
        });
        routes.add("/orderController.do?getSupplyOrderListByUserIdOrderId", req -> newestPage(req, req.store().select("supplyOrders",
                r -> Store.same(r.get("userId"), req.param("userId")) && String.valueOf(r.get("payId")).contains(req.param("keyword", "")))));
        routes.add("/orderController.do?getSupplyOrderDetailByOrderId", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("orderId", ""));
            Map<String, Object> detail = order == null ? null : new LinkedHashMap<>(order);
            if (detail != null) {
                detail.put("orderId", order.get("id"));
            }
            return Reply.form(detail != null, detail == null ? "订单不存在" : "成功", detail);
        });
        routes.add("/orderController.do?confirmReceipt", req -> {
            Map<String, Object> order = req.param("orderId") != null ? req.store().find("supplyOrders", "id", req.param("orderId"))
                    : req.store().find("supplyOrders", "warehouseOrderId", req.param("warehouseOrderId", ""));
            if (order == null || !"delivery".equals(order.get("orderState"))) {
                return Reply.form(false, order == null ? "订单不存在" : "该订单不能确认收货", null);
            }
            order.put("orderState", "confirm");
            return Reply.form(true, "收货成功", null);
        });
        routes.add(OPEN + "forceConfirmReciprocal", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "warehouseOrderId", req.param("orderId", ""));
            if (order == null) {
                return code(1, "订单不存在", null);
            }
            String state = String.valueOf(order.get("orderState"));
            int status = "unpay".equals(state) ? -1 : "pay".equals(state) ? 1 : Boolean.TRUE.equals(order.get("delayed")) ? 3 : 2;
            long left = "confirm".equals(state) || "cancel".equals(state) ? 0
                    : Math.max(0, Long.parseLong(String.valueOf(order.get("forceConfirmTime"))) - System.currentTimeMillis());
            return code(0, "成功", AuthController.row("body", AuthController.row("delayStatus", status, "forceConfirmTime", left)));
        });
    }

    @SuppressWarnings("unchecked")
    private Object confirmOrder(Request req) {
        String user = req.param("userId", "");
        Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
        for (String id : req.param("products", "").split(",")) {
            Map<String, Object> item = id.trim().isEmpty() ? null : req.store().find("supplyItems", "id", id.trim());
            if (item == null) {
                continue;
            }
            Map<String, Object> group = groups.computeIfAbsent(item.get("warehouseId"), w -> {
                Map<String, Object> house = req.store().find("supplyWarehouses", "id", w);
                return AuthController.row("warehouseId", w, "warehouseName", house == null ? "" : house.get("warehouseName"),
                        "warehouseDeliveryFee", house == null ? "0" : house.get("deliveryFee"), "items", new ArrayList<>());
            });
            ((List<Object>) group.get("items")).add(AuthController.row("id", item.get("id")));
        }
        List<Map<String, Object>> defaults = req.store().where("supplyAddresses", "userId", user, "isDefault", "Y");
        Map<String, Object> address = defaults.isEmpty() ? null : defaults.get(0);
        Map<String, Object> account = req.store().find("supplyAccounts", "userId", user);
        Map<String, Object> out = AuthController.row("defaultAddress", address == null
                ? AuthController.row("existDefaultAddress", false)
                : AuthController.row("existDefaultAddress", true, "addressId", address.get("id"),
                        "detailAddress", address.get("receiverAddress") + " " + address.get("receiverDetailAddress"),
                        "addressContactName", address.get("receiverName"), "addressContactMobile", address.get("receiverMobile")),
                "balance", account == null ? 0 : account.get("balance"),
                "accountBalance", account == null ? 0 : account.get("accountBalance"),
                "warehouseGroup", new ArrayList<>(groups.values()));
        Map<String, Object> reply = code(0, "成功", out);
        reply.put("success", true);
        return reply;
    }

    /** One page of the orders, newest first, as {success, list}. */
    private static Map<String, Object> newestPage(Request req, List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> Long.parseLong(String.valueOf(r.get("id")))).reversed());
        Map<String, Object> out = Reply.form(true, "成功", null);
        out.put("list", Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        return out;
    }

    /** The supply API's reply: {code, msg, response}. */
    static Map<String, Object> code(int code, String msg, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("response", response);
        return m;
    }
}
