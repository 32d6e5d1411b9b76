/*
 * Stands for the restaurant side of the legacy API on 8600 that the TV and kitchen screens read:
 * the merchant's menu (tables "menuTypes": typeId, merchantId, typeName; "menus": menuId, typeId, merchantId, name,
 * price, image, intro, today_repertory, buy_count) as ci/menuController.do?getMenuList {obj: [{typeName, menuDetail}]};
 * the takeaway orders' kitchen state (table "restaurantOrders": id, merchantId, order_num, sale_type 1|2,
 * cook_done_code notstart/start/done_execution/complete, cook_done_time, items [{menuId, name, price, quantity, image}])
 * through ci/orderController.do getOrderByState (filtered by merchanId, saleType and code; codeType 1 without a code:
 * every order not yet complete), getOrderByStateGroup (the dishes still to make, summed by name), startExecutionOrder,
 * kitchenMakeAccomplish and completeOrder; the dine-in orders (table "dineOrders": id, merchantId, order_num, dine_type
 * 1 ordered / 2 made / 3 handed out, create_time, cook_done_time, items) through ci/dineOrderController.do
 * createDineOrder (params [{menuId, num}]), getDineOrderByDineType (dineType 4: every order not handed out) and
 * dineOrderDone (sets dine_type); the statement ids getMerchantInfo (table "merchants"), merchantMenuTotal and
 * merchantMenuTodayTotal ({quantity}).
 * The TV login: ci/tvLoginController.do?generateCode makes a code (table "tvCodes": code, state), the merchant's phone
 * lists the screens it may open (ci/merchantController.do?getMerchantDeviceList, table "merchantDevices":
 * merchantSource, name, value) and confirms the scanned code for one (loginCofirm: content ...&id=<code>, versionType,
 * merchantId), after which getTvLogin (id=<code>) answers the merchant's shopkeeper as wuser {username, password}, the
 * password as the login checks it, and the screen as attributes.versionType.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class KitchenController {
    private static final String ORDER = "/ci/orderController.do?";
    private static final String DINE = "/ci/dineOrderController.do?";
    private static final String TV = "/ci/tvLoginController.do?";

    public void register(Routes routes) {
        routes.add("/ci/menuController.do?getMenuList", req -> Reply.form(true, "成功", menu(req.store(), req.param("merchant_id"))));
        routes.add(ORDER + "getOrderByState", req -> ordersByState(req, req.param("merchanId")));
        routes.add(ORDER + "getOrderByStateGroup", this::toMake);
        routes.add(ORDER + "startExecutionOrder", req -> cook(req, "start"));
        routes.add(ORDER + "kitchenMakeAccomplish", req -> cook(req, "done_execution"));
        routes.add(ORDER + "completeOrder", req -> cook(req, "complete"));
        routes.add(DINE + "createDineOrder", this::createDine);
        routes.add(DINE + "getDineOrderByDineType", this::dineOrders);
        routes.add(DINE + "dineOrderDone", req -> {
            Map<String, Object> changes = AuthController.row("dine_type", req.param("dineType", "2"), "cook_done_time", now());
            return Reply.form(req.store().update("dineOrders", "id", req.param("orderId", ""), changes) > 0, "操作成功", null);
        });
        ExecuteController.id("getMerchantInfo", req -> ExecuteController.rows(
                req.store().find("merchants", "merchantId", req.param("merchant_id", ""))));
        ExecuteController.id("merchantMenuTotal", req -> ExecuteController.rows(AuthController.row("quantity",
                String.valueOf(req.store().where("menus", "merchantId", req.param("merchant_id", "")).size()))));
        ExecuteController.id("merchantMenuTodayTotal", this::soldToday);
        routes.add(TV + "generateCode", req -> Reply.form(true, "成功", req.store().insert("tvCodes", null,
                AuthController.row("code", UUID.randomUUID().toString().replace("-", ""), "state", "wait")).get("code")));
        routes.add("/ci/merchantController.do?getMerchantDeviceList", req -> Reply.form(true, "成功",
                req.store().where("merchantDevices", "merchantSource", req.param("merchantSource", ""))));
        routes.add(TV + "loginCofirm", this::confirmTv);
        routes.add(TV + "getTvLogin", this::tvLogin);
    }

    static List<Map<String, Object>> menu(Store store, String merchantId) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> type : store.where("menuTypes", "merchantId", merchantId)) {
            Map<String, Object> t = new LinkedHashMap<>(type);
            t.put("menuDetail", store.where("menus", "typeId", type.get("typeId")));
            types.add(t);
        }
        return types;
    }

    private Object ordersByState(Request req, String merchantId) {
        String code = req.param("code", "");
        List<Map<String, Object>> rows = req.store().select("restaurantOrders", r -> Store.same(r.get("merchantId"), merchantId)
                && (req.param("saleType") == null || Store.same(r.get("sale_type"), req.param("saleType")))
                && (code.isEmpty() ? !"complete".equals(r.get("cook_done_code")) : code.equals(r.get("cook_done_code"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.page(rows, req.intParam("pageNo", 1), req.intParam("row", req.intParam("num", 10)))) {
            Map<String, Object> o = new LinkedHashMap<>(r);
            o.put("menulist", o.remove("items"));
            out.add(o);
        }
        return Reply.form(true, "成功", out);
    }

    @SuppressWarnings("unchecked")
    private Object toMake(Request req) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> r : req.store().select("restaurantOrders", r -> Store.same(r.get("merchantId"), req.param("merchanId"))
                && Store.same(r.get("sale_type"), req.param("saleType")) && !"done_execution".equals(r.get("cook_done_code"))
                && !"complete".equals(r.get("cook_done_code")))) {
            for (Map<String, Object> item : (List<Map<String, Object>>) r.get("items")) {
                sums.merge(String.valueOf(item.get("name")), Long.parseLong(String.valueOf(item.get("quantity"))), Long::sum);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        sums.forEach((name, n) -> out.add(AuthController.row("name", name, "quantity", String.valueOf(n))));
        return Reply.form(true, "成功", out);
    }

    private Object cook(Request req, String state) {
        Map<String, Object> changes = AuthController.row("cook_done_code", state);
        if ("done_execution".equals(state)) {
            changes.put("cook_done_time", now());
        }
        boolean done = req.store().update("restaurantOrders", "id", req.param("orderId", ""), changes) > 0;
        return Reply.form(done, done ? "操作成功" : "订单不存在", null);
    }

    private Object createDine(Request req) {
        List<Map<String, Object>> wanted = new Gson().fromJson(req.param("params", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> w : wanted) {
            Map<String, Object> menu = req.store().find("menus", "menuId", Store.normalize(w.get("menuId")));
            if (menu == null) {
                return Reply.form(false, "菜品不存在", null);
            }
            items.add(AuthController.row("menuId", menu.get("menuId"), "name", menu.get("name"), "price", menu.get("price"),
                    "image", menu.get("image"), "quantity", String.valueOf(Store.normalize(w.get("num")))));
        }
        long id = req.store().nextId("dineOrders", "id");
        Map<String, Object> order = AuthController.row("id", id, "merchantId", req.param("merchantId"),
                "order_num", String.format("%03d", id), "dine_type", "1", "time_remark", req.param("timeRemark", ""),
                "origin", req.param("totalOrigin", "0"), "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "items", items);
        req.store().insert("dineOrders", "id", order);
        return Reply.form(true, "下单成功", AuthController.row("id", id));
    }

    private Object dineOrders(Request req) {
        String type = req.param("dineType", "");
        List<Map<String, Object>> rows = req.store().select("dineOrders", r -> Store.same(r.get("merchantId"), req.param("merchantId"))
                && (type.isEmpty() || ("4".equals(type) ? !"3".equals(String.valueOf(r.get("dine_type"))) : Store.same(r.get("dine_type"), type))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.page(rows, req.intParam("pageNo", 1), req.intParam("row", 10))) {
            Map<String, Object> o = new LinkedHashMap<>(r);
            o.put("menuList", o.remove("items"));
            out.add(o);
        }
        return Reply.form(true, "成功", out);
    }

    @SuppressWarnings("unchecked")
    private Object soldToday(Request req) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long n = 0;
        for (String table : new String[] {"restaurantOrders", "dineOrders"}) {
            for (Map<String, Object> r : req.store().where(table, "merchantId", req.param("merchant_id", ""))) {
                if (String.valueOf(r.get("create_time")).startsWith(today)) {
                    for (Map<String, Object> item : (List<Map<String, Object>>) r.get("items")) {
                        n += Long.parseLong(String.valueOf(item.get("quantity")));
                    }
                }
            }
        }
        return ExecuteController.rows(AuthController.row("quantity", String.valueOf(n)));
    }

    private Object confirmTv(Request req) {
        String content = req.param("content", "");
        String code = content.substring(content.lastIndexOf("id=") + 3);
        Map<String, Object> device = req.store().find("merchantDevices", "value", req.param("versionType", ""));
        if (device == null || req.store().update("tvCodes", "code", code, AuthController.row("state", "confirm",
                "merchantId", req.param("merchantId"), "versionType", device.get("value"))) == 0) {
            return Reply.form(false, "二维码已失效", null);
        }
        return Reply.form(true, "已登录" + device.get("name"), null);
    }

    private Object tvLogin(Request req) {
        Map<String, Object> code = req.store().find("tvCodes", "code", req.param("id", ""));
        if (code == null || !"confirm".equals(code.get("state"))) {
            return Reply.form(false, "等待扫码", null);
        }
        List<Map<String, Object>> users = req.store().select("users", u -> Store.same(u.get("merchantId"), code.get("merchantId")));
        users.sort((a, b) -> "Y".equals(a.get("isCreator")) ? -1 : "Y".equals(b.get("isCreator")) ? 1 : 0);
        Map<String, Object> user = users.get(0);
        String password = user.get("md5Password") != null ? String.valueOf(user.get("md5Password"))
                : AuthController.md5(user.get("password") + AuthController.LOGIN_SALT);
        req.store().update("tvCodes", "code", code.get("code"), AuthController.row("state", "used"));
        Map<String, Object> m = Reply.form(true, "登录成功", AuthController.row("id", code.get("code"),
                "wuser", AuthController.row("username", user.get("username"), "password", password)));
        m.put("attributes", AuthController.row("versionType", code.get("versionType")));
        return m;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
