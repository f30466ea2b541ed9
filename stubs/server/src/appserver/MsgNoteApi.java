/*
 * Part of the stand-in for the app's own back end (see AppServer): the notice messages as
 * MyMsgNoteFragment reads them (MsgNoteItem: msg_id, user_id, message_title, message_content,
 * create_time_format, is_read), from the same "messages" collection that api/message/list serves.
 *   GET api/message/note?messageUserId&page&perPage   notices to that user and to everyone, newest first
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MsgNoteApi {
    private final Store store;

    MsgNoteApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/message/note", r -> {
            String user = r.param("messageUserId", "userid", "uid");
            List<JSONObject> messages = store.where("messages", m -> "0".equals(m.getString("userid")) || user.equals(m.getString("userid")));
            messages.sort(Comparator.comparing((JSONObject m) -> m.getString("time")).reversed());
            List<JSONObject> notes = new ArrayList<>();
            for (JSONObject m : messages) {
                JSONObject note = new JSONObject(true);
                note.put("msg_id", m.getString("id"));
                note.put("user_id", m.getString("userid"));
                note.put("message_title", m.getString("title"));
                note.put("message_content", m.getString("content"));
                note.put("create_time_format", m.getString("time"));
                note.put("is_read", m.getIntValue("is_read"));
                notes.add(note);
            }
            return Envelope.list(notes, r, 20);
        });
    }
}
