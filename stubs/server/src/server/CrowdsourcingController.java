/*
 * Stands for the merchant's orders to the crowdsourced couriers (table "crowdOrders": id, merchantId, realname,
 * mobile, address, remark, longitude, latitude, crowdId, typeName, deliveryFee, state, createTime) and their
 * delivery types (table "crowdTypes": id, name, deliveryFee). ci/orderController.do?getCrowdsourcingOrders pages the
 * merchant's orders, newest first; createCrowdsourcingOrder checks the pay password of the shop balance's holder
 * (the app's hash of the "payPasswords" row), takes the type's fee from the shop balance (table "supplyAccounts")
 * and files the order.
 * ci/merchantOrderController.do?getCrowdsourcingTypeList gives the types and the shop balance (money);
 * getMerchantAddress the shop's coordinates (table "merchants"); getAddressByName the places (table "places":
 * name, address, longitude, latitude) whose name holds "name", nearest to latitude/longitude first, paged.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CrowdsourcingController {

    public void register(Routes routes) {
        routes.add("/ci/orderController.do?getCrowdsourcingOrders", req -> {
            List<Map<String, Object>> rows = req.store().where("crowdOrders", "merchantId", req.param("merchantId", ""));
            rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("createTime"))).reversed());
            return Reply.form(true, "成功", Store.page(rows, req.intParam("page", 1), req.intParam("rows", 10)));
        });
        routes.add("/ci/orderController.do?createCrowdsourcingOrder", this::createOrder);
        routes.add("/ci/merchantOrderController.do?getCrowdsourcingTypeList", req -> {
            Map<String, Object> account = owner(req.store(), req.param("id", ""), "supplyAccounts");
            return Reply.form(true, "成功", AuthController.row("orderType", req.store().table("crowdTypes"),
                    "money", account == null ? "0" : RechargeController.num(account.get("balance")).stripTrailingZeros().toPlainString()));
        });
        routes.add("/ci/merchantOrderController.do?getMerchantAddress", req -> {
            Map<String, Object> m = StoreSettingsController.merchant(req, "id");
            return m == null ? Reply.form(false, "商户不存在", null)
                    : Reply.form(true, "成功", AuthController.row("longitude", m.get("longitude"), "latitude", m.get("latitude")));
        });
        routes.add("/ci/merchantOrderController.do?getAddressByName", req -> {
            double lat = RechargeController.num(req.param("latitude", "0")).doubleValue();
            double lng = RechargeController.num(req.param("longitude", "0")).doubleValue();
            String name = req.param("name", "");
            List<Map<String, Object>> rows = req.store().select("places", p -> String.valueOf(p.get("name")).contains(name));
            rows.sort(Comparator.comparingDouble(p -> Math.hypot(RechargeController.num(p.get("latitude")).doubleValue() - lat,
                    RechargeController.num(p.get("longitude")).doubleValue() - lng)));
            return Reply.form(true, "成功", Store.page(rows, req.intParam("page", 1), req.intParam("rows", 30)));
        });
    }

    /** The row of table for the merchant's users (the first that has one), or null. */
    static Map<String, Object> owner(Store store, Object merchantId, String table) {
        for (Map<String, Object> user : store.where("users", "merchantId", merchantId)) {
            Map<String, Object> row = store.find(table, "userId", user.get("userId"));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private Object createOrder(Request req) {
        String merchantId = req.param("id", "");
        Map<String, Object> type = req.store().find("crowdTypes", "id", req.param("crowdId", ""));
        Map<String, Object> holder = owner(req.store(), merchantId, "supplyAccounts");
        Map<String, Object> password = holder == null ? null : req.store().find("payPasswords", "userId", holder.get("userId"));
        if (password == null || !AuthController.md5(password.get("payPassword") + AuthController.LOGIN_SALT).equalsIgnoreCase(req.param("password", ""))) {
            return Reply.form(false, "支付密码错误", null);
        }
        if (type == null || req.param("realname", "").isEmpty() || req.param("mobile", "").isEmpty() || req.param("latitude", "").isEmpty()) {
            return Reply.form(false, "订单信息不完整", null);
        }
        Map<String, Object> account = req.store().find("supplyAccounts", "userId", password.get("userId"));
        BigDecimal fee = RechargeController.num(type.get("deliveryFee"));
        if (account == null || RechargeController.num(account.get("balance")).compareTo(fee) < 0) {
            return Reply.form(false, "余额不足", null);
        }
        account.put("balance", RechargeController.num(account.get("balance")).subtract(fee).doubleValue());
        req.store().insert("crowdOrders", "id", AuthController.row("merchantId", Long.valueOf(merchantId), "realname", req.param("realname"),
                "mobile", req.param("mobile"), "address", req.param("address"), "remark", req.param("remark", ""),
                "longitude", req.param("longitude"), "latitude", req.param("latitude"), "crowdId", type.get("id"),
                "typeName", type.get("name"), "deliveryFee", type.get("deliveryFee"), "state", "待接单",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return Reply.form(true, "下单成功", null);
    }
}
