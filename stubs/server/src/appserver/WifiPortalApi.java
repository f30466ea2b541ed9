/*
 * Stand-in for the outside Wi-Fi operator the app's Wi-Fi rows talk to (ZhsdWifiUtil): the hotspot
 * gateway's portal page (wifidog) and the operator's open API that lets a device online. The
 * operator's apps (appId, triple-DES key, sign secret) are the data file's wifi_apps; the devices it
 * let online are kept in wifi_online.
 *   GET wifi/portal/{gw_sn}   the gateway's redirect script, location.href='{base}auth/wifidogAuth/login
 *       ?gw_sn&ip&gw_port&mac&gw_address': gw_address and gw_port from the Host the caller reached,
 *       ip the caller's (X-Forwarded-For, else the Host: on the loopback both are 127.0.0.1), mac
 *       made from that ip as a gateway reads it from its ARP table
 *   GET open/service?version&appId&content&sign   content = the app's triple-DES (DESede/ECB/PKCS5,
 *       key bytes zero-padded to 24, Base64) of the JSON map; sign = md5(plain content + "&" + secret).
 *       Method wifiDogAuth.userOnlineDirect with a good sign: {content:{code:100, redirectUrl}} (the
 *       device is online); else {content:{code, desc}}
 *   GET wifi/online?token      {content:{code:100}} for a device open/service let online, else {content:{code, desc}}
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class WifiPortalApi {
    private final Store store;

    WifiPortalApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("wifi/portal", r -> {
            String host = r.header("Host");
            int colon = host.lastIndexOf(':');
            String address = colon < 0 ? host : host.substring(0, colon);
            String port = colon < 0 ? "80" : host.substring(colon + 1);
            String ip = r.header("X-Forwarded-For").isEmpty() ? address : r.header("X-Forwarded-For");
            StringBuilder mac = new StringBuilder("02:00");
            for (String part : ip.split("\\.")) mac.append(String.format(":%02x", Integer.parseInt(part) & 0xff));
            String login = server.baseUrl() + "auth/wifidogAuth/login?gw_sn=" + r.segment(0) + "&ip=" + ip
                    + "&gw_port=" + port + "&mac=" + mac + "&gw_address=" + address;
            return new AppServer.Raw("text/html; charset=utf-8",
                    ("<script>location.href='" + login + "'</script>").getBytes(StandardCharsets.UTF_8));
        });
        server.route("open/service", r -> {
            JSONObject app = store.find("wifi_apps", "appId", r.param("appId"));
            if (app == null) return refusal(201, "Unknown appId");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            byte[] key = Arrays.copyOf(app.getString("triple_des_key").getBytes(StandardCharsets.UTF_8), 24);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            String content = new String(cipher.doFinal(Base64.getDecoder().decode(r.param("content"))), StandardCharsets.UTF_8);
            if (!md5(content + "&" + app.getString("sign_secret")).equals(r.param("sign"))) return refusal(202, "Bad sign");
            JSONObject sent = JSON.parseObject(content);
            if (!"wifiDogAuth.userOnlineDirect".equals(sent.getString("method"))) return refusal(203, "Unknown method");
            JSONObject online = new JSONObject(true);
            online.put("token", UUID.randomUUID().toString());
            online.put("deviceNo", sent.getString("deviceNo"));
            online.put("mac", sent.getString("mac"));
            online.put("ip", sent.getString("ip"));
            store.add("wifi_online", null, online);
            JSONObject answer = new JSONObject(true);
            answer.put("code", 100);
            answer.put("redirectUrl", server.baseUrl() + "wifi/online?token=" + online.getString("token")
                    + "&url=http://" + sent.getString("gwAddress") + ":" + sent.getString("gwPort") + "/");
            return wrap(answer);
        });
        server.route("wifi/online", r -> store.find("wifi_online", "token", r.param("token")) == null
                ? refusal(204, "Device not authorised") : wrap(new JSONObject(true).fluentPut("code", 100)));
    }

    private static JSONObject refusal(int code, String desc) {
        return wrap(new JSONObject(true).fluentPut("code", code).fluentPut("desc", desc));
    }

    private static JSONObject wrap(JSONObject content) {
        return new JSONObject(true).fluentPut("content", content);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
