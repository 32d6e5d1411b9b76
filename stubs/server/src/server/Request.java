/*
 * One request to the backend stand-in: its path, the first bare query key (the method name of old-style URLs
 * such as /ci/wUserController.do?userLogin&username=..), query and form parameters (application/x-www-form-urlencoded),
 * a JSON body, the raw body and the headers.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    /** The query's keys without a value, in order (the first is the method name of old-style URLs). */
    public final List<String> bareKeys = new ArrayList<>();
    /** Query and form parameters (a later value of the same name wins). */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The JSON body when it is an object, else empty. */
    public final Map<String, Object> json = new LinkedHashMap<>();
    public final byte[] body;
    private final HttpExchange exchange;
    private final Store store;

    @SuppressWarnings("unchecked")
    Request(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        // a path starting "//" is read by URI as an authority: put it back
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        path = raw.replaceAll("/{2,}", "/");
        body = readAll(exchange.getRequestBody());
        parse(exchange.getRequestURI().getRawQuery(), true);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{")) {
            try {
                Object parsed = Store.normalize(new Gson().fromJson(text, Object.class));
                if (parsed instanceof Map) {
                    json.putAll((Map<String, Object>) parsed);
                }
            } catch (JsonParseException e) {
                // not JSON after all: left to the form reading below
            }
        }
        if (json.isEmpty() && text.contains("=") && !type.contains("json") && !type.contains("octet")
                && !type.startsWith("image")) {
            try {
                parse(text, false);
            } catch (IllegalArgumentException e) {
                // a body that is not a form
            }
        }
    }

    public Store store() {
        return store;
    }

    /** A query/form parameter, else the JSON body's field as text, else null. */
    public String param(String name) {
        if (params.containsKey(name)) {
            return params.get(name);
        }
        Object v = json.get(name);
        return v == null ? null : String.valueOf(v);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The sales-center token the app sends in the "token" header. */
    public String token() {
        return header("token");
    }

    /** The user the request's token was issued to, or null. */
    public Map<String, Object> user() {
        return store.userForToken(token());
    }

    /** This server's own address as the client reached it, e.g. http://127.0.0.1:40123. */
    public String baseUrl() {
        return "http://" + header("Host");
    }

    private void parse(String query, boolean collectBare) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            if (eq < 0 && collectBare) {
                bareKeys.add(key);
            }
            params.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
