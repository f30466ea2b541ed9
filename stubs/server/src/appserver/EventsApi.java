/*
 * Part of the stand-in for the app's own back end (see AppServer): the events (activities) service
 * that ActivitiesDelegate asks at its BASE_URL (the stand-in's base URL).
 *   GET get-lists?skip&limit            (skip counts pages) {data:{base:[events], delivers:[banners], triggers:[pop-ups]}}
 *       (ActivitiesHelper: base id, name, group_code, startTime, endTime, thumb, url,
 *       listBackgroundImg; delivers id, user_id, point_id, img_url, url, activity_points {id,
 *       user_id, point_key}; triggers id, user_id, small_img); data keys events, event_delivers,
 *       event_triggers; banners and pop-ups come with the first page only
 *   GET set-uid?uid&act_id              {vote_token} for that user and event (the same token each
 *       time); refused ({message}) without a user or for an unknown event
 *   GET lua/api/communal/burial-point?key&act_id&equipment&position   a click counted:
 *       {message:"success", count} (kept in "event_clicks")
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class EventsApi {
    private final Store store;

    EventsApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("get-lists", r -> {
            int limit = r.intParam(10, "limit");
            int skip = r.intParam(0, "skip") * limit;
            List<JSONObject> events = store.all("events");
            JSONObject data = new JSONObject(true);
            data.put("base", new ArrayList<>(events.subList(Math.min(skip, events.size()), Math.min(skip + limit, events.size()))));
            data.put("delivers", skip == 0 ? store.all("event_delivers") : new ArrayList<>());
            data.put("triggers", skip == 0 ? store.all("event_triggers") : new ArrayList<>());
            JSONObject answer = new JSONObject(true);
            answer.put("message", "success");
            answer.put("data", data);
            return answer;
        });
        server.route("set-uid", r -> {
            String uid = r.param("uid");
            String event = r.param("act_id");
            JSONObject answer = new JSONObject(true);
            if (uid.isEmpty() || store.find("events", "id", event) == null) {
                answer.put("message", uid.isEmpty() ? "Please sign in first" : "No such event");
                return answer;
            }
            List<JSONObject> known = store.where("event_votes", v -> uid.equals(v.getString("uid")) && event.equals(v.getString("act_id")));
            if (known.isEmpty()) {
                JSONObject vote = new JSONObject(true);
                vote.put("uid", uid);
                vote.put("act_id", event);
                vote.put("vote_token", UUID.randomUUID().toString().replace("-", ""));
                known.add(store.add("event_votes", null, vote));
            }
            answer.put("message", "success");
            answer.put("vote_token", known.get(0).getString("vote_token"));
            return answer;
        });
        server.route("lua/api/communal/burial-point", r -> {
            JSONObject click = new JSONObject(true);
            for (String f : new String[]{"key", "act_id", "equipment", "position"}) click.put(f, r.param(f));
            store.add("event_clicks", "id", click);
            JSONObject answer = new JSONObject(true);
            answer.put("message", "success");
            answer.put("count", store.where("event_clicks", c -> r.param("act_id").equals(c.getString("act_id"))).size());
            return answer;
        });
    }
}
