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
