/*
 * Stands for the pad back office's order API (api.shop-service.example/pad/..., read through net.BaseHttpClient):
 * the merchant's takeaway orders (table "padOrders": order_id, merchant_id, order_num, customer_name, mobile,
 * address, all_total_price, access_datetime, time_remark, state pay/exception/timeout/refund/monitor/round,
 * menus [{menu_name, price, quantity}]) paged by page and page_size, newest first: refund_order_list gives the
 * refund ones, search_order_list those of list_type (all: every one). Each reply also counts the merchant's
 * exception, timeout and refund orders: {list, exception_count, timeout_count, refund_count}.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PadController {

    public void register(Routes routes) {
        routes.add("/pad/refund_order_list", req -> orders(req, "refund"));
        routes.add("/pad/search_order_list", req -> orders(req, req.param("list_type", "all")));
    }

    private Object orders(Request req, String state) {
        List<Map<String, Object>> mine = req.store().where("padOrders", "merchant_id", req.param("merchant_id", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : mine) {
            if ("all".equals(state) || state.equals(r.get("state"))) {
                rows.add(r);
            }
        }
        Collections.reverse(rows);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Store.page(rows, req.intParam("page", 1), req.intParam("page_size", 10)));
        for (String counted : new String[] {"exception", "timeout", "refund"}) {
            m.put(counted + "_count", String.valueOf(mine.stream().filter(r -> counted.equals(r.get("state"))).count()));
        }
        return m;
    }
}
