/*
 * Part of the stand-in for the app's own back end (see AppServer): the player SDK's licence server
 * (NetworkClient.host), which always refuses the device, as a licence check stays in force here.
 *   GET device/auth?device_id&auth_key   {code 403, error} (NetworkClient.authenticate reads code 0 as granted)
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

final class PlayerSdkApi {
    void register(AppServer server) {
        server.route("device/auth", r -> {
            JSONObject refused = new JSONObject(true);
            refused.put("code", 403);
            refused.put("error", "device " + r.param("device_id") + " is not licensed");
            return refused;
        });
    }
}
