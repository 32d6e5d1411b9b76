/*
 * Stands for the supply shop's product list (port 8605 /cqjf/item/pageItems) and its categories (port 8606
 * goodsController.do?getGoodsTypeList). Tables: "supplyItemTypes" (id, name, industryId, parentId: 0 for a first
 * level type) and "supplyItems" (id, name, industryId, firstItemTypeId, secondItemTypeId, sellPrice, sales, stock,
 * unitName, imgURL, saleStatus 1 = on sale).
 * pageItems filters the items on sale by industry, first/second type (0 = any) and searchKeyValue (part of the
 * name), sorts by sortType (0 price, 2 sales, else id) in sortValue order (0 ascending, 1 descending) and pages
 * them (pageIndex from 1, pageSize): {code, msg, response: {size, itemArray}}.
 * getGoodsTypeList answers the industry's first level types (all industries without industryId) as a bare array,
 * each with its second level types under both names the app reads: subItemTypes (product list) and itemTypes
 * (category tab).
 * addressController.do (table "supplyAddresses": id, userId, receiverName, receiverMobile, receiverSex,
 * receiverAddress, receiverDetailAddress, longitude, latitude, isDefault "Y"/"N"): getAddressPageList pages the
 * user's addresses {success, list}; createAddress adds one (obj = its id), updateAddress changes the one with the
 * id, deleteAddress removes it ({success, msg}); an address saved as default ("Y") takes that from the user's others.
 * orderController.do?sendPhoneCode stands for the text message: it keeps a new 4-digit code for the phone (table
 * "supplyPhoneCodes": phone, code) and answers it as msg, which the address screen checks the typed code against.
 * The server-kept cart (table "supplyCarts": userId, updateTime, items [{itemId, quantity}]): pullShoppingCartData
 * gives its items with the supplyItems row and the item's "supplyLadderPrices" (itemId, minQuantity, maxQuantity,
 * expectPrice) and its buyControl (a daily limit) and hidePrice; updateShoppingCart replaces them with the posted
 * items ({"itemId": "count"}) and stamps updateTime.
 * goodsController.do?getGoodDetails (warehouseGoodId = the item's id) and getGoodDetails4AD (itemTemplateId = its
 * templateId) give one item's page {code, response: {details}} (with marketPrice, proposalPrice, mark, buyControl,
 * previewImages, detailImages of the row); 8605 ItemOpenApiController/itemLadderPrices its ladder prices as
 * response.body; industryController/industryItemTypes and cqjf/item/findValidIndustry (only those with items on sale)
 * the industries of table "industries" with their first level types.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SupplyShopController {

    public void register(Routes routes) {
        routes.add("/cqjf/item/pageItems", this::pageItems);
        routes.add("/goodsController.do?getGoodsTypeList", this::typeList);
        routes.add("/goodsController.do?pullShoppingCartData", this::pullCart);
        routes.add("/goodsController.do?updateShoppingCart", this::updateCart);
        routes.add("/goodsController.do?getGoodDetails", req -> details(req.store().find("supplyItems", "id", req.param("warehouseGoodId", ""))));
        routes.add("/goodsController.do?getGoodDetails4AD", req -> details(req.store().find("supplyItems", "templateId", req.param("itemTemplateId", ""))));
        routes.add("/ItemOpenApiController/itemLadderPrices", req -> SupplyOrderController.code(0, "成功",
                AuthController.row("body", ladder(req.store(), req.param("itemId", "")))));
        routes.add("/industryController/industryItemTypes", req -> SupplyOrderController.code(0, "成功",
                AuthController.row("body", industries(req, false))));
        routes.add("/cqjf/item/findValidIndustry", req -> SupplyOrderController.code(0, "成功",
                AuthController.row("datas", industries(req, true))));
        routes.add("/orderController.do?sendPhoneCode", req -> {
            String code = String.format("%04d", new Random().nextInt(10000));
            req.store().delete("supplyPhoneCodes", "phone", req.param("phone", ""));
            req.store().insert("supplyPhoneCodes", null, AuthController.row("phone", req.param("phone", ""), "code", code));
            return Reply.form(true, code, null);
        });
        routes.add("/addressController.do?getAddressPageList", req -> {
            List<Map<String, Object>> rows = req.store().where("supplyAddresses", "userId", req.param("userId", ""));
            Map<String, Object> out = Reply.form(true, "成功", null);
            out.put("list", Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
            return out;
        });
        routes.add("/addressController.do?createAddress", req -> Reply.form(true, "添加成功",
                req.store().insert("supplyAddresses", "id", saveAddress(req, new LinkedHashMap<>())).get("id")));
        routes.add("/addressController.do?updateAddress", req -> {
            Map<String, Object> row = req.store().find("supplyAddresses", "id", req.param("id", ""));
            return row == null ? Reply.form(false, "地址不存在", null) : Reply.form(true, "更新成功", saveAddress(req, row).get("id"));
        });
        routes.add("/addressController.do?deleteAddress", req -> req.store().delete("supplyAddresses", "id", req.param("id", "")) > 0
                ? Reply.form(true, "删除成功", null) : Reply.form(false, "地址不存在", null));
    }

    private Object pageItems(Request req) {
        long industry = longParam(req, "industryId");
        long first = longParam(req, "firstItemTypeId");
        long second = longParam(req, "secondItemTypeId");
        String key = req.param("searchKeyValue", "");
        List<Map<String, Object>> rows = req.store().select("supplyItems", r ->
                num(r.get("saleStatus")) == 1
                        && (industry == 0 || num(r.get("industryId")) == industry)
                        && (first == 0 || num(r.get("firstItemTypeId")) == first)
                        && (second == 0 || num(r.get("secondItemTypeId")) == second)
                        && String.valueOf(r.get("name")).contains(key));
        int sortType = req.intParam("sortType", 1);
        String by = sortType == 0 ? "sellPrice" : sortType == 2 ? "sales" : "id";
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(r -> Double.parseDouble(String.valueOf(r.get(by))));
        rows.sort(sortType != 1 && req.intParam("sortValue", 1) == 1 ? order.reversed() : order);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("size", rows.size());
        page.put("itemArray", Store.page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        return SupplyOrderController.code(0, "成功", page);
    }

    private Object typeList(Request req) {
        long industry = longParam(req, "industryId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : req.store().select("supplyItemTypes", r -> num(r.get("parentId")) == 0
                && (industry == 0 || num(r.get("industryId")) == industry))) {
            Map<String, Object> type = new LinkedHashMap<>(t);
            List<Map<String, Object>> children = req.store().where("supplyItemTypes", "parentId", t.get("id"));
            type.put("subItemTypes", children);
            type.put("itemTypes", children);
            out.add(type);
        }
        return out;
    }

    private Object pullCart(Request req) {
        Map<String, Object> cart = req.store().find("supplyCarts", "userId", req.param("userId", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : cart == null ? new ArrayList<>() : (List<?>) cart.get("items")) {
            Map<?, ?> entry = (Map<?, ?>) o;
            Map<String, Object> item = req.store().find("supplyItems", "id", entry.get("itemId"));
            if (item != null) {
                items.add(AuthController.row("itemId", item.get("id"), "itemName", item.get("name"), "imgUrl", item.get("imgURL"),
                        "inventory", item.get("stock"), "buyControl", item.get("buyControl") == null ? 0 : item.get("buyControl"), "hidePrice",
                        item.get("hidePrice") == null ? "" : item.get("hidePrice"), "sellPrice", item.get("sellPrice"),
                        "unit", item.get("unitName"), "quantity", entry.get("quantity"),
                        "itemLadderPrices", ladder(req.store(), item.get("id"))));
            }
        }
        return SupplyOrderController.code(0, "成功", AuthController.row("shoppingCartData", AuthController.row(
                "updateTime", cart == null ? 0 : cart.get("updateTime"), "shoppingCartItem", items)));
    }

    /** An item's page: {code, response: {details}}; code 1 when there is no such item. */
    private static Object details(Map<String, Object> item) {
        if (item == null) {
            return SupplyOrderController.code(1, "该商品不存在或已下架", null);
        }
        return SupplyOrderController.code(0, "成功", AuthController.row("details", AuthController.row("warehouseGoodsId", item.get("id"),
                "name", item.get("name"), "img", item.get("imgURL"), "unitName", item.get("unitName"),
                "discountPrice", item.get("sellPrice"), "marketPrice", item.get("marketPrice"), "proposalPrice", item.get("proposalPrice"),
                "discountRemaining", item.get("buyControl"), "inventory", item.get("stock"), "mark", item.get("mark"),
                "sales", item.get("sales"), "previewImages", item.get("previewImages"), "detailImages", item.get("detailImages"))));
    }

    /** The item's ladder prices, the largest quantity first (the app takes the first step the count reaches). */
    static List<Map<String, Object>> ladder(Store store, Object itemId) {
        List<Map<String, Object>> steps = store.where("supplyLadderPrices", "itemId", itemId);
        steps.sort(Comparator.comparingDouble((Map<String, Object> r) -> num(r.get("minQuantity"))).reversed());
        return steps;
    }

    /**
     * The industries (table "industries": id, name, icon, clickIcon), each with its first level item types as
     * itemTypes {id, name, pic}; onSale keeps only the industries that have items on sale.
     */
    private static List<Map<String, Object>> industries(Request req, boolean onSale) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : req.store().table("industries")) {
            if (onSale && req.store().where("supplyItems", "industryId", i.get("id"), "saleStatus", 1).isEmpty()) {
                continue;
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : req.store().where("supplyItemTypes", "industryId", i.get("id"), "parentId", 0)) {
                types.add(AuthController.row("id", t.get("id"), "name", t.get("name"), "pic", t.get("pic")));
            }
            Map<String, Object> row = new LinkedHashMap<>(i);
            row.put("itemTypes", types);
            out.add(row);
        }
        return out;
    }

    private Object updateCart(Request req) {
        String user = req.param("userId", "");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Object> e : new Gson().<Map<String, Object>>fromJson(req.param("items", "{}"),
                new TypeToken<Map<String, Object>>() { }.getType()).entrySet()) {
            items.add(AuthController.row("itemId", Long.parseLong(e.getKey()), "quantity", Long.parseLong(String.valueOf(e.getValue()))));
        }
        req.store().delete("supplyCarts", "userId", user);
        req.store().insert("supplyCarts", null, AuthController.row("userId", Long.parseLong(user), "updateTime",
                System.currentTimeMillis(), "items", items));
        return SupplyOrderController.code(0, "成功", null);
    }

    /** Puts the request's address fields into row; a default address makes the user's others not default. */
    private static Map<String, Object> saveAddress(Request req, Map<String, Object> row) {
        for (String k : new String[] {"userId", "receiverName", "receiverMobile", "receiverSex", "receiverAddress",
                "receiverDetailAddress", "longitude", "latitude", "isDefault"}) {
            if (req.param(k) != null) {
                row.put(k, req.param(k));
            }
        }
        if ("Y".equals(row.get("isDefault"))) {
            for (Map<String, Object> other : req.store().where("supplyAddresses", "userId", row.get("userId"))) {
                if (other != row) {
                    other.put("isDefault", "N");
                }
            }
        }
        return row;
    }

    private static long longParam(Request req, String name) {
        try {
            return Long.parseLong(req.param(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num(Object v) {
        return v == null ? 0 : Double.parseDouble(String.valueOf(v));
    }
}
