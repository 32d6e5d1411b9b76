/*
 * Stands for the supplier's goods (8606 saleGoodsController.do, 8605 itemOpenApiController/matchItem): the platform's
 * goods catalogue (table "itemTemplates": itemTemplateId, name, barcode, icon, itemTypeId, itemTypeName,
 * itemUnitName, costPrice, marketPrice, proposalPrice, description, industryId) and what each supplier's warehouse
 * stocks of it (table "saleWarehouses": warehouseId, userId; table "warehouseGoods": id, warehouseId,
 * itemTemplateId, costPrice, marketPrice, proposalPrice, inventory, description).
 * saleGetGoodsTypeList gives the user's warehouse and the categories of its goods with their counts;
 * saleGetGoodsList a category's goods in a warehouse; saleAddGoodsByBarcode the catalogue good with that barcode as
 * obj.map (with the warehouse's own prices and stock when it has it already), refused for another industry's good;
 * saleSaveOrUpdateGoods ("datas") stocks a good or changes it (overwriteInventory 1 sets the stock, 0 adds to it);
 * matchItem finds catalogue goods of the user's industry by name, with the user's warehouse.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaleGoodsController {
    private static final String SALE = "/saleGoodsController.do?";

    public void register(Routes routes) {
        routes.add(SALE + "saleGetGoodsTypeList", req -> {
            Map<String, Object> warehouse = req.store().find("saleWarehouses", "userId", req.param("userId", ""));
            if (warehouse == null) {
                return Reply.form(false, "没有仓库", null);
            }
            Map<String, Map<String, Object>> types = new LinkedHashMap<>();
            for (Map<String, Object> g : stocked(req.store(), warehouse.get("warehouseId"))) {
                Map<String, Object> t = types.computeIfAbsent(String.valueOf(g.get("itemTypeId")),
                        id -> AuthController.row("id", id, "name", g.get("itemTypeName"), "countSum", 0));
                t.put("countSum", (Integer) t.get("countSum") + 1);
            }
            return Reply.form(true, "成功", AuthController.row("warehouseId", String.valueOf(warehouse.get("warehouseId")),
                    "list", Store.page(new ArrayList<>(types.values()), req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
        });
        routes.add(SALE + "saleGetGoodsList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : stocked(req.store(), req.param("warehouseId", ""))) {
                if (Store.same(g.get("itemTypeId"), req.param("typeId"))) {
                    rows.add(g);
                }
            }
            return Reply.form(true, "成功", AuthController.row("list", Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
        });
        routes.add(SALE + "saleAddGoodsByBarcode", req -> {
            Map<String, Object> item = req.store().find("itemTemplates", "barcode", req.param("barcode", ""));
            if (item == null) {
                return Reply.form(false, "平台没有该条码的商品", null);
            }
            if (!Store.same(item.get("industryId"), req.param("industryId"))) {
                return Reply.form(false, "不可以添加经营的商品类目以外的其它行业商品", null);
            }
            Map<String, Object> warehouse = req.store().find("saleWarehouses", "userId", req.param("userId", ""));
            Object warehouseId = warehouse == null ? 0 : warehouse.get("warehouseId");
            Map<String, Object> own = null;
            for (Map<String, Object> w : req.store().where("warehouseGoods", "warehouseId", warehouseId)) {
                if (Store.same(w.get("itemTemplateId"), item.get("itemTemplateId"))) {
                    own = w;
                }
            }
            return Reply.form(true, "成功", AuthController.row("map", good(item, own, warehouseId)));
        });
        routes.add(SALE + "saleSaveOrUpdateGoods", this::save);
        routes.add("/itemOpenApiController/matchItem", req -> {
            Map<String, Object> warehouse = req.store().find("saleWarehouses", "userId", req.param("userId", ""));
            String name = req.param("name", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : req.store().where("itemTemplates", "industryId", req.param("industryId", ""))) {
                if (!name.isEmpty() && String.valueOf(item.get("name")).contains(name)) {
                    Map<String, Object> s = new LinkedHashMap<>(item);
                    s.put("warehouseId", warehouse == null ? 0 : warehouse.get("warehouseId"));
                    found.add(s);
                }
            }
            return found.isEmpty() ? SupplyOrderController.code(1, "没有找到相关商品", null)
                    : SupplyOrderController.code(0, "成功", AuthController.row("body", found));
        });
    }

    private Object save(Request req) {
        Map<String, Object> d = new Gson().fromJson(req.param("datas", "{}"), new TypeToken<Map<String, Object>>() { }.getType());
        Map<String, Object> item = req.store().find("itemTemplates", "itemTemplateId", Store.normalize(num(d.get("goodId"))));
        Map<String, Object> warehouse = req.store().find("saleWarehouses", "warehouseId", Store.normalize(num(d.get("warehouseId"))));
        if (item == null || warehouse == null) {
            return Reply.form(false, item == null ? "商品不存在" : "仓库不存在", null);
        }
        Map<String, Object> own = null;
        for (Map<String, Object> w : req.store().where("warehouseGoods", "warehouseId", warehouse.get("warehouseId"))) {
            if (Store.same(w.get("itemTemplateId"), item.get("itemTemplateId"))) {
                own = w;
            }
        }
        long count = (long) num(d.get("inventory"));
        if (own == null) {
            own = req.store().insert("warehouseGoods", "id", AuthController.row("warehouseId", warehouse.get("warehouseId"),
                    "itemTemplateId", item.get("itemTemplateId"), "inventory", 0L));
        }
        own.put("inventory", "1".equals(String.valueOf(Store.normalize(d.get("overwriteInventory")))) ? count
                : (long) num(own.get("inventory")) + count);
        for (String k : new String[]{"costPrice", "marketPrice", "proposalPrice"}) {
            if (d.get(k) != null) {
                own.put(k, String.valueOf(d.get(k)));
            }
        }
        if (d.get("desc") != null) {
            own.put("description", d.get("desc"));
        }
        return Reply.form(true, "入库成功", null);
    }

    /** A warehouse's goods with their catalogue fields (GoodsDetailBean). */
    private static List<Map<String, Object>> stocked(Store store, Object warehouseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : store.where("warehouseGoods", "warehouseId", warehouseId)) {
            Map<String, Object> item = store.find("itemTemplates", "itemTemplateId", w.get("itemTemplateId"));
            if (item != null) {
                Map<String, Object> g = good(item, w, warehouseId);
                g.put("itemTypeId", item.get("itemTypeId"));
                g.put("itemTypeName", item.get("itemTypeName"));
                out.add(g);
            }
        }
        return out;
    }

    /** The catalogue good as the app reads it, with the warehouse's own prices and stock when it has it (else 0 stock). */
    private static Map<String, Object> good(Map<String, Object> item, Map<String, Object> own, Object warehouseId) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", item.get("itemTemplateId"));
        g.put("img", item.get("icon"));
        g.put("barcode", item.get("barcode"));
        g.put("typeName", item.get("itemTypeName"));
        g.put("name", item.get("name"));
        g.put("unitName", item.get("itemUnitName"));
        Map<String, Object> from = own == null ? item : own;
        g.put("costPrice", String.valueOf(from.get("costPrice")));
        g.put("marketPrice", String.valueOf(from.get("marketPrice")));
        g.put("proposalPrice", String.valueOf(from.get("proposalPrice")));
        g.put("inventory", own == null ? "0" : String.valueOf(own.get("inventory")));
        g.put("description", own == null || own.get("description") == null ? item.get("description") : own.get("description"));
        g.put("warehouseId", warehouseId);
        g.put("warehouseGoodsId", own == null ? 0 : own.get("id"));
        return g;
    }

    private static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
