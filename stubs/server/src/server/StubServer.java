/*
 * Stands for the app's backend (the fixed 203.0.113.x:860x and *.example addresses, which backend.Backend.url
 * points here): one in-process HTTP server on the JDK's com.sun.net.httpserver, routing on the request path alone
 * (see Routes), answering from the in-memory Store seeded from stubs/server/seed/*.json.
 * A handler answering null gives 404 (not found); a String starting with "<" is sent as an HTML page.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final Store store = new Store();
    private final Routes routes = new Routes();
    private HttpServer http;
    private ExecutorService executor;

    public StubServer() {
        reset();
        Controllers.register(routes);
    }

    /** Puts the store back as seeded. */
    public void reset() {
        try {
            store.reload(new File("stubs/server/seed"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Store store() {
        return store;
    }

    /** Starts on 127.0.0.1 at port (0: a free one); returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            Request req = new Request(exchange, store);
            Routes.Handler handler = routes.find(req);
            Object result;
            if (handler == null) {
                System.err.println("stub server: no route for " + req.method + " " + exchange.getRequestURI());
                status = 404;
                result = Reply.fail("no route " + req.path);
            } else {
                result = handler.handle(req);
            }
            if (result == null) {
                status = 404;
                out = new byte[0];
            } else if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else {
                out = (result instanceof String ? (String) result : new Gson().toJson(result)).getBytes(StandardCharsets.UTF_8);
                if (result instanceof String && ((String) result).startsWith("<")) {
                    type = "text/html;charset=utf-8";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new Gson().toJson(Reply.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
