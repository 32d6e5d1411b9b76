/*
 * The backend stand-in's route table. A route is a path ("/sales-center/front/auth/salesLogin"), a path with the
 * old-style method key ("/ci/wUserController.do?userLogin"), or a path prefix ending in "*" ("/upload/*").
 * A request is matched on its path with its first bare query key, then on the path alone, then on the longest
 * matching prefix.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Routes {
    /** Answers a request: a Map/List (sent as JSON), a String (sent as is) or a byte[] (sent as bytes). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** Answers a sales-center request whose token is known; user is that token's row in table "users". */
    public interface TokenHandler {
        Object handle(Request req, Map<String, Object> user) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public void add(String route, Handler handler) {
        if (routes.put(route, handler) != null) {
            throw new IllegalStateException("route registered twice: " + route);
        }
    }

    /** A route of the JSON (sales-center) style: an unknown token is answered respCode 401. */
    public void withToken(String route, TokenHandler handler) {
        add(route, req -> {
            Map<String, Object> user = req.user();
            return user == null ? Reply.unauthorized() : handler.handle(req, user);
        });
    }

    Handler find(Request req) {
        if (!req.bareKeys.isEmpty() && routes.containsKey(req.path + "?" + req.bareKeys.get(0))) {
            return routes.get(req.path + "?" + req.bareKeys.get(0));
        }
        if (routes.containsKey(req.path)) {
            return routes.get(req.path);
        }
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String prefix = e.getKey().substring(0, e.getKey().length() - 1);
            if (e.getKey().endsWith("*") && req.path.startsWith(prefix) && prefix.length() > bestLength) {
                best = e.getValue();
                bestLength = prefix.length();
            }
        }
        return best;
    }
}
