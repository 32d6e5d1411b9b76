/*
 * Stands for the backend's SQL-id engine, 8600 /controller.do?execute: the request names one or more statements
 * (ids=<id>[,<id>..]) with their arguments as parameters. Each id is served by the handler an API area registers
 * with ExecuteController.id(..) in its own controller. A handler gives rows (a List: answered at the root under the
 * id, in "obj", and in "arrayAjaxJson", the text {"<id>":{"obj":[rows]}}) or a Map of root keys (e.g. affectedRows
 * of an update). Every reply carries success, msg and the gate's state/stateCode; an unknown id answers
 * success false. (ExecController serves the route and asks these handlers for the ids it has no route for.)
 */
package server;

import com.google.gson.Gson;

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

    /** The handler serving the statement id, or null. */
    static Routes.Handler handler(String id) {
        return IDS.get(id);
    }

    public void register(Routes routes) {
        routes.add("/controller.do?execute", this::execute);
    }

    private Object execute(Request req) throws Exception {
        Map<String, Object> reply = Reply.form(true, "操作成功", null);
        Map<String, Object> ajax = new LinkedHashMap<>();
        for (String id : req.param("ids", "").split(",")) {
            Routes.Handler handler = IDS.get(id.trim());
            if (handler == null) {
                reply.put("success", false);
                reply.put("msg", "未知的语句: " + id);
                continue;
            }
            Object result = handler.handle(req);
            if (result instanceof List) {
                reply.put(id, result);
                reply.put("obj", result);
                ajax.put(id, AuthController.row("obj", result));
            } else if (result instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) result).entrySet()) {
                    reply.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
        reply.put("arrayAjaxJson", new Gson().toJson(ajax));
        return reply;
    }
}
