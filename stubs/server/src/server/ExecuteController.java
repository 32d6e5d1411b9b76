/*
 * Stands for the backend's SQL-id engine, 8600 /controller.do?execute: the request names one or more statements
 * (ids=<id>[,<id>..], or id=<id>) with their arguments as parameters. Each id is served by the handler an API area
 * registers with ExecuteController.id(..) in its own controller. A handler gives rows (a List: answered at the root
 * under the id, in root "obj" (the first id's rows), and in "arrayAjaxJson" {"<id>":{"obj":[rows]}}, which callers
 * read as an object or as its text), the rows it changed (a Number: summed in affectedRows) or a Map of root keys.
 * Every reply carries success, msg and the gate's state/stateCode; an unknown id answers success false.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecuteController {
    private static final Map<String, Routes.Handler> IDS = new ConcurrentHashMap<>();

    /** Serves the statement id with the handler. */
    public static void id(String id, Routes.Handler handler) {
        IDS.put(id, handler);
    }

    /** Rows as a list, for handlers answering one row (none for null). */
    static List<Map<String, Object>> rows(Map<String, Object> row) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (row != null) {
            out.add(row);
        }
        return out;
    }

    public void register(Routes routes) {
        routes.add("/controller.do?execute", this::execute);
    }

    private Object execute(Request req) throws Exception {
        Map<String, Object> reply = Reply.form(true, "操作成功", null);
        Map<String, Object> ajax = new LinkedHashMap<>();
        long affected = 0;
        for (String id : req.param("ids", req.param("id", "")).split(",")) {
            id = id.trim();
            Routes.Handler handler = IDS.get(id);
            if (handler == null) {
                reply.put("success", false);
                reply.put("msg", "未知的语句: " + id);
                continue;
            }
            Object result = handler.handle(req);
            if (result instanceof List) {
                reply.put(id, result);
                reply.putIfAbsent("obj", result);
                ajax.put(id, AuthController.row("obj", result));
            } else if (result instanceof Number) {
                affected += ((Number) result).longValue();
                reply.put("affectedRows", affected);
            } else if (result instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) result).entrySet()) {
                    reply.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
        reply.put("arrayAjaxJson", ajax);
        return reply;
    }
}
