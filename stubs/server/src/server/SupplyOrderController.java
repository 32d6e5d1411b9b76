/*
 * Stands for the supply-chain order open API (port 8605) the merchant's supply shop reads:
 * getLogisticsData gives an order's parcel trace (table "supplyLogistics": orderId, expTextName, mailNo, tel,
 * data = [{time, context}], newest first) in the shape {code, response: {body}}; an order without one is code 1.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class SupplyOrderController {
    static final String OPEN = "/supplychainOrderOpenApiController/";

    public void register(Routes routes) {
        routes.add(OPEN + "getLogisticsData", req -> {
            Map<String, Object> trace = req.store().find("supplyLogistics", "orderId", req.param("orderId", ""));
            return trace == null ? code(1, "暂无物流信息", null) : code(0, "成功", AuthController.row("body", trace));
        });
    }

    /** The supply API's reply: {code, msg, response}. */
    static Map<String, Object> code(int code, String msg, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("response", response);
        return m;
    }
}
