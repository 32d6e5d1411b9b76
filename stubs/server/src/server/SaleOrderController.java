/*
 * Stands for the supplier's side of the supply orders (8606 saleOrderController.do, printController.do, 8605 logistics):
 * the supplier's sales orders are the rows of table "supplyOrders" whose supplyMerchantId is its merchant (the
 * buyer's side reads the same rows by userId; see SupplyOrderController). getSaleOrderList pages them newest first
 * ({code "00", list}); getSaleOrderDetail gives one as obj (with orderId); deliveryBegin turns a paid order into
 * "delivery" (code "00", else "01" with the reason). logisticsOpenApi/loaderLogistics lists the carriers (table
 * "logisticsCompanies": id, name, logo); supplychainOrderOpenApiController/fillLogisticsData keeps an order's
 * carrier and waybill as its parcel trace (table "supplyLogistics", read by getLogisticsData). Cloud printing:
 * printController.do?printSaleOrder queues the order on the supplier's cloud printer (the code of its printCode
 * "yun_<auto>_<code>") as a row of table "cloudPrintJobs" (printer, kind, orderId, createTime): code "00", or "01"
 * when no cloud printer is set.
 * Auto printing (8605): supplychainOrderOpenApiController/unPrintOrders gives the user's paid sales orders not printed
 * yet (column printed) with its auto-print switch (the auto part of its printCode "<name>_<auto>[_<code>]", on unless
 * "false", as the shop settings save it; warehouse/settingAutoPrintTicket sets it too); order/getOrderDetail gives one as the receipt the app prints; writeBackPrintResult
 * marks it printed.
 * 8604 merchantController.do?getSupplyMyMerchant: the supplier's shop (table "merchants": title, kindName, logo_url),
 * its owner's balance (table "supplyAccounts") as money, and today's takings: today_income the orders paid today,
 * today_pay_income the orders received today.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaleOrderController {
    private static final String SALE = "/saleOrderController.do?";

    public void register(Routes routes) {
        routes.add(SALE + "getSaleOrderList", req -> {
            List<Map<String, Object>> rows = req.store().where("supplyOrders", "supplyMerchantId", req.param("merchantId", ""));
            rows.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            Map<String, Object> m = f7("00", "成功");
            m.put("total", rows.size());
            m.put("list", Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
            return m;
        });
        routes.add(SALE + "getSaleOrderDetail", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("orderId", ""));
            if (order == null) {
                return Reply.form(false, "订单不存在", null);
            }
            Map<String, Object> detail = new LinkedHashMap<>(order);
            detail.put("orderId", order.get("id"));
            return Reply.form(true, "成功", detail);
        });
        routes.add(SALE + "deliveryBegin", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("orderId", ""));
            if (order == null || !"pay".equals(order.get("orderState"))) {
                return f7("01", order == null ? "订单不存在" : "该订单不能开始配送");
            }
            order.put("orderState", "delivery");
            order.put("deliveryBeginTime", now());
            return f7("00", "已开始配送");
        });
        routes.add("/logisticsOpenApi/loaderLogistics", req -> SupplyOrderController.code(0, "成功",
                AuthController.row("body", req.store().table("logisticsCompanies"))));
        routes.add(SupplyOrderController.OPEN + "fillLogisticsData", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("orderId", ""));
            Map<String, Object> company = req.store().find("logisticsCompanies", "id", req.param("logisticsCompanyId", ""));
            String waybill = req.param("logisticsOrderNum", "");
            if (order == null || company == null || waybill.isEmpty()) {
                return SupplyOrderController.code(1, order == null ? "订单不存在" : "请填写物流公司和单号", null);
            }
            List<Map<String, Object>> trace = new ArrayList<>();
            trace.add(AuthController.row("time", now(), "context", "卖家已发货，" + company.get("name") + " " + waybill));
            req.store().delete("supplyLogistics", "orderId", order.get("id"));
            req.store().insert("supplyLogistics", null, AuthController.row("orderId", order.get("id"),
                    "expTextName", company.get("name"), "mailNo", waybill, "tel", company.get("tel"), "data", trace));
            return SupplyOrderController.code(0, "成功", null);
        });
        routes.add("/merchantController.do?getSupplyMyMerchant", req -> {
            Map<String, Object> shop = req.store().find("merchants", "id", req.param("merchantId", ""));
            if (shop == null) {
                return Reply.form(false, "商户不存在", null);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            double paid = 0;
            double received = 0;
            for (Map<String, Object> o : req.store().where("supplyOrders", "supplyMerchantId", shop.get("id"))) {
                double origin = SupplyOrderController.num(o.get("origin"));
                paid += String.valueOf(o.get("payTime")).startsWith(today) ? origin : 0;
                received += String.valueOf(o.get("completeTime")).startsWith(today) ? origin : 0;
            }
            double money = 0;
            for (Map<String, Object> user : req.store().where("users", "merchantId", shop.get("id"))) {
                Map<String, Object> account = req.store().find("supplyAccounts", "userId", user.get("userId"));
                money += account == null ? 0 : SupplyOrderController.num(account.get("balance"));
            }
            Map<String, Object> obj = AuthController.row("title", shop.get("title"), "kindName", shop.get("kindName"),
                    "logo_url", shop.get("logo_url"), "money", money, "today_income", paid, "today_pay_income", received,
                    "today_pay_sum", String.format("%.2f", received), "today_date", today,
                    "today_timestamp", String.valueOf(System.currentTimeMillis()));
            return Reply.form(true, "成功", obj);
        });
        routes.add(SupplyOrderController.OPEN + "unPrintOrders", req -> {
            Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
            if (user == null) {
                return SupplyOrderController.code(1, "用户不存在", null);
            }
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> o : req.store().where("supplyOrders", "supplyMerchantId", user.get("merchantId"))) {
                if ("pay".equals(o.get("orderState")) && !Boolean.TRUE.equals(o.get("printed"))) {
                    ids.add(o.get("id"));
                }
            }
            Object auto = String.valueOf(user.get("printCode")).matches("[^_]*_false(_.*)?") ? 0L : 1L; // printCode "<name>_<auto>[_<code>]"
            return SupplyOrderController.code(0, "成功", AuthController.row("body", AuthController.row("autoPrint", auto, "orderArray", ids)));
        });
        routes.add("/warehouse/settingAutoPrintTicket", req -> {
            Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
            String[] print = (user == null || user.get("printCode") == null ? "yun_true" : String.valueOf(user.get("printCode"))).split("_", 3);
            int n = user == null ? 0 : req.store().update("users", "merchantId", user.get("merchantId"), AuthController.row("printCode",
                    print[0] + "_" + (req.intParam("open", 0) != 0) + (print.length > 2 ? "_" + print[2] : "")));
            return SupplyOrderController.code(n == 0 ? 1 : 0, n == 0 ? "用户不存在" : "成功", null);
        });
        routes.add("/order/getOrderDetail", req -> {
            Map<String, Object> o = req.store().find("supplyOrders", "id", req.param("orderId", ""));
            if (o == null) {
                return SupplyOrderController.code(1, "订单不存在", null);
            }
            List<Map<String, Object>> menu = new ArrayList<>();
            long count = 0;
            for (Object line : (List<?>) o.get("orderDetail")) {
                Map<?, ?> g = (Map<?, ?>) line;
                long num = (long) SupplyOrderController.num(g.get("goodsNum"));
                count += num;
                menu.add(AuthController.row("itemName", g.get("goodsName"), "num", num, "unitName", g.get("goodsUnit"), "price", g.get("price")));
            }
            long created;
            try {
                created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(o.get("createTime"))).getTime();
            } catch (java.text.ParseException e) {
                created = 0;
            }
            Map<String, Object> d = AuthController.row("orderId", String.valueOf(o.get("id")), "supplyOrderNum", o.get("payId"),
                    "sortNum", o.get("orderNum"), "merchantName", o.get("merchantName"), "targetUser", o.get("receiverName"),
                    "targetPhone", o.get("receiverMobile"), "targetAddress", o.get("receiverAddress") + "" + o.get("receiverDetailAddress"),
                    "createTime", created, "paymentTime", o.get("payTime"), "deliveryPrice", o.get("deliveryFee"),
                    "totalAmount", o.get("origin"), "totalNum", count, "shippingName", o.get("supplyMerchantName"),
                    "shippingAddress", o.get("supplyMerchantAddress"), "menu", menu);
            Map<String, Object> m = SupplyOrderController.code(0, "成功", null);
            m.put("response", AuthController.row("orderDetail", d));
            return m;
        });
        routes.add(SupplyOrderController.OPEN + "writeBackPrintResult", req -> {
            int n = req.store().update("supplyOrders", "id", req.param("orderId", ""), AuthController.row("printed", true));
            return SupplyOrderController.code(n == 0 ? 1 : 0, n == 0 ? "订单不存在" : "成功", null);
        });
        routes.add("/printController.do?printSaleOrder", req -> {
            Map<String, Object> order = req.store().find("supplyOrders", "id", req.param("supplyOrderId", ""));
            if (order == null) {
                return f7("01", "订单不存在");
            }
            String printer = cloudPrinter(req.store(), order.get("supplyMerchantId"));
            if (printer == null) {
                return f7("01", "未设置云打印机");
            }
            req.store().insert("cloudPrintJobs", "id", AuthController.row("printer", printer, "kind", "saleOrder",
                    "orderId", order.get("id"), "createTime", now()));
            return f7("00", "已发送到云打印机");
        });
    }

    /** The code of the merchant's cloud printer (its users' printCode "yun_<auto>_<code>"), or null. */
    static String cloudPrinter(Store store, Object merchantId) {
        for (Map<String, Object> user : store.where("users", "merchantId", merchantId)) {
            String[] parts = String.valueOf(user.get("printCode")).split("_");
            if (parts.length == 3 && "yun".equals(parts[0])) {
                return parts[2];
            }
        }
        return null;
    }

    static Map<String, Object> f7(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("success", "00".equals(code));
        m.put("msg", msg);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
