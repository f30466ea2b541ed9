/*
 * Part of the stand-in for the app's own back end (see AppServer): a member's party registration,
 * kept per user in the "party_info" collection under the names PartyInfoReciver reads.
 *   POST api/party/info (uid, token, realname, mobilephone, idnumber, groupinfo, joinpartytime,
 *       partymembernum, platform)   registers (or replaces) the signed-in user's details
 *   GET  api/party/info?uid&token     the user's registration ({data:{meta:{memberid, ... status}}})
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

final class PartyApi {
    private static final String[] FIELDS = {"realname", "mobilephone", "idnumber", "groupinfo", "joinpartytime", "partymembernum", "platform"};

    private final Store store;

    PartyApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/party/info", r -> {
            JSONObject user = store.find("users", "userid", r.param("uid", "userid"));
            if (user == null || r.param("token").isEmpty() || !r.param("token").equals(user.getString("token"))) {
                return Envelope.fail("Please sign in first");
            }
            String id = user.getString("userid");
            if (!"GET".equals(r.method)) {
                if (r.param("realname").trim().isEmpty() || r.param("idnumber").trim().isEmpty()) {
                    return Envelope.fail("Name and ID number are needed");
                }
                JSONObject info = new JSONObject(true);
                info.put("memberid", id);
                for (String f : FIELDS) info.put(f, r.param(f));
                info.put("status", "0");
                store.remove("party_info", p -> id.equals(p.getString("memberid")));
                store.add("party_info", null, info);
            }
            JSONObject info = store.find("party_info", "memberid", id);
            return info == null ? Envelope.fail("No party registration yet") : Envelope.ok(info);
        });
    }
}
