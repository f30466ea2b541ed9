/*
 * Part of the stand-in for the app's own back end (see AppServer): the events (activities) service
 * that ActivitiesDelegate calls at the config's morefun2 address, from the data key "events".
 *   GET  get-lists?skip&limit                    {data:{base:[event], delivers:[], triggers:[]}} (skip counts pages)
 *   GET  lua/api/communal/burial-point?key&act_id&equipment&position   a visit: {message:"success"} for a known event
 *   POST set-uid (uid, act_id)                   {vote_token} for a stored user and a known event
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class EventsApi {
    private final Store store;

    EventsApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("get-lists", r -> {
            List<JSONObject> events = store.all("events");
            int limit = r.intParam(10, "limit");
            int from = Math.min(events.size(), r.intParam(0, "skip") * limit);
            JSONObject data = new JSONObject(true);
            data.put("base", new JSONArray(new java.util.ArrayList<>(events.subList(from, Math.min(events.size(), from + limit)))));
            data.put("delivers", new JSONArray());
            data.put("triggers", new JSONArray());
            JSONObject answer = new JSONObject(true);
            answer.put("data", data);
            return answer;
        });
        server.route("lua/api/communal/burial-point", r -> {
            JSONObject answer = new JSONObject(true);
            if (store.find("events", "id", r.param("act_id")) == null) {
                answer.put("message", "no such activity");
                return answer;
            }
            JSONObject visit = new JSONObject(true);
            visit.put("act_id", r.param("act_id"));
            visit.put("position", r.param("position"));
            visit.put("equipment", r.param("equipment"));
            store.add("event_visits", null, visit);
            answer.put("message", "success");
            return answer;
        });
        server.route("set-uid", r -> {
            JSONObject answer = new JSONObject(true);
            if (store.find("users", "userid", r.param("uid")) == null || store.find("events", "id", r.param("act_id")) == null) {
                answer.put("message", "no such user or activity");
                return answer;
            }
            answer.put("vote_token", "vote-" + r.param("act_id") + "-" + r.param("uid"));
            return answer;
        });
    }
}
