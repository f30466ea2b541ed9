/*
 * Part of the stand-in for the app's own back end (see AppServer): its data. Loaded from the data
 * file appserver/data.json on the classpath (stubs/server/data), with "{base}" in any string
 * replaced by the server's base URL, and kept in memory. Every collection is an array of objects;
 * what is posted (users, comments, likes, tip-offs, SMS codes, uploads) is added here.
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class Store {
    public static final String DATA_FILE = "appserver/data.json";

    private final JSONObject root;
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    private Store(JSONObject root) {
        this.root = root;
    }

    static Store load(String baseUrl) throws IOException {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) throw new IOException(DATA_FILE + " is not on the classpath");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String text = out.toString(StandardCharsets.UTF_8.name()).replace("{base}", baseUrl);
            return new Store(JSON.parseObject(text, Feature.OrderedField));
        }
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    private JSONArray array(String name) {
        JSONArray a = root.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            root.put(name, a);
        }
        return a;
    }

    /** A copy of a top-level object of the data file (e.g. "config"). */
    public synchronized JSONObject object(String name) {
        JSONObject o = root.getJSONObject(name);
        return o == null ? new JSONObject(true) : copy(o);
    }

    /** Copies of the records of a collection that pass the test, in file order. */
    public synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : array(name)) {
            if (o instanceof JSONObject && test.test((JSONObject) o)) out.add(copy((JSONObject) o));
        }
        return out;
    }

    public List<JSONObject> all(String name) {
        return where(name, o -> true);
    }

    /** A copy of the record whose field equals value (compared as text), or null. */
    public JSONObject find(String name, String field, Object value) {
        List<JSONObject> found = where(name, o -> String.valueOf(value).equals(o.getString(field)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record; when idField is given and unset, it gets the next number. Returns a copy. */
    public synchronized JSONObject add(String name, String idField, JSONObject record) {
        if (idField != null && !record.containsKey(idField)) {
            long max = 0;
            for (Object o : array(name)) {
                if (o instanceof JSONObject) {
                    try {
                        max = Math.max(max, Long.parseLong(((JSONObject) o).getString(idField)));
                    } catch (NumberFormatException ignored) {
                        // ids that are not numbers don't take part in numbering
                    }
                }
            }
            record.put(idField, max + 1);
        }
        array(name).add(record);
        return copy(record);
    }

    /** Changes the records whose field equals value; returns a copy of the first changed, or null. */
    public synchronized JSONObject update(String name, String field, Object value, Consumer<JSONObject> change) {
        JSONObject first = null;
        for (Object o : array(name)) {
            if (o instanceof JSONObject && String.valueOf(value).equals(((JSONObject) o).getString(field))) {
                change.accept((JSONObject) o);
                if (first == null) first = copy((JSONObject) o);
            }
        }
        return first;
    }

    /** Removes the records that pass the test; returns how many went. */
    public synchronized int remove(String name, Predicate<JSONObject> test) {
        int before = array(name).size();
        array(name).removeIf(o -> o instanceof JSONObject && test.test((JSONObject) o));
        return before - array(name).size();
    }

    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The last SMS code issued to a mobile number, or null (what the phone would have received). */
    public String lastSmsCode(String mobile) {
        List<JSONObject> sent = where("sms_outbox", o -> mobile.equals(o.getString("mobile")));
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getString("code");
    }
}
