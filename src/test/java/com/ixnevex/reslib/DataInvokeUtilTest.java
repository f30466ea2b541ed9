package com.ixnevex.reslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.ixnevex.assembly.common.BaseIJsonParseable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Md5Encryption;
import com.ixnevex.reslib.util.RequestParamsX;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

/**
 * Requests to the CMS: signed with the tenant's secret; the config call against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataInvokeUtilTest {
    Context context;
    HttpServer server;
    /**
     * Decoded query of each request in arrival order. Each test makes one request and reads index
     * 0.
     */
    final List<Map<String, String>> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(context);
        // Loopback with port 0, so the system picks a free port. A backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/configuration", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            seen.add(query);
            // The same reply ServerConfigTest parses, so the applied config can be checked against
            // the same values.
            byte[] body = ServerConfigTest.REPLY.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/api/content/list/", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            // The path rides in the same map so the test can check the column id in the URL. It
            // must be removed before the sign is recomputed.
            query.put("path", exchange.getRequestURI().getPath());
            seen.add(query);
            byte[] body = "{\"state\":true,\"data\":{\"meta\":[{\"id\":7,\"title\":\"First\"}]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Built from the port the server actually got.
        DataInvokeUtil.ServerURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Splits the raw query on '&' and decodes each side. A null query gives an empty map, and a
     * repeated name keeps its last value. Every pair must contain '='; otherwise substring(0, -1)
     * throws.
     */
    static Map<String, String> parse(String query) throws java.io.UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** md5 of the parameters sorted by name, each name then value, followed by the secret. */
    static String expectedSign(Map<String, String> params) {
        // Example: {page=2, catalog_id=42} becomes "catalog_id42page2" plus the secret, then md5.
        // TreeMap gives the name order. "sign" is left out so the received sign does not feed into
        // its own check.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        return Md5Encryption.md5(sb + context().getString(R.string.httprequest_encrypt_key));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void configurationIsFetchedSignedAndApplied() throws Exception {
        // blockingFirst waits on this thread, so no looper idling is needed.
        Response<JSONObject> response = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst();
        JSONObject reply = response.body();
        assertTrue(reply.optBoolean("state"));

        Map<String, String> query = seen.get(0);
        assertEquals(context.getString(R.string.tenantid), query.get("tenantid"));
        assertEquals("android", query.get("client"));
        assertEquals(expectedSign(query), query.get("sign"));

        FileUtil.initPackage(context);
        AppFactoryGlobalConfig.initServerConfig(reply.optJSONObject("data"), false, context);
        // "8" is REPLY's frame. 2 navigates come from its three navigate items, since the plain
        // string is skipped.
        assertEquals("8", AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame());
        assertEquals(2, AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().size());
    }

    @Test
    public void aColumnPageIsRequestedSignedAndHandedOverOnTheMainThread() throws Exception {
        final BaseIJsonParseable[] got = new BaseIJsonParseable[1];
        // Column "101", page 2, ten to a page.
        DataInvokeUtil.getArticleListById("101", 2, 10, null, new LoadNetworkBack<BaseIJsonParseable>() {
            @Override
            public void Suceess(BaseIJsonParseable model) {
                // Success must be delivered on the main thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                got[0] = model;
            }

            @Override
            public void Failure(Object obj) {
                throw new AssertionError("failed: " + obj);
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseIJsonParseable());
        // Up to 200 rounds of 20 ms (about 4 s), idling the main looper so the posted callback
        // runs.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(got[0].state);
        assertEquals("First", got[0].orginData.optJSONObject("data").optJSONArray("meta").optJSONObject(0).optString("title"));
        Map<String, String> query = seen.get(0);
        // Removed here because the path is not a request parameter and must not enter the expected
        // sign.
        assertEquals("/api/content/list/101", query.remove("path"));
        assertEquals("2", query.get("page"));
        assertEquals("10", query.get("perPage"));
        assertEquals(expectedSign(query), query.get("sign"));
    }

    @Test
    public void requestParamsAreCompletedAndSignedOverAllValues() {
        RequestParamsX params = new RequestParamsX("catalog_id", "42");
        params.put("page", "2");
        Map<String, String> sent = new HashMap<>();
        for (BasicNameValuePair pair : params.getParamsList()) {
            sent.put(pair.getName(), pair.getValue());
        }
        assertEquals("42", sent.get("catalog_id"));
        // tenantid, client and sign are added by RequestParamsX although only catalog_id and page
        // were given.
        assertEquals(context.getString(R.string.tenantid), sent.get("tenantid"));
        assertEquals("android", sent.get("client"));
        assertEquals(expectedSign(sent), sent.get("sign"));

        // the same rule as every OkHttp request of DataInvokeUtil
        Map<String, String> own = new HashMap<>();
        own.put("catalog_id", "42");
        own.put("page", "2");
        // The signs match only if signParams adds the same tenantid and client before signing.
        assertEquals(sent.get("sign"), DataInvokeUtil.signParams(own).get("sign"));
    }

    @Test
    public void aGivenTenantOrSignIsKeptAndChangingAValueChangesTheSign() {
        // The given tenantid is kept. The "forged" sign is not: the result carries the sign
        // computed over the other values.
        Map<String, String> params = new HashMap<>();
        params.put("tenantid", "other");
        params.put("sign", "forged");
        Map<String, String> signed = DataInvokeUtil.signParams(params);
        assertEquals("other", signed.get("tenantid"));
        assertEquals(expectedSign(signed), signed.get("sign"));

        // Copied from the unsigned params, so only tenantid differs from what was signed above.
        Map<String, String> changed = new HashMap<>(params);
        changed.put("tenantid", "other2");
        // tenantid is part of the signed text, so changing it changes the sign.
        assertTrue(!signed.get("sign").equals(DataInvokeUtil.signParams(changed).get("sign")));
    }
}
