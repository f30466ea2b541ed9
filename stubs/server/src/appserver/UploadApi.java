/*
 * Part of the stand-in for the app's own back end (see AppServer): what the app only sends
 * (start-up and hit statistics, analytics, data-collect events, config-mismatch reports,
 * feedback) is received and kept in the "uploads" collection with its path, fields and body;
 * the answer says how many uploads that path has received. Also serves files:
 *   POST api/statistics/*, api/analytics/*, collector/*, api/report, api/member/feedback, api/share
 *   GET api/feedback                    the kinds of feedback {data:[{id, name}]} (data key feedback_types)
 *   POST api/feedback (type_id, content, ...)   kept like the rest when its kind is one of these
 *   GET files/{name}   an uploaded file, or for any other name a small generated PNG (placeholder art)
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class UploadApi {
    private final Store store;

    UploadApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        AppServer.Handler receive = r -> {
            if (r.path.contains("feedback") && r.param("content", "feedback", "text").trim().isEmpty()) {
                return Envelope.fail("The feedback is empty");
            }
            JSONObject upload = new JSONObject(true);
            upload.put("path", r.path);
            upload.put("method", r.method);
            upload.put("fields", new JSONObject(new java.util.LinkedHashMap<>(r.params)));
            upload.put("body", r.body);
            upload.put("files", r.files.keySet());
            upload.put("time", System.currentTimeMillis());
            store.add("uploads", "id", upload);
            JSONObject meta = new JSONObject(true);
            meta.put("path", r.path);
            meta.put("received", store.where("uploads", u -> r.path.equals(u.getString("path"))).size());
            return Envelope.ok(meta);
        };
        for (String prefix : new String[]{"api/statistics", "api/analytics", "collector", "api/report",
                "api/member/feedback", "api/share"}) {
            server.route(prefix, receive);
        }
        // GET: the kinds of feedback (SuggesstionActivity's wheel); POST: one feedback of a kind
        server.route("api/feedback", r -> {
            if ("GET".equals(r.method)) return Envelope.withData(store.all("feedback_types"));
            if (store.find("feedback_types", "id", r.param("type_id")) == null) return Envelope.fail("Choose a kind of feedback");
            return receive.handle(r);
        });
        server.route("files", r -> {
            String name = r.rest;
            byte[] stored = store.file(name);
            if (stored != null) return new AppServer.Raw(name.endsWith(".png") ? "image/png" : "application/octet-stream", stored);
            return new AppServer.Raw("image/png", placeholder(name));
        });
    }

    /** A 64x48 PNG in a soft colour taken from the name, so each picture keeps its own colour. */
    private static byte[] placeholder(String name) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
