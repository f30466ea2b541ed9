/*
 * Part of the stand-in for the app's own back end (see AppServer): membership and payment. A
 * plain stand-in: nobody has bought anything here, so every user answers unpaid (not VIP, no
 * gold coins) and paid content is refused. Goods, red envelopes and withdrawals come from the data
 * file (red_envelopes: red_code, user_id, scene_name, receive_price, status 0 waiting / 1 received,
 * send_time, end_time; withdrawals: user_id, money, status 0 applied / 1 paid, apply_time).
 *   GET api/pay/assets?uid               {data:{meta:{user_id, is_vip:0, vip_time:0, gold:0}}} (MemberInfo)
 *   GET api/pay/vip-goods[?cps_id]       {data:{meta:[{goods_id, spu_id, goods_name, goods_desc,
 *                                         goods_attr_info:{price:{android, ios}}}]}}, of that spu when cps_id is given
 *   GET api/pay/article?spu_id&token     refused: not bought
 *   GET api/pay/gold?uid                 {data:{meta:{money:"0"}}} (the coin balance GoldCoinPayDialog reads)
 *   GET api/red-packet?uid&status        the user's envelopes of that status {data:{meta:[RedEnvelopeData]}}
 *   POST api/red-packet/receive (user_id, type 1 with red_code: that envelope; type 2: all waiting)
 *       receives them (status 1, receive_time now); refused when none is waiting or it is over
 *   GET api/red-packet/withdraw?uid      the user's withdrawals {data:{meta:[{money, status_title,
 *       apply_time_format}]}}
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PayApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Store store;

    PayApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/pay/assets", r -> {
            if (store.find("users", "userid", r.param("userid", "uid", "user_id")) == null) return Envelope.fail("No such user");
            JSONObject meta = new JSONObject(true);
            meta.put("user_id", r.param("userid", "uid", "user_id"));
            meta.put("is_vip", 0);
            meta.put("vip_time", 0);
            meta.put("gold", 0);
            return Envelope.ok(meta);
        });
        server.route("api/pay/vip-goods", r -> {
            String spu = r.param("cps_id");
            return Envelope.ok(store.where("vip_goods", g -> spu.isEmpty() || spu.equals(g.getString("spu_id"))));
        });
        server.route("api/pay/article", r -> Envelope.fail("This content has not been bought"));
        server.route("api/pay/gold", r -> {
            JSONObject meta = new JSONObject(true);
            meta.put("money", "0");
            return Envelope.ok(meta);
        });
        server.route("api/red-packet/receive", r -> {
            String user = r.param("user_id", "uid");
            String code = r.param("red_code");
            String now = LocalDateTime.now().format(TIME);
            List<JSONObject> waiting = store.where("red_envelopes", e -> user.equals(e.getString("user_id"))
                    && e.getIntValue("status") == 0 && now.compareTo(e.getString("end_time")) < 0
                    && ("2".equals(r.param("type")) || code.equals(e.getString("red_code"))));
            if (waiting.isEmpty()) return Envelope.fail("No red envelope to receive");
            for (JSONObject e : waiting) {
                store.update("red_envelopes", "red_code", e.getString("red_code"), o -> {
                    o.put("status", 1);
                    o.put("receive_time", now);
                });
            }
            JSONObject meta = new JSONObject(true);
            meta.put("received", waiting.size());
            return Envelope.ok(meta);
        });
        server.route("api/red-packet/withdraw", r -> {
            String user = r.param("uid", "user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : store.where("withdrawals", w -> user.equals(w.getString("user_id")))) {
                w.put("status_title", w.getIntValue("status") == 1 ? "Paid" : "Applied");
                w.put("apply_time_format", w.getString("apply_time").substring(0, 16));
                rows.add(w);
            }
            rows.sort(Comparator.comparing((JSONObject w) -> w.getString("apply_time")).reversed());
            return Envelope.list(rows, r, 20);
        });
        server.route("api/red-packet", r -> {
            String user = r.param("uid", "user_id");
            String status = r.param("status");
            List<JSONObject> rows = store.where("red_envelopes", e -> user.equals(e.getString("user_id"))
                    && (status.isEmpty() || status.equals(e.getString("status"))));
            for (JSONObject e : rows) {
                e.put("receive_user", e.getIntValue("user_id"));
                for (String f : new String[]{"send_time", "end_time", "receive_time"}) {
                    String t = e.getString(f);
                    e.put(f + "_format", t == null ? "" : t.substring(0, 16));
                }
                e.put("create_time", e.getString("send_time"));
                e.put("create_time_format", e.getString("send_time_format"));
            }
            rows.sort(Comparator.comparing((JSONObject e) -> e.getString("send_time")).reversed());
            return Envelope.list(rows, r, 20);
        });
    }
}
