/*
 * Part of the stand-in for the app's own back end (see AppServer): membership and payment. A
 * plain stand-in: nobody has bought anything here, so every user answers unpaid (not VIP, no
 * gold coins, no red envelopes) and paid content is refused. Goods are listed from the data file.
 *   GET api/pay/assets?uid               {data:{meta:{user_id, is_vip:0, vip_time:0, gold:0}}} (MemberInfo)
 *   GET api/pay/vip-goods[?cps_id]       {data:{meta:[{goods_id, spu_id, goods_name, goods_desc,
 *                                         goods_attr_info:{price:{android, ios}}}]}}, of that spu when cps_id is given
 *   GET api/pay/article?spu_id&token     refused: not bought
 *   GET api/pay/gold?uid                 {data:{meta:{money:"0"}}} (the coin balance GoldCoinPayDialog reads)
 *   GET api/red-packet?uid               an empty list; POST api/red-packet/receive is refused
 *   GET api/red-packet/withdraw?uid      an empty list
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

final class PayApi {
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
        server.route("api/red-packet/receive", r -> Envelope.fail("No red envelope to receive"));
        server.route("api/red-packet/withdraw", r -> Envelope.list(new ArrayList<>(), r, 20));
        server.route("api/red-packet", r -> Envelope.list(new ArrayList<>(), r, 20));
    }
}
