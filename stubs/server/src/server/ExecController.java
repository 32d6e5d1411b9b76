/*
 * Stands for the backend's SQL-id engine, 8600 /controller.do?execute: the request names one or more statement ids
 * (ids=a,b,..) and the other parameters are their arguments. Each id is served by the handler a controller adds as
 * route "exec:<id>" (ExecController.ID + id), answering the id's rows (a List) or the rows it changed (a Number).
 * The reply carries each id's rows the ways the callers read them: arrayAjaxJson ({"id": {"obj": [rows]}}, which
 * callers read as an object or as its text), the root key "<id>", root obj (the first id's rows) and affectedRows; an unknown id
 * answers no rows.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExecController {
    public static final String ID = "exec:";

    public void register(Routes routes) {
        routes.add("/controller.do?execute", req -> {
            Map<String, Object> ajax = new LinkedHashMap<>();
            Map<String, Object> m = Reply.form(true, "操作成功", null);
            long affected = 0;
            for (String id : req.param("ids", req.param("id", "")).split(",")) {
                Routes.Handler h = routes.get(ID + id.trim());
                h = h == null ? ExecuteController.handler(id.trim()) : h;
                Object result = h == null ? new ArrayList<>() : h.handle(req);
                if (result instanceof Map) { // an ExecuteController handler's root keys
                    Map<String, Object> keys = (Map<String, Object>) result;
                    m.putAll(keys);
                    affected += keys.get("affectedRows") instanceof Number ? ((Number) keys.get("affectedRows")).longValue() : 0;
                }
                Object rows = result instanceof Number || result instanceof Map ? new ArrayList<>() : result;
                affected += result instanceof Number ? ((Number) result).longValue() : 0;
                ajax.put(id.trim(), AuthController.row("obj", rows));
                m.put(id.trim(), rows);
                if (m.get("obj") == null) {
                    m.put("obj", rows);
                }
            }
            m.put("arrayAjaxJson", ajax);
            m.put("affectedRows", affected);
            return m;
        });
    }

    /** Rows as a list, for handlers answering one row. */
    static List<Map<String, Object>> rows(Map<String, Object> row) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (row != null) {
            out.add(row);
        }
        return out;
    }
}
