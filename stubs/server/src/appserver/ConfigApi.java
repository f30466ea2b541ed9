/*
 * Part of the stand-in for the app's own back end (see AppServer): app config, navigation and
 * fixed pages.
 *   GET api/configuration          config (frame, colours, hosts, app.tenantid) with data.navigate = top catalogues,
 *                                  the splash image (data key splash), the last of app_releases as android_update_*
 *                                  and the sign-in ambushes (member_ambush)
 *   GET api/navigate/{id}          second-level navigation: {state, data:[children of catalogue id]}
 *   GET api/catalog/{id}           the same, for getNavigateChildren
 *   GET api/other-interface        the "other config" (hosts, placeholders, switches, tasks), its keys AES-encrypted
 *   GET api/about/{name}           a page of the data file (slogan, privacy, agreement; AboutApi answers
 *                                  introduce and statement in their own shapes)
 *   GET api/privacy-policy         the privacy page
 *   GET page/{name}.html           a page as HTML
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ConfigApi {
    private final Store store;

    ConfigApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/configuration", r -> {
            JSONObject config = store.object("config");
            config.put("navigate", navigate("0"));
            config.putAll(store.object("splash"));
            List<JSONObject> releases = store.all("app_releases");
            JSONObject last = releases.get(releases.size() - 1);
            config.put("android_update_versio", last.getString("version"));
            config.put("android_update_url", last.getString("url"));
            config.put("android_update_message", last.getString("message"));
            config.put("member_ambush", store.where("ambushes", a -> "login".equals(a.getString("type"))));
            return Envelope.withData(config);
        });
        server.route("api/navigate", r -> Envelope.withData(navigate(id(r))));
        server.route("api/catalog", r -> Envelope.withData(navigate(id(r))));
        server.route("api/other-interface", r -> {
            JSONObject other = store.object("other_config");
            JSONObject key = other.getJSONObject("key");
            for (String name : key.keySet()) key.put(name, encrypt(key.getString(name)));
            return Envelope.withData(other);
        });
        server.route("api/about", r -> page(r.segment(0)));
        server.route("api/privacy-policy", r -> page("privacy"));
        server.route("page", r -> {
            JSONObject page = store.find("pages", "name", r.segment(0).replace(".html", ""));
            String html = page == null ? "<html><body><p>Not found</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head><body><h1>"
                    + page.getString("title") + "</h1>" + page.getString("content") + "</body></html>";
            return new AppServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String id(Request r) {
        return r.segment(0).isEmpty() ? r.param("id", "catid", "catalog_id", "parentId") : r.segment(0);
    }

    /** The catalogues under parent, each with its own children (three_navigate when it has any). */
    JSONArray navigate(String parent) {
        JSONArray out = new JSONArray();
        for (JSONObject c : store.where("catalogues", o -> parent.equals(o.getString("parent")))) {
            List<JSONObject> children = store.where("catalogues", o -> c.getString("id").equals(o.getString("parent")));
            if (!children.isEmpty() && !"0".equals(parent)) {
                JSONObject three = new JSONObject(true);
                three.put("parent", c.getString("id"));
                three.put("children", children);
                c.put("three_navigate", three);
            }
            out.add(c);
        }
        return out;
    }

    /**
     * AES/CBC of a key as OtherConfigUtil opens it: the key from the MD5 of the tenant id, the iv from the MD5 of
     * the request-signing key (keys.httprequest_encrypt_key), each hex digits 8 to 24; Base64.
     */
    private String encrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5Part(store.object("config").getJSONObject("app").getString("tenantid")), "AES"),
                new IvParameterSpec(md5Part(store.object("keys").getString("httprequest_encrypt_key"))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] md5Part(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, hash)).substring(8, 24).getBytes(StandardCharsets.US_ASCII);
    }

    private Object page(String name) {
        JSONObject page = store.find("pages", "name", name);
        return page == null ? Envelope.fail("no page " + name) : Envelope.ok(page);
    }
}
