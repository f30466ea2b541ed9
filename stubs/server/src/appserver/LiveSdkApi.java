/*
 * Part of the stand-in for the app's own back end (see AppServer): the live-SDK server that
 * HqyLiveSDK's Retrofit API (HqyLiveApi) calls. Anchors, their live tasks and the stream and share
 * addresses are in the data file (live_sdk, live_sdk_anchors, live_sdk_tasks); tasks started,
 * stopped and watched here are kept in memory. Bodies are JSON; answers are {code, message, data},
 * code 0 for success (400 bad request, 403 refused, 404 unknown). Times are unix seconds; a task
 * with end_time 0 is on air.
 *   POST v1/anchor/index {group_id, page, page_size}       the group's rooms (enabled anchors with a task), on air first
 *   POST v1/anchor/info {group_id, user_id}                the anchor account of a user
 *   POST v1/task/latest-task {group_id, user_id}           the anchor's latest task, with its pull and recorded
 *                                                          addresses; each call is one more visit
 *   POST v1/task/get-tasks-by-user {group_id, page, page_size, user_ids}   a page of the users' tasks
 *   POST v1/task/start-task {group_id, user_id, task_title, task_pic, direction}   an enabled anchor goes on
 *                                                          air (a task still on air is ended first)
 *   POST v1/task/set-life-period {group_id, id, user_id}   heartbeat of a task on air
 *   POST v1/task/stop-task {group_id, id, user_id}         ends the anchor's task; answers its summary
 *   POST v1/im/get-sig {userid}                            the IM signature of a user
 *   GET user/imSign?identifier                             the same signature as the user SDK (UserApi) asks
 *                                                          for it: {state, data:{sign, expire, appid}}
 *   POST v1/upload-file/image?upload_type  (multipart task_pic)   an image of a task or a complaint
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveSdkApi {
    static final int OK = 0;
    static final int BAD_REQUEST = 400;
    static final int REFUSED = 403;
    static final int NOT_FOUND = 404;

    private final Store store;

    LiveSdkApi(Store store) {
        this.store = store;
    }

    static JSONObject answer(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) {
        return answer(OK, "ok", data);
    }

    static JSONObject fail(int code, String message) {
        return answer(code, message, null);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    void register(AppServer server) {
        server.route("v1/anchor/index", this::roomList);
        server.route("v1/anchor/info", this::anchorInfo);
        server.route("v1/task/latest-task", this::latestTask);
        server.route("v1/task/get-tasks-by-user", this::userTasks);
        server.route("v1/task/start-task", this::startTask);
        server.route("v1/task/set-life-period", this::heartbeat);
        server.route("v1/task/stop-task", this::stopTask);
        server.route("v1/im/get-sig", this::imSign);
        server.route("user/imSign", r -> {
            String user = r.param("identifier");
            if (user.isEmpty()) return Envelope.fail("identifier is empty");
            JSONObject data = new JSONObject(true);
            data.put("sign", signature(user));
            data.put("expire", 180 * 24 * 3600);
            data.put("appid", store.object("live_sdk").getString("im_appid"));
            return Envelope.withData(data);
        });
        server.route("v1/upload-file/image", this::uploadImage);
    }

    private boolean knownGroup(String group) {
        return store.object("live_sdk").getJSONArray("groups").contains(group);
    }

    private JSONObject anchor(String group, String userId) {
        List<JSONObject> found = store.where("live_sdk_anchors",
                a -> group.equals(a.getString("group_id")) && userId.equals(a.getString("user_id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's tasks in the group, latest first. */
    private List<JSONObject> tasksOf(String group, Set<String> userIds) {
        List<JSONObject> tasks = store.where("live_sdk_tasks",
                t -> group.equals(t.getString("group_id")) && userIds.contains(t.getString("user_id")));
        tasks.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("start_time")).reversed());
        return tasks;
    }

    private Object roomList(Request r) {
        String group = r.param("group_id");
        if (!knownGroup(group)) return fail(NOT_FOUND, "No such live group");
        int page = r.page();
        int pageSize = r.perPage(10);
        JSONArray rooms = new JSONArray();
        List<JSONObject> items = new java.util.ArrayList<>();
        // Rooms of enabled anchors only.
        for (JSONObject a : store.where("live_sdk_anchors", a -> group.equals(a.getString("group_id")) && a.getIntValue("status") == 1)) {
            List<JSONObject> tasks = tasksOf(group, new HashSet<>(Arrays.asList(a.getString("user_id"))));
            if (tasks.isEmpty()) continue;
            JSONObject t = tasks.get(0);
            JSONObject room = new JSONObject(true);
            for (String k : new String[]{"user_id", "user_name", "anchor_name", "real_name", "phone", "portrait", "group_id", "created_at"}) {
                room.put(k, a.get(k));
            }
            room.put("status", String.valueOf(a.get("status")));
            room.put("task_id", String.valueOf(t.get("id")));
            room.put("task_status", t.getLongValue("end_time") == 0 ? 1 : 0);
            for (String k : new String[]{"task_title", "task_pic", "start_time", "end_time", "thumbs_up", "visits"}) {
                room.put(k, t.get(k));
            }
            room.put("share_url", shareUrl(t));
            items.add(room);
        }
        // On air first, then the latest lives.
        items.sort(Comparator.comparingInt((JSONObject o) -> -o.getIntValue("task_status"))
                .thenComparing(Comparator.comparingLong((JSONObject o) -> o.getLongValue("start_time")).reversed()));
        for (int i = (page - 1) * pageSize; i < Math.min(items.size(), page * pageSize); i++) rooms.add(items.get(i));
        return ok(rooms);
    }

    private Object anchorInfo(Request r) {
        JSONObject a = anchor(r.param("group_id"), r.param("user_id"));
        if (a == null) return fail(NOT_FOUND, "Not an anchor of this group");
        return ok(a);
    }

    private String shareUrl(JSONObject task) {
        return store.object("live_sdk").getString("share_base") + task.getString("id") + ".html";
    }

    /** A task as the player reads it (LiveRoomDetailData). */
    private JSONObject detail(JSONObject t) {
        JSONObject config = store.object("live_sdk");
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"id", "group_id", "user_id", "task_title", "task_pic", "stream_name", "chat_id",
                "direction", "start_time", "end_time", "thumbs_up", "visits", "attention"}) {
            d.put(k, t.get(k));
        }
        String stream = t.getString("stream_name");
        JSONObject pull = new JSONObject(true);
        pull.put("rtmp", config.getString("pull_rtmp") + stream);
        pull.put("flv", config.getString("pull_http") + stream + ".flv");
        pull.put("m3u8", config.getString("pull_http") + stream + ".m3u8");
        d.put("pull_url", pull);
        JSONArray vod = new JSONArray();
        if (t.getLongValue("end_time") != 0) vod.add(config.getString("vod_base") + stream + ".mp4");
        d.put("vod", vod);
        d.put("share_url", shareUrl(t));
        return d;
    }

    private Object latestTask(Request r) {
        String group = r.param("group_id");
        String userId = r.param("user_id");
        if (anchor(group, userId) == null) return fail(NOT_FOUND, "Not an anchor of this group");
        List<JSONObject> tasks = tasksOf(group, new HashSet<>(Arrays.asList(userId)));
        if (tasks.isEmpty()) return fail(NOT_FOUND, "This anchor has not been live yet");
        JSONObject t = store.update("live_sdk_tasks", "id", tasks.get(0).getString("id"),
                o -> o.put("visits", o.getLongValue("visits") + 1));
        return ok(detail(t));
    }

    private Object userTasks(Request r) {
        String group = r.param("group_id");
        Set<String> ids = new HashSet<>();
        for (String id : r.param("user_ids").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        if (ids.isEmpty()) return fail(BAD_REQUEST, "user_ids is empty");
        int page = r.page();
        int pageSize = r.perPage(10);
        List<JSONObject> tasks = tasksOf(group, ids);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(tasks.size(), page * pageSize); i++) list.add(detail(tasks.get(i)));
        JSONObject data = new JSONObject(true);
        data.put("total", tasks.size());
        data.put("page", page);
        data.put("page_size", pageSize);
        data.put("list", list);
        return ok(data);
    }

    private Object startTask(Request r) {
        String group = r.param("group_id");
        String userId = r.param("user_id");
        String title = r.param("task_title").trim();
        JSONObject a = anchor(group, userId);
        if (a == null) return fail(REFUSED, "Not an anchor of this group");
        if (a.getIntValue("status") != 1) return fail(REFUSED, "This anchor account is disabled");
        if (title.isEmpty()) return fail(BAD_REQUEST, "The live needs a title");
        long now = now();
        // One live at a time: a task of the anchor still on air is ended.
        for (JSONObject running : store.where("live_sdk_tasks",
                t -> userId.equals(t.getString("user_id")) && group.equals(t.getString("group_id")) && t.getLongValue("end_time") == 0)) {
            store.update("live_sdk_tasks", "id", running.getString("id"), o -> o.put("end_time", now));
        }
        JSONObject t = new JSONObject(true);
        t.put("group_id", group);
        t.put("user_id", userId);
        t.put("task_title", title);
        t.put("task_pic", r.param("task_pic"));
        t.put("direction", r.intParam(1, "direction"));
        t.put("start_time", now);
        t.put("end_time", 0);
        t.put("last_beat", now);
        for (String k : new String[]{"visits", "thumbs_up", "attention", "new_fans", "gift", "share"}) t.put(k, 0);
        t = store.add("live_sdk_tasks", "id", t);
        String id = t.getString("id");
        String stream = group + "_" + userId + "_" + id;
        t = store.update("live_sdk_tasks", "id", id, o -> {
            o.put("stream_name", stream);
            o.put("chat_id", "@live#" + group + "_" + id);
        });
        store.update("live_sdk_anchors", "id", a.getString("id"), o -> o.put("last_task_time", now));
        JSONObject push = new JSONObject(true);
        for (String k : new String[]{"id", "user_id", "group_id", "stream_name", "chat_id", "task_title", "task_pic",
                "start_time", "end_time", "attention", "thumbs_up", "visits"}) {
            push.put(k, t.get(k));
        }
        push.put("push_url", store.object("live_sdk").getString("push_base") + stream);
        push.put("vod", "");
        push.put("share_url", shareUrl(t));
        return ok(push);
    }

    /** The task of the anchor named by id, or null. */
    private JSONObject ownTask(Request r) {
        String id = r.param("id");
        JSONObject t = store.find("live_sdk_tasks", "id", id);
        if (t == null || !r.param("user_id").equals(t.getString("user_id")) || !r.param("group_id").equals(t.getString("group_id"))) {
            return null;
        }
        return t;
    }

    private Object heartbeat(Request r) {
        JSONObject t = ownTask(r);
        if (t == null) return fail(NOT_FOUND, "No such task of this anchor");
        if (t.getLongValue("end_time") != 0) return fail(REFUSED, "The live is over");
        store.update("live_sdk_tasks", "id", t.getString("id"), o -> o.put("last_beat", now()));
        JSONObject data = new JSONObject(true);
        data.put("id", t.get("id"));
        data.put("last_beat", now());
        return ok(data);
    }

    private Object stopTask(Request r) {
        JSONObject t = ownTask(r);
        if (t == null) return fail(NOT_FOUND, "No such task of this anchor");
        if (t.getLongValue("end_time") != 0) return fail(REFUSED, "The live is over");
        t = store.update("live_sdk_tasks", "id", t.getString("id"), o -> o.put("end_time", Math.max(now(), o.getLongValue("start_time"))));
        JSONObject data = new JSONObject(true);
        for (String k : new String[]{"id", "user_id", "group_id", "stream_name", "task_title", "task_pic", "start_time", "end_time",
                "attention", "thumbs_up", "share", "new_fans", "gift", "visits"}) {
            data.put(k, t.get(k));
        }
        data.put("push_url", store.object("live_sdk").getString("push_base") + t.getString("stream_name"));
        data.put("vod", store.object("live_sdk").getString("vod_base") + t.getString("stream_name") + ".mp4");
        return ok(data);
    }

    private Object imSign(Request r) throws Exception {
        String user = r.param("userid");
        if (user.isEmpty()) return fail(BAD_REQUEST, "userid is empty");
        return ok(signature(user));
    }

    /** The user's IM signature: the hex SHA-256 of the IM app id, the user and the IM secret. */
    private String signature(String user) throws Exception {
        JSONObject config = store.object("live_sdk");
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] digest = sha.digest((config.getString("im_appid") + ":" + user + ":" + config.getString("im_secret")).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) sign.append(String.format("%02x", b));
        return sign.toString();
    }

    private Object uploadImage(Request r) {
        String type = r.param("upload_type");
        if (!"nrl_task_pic".equals(type) && !"nrl_complaint_pic".equals(type)) return fail(BAD_REQUEST, "Unknown upload_type");
        if (r.files.isEmpty()) return fail(BAD_REQUEST, "No image");
        Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
        String name = type + "-" + System.nanoTime() + ".jpg";
        store.putFile(name, file.getValue());
        JSONObject data = new JSONObject(true);
        data.put("file_url", store.object("live_sdk").getString("vod_base") + name);
        return ok(data);
    }
}
