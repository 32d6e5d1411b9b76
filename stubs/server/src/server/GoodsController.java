/*
 * Stands for the sales-center goods query: goods/list gives the goods (table "goods") whose productName holds the
 * sent text, a page at a time.
 */
package server;

import java.util.List;
import java.util.Map;

public class GoodsController {
    public void register(Routes routes) {
        routes.withToken(TerminalController.FRONT + "goods/list", (req, user) -> {
            String name = req.param("productName", "");
            List<Map<String, Object>> rows = req.store().select("goods",
                    g -> TerminalController.text(g.get("productName")).contains(name));
            return Reply.ok(TerminalController.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
    }
}
