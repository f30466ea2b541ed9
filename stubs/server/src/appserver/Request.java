/*
 * Part of the stand-in for the app's own back end (see AppServer): one parsed request. Query
 * string, url-encoded form, JSON body and multipart text fields all land in params; multipart
 * files land in files; the HTTP headers land in headers (names in any case).
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Request {
    public final String method;
    /** Path without the leading slash, e.g. "api/content/list/3". */
    public final String path;
    /** What follows the matched route prefix, e.g. "3". */
    public String rest = "";
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final String body;
    /** Headers the handler adds to its answer (e.g. authorization_spider). */
    public final Map<String, String> replyHeaders = new LinkedHashMap<>();

    Request(String method, String path, String body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    /** Builds a request without HTTP, for calling handlers directly. */
    public static Request of(String method, String path, Map<String, String> params) {
        Request r = new Request(method, path, "");
        r.params.putAll(params);
        return r;
    }

    static Request read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        path = path.replaceAll("/{2,}", "/");
        byte[] raw = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Request r = new Request(exchange.getRequestMethod().toUpperCase(), path,
                type.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8));
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey(), h.getValue().get(0));
        }
        decodeForm(exchange.getRequestURI().getRawQuery(), r.params);
        if (type.startsWith("application/json")) {
            JSONObject json = r.body.trim().startsWith("{") ? JSON.parseObject(r.body) : null;
            if (json != null) for (Map.Entry<String, Object> e : json.entrySet()) r.params.put(e.getKey(), String.valueOf(e.getValue()));
        } else if (type.startsWith("multipart/")) {
            Multipart.parse(raw, type, r.params, r.files);
        } else {
            decodeForm(r.body, r.params);
        }
        return r;
    }

    static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(key, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The first non-empty parameter among names, or "". */
    public String param(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    /** The header of that name (any case), or "". */
    public String header(String name) {
        String v = headers.get(name);
        return v == null ? "" : v;
    }

    public int intParam(int fallback, String... names) {
        String v = param(names);
        try {
            return v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Page number (1-based) under any of the names the app's callers use. */
    public int page() {
        return Math.max(1, intParam(1, "page", "pageNo", "pageNumber", "pageNum", "current_page"));
    }

    public int perPage(int fallback) {
        return Math.max(1, intParam(fallback, "perPage", "pageSize", "per_page", "page_size", "size", "limit"));
    }

    /** The path segment at index i of what follows the route prefix, or "". */
    public String segment(int i) {
        String[] parts = rest.isEmpty() ? new String[0] : rest.split("/");
        return i < parts.length ? parts[i] : "";
    }

    public boolean isDelete() {
        return "DELETE".equals(method) || "DELETE".equalsIgnoreCase(param("_method", "method"));
    }
}
