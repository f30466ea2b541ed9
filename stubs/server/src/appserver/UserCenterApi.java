/*
 * Part of the stand-in for the app's own back end (see AppServer): the user centre's entries.
 * The data file's user_center holds the picture behind the member's head (member_img) and the
 * entries (links: title, icon, type) that NewUserCenterHomeFragment lists.
 *   GET api/app/h5-link    {data:{member_img, meta:[links]}}
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

final class UserCenterApi {
    private final Store store;

    UserCenterApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/app/h5-link", r -> {
            JSONObject userCenter = store.object("user_center");
            JSONObject data = new JSONObject(true);
            data.put("member_img", userCenter.getString("member_img"));
            data.put("meta", userCenter.getJSONArray("links"));
            return Envelope.withData(data);
        });
    }
}
