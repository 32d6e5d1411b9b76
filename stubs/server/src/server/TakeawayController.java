/*
 * Stands for the merchant's takeaway orders on 8600 ci/orderController.do (table "restaurantOrders", which the kitchen
 * screens read too: id, merchantId, title, order_num, pay_id, order_type normal/mobile/direct_pay/supermarket,
 * state unpay/pay/accept/finish/cancel, pay_state, sale_type 1 delivery / 2 in the shop, create_time, timeRemark,
 * mobile, realname, address, delivery_fee, totalMoney, remark, cook_done_code, items [{menuId, name, price, quantity,
 * image}]). createPhoneOrder takes an order on the phone (params: the dishes as [{menuId=.., num=..}]): it is a phone
 * order to accept (state pay, not paid), the dishes come off today's stock, and the customer gets an account
 * (table "customers": userId, username = the mobile, password), answered as obj [{userId, username, password, orderId}].
 * updateOrderByPhoneOrder turns an unpaid order into a phone order; statement cancelUnpayOrder (order_id) cancels an
 * unpaid one. selectListDetail (orderId) gives one order as the detail screens read it (obj [{menuDetail [{name,
 * buy_count, price}], money fields, the customer's and the merchant's names, phones and addresses}]); each change of
 * an order's state is kept (table "orderStates": order_id, state, create_time, remark) for statement getStateList.
 * The merchant's lists, getMerchantOrderListByMerchantId (merchantId, state, start, num; newest first): pay the new
 * orders, accept those accepted or on the way, done the finished ones (confirm, delivery_done, evaluated), unaccept the
 * refused ones; each with its dishes as merchantOrderDetail. A new order is accepted (merchantAccept, kitMerchantAccept)
 * or refused (merchantNoAccept, kitMerchantUnAccept, with a reason); a customer's refund request (rstate askrefund)
 * is granted (acceptRefund: refunded, the order closes as confirm/berefund) or turned down (unacceptRefund:
 * norefund); a paid dine-in order is refunded by dineInOrderRefund (both refunds: the merchant's own order, the money
 * paid back off its balance, RefundController.refund); merchantUpdateOrderState sets a state (delivery);
 * statement updateOrderUrgent hurries an order along.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TakeawayController {
    static final String ORDER = "/ci/orderController.do?";
    private final Random random = new Random();

    public void register(Routes routes) {
        routes.add(ORDER + "createPhoneOrder", this::phoneOrder);
        routes.add(ORDER + "updateOrderByPhoneOrder", req -> {
            Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param("orderId", ""));
            if (order == null || !"unpay".equals(order.get("state"))) {
                return Reply.form(false, "订单不是未支付订单", null);
            }
            req.store().update("restaurantOrders", "id", order.get("id"), AuthController.row("order_type", "mobile", "state", "pay"));
            log(req.store(), order.get("id"), "pay", "转为电话订单");
            return Reply.form(true, "已转为电话订单", null);
        });
        ExecuteController.id("cancelUnpayOrder", req -> {
            Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param("order_id", ""));
            if (order == null || !"unpay".equals(order.get("state"))) {
                return 0;
            }
            log(req.store(), order.get("id"), "cancel", "商家取消未支付订单");
            return req.store().update("restaurantOrders", "id", order.get("id"), AuthController.row("state", "cancel"));
        });
        routes.add(ORDER + "getMerchantOrderListByMerchantId", this::orders);
        for (String accept : new String[] {"merchantAccept", "kitMerchantAccept"}) {
            routes.add(ORDER + accept, req -> change(req, "orderid", "pay", "state", "accept", "商家已接单"));
        }
        for (String refuse : new String[] {"merchantNoAccept", "kitMerchantUnAccept"}) {
            routes.add(ORDER + refuse, req -> {
                Object r = change(req, "orderid", "pay", "state", "unaccept", "商家拒单：" + req.param("refundReason", ""));
                req.store().update("restaurantOrders", "id", req.param("orderid", ""), AuthController.row("rereason", req.param("refundReason", "")));
                return r;
            });
        }
        routes.add(ORDER + "acceptRefund", req -> {
            Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param("orderid", ""));
            String refused = order == null || !"askrefund".equals(order.get("rstate")) ? null
                    : RefundController.refund(req.store(), order, req.param("merchantid"), RefundController.paid(order));
            if (refused != null) {
                return Reply.form(false, refused, null);
            }
            Object r = change(req, "orderid", "askrefund", "rstate", "berefund", "商家同意退款");
            if (Boolean.TRUE.equals(((Map<?, ?>) r).get("success"))) {
                req.store().update("restaurantOrders", "id", req.param("orderid", ""), AuthController.row("state", "confirm"));
            }
            return r;
        });
        routes.add(ORDER + "unacceptRefund", req -> change(req, "orderid", "askrefund", "rstate", "norefund", "商家拒绝退款"));
        routes.add(ORDER + "dineInOrderRefund", req -> {
            Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param("orderId", ""));
            if (order == null || !"pay".equals(order.get("pay_state")) || "berefund".equals(order.get("rstate"))) {
                return Reply.form(false, "该订单不能退款", null);
            }
            String refused = RefundController.refund(req.store(), order, req.param("opUserId"), RefundController.paid(order));
            if (refused != null) {
                return Reply.form(false, refused, null);
            }
            req.store().update("restaurantOrders", "id", order.get("id"), AuthController.row("rstate", "berefund"));
            log(req.store(), order.get("id"), order.get("state"), "商家退款");
            return Reply.form(true, "退款成功", null);
        });
        routes.add(ORDER + "merchantUpdateOrderState", req -> {
            String state = req.param("state", "");
            boolean done = !state.isEmpty() && req.store().update("restaurantOrders", "id", req.param("orderId", ""), AuthController.row("state", state)) > 0;
            if (done) {
                log(req.store(), Long.parseLong(req.param("orderId")), state, "商家更新订单状态");
            }
            return Reply.form(done, done ? "操作成功" : "订单不存在", null);
        });
        ExecuteController.id("updateOrderUrgent", req -> {
            int rows = req.store().update("restaurantOrders", "id", req.param("orderId", ""), AuthController.row("urgent_time", 1L));
            return AuthController.row("affectedRows", rows, "msg", rows > 0 ? "执行成功" : "订单不存在");
        });
        routes.add(ORDER + "selectListDetail", req -> {
            Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param("orderId", ""));
            return order == null ? Reply.form(false, "订单不存在", new Object[0]) : Reply.form(true, "成功", new Object[] {detail(req.store(), order)});
        });
        ExecuteController.id("getStateList", req -> req.store().where("orderStates", "order_id", req.param("order_id", "")));
    }

    private Object phoneOrder(Request req) {
        Store store = req.store();
        List<Map<String, Object>> items = new ArrayList<>();
        double total = 0;
        Matcher dish = Pattern.compile("\\{([^}]*)\\}").matcher(req.param("params", ""));
        while (dish.find()) {
            Map<String, Object> menu = store.find("menus", "menuId", value(dish.group(1), "menuId"));
            long num = Long.parseLong(value(dish.group(1), "num"));
            if (menu == null || num < 1 || num > ((Number) menu.get("today_repertory")).longValue()) {
                return Reply.form(false, menu == null ? "菜品不存在" : menu.get("name") + "库存不足", null);
            }
            items.add(AuthController.row("menuId", menu.get("menuId"), "name", menu.get("name"), "price", menu.get("price"),
                    "quantity", String.valueOf(num), "image", menu.get("image")));
            total += ((Number) menu.get("price")).doubleValue() * num;
        }
        if (items.isEmpty()) {
            return Reply.form(false, "请选择菜品", null);
        }
        for (Map<String, Object> item : items) {
            Map<String, Object> menu = store.find("menus", "menuId", item.get("menuId"));
            menu.put("today_repertory", ((Number) menu.get("today_repertory")).longValue() - Long.parseLong((String) item.get("quantity")));
        }
        String mobile = req.param("mobile", "");
        Map<String, Object> customer = store.find("customers", "username", mobile);
        if (customer == null) {
            customer = store.insert("customers", "userId", AuthController.row("username", mobile,
                    "password", String.format("%06d", random.nextInt(1000000)), "realname", req.param("realname")));
        }
        Map<String, Object> merchant = store.find("merchants", "merchantId", req.param("merchantId", ""));
        long id = Math.max(store.nextId("restaurantOrders", "id"), 9101);
        Date now = new Date();
        store.insert("restaurantOrders", "id", AuthController.row("id", id, "merchantId", Long.parseLong(req.param("merchantId", "0")),
                "title", merchant == null ? "" : merchant.get("title"), "order_num", String.valueOf(id % 1000),
                "pay_id", "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id, "order_type", "mobile", "state", "pay",
                "pay_state", "unpay", "sale_type", 1L, "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
                "timeRemark", req.param("timeRemark"), "mobile", mobile, "realname", req.param("realname"),
                "address", req.param("address"), "cityId", req.param("cityId"), "delivery_fee", "0", "totalMoney", String.valueOf(total),
                "remark", "", "cook_done_code", "notstart", "items", items));
        log(store, id, "pay", "电话下单");
        return Reply.form(true, "下单成功", new Object[] {AuthController.row("userId", customer.get("userId"),
                "username", customer.get("username"), "password", customer.get("password"), "orderId", id)});
    }

    @SuppressWarnings("unchecked")
    private Object orders(Request req) {
        String state = req.param("state", "");
        List<String> states = java.util.Arrays.asList("accept".equals(state) ? new String[] {"accept", "delivery"}
                : "done".equals(state) ? new String[] {"confirm", "delivery_done", "evaluated"} : new String[] {state});
        List<Map<String, Object>> rows = req.store().select("restaurantOrders", r -> Store.same(r.get("merchantId"), req.param("merchantId"))
                && states.contains(String.valueOf(r.get("state"))));
        java.util.Collections.reverse(rows);
        int start = req.intParam("start", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows.subList(Math.min(start, rows.size()), Math.min(start + req.intParam("num", 10), rows.size()))) {
            Map<String, Object> o = new java.util.LinkedHashMap<>(r);
            List<Map<String, Object>> dishes = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) o.remove("items")) {
                dishes.add(AuthController.row("name", item.get("name"), "quantity", item.get("quantity"), "price", String.valueOf(item.get("price"))));
            }
            o.put("merchantOrderDetail", dishes);
            o.putIfAbsent("seat_num", "");
            out.add(o);
        }
        return Reply.form(true, "成功", out);
    }

    /** Moves the order (id in param) whose column is from to "to", keeping the step; an order elsewhere is refused (stateCode 01). */
    private Object change(Request req, String param, String from, String column, String to, String remark) {
        Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param(param, ""));
        if (order == null || !from.equals(order.get("state".equals(column) ? "state" : "rstate"))) {
            Map<String, Object> m = Reply.form(false, "订单状态已变化", null);
            m.put("stateCode", "01");
            return m;
        }
        req.store().update("restaurantOrders", "id", order.get("id"), AuthController.row(column, to));
        log(req.store(), order.get("id"), "state".equals(column) ? (Object) to : order.get("state"), remark);
        return Reply.form(true, "处理成功", null);
    }

    /** An order as the detail screens read it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(Store store, Map<String, Object> order) {
        Map<String, Object> d = new java.util.LinkedHashMap<>(order);
        List<Map<String, Object>> menu = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) order.get("items")) {
            menu.add(AuthController.row("menuId", item.get("menuId"), "name", item.get("name"), "price", item.get("price"),
                    "buy_count", Long.parseLong(String.valueOf(item.get("quantity"))), "image", item.get("image")));
        }
        d.remove("items");
        d.put("menuDetail", menu);
        Map<String, Object> merchant = store.find("merchants", "merchantId", order.get("merchantId"));
        d.put("merchant_id", order.get("merchantId"));
        d.put("merchant_address", merchant == null ? "" : merchant.get("address"));
        d.put("merchant_mobile", merchant == null ? "" : merchant.get("mobile"));
        d.put("user_address", order.get("address"));
        d.put("user_mobile", order.get("mobile"));
        d.put("username", order.get("mobile"));
        d.put("pay_money", String.valueOf(Double.parseDouble(String.valueOf(order.get("totalMoney")))
                + Double.parseDouble(String.valueOf(order.get("delivery_fee")))));
        for (String zero : new String[] {"score_money", "card", "scan_discount_money", "member_discount_money",
                "merchant_member_discount_money", "cost_lunch_box", "dine_discount_money", "urgent_time"}) {
            d.putIfAbsent(zero, "0");
        }
        return d;
    }

    static void log(Store store, Object orderId, Object state, String remark) {
        store.insert("orderStates", null, AuthController.row("order_id", orderId, "state", state,
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "remark", remark));
    }

    private static String value(String pairs, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=([^,\\s]*)").matcher(pairs);
        return m.find() ? m.group(1) : "0";
    }
}
