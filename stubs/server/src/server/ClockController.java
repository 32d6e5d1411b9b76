/*
 * Stands for the sales-center clock-in API: clock/save keeps a clock-in of the token's user (table "clocks"),
 * clock/list gives that user's clock-ins, newest first, a page at a time.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClockController {
    public void register(Routes routes) {
        routes.withToken(TerminalController.FRONT + "clock/save", this::save);
        routes.withToken(TerminalController.FRONT + "clock/list", (req, user) -> {
            List<Map<String, Object>> rows = new ArrayList<>(req.store().select("clocks", c -> TerminalController.mine(c, user)));
            Collections.reverse(rows);
            return Reply.ok(TerminalController.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
    }

    private Object save(Request req, Map<String, Object> user) {
        if (req.param("latitude", "").isEmpty() || req.param("longitude", "").isEmpty()) {
            return Reply.fail("请开启定位，在进行打卡");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.get("userId"));
        for (String k : new String[]{"date", "location", "latitude", "longitude", "type", "typeTime", "photo"}) {
            row.put(k, req.param(k));
        }
        req.store().insert("clocks", "id", row);
        Map<String, Object> m = Reply.ok(null);
        m.put("respMsg", "打卡成功");
        return m;
    }
}
