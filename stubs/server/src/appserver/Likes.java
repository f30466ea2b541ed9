/*
 * Part of the stand-in for the app's own back end (see AppServer): likes of articles, comments
 * and politics posts, at most one per user and target, kept in the "likes" collection.
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

final class Likes {
    private Likes() {
    }

    static boolean has(Store store, String kind, String target, String user) {
        return user != null && !user.isEmpty() && !store.where("likes", l -> kind.equals(l.getString("kind"))
                && target.equals(l.getString("target")) && user.equals(l.getString("user"))).isEmpty();
    }

    static int count(Store store, String kind, String target) {
        return store.where("likes", l -> kind.equals(l.getString("kind")) && target.equals(l.getString("target"))).size();
    }

    /** Likes (on) or unlikes (off); false when there was nothing to change. */
    static synchronized boolean set(Store store, String kind, String target, String user, boolean on) {
        if (has(store, kind, target, user) == on) return false;
        if (on) {
            JSONObject like = new JSONObject(true);
            like.put("kind", kind);
            like.put("target", target);
            like.put("user", user);
            like.put("time", System.currentTimeMillis());
            store.add("likes", null, like);
        } else {
            store.remove("likes", l -> kind.equals(l.getString("kind")) && target.equals(l.getString("target")) && user.equals(l.getString("user")));
        }
        return true;
    }
}
