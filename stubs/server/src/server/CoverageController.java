/*
 * Stands for the channel manager's coverage reports on the CRM service (8604): the channels he manages
 * ("managed_channels", searched by name: businessLinkController/searchManagedWarehouse.do) and the shops of
 * each channel ("coverage_shops": category, city, the brands and suppliers each shop carries, whether it trades
 * with the channel). Asked for the manager himself the reports cover all his channels' shops: the share of shops
 * trading by store category (merchantOccupancyRate), the suppliers' coverage (getSupplierCoverage), both of the
 * shops in the city cityId when sent, with the cities of all the shops to choose from, and the
 * brands' coverage within a goods category (getProductBrandCoverage). The customer map places the shops of the
 * manager's channels whose name holds the text asked for, with their categories ("shop_categories"), and answers
 * one shop's detail; the brand coverage map places those carrying the brand chosen and a brand of its goods category
 * (all when none is), the supplier map those
 * of a channel (found by name: getSubordinateChannel) supplied by the supplier chosen ("suppliers"). Replies take the shape {code:0, msg, obj}, or {success, obj} for the detail.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoverageController {
    static final String CUSTOMER = "/customerManagement/";

    public void register(Routes routes) {
        routes.add("/businessLinkController/searchManagedWarehouse.do", req -> ChannelToolsController.message("1", "成功",
                req.store().select("managed_channels", c -> Store.same(c.get("managerId"), req.param("userId"))
                        && (c.get("agentName") + " " + c.get("channelName")).contains(req.param("keyword", "")))));
        routes.add(CUSTOMER + "getMerchantCoordinateList.do", req -> {
            List<Map<String, Object>> merchants = new ArrayList<>();
            for (Map<String, Object> s : managed(req, req.param("userId", ""))) {
                if (String.valueOf(s.get("name")).contains(req.param("userName", ""))) {
                    merchants.add(AuthController.row("id", s.get("id"), "userId", s.get("userId"), "groupId", s.get("categoryId"),
                            "latitude", s.get("latitude"), "longitude", s.get("longitude")));
                }
            }
            return reply(AuthController.row("merchant", merchants, "category", req.store().table("shop_categories")));
        });
        routes.add(CUSTOMER + "getBrandMerchantList.do", req -> {
            List<Map<String, Object>> shops = new ArrayList<>();
            List<Object> ofCategory = new ArrayList<>(); // the brands of the goods category asked for ("brandCategories")
            req.store().where("brandCategories", "category", req.param("category", "")).forEach(c -> ((List<?>) c.get("brand"))
                    .forEach(b -> ofCategory.add(((Map<?, ?>) b).get("brand"))));
            for (Map<String, Object> s : managed(req, req.param("userId", ""))) {
                if ((req.param("category", "").isEmpty() || ((List<?>) s.get("brands")).stream().anyMatch(ofCategory::contains))
                        && (req.param("brand", "").isEmpty() || (s.get("brands") instanceof List && ((List<?>) s.get("brands")).contains(req.param("brand"))))) {
                    shops.add(AuthController.row("userName", s.get("name"), "address", s.get("address"), "mobile", s.get("mobile"),
                            "url", s.get("url"), "latitude", s.get("latitude"), "longitude", s.get("longitude")));
                }
            }
            return AuthController.row("code", 0, "msg", "成功", "obj", shops);
        });
        routes.add(CUSTOMER + "getSubordinateChannel.do", req -> AuthController.row("code", 0, "msg", "成功", "obj",
                req.store().select("managed_channels", c -> Store.same(c.get("managerId"), req.param("userId"))
                        && String.valueOf(c.get("channelName")).contains(req.param("channelName", "")))));
        routes.add(CUSTOMER + "getSupplierCoverageList.do", req -> {
            String who = req.param("userId", "");
            Map<String, Object> channel = req.store().find("managed_channels", "userId", who);
            List<Map<String, Object>> shops = channel == null ? managed(req, who)
                    : req.store().where("coverage_shops", "channelId", who);
            List<Map<String, Object>> options = new ArrayList<>();
            count(shops, "suppliers").keySet().forEach(name -> {
                Map<String, Object> supplier = req.store().find("suppliers", "name", name);
                if (supplier != null) {
                    options.add(AuthController.row("id", supplier.get("id"), "option", name));
                }
            });
            Map<String, Object> chosen = req.store().find("suppliers", "id", req.param("vid", ""));
            List<Map<String, Object>> merchants = new ArrayList<>();
            for (Map<String, Object> s : shops) {
                if (chosen == null || ((List<?>) s.get("suppliers")).contains(chosen.get("name"))) {
                    merchants.add(AuthController.row("userName", s.get("name"), "address", s.get("address"), "mobile", s.get("mobile"),
                            "url", s.get("url"), "latitude", s.get("latitude"), "longitude", s.get("longitude")));
                }
            }
            return reply(AuthController.row("options", options, "merchants", merchants));
        });
        routes.add(CUSTOMER + "getCustomerDetailsById.do", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> s : req.store().where("coverage_shops", "userId", req.param("userId", ""))) {
                found.add(AuthController.row("userName", s.get("name"), "address", s.get("address"), "mobile", s.get("mobile"), "img", s.get("url")));
            }
            return AuthController.row("success", !found.isEmpty(), "msg", found.isEmpty() ? "门店不存在" : "成功", "obj", found);
        });
        routes.add(CUSTOMER + "merchantOccupancyRate.do", req -> {
            List<Map<String, Object>> all = shops(req);
            List<Map<String, Object>> shops = new ArrayList<>(all);
            shops.removeIf(s -> req.param("cityId") != null && !Store.same(req.param("cityId"), s.get("cityId")));
            Map<Object, List<Map<String, Object>>> byCategory = group(shops, "category");
            List<Map<String, Object>> rows = new ArrayList<>();
            byCategory.forEach((category, of) -> {
                long trading = of.stream().filter(s -> Boolean.TRUE.equals(s.get("trading"))).count();
                rows.add(AuthController.row("name", category, "num", of.size(), "transactions", trading,
                        "proportion", percent(trading, of.size())));
            });
            Map<Object, Map<String, Object>> cities = new LinkedHashMap<>();
            all.forEach(s -> cities.putIfAbsent(s.get("cityId"), AuthController.row("id", s.get("cityId"), "orgName", s.get("cityName"))));
            return reply(AuthController.row("sum", shops.size(), "merchant", rows, "agentArea", new ArrayList<>(cities.values())));
        });
        routes.add(CUSTOMER + "getSupplierCoverage.do", req -> {
            List<Map<String, Object>> all = shops(req);
            List<Map<String, Object>> shops = new ArrayList<>(all);
            shops.removeIf(s -> req.param("cityId") != null && !Store.same(req.param("cityId"), s.get("cityId")));
            Map<Object, Integer> suppliers = count(shops, "suppliers");
            List<Map<String, Object>> rows = new ArrayList<>();
            suppliers.forEach((s, n) -> rows.add(AuthController.row("option", s, "num", n, "proportion", percent(n, shops.size()))));
            Map<Object, Map<String, Object>> cities = new LinkedHashMap<>();
            all.forEach(s -> cities.putIfAbsent(s.get("cityId"), AuthController.row("id", s.get("cityId"), "orgName", s.get("cityName"))));
            return reply(AuthController.row("sum", shops.size(), "cityName", shops.isEmpty() ? "" : shops.get(0).get("cityName"),
                    "agentArea", new ArrayList<>(cities.values()),
                    "supplier", Store.page(rows, req.intParam("page", 1), req.intParam("pageSize", 20))));
        });
        routes.add(CUSTOMER + "getProductBrandCoverage.do", req -> {
            List<Map<String, Object>> all = shops(req);
            List<Map<String, Object>> categories = new ArrayList<>();
            group(all, "category").keySet().forEach(c -> categories.add(AuthController.row("category", c)));
            String category = req.param("category", "");
            List<Map<String, Object>> shops = new ArrayList<>(all);
            shops.removeIf(s -> !category.isEmpty() && !category.equals(s.get("category")));
            List<Map<String, Object>> rows = new ArrayList<>();
            count(shops, "brands").forEach((b, n) -> rows.add(AuthController.row("brand", b, "autoParts", shops.size(), "num", n,
                    "proportion", percent(n, shops.size()))));
            return reply(AuthController.row("sum", shops.size(), "categoryList", categories,
                    "brandList", Store.page(rows, req.intParam("page", 1), req.intParam("pageSize", 20))));
        });
    }

    static Map<String, Object> reply(Object obj) {
        return AuthController.row("code", 0, "msg", "成功", "obj", obj);
    }

    /** The shops of all the manager's channels. */
    static List<Map<String, Object>> managed(Request req, String manager) {
        List<Map<String, Object>> channels = req.store().where("managed_channels", "managerId", manager);
        return req.store().select("coverage_shops", s -> channels.stream().anyMatch(c -> Store.same(c.get("userId"), s.get("channelId"))));
    }

    /** The shops of the channel asked for, or of all the manager's channels when none or the manager himself is asked for. */
    static List<Map<String, Object>> shops(Request req) {
        String manager = req.param("manageId", "");
        String channel = req.param("userId", manager);
        List<Map<String, Object>> channels = req.store().where("managed_channels", "managerId", manager);
        return req.store().select("coverage_shops", s -> channels.stream().anyMatch(c -> Store.same(c.get("userId"), s.get("channelId"))
                && (channel.equals(manager) || Store.same(channel, s.get("channelId")))));
    }

    static Map<Object, List<Map<String, Object>>> group(List<Map<String, Object>> rows, String key) {
        Map<Object, List<Map<String, Object>>> out = new LinkedHashMap<>();
        rows.forEach(r -> out.computeIfAbsent(r.get(key), k -> new ArrayList<>()).add(r));
        return out;
    }

    /** How many rows hold each value of the list column. */
    static Map<Object, Integer> count(List<Map<String, Object>> rows, String listKey) {
        Map<Object, Integer> out = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) {
            if (r.get(listKey) instanceof List) {
                ((List<?>) r.get(listKey)).forEach(v -> out.merge(v, 1, Integer::sum));
            }
        }
        return out;
    }

    static String percent(long part, long whole) {
        return whole == 0 ? "0%" : String.format("%.1f%%", 100.0 * part / whole);
    }
}
