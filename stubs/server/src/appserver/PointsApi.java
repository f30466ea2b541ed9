/*
 * Part of the stand-in for the app's own back end (see AppServer): points (integral). Each task
 * of the data file's integral_tasks pays its points once per user and day; the daily sign-in is
 * the task "sign". Points are kept in the "integral_log" collection.
 *   GET api/integral?userid                {data:{meta:{total, log:[...]}}}
 *   GET api/integral/task?userid           tasks, each with done (today)
 *   GET api/integral/sign-status?userid    {data:{meta:{signed, days}}}, days = sign-ins in a row
 *   POST api/integral/add (userid, task)   pays a task once a day; "sign" signs in
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;

final class PointsApi {
    private final Store store;

    PointsApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/integral/task", r -> {
            String user = r.param("userid", "uid");
            List<JSONObject> tasks = store.all("integral_tasks");
            for (JSONObject t : tasks) t.put("done", done(user, t.getString("task"), LocalDate.now()));
            return Envelope.ok(tasks);
        });
        server.route("api/integral/sign-status", r -> {
            String user = r.param("userid", "uid");
            int days = 0;
            LocalDate day = LocalDate.now();
            if (!done(user, "sign", day)) day = day.minusDays(1);
            while (done(user, "sign", day)) {
                days++;
                day = day.minusDays(1);
            }
            JSONObject meta = new JSONObject(true);
            meta.put("signed", done(user, "sign", LocalDate.now()));
            meta.put("days", days);
            return Envelope.ok(meta);
        });
        server.route("api/integral/add", r -> {
            String user = r.param("userid", "uid");
            String task = r.param("task", "type", "action");
            JSONObject t = store.find("integral_tasks", "task", task);
            if (store.find("users", "userid", user) == null) return Envelope.fail("Please sign in first");
            if (t == null) return Envelope.fail("No such task");
            if (done(user, task, LocalDate.now())) return Envelope.fail("Already done today");
            JSONObject entry = new JSONObject(true);
            entry.put("userid", user);
            entry.put("task", task);
            entry.put("name", t.getString("name"));
            entry.put("points", t.getIntValue("points"));
            entry.put("date", LocalDate.now().toString());
            store.add("integral_log", "id", entry);
            return total(user);
        });
        server.route("api/integral", r -> total(r.param("userid", "uid")));
    }

    private boolean done(String user, String task, LocalDate day) {
        return !store.where("integral_log", e -> user.equals(e.getString("userid")) && task.equals(e.getString("task"))
                && day.toString().equals(e.getString("date"))).isEmpty();
    }

    private Object total(String user) {
        List<JSONObject> log = store.where("integral_log", e -> user.equals(e.getString("userid")));
        JSONObject meta = new JSONObject(true);
        meta.put("userid", user);
        meta.put("total", log.stream().mapToInt(e -> e.getIntValue("points")).sum());
        meta.put("log", log);
        return Envelope.ok(meta);
    }
}
