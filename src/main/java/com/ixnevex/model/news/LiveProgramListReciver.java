package com.ixnevex.model.news;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live channel's programme: data.meta lists the programmes, each with its "date" (yyyyMMdd) and
 * that day's tab label "date_title"; they are put in one ProgramWeekItem per date, in the order the
 * dates come.
 */
public class LiveProgramListReciver extends BaseMessageReciver {

    /**
     * Never cleared in readFromJson, so reading a second reply appends to it.
     */
    public ArrayList<ProgramWeekItem> programListItems = new ArrayList<>();

    /** The programmes of one day; title, when set, labels the day's tab. */
    public static class ProgramWeekItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String date;
        public String title;
        public List<ProgramListItem> programList = new ArrayList<>();

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // On a failed state the list is left as it is.
        if (!state)
            return;
        JSONObject data = json.optJSONObject("data");
        JSONArray meta = data == null ? null : data.optJSONArray("meta");
        if (meta == null)
            return;
        ProgramWeekItem day = null;
        for (int i = 0; i < meta.length(); i++) {
            JSONObject o = meta.optJSONObject(i);
            // Entries that are not objects are skipped without closing the current day.
            if (o == null)
                continue;
            // A missing date becomes "", so undated programmes that follow one another share one
            // day.
            String date = o.optString("date", "");
            // Consecutive equal dates are grouped, not sorted: dates A, A, B, A give three days,
            // and the last A stands alone.
            if (day == null || !date.equals(day.date)) {
                day = new ProgramWeekItem();
                day.date = date;
                // The tab label is taken only from the day's first programme.
                day.title = o.optString("date_title", "");
                programListItems.add(day);
            }
            ProgramListItem item = new ProgramListItem();
            item.Id = o.optInt("id");
            item.Name = o.optString("name", "");
            item.Description = o.optString("description", "");
            item.channelid = o.optString("channel_id", "");
            item.starttime = o.optString("starttime", "");
            item.endtime = o.optString("endtime", "");
            item.PlayTime = o.optString("playtime", "");
            item.Length = o.optString("length", "");
            item.time = o.optString("time", "");
            item.url = o.optString("url", "");
            // Only status 1 marks a programme as playing now; any other value gives 0.
            item.isPlaying = o.optInt("status") == 1 ? 1 : 0;
            day.programList.add(item);
        }
    }
}
