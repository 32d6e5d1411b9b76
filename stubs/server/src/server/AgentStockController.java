/*
 * Stands for the manager's sub-warehouses and the settled agents' stock: getAgentOrderTotalRank.do ranks the
 * manager's sub-warehouses ("g2_sub_warehouses", parentId = the manager's userId) by what their orders
 * ("g2_agent_orders", createTime in ms) came to, with today's, this month's and last month's totals and this month's
 * order count; sellerMerchant/getAllWarehouseStockBySettled.do lists one goods item's stock in each warehouse
 * ("g2_settled_stock") of the agent given as userId (all agents when none is given). Replies take the
 * ResponseMessage shape {code:"1", msg, response:{body}}.
 */
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AgentStockController {

    public void register(Routes routes) {
        routes.add(ChannelToolsController.LINK + "getAgentOrderTotalRank.do", this::rank);
        routes.add("/sellerMerchant/getAllWarehouseStockBySettled.do", req -> ChannelToolsController.message("1", "成功",
                req.store().select("g2_settled_stock", s -> Store.same(s.get("goodsId"), req.param("goodsId"))
                        && (req.param("userId", "").isEmpty() || Store.same(s.get("agentId"), req.param("userId"))))));
    }

    private Object rank(Request req) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        YearMonth month = YearMonth.now();
        long thisMonth = ChannelToolsController.start(month);
        long lastMonth = ChannelToolsController.start(month.minusMonths(1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : req.store().where("g2_sub_warehouses", "parentId", req.param("userId"))) {
            BigDecimal day = BigDecimal.ZERO;
            BigDecimal now = BigDecimal.ZERO;
            BigDecimal last = BigDecimal.ZERO;
            BigDecimal all = BigDecimal.ZERO;
            int count = 0;
            for (Map<String, Object> o : req.store().where("g2_agent_orders", "agentId", w.get("userId"))) {
                long time = ChannelToolsController.num(o.get("createTime")).longValue();
                BigDecimal amount = ChannelToolsController.num(o.get("amount"));
                all = all.add(amount);
                day = time >= today ? day.add(amount) : day;
                now = time >= thisMonth ? now.add(amount) : now;
                count += time >= thisMonth ? 1 : 0;
                last = time >= lastMonth && time < thisMonth ? last.add(amount) : last;
            }
            rows.add(AuthController.row("userId", w.get("userId"), "agentName", w.get("agentName"),
                    "todayTotal", ChannelToolsController.money(day), "thisMonthTotal", ChannelToolsController.money(now),
                    "lastMonthTotal", ChannelToolsController.money(last), "total", all, "thisFlowTotal", String.valueOf(count)));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (BigDecimal) r.get("total")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
            rows.get(i).put("total", ChannelToolsController.money((BigDecimal) rows.get(i).get("total")));
        }
        return ChannelToolsController.message("1", "成功", Store.page(rows, req.intParam("page", 1), req.intParam("row", 20)));
    }
}
