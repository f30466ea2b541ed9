/*
 * Stand-in for the app's own back end (CMS content, catalogues and navigation, config, users and
 * sign-in, SMS codes, comments and likes, tip-offs, politics Q&A, live channels, analytics and
 * data-collect uploads), which can't be had. A small JDK HttpServer on 127.0.0.1 that holds its
 * content in the data file appserver/data.json (stubs/server/data) and computes every answer from
 * that data and from what was posted to it. It answers in the envelopes the app's parsers read:
 * {state, data:{meta, paging}, error:{description}}.
 *
 * Settings: system property appserver.port (0 or unset = a free port). Once started, the base URL
 * ("http://127.0.0.1:<port>/") is published in system property appserver.url.
 * Handlers are grouped by path prefix (ConfigApi, AboutApi, ContentApi, CommentApi, MemberApi,
 * TipOffApi, LiveApi, FollowApi, PointsApi, PayApi, UploadApi, AdsApi, EventsApi, ...); the longest
 * registered prefix wins, and of two for the same prefix the later one.
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class AppServer {
    public static final String PORT_PROPERTY = "appserver.port";
    public static final String URL_PROPERTY = "appserver.url";

    /** One answer to one request: a JSON value, or raw bytes with their content type. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Raw bytes answer (files, images). */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final String baseUrl;
    /** prefix (no leading slash) -> handler, longest prefix first. */
    private final Map<String, Handler> routes = new TreeMap<>((a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = Store.load(baseUrl);
        new ConfigApi(store).register(this);
        new AboutApi(store).register(this);
        new ContentApi(store).register(this);
        new DramaApi(store).register(this);
        new CommentApi(store).register(this);
        new MemberApi(store).register(this);
        new TipOffApi(store).register(this);
        new LiveApi(store).register(this);
        new FollowApi(store).register(this);
        new PointsApi(store).register(this);
        new PayApi(store).register(this);
        new UploadApi(store).register(this);
        new GuangxiApi(store).register(this);
        new LiveSdkApi(store).register(this);
        new CircleApi(store).register(this);
        new FeaturesApi(store).register(this);
        new UserCenterApi(store).register(this);
        new SpiderApi(store).register(this);
        new AuthorPageApi(store).register(this);
        new GxMapApi(store).register(this);
        new AccountApi(store).register(this);
        new MsgNoteApi(store).register(this);
        new DetailComponentApi(store).register(this);
        new PlayerSdkApi().register(this);
        new BindMobileApi(store).register(this);
        new PartyApi(store).register(this);
        new AdsApi(store).register(this);
        new EventsApi(store).register(this);
        new MediaApi(store).register(this);
        new WifiPortalApi(store).register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts on the port from system property appserver.port (0 = a free port). */
    public static AppServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        System.setProperty(URL_PROPERTY, server.baseUrl);
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    /** Adds a handler for every path starting with prefix (no leading slash). */
    public void route(String prefix, Handler handler) {
        routes.put(prefix, handler);
    }

    /** The handler registered so far for exactly this prefix, or null. */
    public Handler route(String prefix) {
        return routes.get(prefix);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        Request request = null;
        try {
            request = Request.read(exchange);
            Handler handler = null;
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (request.path.startsWith(e.getKey())) {
                    request.rest = request.path.substring(e.getKey().length());
                    if (request.rest.startsWith("/")) request.rest = request.rest.substring(1);
                    handler = e.getValue();
                    break;
                }
            }
            if (handler == null) {
                status = 404;
                answer = Envelope.fail("no such path: /" + request.path);
            } else {
                answer = handler.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            answer = Envelope.fail(String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (answer instanceof Raw) {
            bytes = ((Raw) answer).bytes;
            type = ((Raw) answer).contentType;
        } else {
            bytes = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (request != null) request.replyHeaders.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until the process ends and prints its base URL. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty(PORT_PROPERTY, args[0]);
        AppServer server = start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
