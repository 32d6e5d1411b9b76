/*
 * Stands for the merchant's goods menu, in both generations of its API, over the menu tables the restaurant screens
 * read (tables "menuTypes": typeId, merchantId, typeName, costLunchBox, sortNum; "menus": menuId, typeId,
 * merchantId, name, price, image, intro, today_repertory (the stock), barcode, stockPrice, display Y/N, isonline
 * 1 online/2 offline/3 both, menuSort, stocktaken; a missing column reads as its default: on the shelf, sold both
 * ways, stock not taken).
 * Newer (8604): menuTypeController.do getMenuTypeListByMerchantId (in sort order, with each category's goods count),
 * deleteMenuType (only an empty category), updateMenuTypeSort (IDs = [{id, sortNum}]); menuController.do getMenuList
 * (a category's goods in sort order, paged), createOrUpdateMenu ("data": instockType 1 adds, 2 edits (stock =
 * repertory + addRepertory), 3 takes stock (sets it and marks it taken), 4 deletes), updateDisplayStatus,
 * getMenuListByBarcode (every merchant's goods with that barcode), selectMenuListByBarcodeOrName (the merchant's
 * goods whose name or barcode holds the word), getStocktakeList (type 1 not taken yet, else taken, with both counts),
 * updateMenuSortList (menuIds = [{id, menuSort}]; a sort naming an id not held changes nothing and fails).
 * Older (8600 /ci): offerClassify.do list, addishes, updateDishes, deleteDishes, updateDishSort; menupackage.do
 * dishesList, selectDishpo, addishes, updateDishes, sortList. Every answer is {success, msg, obj} with the gate.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuController {
    private static final String TYPE = "/menuTypeController.do?";
    private static final String MENU = "/menuController.do?";
    private static final String OLD_TYPE = "/ci/offerClassify.do?";
    private static final String OLD_MENU = "/ci/menupackage.do?";

    public void register(Routes routes) {
        routes.add(TYPE + "getMenuTypeListByMerchantId", req -> Reply.form(true, "成功", page(req, types(req.store(), req.param("merchantId")), false)));
        routes.add(TYPE + "deleteMenuType", req -> deleteType(req.store(), req.param("menuTypeId", "")));
        routes.add(TYPE + "updateMenuTypeSort", req -> sort(req.store(), "menuTypes", "typeId", req.param("IDs", ""), "sortNum"));
        routes.add(MENU + "getMenuList", req -> Reply.form(true, "成功", page(req, views(req.store(),
                r -> Store.same(r.get("merchantId"), req.param("merchantId")) && Store.same(r.get("typeId"), req.param("typeId"))), false)));
        routes.add(MENU + "createOrUpdateMenu", this::createOrUpdate);
        routes.add(MENU + "updateDisplayStatus", req -> {
            Map<String, Object> menu = own(req.store(), req.param("menuId", ""), req.param("merchantId"));
            String display = req.param("display", "");
            if (menu == null || !("Y".equals(display) || "N".equals(display))) {
                return Reply.form(false, menu == null ? "商品不存在" : "状态有误", null);
            }
            menu.put("display", display);
            return Reply.form(true, "Y".equals(display) ? "已上架" : "已下架", null);
        });
        routes.add(MENU + "getMenuListByBarcode", req -> Reply.form(true, "成功", page(req, views(req.store(),
                r -> !req.param("barcode", "").isEmpty() && req.param("barcode").equals(r.get("barcode"))), false)));
        routes.add(MENU + "selectMenuListByBarcodeOrName", req -> {
            String word = req.param("searchWord", "");
            return Reply.form(true, "成功", page(req, views(req.store(), r -> Store.same(r.get("merchantId"), req.param("merchantId"))
                    && (String.valueOf(r.get("name")).contains(word) || String.valueOf(r.get("barcode")).contains(word))), false));
        });
        routes.add(MENU + "getStocktakeList", req -> {
            String word = req.param("searchWord", "");
            List<Map<String, Object>> all = views(req.store(), r -> Store.same(r.get("merchantId"), req.param("merchantId"))
                    && (word.isEmpty() || String.valueOf(r.get("name")).contains(word) || String.valueOf(r.get("barcode")).contains(word)));
            List<Map<String, Object>> taken = new ArrayList<>();
            List<Map<String, Object>> notTaken = new ArrayList<>();
            for (Map<String, Object> m : all) {
                (Boolean.TRUE.equals(m.get("stocktaken")) ? taken : notTaken).add(m);
            }
            return Reply.form(true, "成功", AuthController.row("stocktakeList", page(req, "1".equals(req.param("type")) ? notTaken : taken, false),
                    "unStocktakeNum", notTaken.size(), "stocktakeNum", taken.size()));
        });
        routes.add(MENU + "updateMenuSortList", req -> sort(req.store(), "menus", "menuId", req.param("menuIds", ""), "menuSort"));

        routes.add(OLD_TYPE + "list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : types(req.store(), req.param("merchantId"))) {
                out.add(AuthController.row("id", String.valueOf(t.get("id")), "name", t.get("name"),
                        "count_sum", String.valueOf(t.get("countSum")), "cost_lunch_box", t.get("costLunchBox")));
            }
            return Reply.form(true, "成功", page(req, out, true));
        });
        routes.add(OLD_TYPE + "addishes", req -> saveType(req, false));
        routes.add(OLD_TYPE + "updateDishes", req -> saveType(req, true));
        routes.add(OLD_TYPE + "deleteDishes", req -> deleteType(req.store(), req.param("id", "")));
        routes.add(OLD_TYPE + "updateDishSort", req -> sort(req.store(), "menuTypes", "typeId", req.param("IDs", ""), "sortNum"));
        routes.add(OLD_MENU + "dishesList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : views(req.store(), r -> Store.same(r.get("merchantId"), req.param("merchantId"))
                    && Store.same(r.get("typeId"), req.param("typeId")))) {
                out.add(AuthController.row("id", String.valueOf(m.get("menuId")), "name", m.get("name"), "price", m.get("price"),
                        "image", m.get("menuImg"), "display", m.get("display")));
            }
            return Reply.form(true, "成功", page(req, out, true));
        });
        routes.add(OLD_MENU + "selectDishpo", req -> {
            Map<String, Object> menu = own(req.store(), req.param("id", ""), req.param("merchantId"));
            return menu == null ? Reply.form(false, "菜品不存在", null) : Reply.form(true, "成功", menu);
        });
        routes.add(OLD_MENU + "addishes", req -> saveDish(req, false));
        routes.add(OLD_MENU + "updateDishes", req -> saveDish(req, true));
        routes.add(OLD_MENU + "sortList", req -> sort(req.store(), "menus", "menuId", req.param("menuIds", ""), "menuSort"));
    }

    /** The merchant's categories in sort order, as the newer API reads them (id, name, countSum, costLunchBox). */
    private static List<Map<String, Object>> types(Store store, String merchantId) {
        List<Map<String, Object>> rows = store.where("menuTypes", "merchantId", merchantId);
        rows.sort(Comparator.comparingDouble((Map<String, Object> t) -> num(t.get("sortNum"), num(t.get("typeId"), 0)))
                .thenComparingDouble(t -> num(t.get("typeId"), 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : rows) {
            out.add(AuthController.row("id", String.valueOf(t.get("typeId")), "name", t.get("typeName"),
                    "countSum", store.where("menus", "typeId", t.get("typeId")).size(),
                    "costLunchBox", t.get("costLunchBox") == null ? "0" : String.valueOf(t.get("costLunchBox"))));
        }
        return out;
    }

    /** The menus that pass the test, in sort order, as the newer API reads them (ProductBean). */
    private static List<Map<String, Object>> views(Store store, java.util.function.Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = store.select("menus", test);
        rows.sort(Comparator.comparingDouble((Map<String, Object> m) -> num(m.get("menuSort"), num(m.get("menuId"), 0)))
                .thenComparingDouble(m -> num(m.get("menuId"), 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            Map<String, Object> type = store.find("menuTypes", "typeId", m.get("typeId"));
            Map<String, Object> v = new LinkedHashMap<>(m);
            v.put("typeId", String.valueOf(m.get("typeId")));
            v.put("typeName", type == null ? "" : type.get("typeName"));
            v.put("menuImg", m.get("image"));
            v.put("price", money(m.get("price")));
            v.put("repertory", (long) num(m.get("today_repertory"), 0));
            v.put("barcode", m.get("barcode") == null ? "" : m.get("barcode"));
            v.put("stockPrice", m.get("stockPrice") == null ? "" : m.get("stockPrice"));
            v.put("display", m.get("display") == null ? "Y" : m.get("display"));
            v.put("isonline", m.get("isonline") == null ? 3L : m.get("isonline"));
            v.put("stocktaken", Boolean.TRUE.equals(m.get("stocktaken")));
            out.add(v);
        }
        return out;
    }

    private Object createOrUpdate(Request req) {
        Map<String, Object> d = new Gson().fromJson(req.param("data", "{}"), new TypeToken<Map<String, Object>>() { }.getType());
        int type = (int) num(d.get("instockType"), 0);
        Object merchantId = d.get("merchantId");
        String menuId = d.get("menuId") == null ? "" : String.valueOf(Store.normalize(d.get("menuId")));
        Map<String, Object> menu = menuId.isEmpty() ? null : own(req.store(), menuId, String.valueOf(Store.normalize(merchantId)));
        if (type == 1) {
            if (blank(d.get("name")) || blank(d.get("price")) || req.store().find("menuTypes", "typeId", Store.normalize(d.get("typeId"))) == null) {
                return Reply.form(false, "请填写商品名称、售价和类别", null);
            }
            Map<String, Object> row = fields(d, AuthController.row("merchantId", Store.normalize(merchantId)));
            row.put("today_repertory", (long) (num(d.get("repertory"), 0) + num(d.get("addRepertory"), 0)));
            row.put("buy_count", 0L);
            req.store().insert("menus", "menuId", row);
            return Reply.form(true, "保存成功", null);
        }
        if (menu == null) {
            return Reply.form(false, "商品不存在", null);
        }
        if (type == 2) {
            fields(d, menu);
            menu.put("today_repertory", (long) (num(d.get("repertory"), num(menu.get("today_repertory"), 0)) + num(d.get("addRepertory"), 0)));
            return Reply.form(true, "保存成功", null);
        }
        if (type == 3) {
            menu.put("today_repertory", (long) num(d.get("repertory"), 0));
            menu.put("stocktaken", true);
            return Reply.form(true, "盘点成功", null);
        }
        if (type == 4) {
            req.store().delete("menus", "menuId", menu.get("menuId"));
            return Reply.form(true, "删除成功", null);
        }
        return Reply.form(false, "入库类型有误", null);
    }

    /** Copies the posted goods fields (createOrUpdateMenu's names) into the row. */
    private static Map<String, Object> fields(Map<String, Object> d, Map<String, Object> row) {
        String[][] names = {{"name", "name"}, {"price", "price"}, {"stockPrice", "stockPrice"}, {"barcode", "barcode"},
                {"intro", "intro"}, {"menuImg", "image"}, {"display", "display"}, {"isonline", "isonline"}, {"typeId", "typeId"}};
        for (String[] n : names) {
            if (d.containsKey(n[0])) {
                row.put(n[1], Store.normalize(d.get(n[0])));
            }
        }
        for (String key : new String[]{"typeId", "price"}) {
            if (row.get(key) instanceof String) {
                row.put(key, number((String) row.get(key)));
            }
        }
        return row;
    }

    private Object saveType(Request req, boolean update) {
        String name = req.param("name", "").trim();
        if (name.isEmpty()) {
            return Reply.form(false, "请填写分类名称", null);
        }
        Map<String, Object> type;
        if (update) {
            type = req.store().find("menuTypes", "typeId", Store.normalize(req.param("id", "")));
            if (type == null || !Store.same(type.get("merchantId"), req.param("merchantId"))) {
                return Reply.form(false, "分类不存在", null);
            }
        } else {
            type = req.store().insert("menuTypes", "typeId", AuthController.row("merchantId", Store.normalize(req.param("merchantId", ""))));
        }
        type.put("typeName", name);
        type.put("costLunchBox", req.param("costLunchBox", "0"));
        return Reply.form(true, "保存成功", null);
    }

    private Object saveDish(Request req, boolean update) {
        Map<String, Object> menu;
        if (update) {
            menu = own(req.store(), req.param("id", ""), req.param("merchantId"));
            if (menu == null) {
                return Reply.form(false, "菜品不存在", null);
            }
        } else {
            if (req.store().find("menuTypes", "typeId", Store.normalize(req.param("typeId", ""))) == null) {
                return Reply.form(false, "分类不存在", null);
            }
            menu = req.store().insert("menus", "menuId", AuthController.row("merchantId", Store.normalize(req.param("merchantId", "")),
                    "typeId", Store.normalize(req.param("typeId")), "buy_count", 0L));
        }
        menu.put("name", req.param("name", ""));
        menu.put("price", number(req.param("price", "0")));
        menu.put("intro", req.param("intro", ""));
        menu.put("image", req.param("image", ""));
        menu.put("today_repertory", (long) num(req.param("todayRepertory"), 0));
        return Reply.form(true, "保存成功", null);
    }

    private static Object deleteType(Store store, String typeId) {
        Map<String, Object> type = store.find("menuTypes", "typeId", Store.normalize(typeId));
        if (type == null) {
            return Reply.form(false, "分类不存在", null);
        }
        if (!store.where("menus", "typeId", type.get("typeId")).isEmpty()) {
            return Reply.form(false, "该分类下还有商品，不能删除", null);
        }
        store.delete("menuTypes", "typeId", type.get("typeId"));
        return Reply.form(true, "删除成功", null);
    }

    /** Sets each posted row's position ([{id, <column>}]); an empty order changes nothing. */
    private static Object sort(Store store, String table, String idKey, String json, String column) {
        List<Map<String, Object>> order = json.trim().isEmpty() ? new ArrayList<>()
                : new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> o : order) {
            if (store.find(table, idKey, Store.normalize(o.get("id"))) == null) {
                return Reply.form(false, "排序失败，该项已不存在", null);
            }
        }
        for (Map<String, Object> o : order) {
            store.find(table, idKey, Store.normalize(o.get("id"))).put(column, Store.normalize(o.get(column)));
        }
        return Reply.form(true, "排序已保存", null);
    }

    private static Map<String, Object> own(Store store, String menuId, String merchantId) {
        Map<String, Object> menu = store.find("menus", "menuId", Store.normalize(menuId));
        return menu != null && Store.same(menu.get("merchantId"), merchantId) ? menu : null;
    }

    /** One page: by pageNum/pageSize, or by start/num (the older API). */
    private static <T> List<T> page(Request req, List<T> rows, boolean byStart) {
        if (byStart) {
            int start = req.intParam("start", 0);
            int num = req.intParam("num", 10);
            return new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(rows.size(), start + num)));
        }
        return Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
    }

    private static String money(Object v) {
        return v == null ? "0" : new java.math.BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    /** A number as the menu tables keep it (whole numbers as Long), or the text itself when it is none. */
    private static Object number(String text) {
        try {
            return Store.normalize(Double.valueOf(text.trim()));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    private static boolean blank(Object v) {
        return v == null || String.valueOf(v).trim().isEmpty();
    }

    private static double num(Object v, double def) {
        try {
            return v == null || String.valueOf(v).isEmpty() ? def : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
