/*
 * Stands for the supply-chain order open API (port 8605) the merchant's supply shop reads:
 * getLogisticsData gives an order's parcel trace (table "supplyLogistics": orderId, expTextName, mailNo, tel,
 * data = [{time, context}], newest first) in the shape {code, response: {body}}; an order without one is code 1.
 * 8606 supplychainOrderController/confirmOrder.do splits the cart's products (ids, comma separated) by the
 * warehouse that sends them (supplyItems.warehouseId, table "supplyWarehouses": id, warehouseName, deliveryFee, merchantId
 * = its supplier's shop)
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
 * Submitting: orderController.do?paymentMsg prices the chosen items ({"itemId": count}, see itemCost) plus their
 * warehouses' delivery fees, less each way to pay's discount (payPrices); tryCreateOrder.do makes one unpaid order per
 * warehouse from the posted items under one payId/mainOrderId, each the sale of that warehouse's supplier
 * (supplyMerchantId), and takes them out of the server cart (code 2 with the
 * item id when one is unknown); balanceConfirmPayForAndroid checks the pay password (the MD5 the app sends, kept as
 * supplyAccounts.payPassword), debits the balance (accountBalance for payType merchant_account_banlance_pay) by the
 * orders' cost for that way to pay and marks them paid (payParams 0: the orders under mainOrderId id, 1: the order with that id).
 * goPayment gives an unpaid order's cost, payId, the user's balances and its prices per way to pay (payPrices, by the
 * order's warehouseId). 8604 rechargeController.do?getGiveMaxWorthTotal: the largest gift of a recharge
 * (table "rechargeDenominations": giveWorth) to the merchant's account, refused for a merchant without one.
 */
package server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
        routes.add("/orderController.do?paymentMsg", req -> {
            Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            double total = price(req, new Gson().fromJson(req.param("chooseItemDatas", "{}"), Map.class), groups);
            Map<Object, Double> goods = new LinkedHashMap<>();
            groups.forEach((w, details) -> goods.put(w, details.stream().mapToDouble(d -> num(d.get("cost"))).sum()));
            Map<String, Object> msg = payPrices(req.store(), goods, total);
            msg.put("totalPrice", String.format("%.2f", total));
            return code(0, "成功", AuthController.row("paymentMsg", msg));
        });
        routes.add("/rechargeController.do?getGiveMaxWorthTotal", req -> RechargeController.account(req.store(), req.param("merchantId", "")) == null
                ? Reply.form(false, "商户账户不存在", null) : Reply.form(true, "成功", AuthController.row("giveWorthTotal",
                req.store().table("rechargeDenominations").stream().mapToDouble(r -> num(r.get("giveWorth"))).max().orElse(0))));
        routes.add("/supplychainOrderController/tryCreateOrder.do", this::createOrder);
        routes.add("/orderController.do?goPayment", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("orderId", ""));
            if (order == null || !"unpay".equals(order.get("orderState"))) {
                return Reply.form(false, "订单已支付或不存在", null);
            }
            Map<String, Object> account = req.store().find("supplyAccounts", "userId", order.get("userId"));
            Object cost = order.get("actualCost");
            return Reply.form(true, "成功", AuthController.row("origin", cost, "payId", order.get("payId"),
                    "merchantMoney", account == null ? 0 : account.get("balance"),
                    "accountBalance", account == null ? 0 : account.get("accountBalance"),
                    "discount", orderPrices(req.store(), order)));
        });
        routes.add("/orderController.do?balanceConfirmPayForAndroid", this::balancePay);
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

    /**
     * n pieces of the item as the cart prices them: the price of the largest ladder step n reaches (table
     * "supplyLadderPrices"), else sellPrice, past the item's buyControl pieces its hidePrice when it has one.
     */
    static double itemCost(Store store, Map<String, Object> item, int n) {
        for (Map<String, Object> step : SupplyShopController.ladder(store, item.get("id"))) {
            if (n >= num(step.get("minQuantity"))) {
                return n * num(step.get("expectPrice"));
            }
        }
        int control = (int) num(item.get("buyControl"));
        String hide = item.get("hidePrice") == null ? "" : String.valueOf(item.get("hidePrice")).trim();
        return hide.isEmpty() || control < 1 || n <= control ? n * num(item.get("sellPrice"))
                : control * num(item.get("sellPrice")) + (n - control) * num(hide);
    }

    /**
     * The price and the discount of each way to pay: a warehouse takes its rate (supplyWarehouses.payDiscounts,
     * {wechatPay, alipay, banlance, memberBanlance}: a share of the goods) off the goods it sends (warehouse id -> cost).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> payPrices(Store store, Map<Object, Double> goods, double total) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String way : new String[] {"wechatPay", "alipay", "banlance", "memberBanlance"}) {
            double off = 0;
            for (Map.Entry<Object, Double> g : goods.entrySet()) {
                Map<String, Object> house = store.find("supplyWarehouses", "id", g.getKey());
                Map<String, Object> rates = house == null ? null : (Map<String, Object>) house.get("payDiscounts");
                off += Math.round(g.getValue() * (rates == null ? 0 : num(rates.get(way))) * 100) / 100.0;
            }
            out.put(way + "Discount", String.format("%.2f", off));
            out.put(way + "Price", String.format("%.2f", total - off));
        }
        return out;
    }

    /** An order's prices per way to pay: its warehouse's rates on its cost less delivery. */
    static Map<String, Object> orderPrices(Store store, Map<String, Object> order) {
        Map<Object, Double> goods = new LinkedHashMap<>();
        goods.put(order.get("warehouseId"), num(order.get("actualCost")) - num(order.get("deliveryFee")));
        return payPrices(store, goods, num(order.get("actualCost")));
    }

    /** Sums the items' cost ({"itemId": count}) and their warehouses' delivery fees; groups the items by warehouse. */
    private double price(Request req, Map<String, Object> counts, Map<Object, List<Map<String, Object>>> byHouse) {
        double total = 0;
        Map<Object, List<Map<String, Object>>> groups = byHouse == null ? new LinkedHashMap<>() : byHouse;
        for (Map.Entry<String, Object> e : counts.entrySet()) {
            Map<String, Object> item = req.store().find("supplyItems", "id", e.getKey());
            if (item == null) {
                throw new IllegalArgumentException(e.getKey());
            }
            int n = (int) num(e.getValue());
            double cost = itemCost(req.store(), item, n);
            total += cost;
            groups.computeIfAbsent(item.get("warehouseId"), w -> new ArrayList<>()).add(AuthController.row("goodsId", e.getKey(),
                    "goodsName", item.get("name"), "goodsNum", String.valueOf(n), "goodsUnit", item.get("unitName"),
                    "price", String.format("%.2f", cost / n), "image", item.get("imgURL"), "cost", cost));
        }
        for (Object w : groups.keySet()) {
            total += num(req.store().find("supplyWarehouses", "id", w).get("deliveryFee"));
        }
        return total;
    }

    @SuppressWarnings("unchecked")
    private Object createOrder(Request req) {
        Map<String, Object> counts = new Gson().fromJson(req.param("itemInfos", "{}"), Map.class);
        Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        try {
            price(req, counts, groups);
        } catch (IllegalArgumentException e) {
            return code(2, e.getMessage(), null);
        }
        Map<String, Object> address = req.store().find("supplyAddresses", "id", req.param("deliveryAddressId", ""));
        if (groups.isEmpty() || address == null) {
            return code(1, groups.isEmpty() ? "请选择商品" : "请填写收货地址", null);
        }
        Map<String, Object> marks = new Gson().fromJson(req.param("warehouseInfos", "{}"), Map.class);
        long main = req.store().nextId("supplyOrders", "id");
        String payId = "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + main;
        for (Map.Entry<Object, List<Map<String, Object>>> g : groups.entrySet()) {
            Map<String, Object> house = req.store().find("supplyWarehouses", "id", g.getKey());
            double fee = num(house.get("deliveryFee")), cost = fee;
            for (Map<String, Object> d : g.getValue()) {
                cost += num(d.remove("cost"));
            }
            long id = req.store().nextId("supplyOrders", "id");
            req.store().insert("supplyOrders", "id", AuthController.row("id", id, "userId", Long.parseLong(req.param("userId", "0")),
                    "payId", payId, "mainOrderId", String.valueOf(main), "warehouseOrderId", id, "warehouseId", g.getKey(),
                    "supplyMerchantId", house.get("merchantId"), "supplyMerchantName", house.get("warehouseName"), "orderState", "unpay",
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                    "origin", String.format("%.2f", cost), "deliveryFee", String.format("%.2f", fee),
                    "actualCost", String.format("%.2f", cost), "remark", marks.get(String.valueOf(g.getKey())),
                    "receiverName", address.get("receiverName"), "receiverMobile", address.get("receiverMobile"),
                    "receiverAddress", address.get("receiverAddress"), "receiverDetailAddress", address.get("receiverDetailAddress"),
                    "forceConfirmTime", System.currentTimeMillis() + 30 * 60 * 1000L, "orderDetail", g.getValue()));
        }
        Map<String, Object> cart = req.store().find("supplyCarts", "userId", req.param("userId", ""));
        if (cart != null) {
            ((List<Map<String, Object>>) cart.get("items")).removeIf(i -> counts.containsKey(String.valueOf(i.get("itemId"))));
        }
        Map<String, Object> account = req.store().find("supplyAccounts", "userId", req.param("userId", ""));
        return code(0, "成功", AuthController.row("mainOrderId", String.valueOf(main), "payId", payId,
                "merchantMoney", account == null ? 0 : account.get("balance")));
    }

    private Object balancePay(Request req) {
        Map<String, Object> account = req.store().find("supplyAccounts", "userId", req.param("userId", ""));
        List<Map<String, Object>> orders = req.store().where("supplyOrders",
                "1".equals(req.param("payParams")) ? "id" : "mainOrderId", req.param("id", ""), "orderState", "unpay");
        if (account == null || !String.valueOf(account.get("payPassword")).equals(req.param("payPassword"))) {
            return Reply.form(false, "支付密码错误", null);
        }
        if (orders.isEmpty()) {
            return Reply.form(false, "订单不存在或已支付", null);
        }
        String purse = "merchant_account_banlance_pay".equals(req.param("payType")) ? "accountBalance" : "balance";
        String way = purse.equals("balance") ? "banlancePrice" : "memberBanlancePrice";
        double cost = orders.stream().mapToDouble(o -> num(orderPrices(req.store(), o).get(way))).sum();
        if (cost > num(account.get(purse)) + 1e-9) {
            return Reply.form(false, "余额不足", null);
        }
        account.put(purse, Math.round((num(account.get(purse)) - cost) * 100) / 100.0);
        orders.forEach(o -> o.put("orderState", "pay"));
        return Reply.form(true, "支付成功", null);
    }

    static double num(Object v) {
        return v == null ? 0 : Double.parseDouble(String.valueOf(v));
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
