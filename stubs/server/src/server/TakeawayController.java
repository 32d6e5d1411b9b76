/*
 * Stands for the merchant's takeaway orders on 8600 ci/orderController.do (table "restaurantOrders", which the kitchen
 * screens read too: id, merchantId, title, order_num, pay_id, order_type normal/mobile/direct_pay/supermarket,
 * state unpay/pay/accept/finish/cancel, pay_state, sale_type 1 delivery / 2 in the shop, create_time, timeRemark,
 * mobile, realname, address, delivery_fee, totalMoney, remark, cook_done_code, items [{menuId, name, price, quantity,
 * image}]). createPhoneOrder takes an order on the phone (params: the dishes as [{menuId=.., num=..}]): it is a phone
 * order to accept (state pay, not paid), the dishes come off today's stock, and the customer gets an account
 * (table "customers": userId, username = the mobile, password), answered as obj [{userId, username, password, orderId}].
 * updateOrderByPhoneOrder turns an unpaid order into a phone order; statement cancelUnpayOrder (order_id) cancels an
 * unpaid one.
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
            return Reply.form(true, "已转为电话订单", null);
        });
        ExecuteController.id("cancelUnpayOrder", req -> req.store().select("restaurantOrders",
                r -> Store.same(r.get("id"), req.param("order_id")) && "unpay".equals(r.get("state"))).isEmpty() ? 0
                : req.store().update("restaurantOrders", "id", req.param("order_id"), AuthController.row("state", "cancel")));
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
        return Reply.form(true, "下单成功", new Object[] {AuthController.row("userId", customer.get("userId"),
                "username", customer.get("username"), "password", customer.get("password"), "orderId", id)});
    }

    private static String value(String pairs, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=([^,\\s]*)").matcher(pairs);
        return m.find() ? m.group(1) : "0";
    }
}
