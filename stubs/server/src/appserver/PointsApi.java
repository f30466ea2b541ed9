/*
 * Part of the stand-in for the app's own back end (see AppServer): points (integral). Each task
 * of the data file's integral_tasks pays its points once per user and day (a task marked "once":
 * once per user); the daily sign-in is the task "sign". Points are kept in the "integral_log"
 * collection. A task is named by its name or by its action number (1 sign, 2 read, 3 comment,
 * 4 share: DayIntegralActivty's tags).
 *   GET api/integral?userid                {data:{meta:{total, log:[...]}}}
 *   GET api/integral/task?uid              {state, integral (all points), jifen_url (the config's points
 *       mall, may be empty), data:[{name, icon, score, status (1 done today, or a once task
 *       done at all; 0 not), action}]}
 *       as MyIntegralActivty reads it
 *   GET api/integral/sign-status?userid    {data:{status, days}}: status 1 signed in today, else 0; days = sign-ins in a row
 *   POST api/integral/add (userid, task)   pays a task once a day; "sign" signs in
 *   POST api/integral (uid, token, task_id)  DayIntegralActivty's sign-in: {state, is_sign (1 done,
 *       0 not today again), integral (points earned), to_integral (all points), data:{day}} with day
 *       the sign-ins in a row up to today
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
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
            JSONArray tasks = new JSONArray();
            for (JSONObject t : store.all("integral_tasks")) {
                JSONObject task = new JSONObject(true);
                task.put("name", t.getString("name"));
                task.put("icon", t.getString("icon"));
                task.put("score", String.valueOf(t.getIntValue("points")));
                task.put("status", done(user, t.getString("task"), LocalDate.now()) ? 1 : 0);
                task.put("action", t.getIntValue("action"));
                tasks.add(task);
            }
            JSONObject answer = Envelope.withData(tasks);
            answer.put("integral", String.valueOf(store.where("integral_log", e -> user.equals(e.getString("userid")))
                    .stream().mapToInt(e -> e.getIntValue("points")).sum()));
            String mall = store.object("config").getString("integral_mall");
            answer.put("jifen_url", mall == null ? "" : mall);
            return answer;
        });
        server.route("api/integral/sign-status", r -> {
            String user = r.param("userid", "uid");
            JSONObject status = new JSONObject(true);
            status.put("status", done(user, "sign", LocalDate.now()) ? 1 : 0);
            status.put("days", days(user));
            return Envelope.withData(status);
        });
        server.route("api/integral/add", r -> {
            String user = r.param("userid", "uid");
            JSONObject t = task(r.param("task", "type", "action"));
            String task = t == null ? "" : t.getString("task");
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
        server.route("api/integral", r -> {
            if (r.param("task_id").isEmpty()) return total(r.param("userid", "uid"));
            String user = r.param("userid", "uid");
            JSONObject u = store.find("users", "userid", user);
            if (u == null || !r.param("token").equals(u.getString("token"))) return Envelope.fail("Please sign in first");
            JSONObject t = task(r.param("task_id"));
            if (t == null) return Envelope.fail("No such task");
            boolean first = !done(user, t.getString("task"), LocalDate.now());
            if (first) {
                JSONObject entry = new JSONObject(true);
                entry.put("userid", user);
                entry.put("task", t.getString("task"));
                entry.put("name", t.getString("name"));
                entry.put("points", t.getIntValue("points"));
                entry.put("date", LocalDate.now().toString());
                store.add("integral_log", "id", entry);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("state", true);
            answer.put("is_sign", first ? 1 : 0);
            answer.put("integral", String.valueOf(first ? t.getIntValue("points") : 0));
            answer.put("to_integral", String.valueOf(store.where("integral_log", e -> user.equals(e.getString("userid")))
                    .stream().mapToInt(e -> e.getIntValue("points")).sum()));
            JSONObject data = new JSONObject(true);
            data.put("day", days(user));
            answer.put("data", data);
            return answer;
        });
    }

    /** The task named by its name or its action number. */
    private JSONObject task(String key) {
        for (JSONObject t : store.all("integral_tasks")) {
            if (key.equals(t.getString("task")) || key.equals(t.getString("action"))) return t;
        }
        return null;
    }

    /** Sign-ins in a row up to today (or up to yesterday when not signed in today). */
    private int days(String user) {
        int days = 0;
        LocalDate day = LocalDate.now();
        if (!done(user, "sign", day)) day = day.minusDays(1);
        while (done(user, "sign", day)) {
            days++;
            day = day.minusDays(1);
        }
        return days;
    }

    /** Whether the user did the task that day; a task of the data file marked "once" counts on any day. */
    private boolean done(String user, String task, LocalDate day) {
        JSONObject t = task(task);
        boolean once = t != null && t.getBooleanValue("once");
        return !store.where("integral_log", e -> user.equals(e.getString("userid")) && task.equals(e.getString("task"))
                && (once || day.toString().equals(e.getString("date")))).isEmpty();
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
