/*
 * Stands for the older H5 supply shop that the merchant app shows in a WebView (port 8606 /static/page/*.html) and
 * the parameters it is opened with (port 8600 supplychainMerchantController.do?getMerchantParameter: the merchant's
 * purchasing network, table "supplyMerchants": userId, orgId; obj.orgId is null while the merchant has none).
 * The pages in their plainest form, from the store: commodity.html lists the items on sale, each with a link to
 * confirm.html, which makes an unpaid order of one piece (table "supplyOrders", a sale of the warehouse's supplier)
 * and offers its payment as the links the app catches
 * (?APPKEY=MERCHAN&orderId=..&origin=..&userId=..&merchantMoney=..&payType=balanceConfirmPay with the
 * order's id, or weixinConfirmPay with its payId); order.html lists the user's orders; APPKEY=GOHOME goes back.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SupplyH5Controller {

    public void register(Routes routes) {
        routes.add("/supplychainMerchantController.do?getMerchantParameter", req -> {
            Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
            Map<String, Object> org = req.store().find("supplyMerchants", "userId", req.param("userId", ""));
            return user == null ? Reply.form(false, "用户不存在", null) : Reply.form(true, "成功", AuthController.row(
                    "orgId", org == null ? null : org.get("orgId"), "merchantName", user.get("merchantName")));
        });
        routes.add("/static/page/commodity.html", req -> {
            StringBuilder body = new StringBuilder("<h3>商品</h3><ul>");
            for (Map<String, Object> item : req.store().where("supplyItems", "saleStatus", 1)) {
                body.append("<li>").append(item.get("name")).append(" ¥").append(item.get("sellPrice")).append("/")
                        .append(item.get("unitName")).append(" <a href=\"").append(req.baseUrl())
                        .append("/static/page/confirm.html?userId=").append(req.param("userId", "")).append("&itemId=")
                        .append(item.get("id")).append("\">购买</a></li>");
            }
            return page("采购", body.append("</ul>").toString());
        });
        routes.add("/static/page/confirm.html", this::confirm);
        routes.add("/static/page/order.html", req -> {
            StringBuilder body = new StringBuilder("<h3>我的订单</h3><ul>");
            List<Map<String, Object>> orders = req.store().where("supplyOrders", "userId", req.param("userId", ""));
            for (Map<String, Object> o : orders) {
                body.append("<li>").append(o.get("payId")).append(" ").append(o.get("supplyMerchantName")).append(" ¥")
                        .append(o.get("actualCost")).append(" ").append(o.get("orderState")).append("</li>");
            }
            return page("我的订单", body.append("</ul>").append(home(req)).toString());
        });
    }

    private Object confirm(Request req) {
        Map<String, Object> item = req.store().find("supplyItems", "id", req.param("itemId", ""));
        Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
        if (item == null || user == null || SupplyOrderController.num(item.get("saleStatus")) != 1) {
            return page("确认订单", "<p>商品不存在或已下架</p>" + home(req));
        }
        Map<String, Object> house = req.store().find("supplyWarehouses", "id", item.get("warehouseId"));
        double fee = house == null ? 0 : SupplyOrderController.num(house.get("deliveryFee"));
        double cost = SupplyOrderController.itemCost(req.store(), item, 1) + fee;
        long id = req.store().nextId("supplyOrders", "id");
        String payId = "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
        List<Map<String, Object>> detail = new ArrayList<>();
        detail.add(AuthController.row("goodsId", String.valueOf(item.get("id")), "goodsName", item.get("name"), "goodsNum", "1",
                "goodsUnit", item.get("unitName"), "price", item.get("sellPrice"), "image", item.get("imgURL")));
        Map<String, Object> order = req.store().insert("supplyOrders", "id", AuthController.row("id", id, "userId", user.get("userId"),
                "payId", payId, "warehouseOrderId", id, "warehouseId", item.get("warehouseId"),
                "supplyMerchantId", house == null ? null : house.get("merchantId"),
                "supplyMerchantName", house == null ? "" : house.get("warehouseName"), "orderState", "unpay",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "origin", String.format("%.2f", cost),
                "deliveryFee", String.format("%.2f", fee), "actualCost", String.format("%.2f", cost), "forceConfirmTime",
                System.currentTimeMillis() + 3 * 24 * 3600 * 1000L, "orderDetail", detail));
        Map<String, Object> account = req.store().find("supplyAccounts", "userId", user.get("userId"));
        Map<String, Object> prices = SupplyOrderController.orderPrices(req.store(), order);
        String pay = req.baseUrl() + "/static/page/pay.html?APPKEY=MERCHAN&orderId=";
        String tail = "&userId=" + user.get("userId") + "&merchantMoney=" + (account == null ? 0 : account.get("balance"));
        return page("确认订单", "<p>" + item.get("name") + " x1，运费 ¥" + String.format("%.2f", fee) + "，合计 ¥"
                + order.get("actualCost") + "</p><p><a href=\"" + pay + id + "&origin=" + prices.get("banlancePrice") + tail
                + "&payType=balanceConfirmPay\">余额支付</a></p><p><a href=\"" + pay + payId + "&origin="
                + prices.get("wechatPayPrice") + tail + "&payType=weixinConfirmPay\">微信支付</a></p>" + home(req));
    }

    private static String home(Request req) {
        return "<p><a href=\"" + req.baseUrl() + "/static/page/commodity.html?APPKEY=GOHOME\">返回首页</a></p>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                + "</body></html>";
    }
}
