/*
 * Stands for the supply-chain order open API (port 8605) the merchant's supply shop reads:
 * getLogisticsData gives an order's parcel trace (table "supplyLogistics": orderId, expTextName, mailNo, tel,
 * data = [{time, context}], newest first) in the shape {code, response: {body}}; an order without one is code 1.
 * 8606 supplychainOrderController/confirmOrder.do splits the cart's products (ids, comma separated) by the
 * warehouse that sends them (supplyItems.warehouseId, table "supplyWarehouses": id, warehouseName, deliveryFee)
 * and gives the user's default address and balances (table "supplyAccounts": userId, balance, accountBalance).
 */
package server;

import java.util.ArrayList;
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

    /** The supply API's reply: {code, msg, response}. */
    static Map<String, Object> code(int code, String msg, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("response", response);
        return m;
    }
}
