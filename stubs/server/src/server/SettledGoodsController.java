/*
 * Stands for the platform's settled merchants on the CRM service (8604 sellerMerchant): the merchants settled
 * under the manager ("settled_agents", managerId) a page at a time, and one merchant's goods ("settled_goods"; those of
 * all the manager's merchants when no agentId is sent)
 * whose name or code holds the keyword, of one brand when brandId is sent, with the brands found.
 * And the stock search (iousController.do with Inventory): the warehouses' stock ("warehouse_stock") of the goods
 * whose name holds the keyword, by stock (avlSum) rising for sort 1 and falling for sort 0. Replies take the
 * ResponseMessage shape {code:"1", msg, response:{body}}.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettledGoodsController {
    public void register(Routes routes) {
        routes.add("/sellerMerchant/getAgentInfoSettled.do", req -> ChannelToolsController.message("1", "成功", Store.page(
                req.store().where("settled_agents", "managerId", req.param("userId", "")), req.intParam("page", 1), req.intParam("row", 20))));
        routes.add("/iousController.do", req -> ChannelToolsController.message("1", "成功", Store.page(bySort(req, req.store().select(
                "warehouse_stock", s -> String.valueOf(s.get("goodsName")).contains(req.param("keyword", "")))),
                req.intParam("page", 1), req.intParam("row", 15))));
        routes.add("/sellerMerchant/getSettledGoodsByKeyword.do", req -> {
            String keyword = req.param("keyword", "");
            String agent = req.param("agentId", ""); // none sent: every merchant settled under the manager
            List<Map<String, Object>> found = req.store().select("settled_goods", g -> (agent.isEmpty()
                    ? !req.store().where("settled_agents", "managerId", req.param("userId", ""), "agentId", g.get("agentId")).isEmpty()
                    : Store.same(g.get("agentId"), agent)) && (g.get("productName") + " " + g.get("goodCode")).contains(keyword));
            Map<Object, Map<String, Object>> brands = new LinkedHashMap<>();
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> g : found) {
                brands.putIfAbsent(g.get("brandId"), AuthController.row("id", g.get("brandId"), "brandId", g.get("brandId"),
                        "name", g.get("brandName"), "logo", ""));
                if (req.param("brandId", "").isEmpty() || Store.same(g.get("brandId"), req.param("brandId"))) {
                    products.add(g);
                }
            }
            return ChannelToolsController.message("1", "成功", AuthController.row("brand", new ArrayList<>(brands.values()),
                    "product", Store.page(products, req.intParam("page", 1), req.intParam("rows", 20))));
        });
    }

    /** The stock rows by avlSum, rising for sort 1 and falling for sort 0; as stored when no sort is sent. */
    private static List<Map<String, Object>> bySort(Request req, List<Map<String, Object>> rows) {
        if (req.param("sort") != null) {
            Comparator<Map<String, Object>> byStock = Comparator.comparingDouble(s -> Double.parseDouble(String.valueOf(s.get("avlSum"))));
            rows.sort("0".equals(req.param("sort")) ? byStock.reversed() : byStock);
        }
        return rows;
    }
}
