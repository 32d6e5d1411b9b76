/*
 * Stands for the channel manager's coverage reports on the CRM service (8604): the channels he manages
 * ("managed_channels", searched by name: businessLinkController/searchManagedWarehouse.do) and the shops of
 * each channel ("coverage_shops": category, city, the brands and suppliers each shop carries, whether it trades
 * with the channel). Asked for the manager himself the reports cover all his channels' shops: the share of shops
 * trading by store category (merchantOccupancyRate), the suppliers' coverage (getSupplierCoverage) and the
 * brands' coverage within a goods category (getProductBrandCoverage). Replies take the shape {code:0, msg, obj}.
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
        routes.add(CUSTOMER + "merchantOccupancyRate.do", req -> {
            List<Map<String, Object>> shops = shops(req);
            Map<Object, List<Map<String, Object>>> byCategory = group(shops, "category");
            List<Map<String, Object>> rows = new ArrayList<>();
            byCategory.forEach((category, of) -> {
                long trading = of.stream().filter(s -> Boolean.TRUE.equals(s.get("trading"))).count();
                rows.add(AuthController.row("name", category, "num", of.size(), "transactions", trading,
                        "proportion", percent(trading, of.size())));
            });
            return reply(AuthController.row("sum", shops.size(), "merchant", rows));
        });
        routes.add(CUSTOMER + "getSupplierCoverage.do", req -> {
            List<Map<String, Object>> shops = shops(req);
            Map<Object, Integer> suppliers = count(shops, "suppliers");
            List<Map<String, Object>> rows = new ArrayList<>();
            suppliers.forEach((s, n) -> rows.add(AuthController.row("option", s, "num", n, "proportion", percent(n, shops.size()))));
            Map<Object, Map<String, Object>> cities = new LinkedHashMap<>();
            shops.forEach(s -> cities.putIfAbsent(s.get("cityId"), AuthController.row("id", s.get("cityId"), "orgName", s.get("cityName"))));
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
