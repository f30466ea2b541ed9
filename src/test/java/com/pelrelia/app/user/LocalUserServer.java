package com.pelrelia.app.user;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A user server for the tests on 127.0.0.1: each path answers from the request's form/query
 * parameters. Requests are recorded as "path?params".
 */
public class LocalUserServer implements AutoCloseable {
    private final HttpServer server;
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalUserServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 picks a free port; contexts can still be added after the server starts.
        server.start();
    }

    /** Answers path with the JSON that handler makes from the parameters; null answers HTTP 500. */
    public LocalUserServer on(String path, Function<Map<String, String>, String> handler) {
        // Contexts match by path prefix. Registering the same path twice makes HttpServer throw
        // IllegalArgumentException.
        server.createContext(path, exchange -> answer(exchange, handler));
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange, Function<Map<String, String>, String> handler) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        // The body is parsed after the query, so a body parameter replaces a query one with the
        // same name.
        parse(readAll(exchange.getRequestBody()), params);
        // The params print in HashMap form, so their order is not fixed, e.g. "/login?{a=1, b=2}".
        requests.add(exchange.getRequestURI().getPath() + "?" + params);
        String body = handler.apply(params);
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A null handler result gives HTTP 500 with no body; -1 tells HttpServer no body follows.
        exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=" becomes a key with an empty value; URLDecoder turns "+" into a
            // space.
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
