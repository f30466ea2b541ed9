/*
 * Part of the stand-in for the app's own back end (see AppServer): live TV and radio channels and
 * their daily programmes. A programme's times are laid on the asked date and sent as
 * "yyyy-MM-dd HH:mm:ss" text (what ProgramListItem.getItemState parses); its status is computed
 * against the clock (0 over, with a playback URL; 1 on air now; 2 coming).
 *   GET api/live/channel[?type=video|audio]          {data:[channels]} with the programme on air now
 *   GET api/live/program/{channelId}[?date=yyyyMMdd or yyyy-MM-dd]   {data:{meta:[programmes]}}, each
 *       with its day's date (yyyyMMdd, as the live pages compare it with today) and date_title
 *       (MM-dd, the day tab's label); without a date the week round today (3 days before, today,
 *       3 after), as the programme table's seven tabs with today in the middle expect
 *   GET api/live/playback?reviewUrl&starttime&endtime (ms)   {data:{url}} for a past programme of
 *       the channel whose playback address is reviewUrl (also api/live/playback/{channelId}?start&end,
 *       or live_info, its live or playback address)
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class LiveApi {
    private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Store store;

    LiveApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/live/channel", r -> {
            String type = r.param("type");
            JSONArray out = new JSONArray();
            for (JSONObject c : store.where("live_channels", c -> type.isEmpty() || type.equals(c.getString("type")))) {
                for (JSONObject p : programmes(c.getString("id"), LocalDate.now())) {
                    if (p.getIntValue("status") == 1) c.put("playing", p.getString("name"));
                }
                out.add(c);
            }
            return Envelope.withData(out);
        });
        server.route("api/live/program", r -> {
            String channel = r.segment(0).isEmpty() ? r.param("id", "channelId", "channel_id", "vid") : r.segment(0);
            if (store.find("live_channels", "id", channel) == null) return Envelope.fail("No such channel");
            String date = r.param("date", "day");
            if (!date.isEmpty()) return Envelope.ok(programmes(channel, LocalDate.parse(date.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE)));
            List<JSONObject> week = new ArrayList<>();
            for (int d = -3; d <= 3; d++) week.addAll(programmes(channel, LocalDate.now().plusDays(d)));
            return Envelope.ok(week);
        });
        server.route("api/live/playback", r -> {
            JSONObject c = store.find("live_channels", "playback", r.param("reviewUrl"));
            String channel = r.segment(0).isEmpty() ? r.param("id", "channelId", "vid") : r.segment(0);
            String info = r.param("live_info");
            if (c == null && !channel.isEmpty()) c = store.find("live_channels", "id", channel);
            if (c == null && !info.isEmpty()) {
                List<JSONObject> byAddress = store.where("live_channels", o -> info.startsWith(o.getString("stream")) || info.startsWith(o.getString("playback")));
                c = byAddress.isEmpty() ? null : byAddress.get(0);
            }
            long start = Long.parseLong(r.param("start", "starttime").isEmpty() ? "0" : r.param("start", "starttime"));
            long end = Long.parseLong(r.param("end", "endtime").isEmpty() ? "0" : r.param("end", "endtime"));
            if (c == null) return Envelope.fail("No such channel");
            if (start <= 0 || end <= start || end > System.currentTimeMillis()) return Envelope.fail("Only programmes that are over can be played back");
            JSONObject data = new JSONObject(true);
            data.put("url", c.getString("playback") + "?start=" + start / 1000 + "&end=" + end / 1000);
            return Envelope.withData(data);
        });
    }

    private List<JSONObject> programmes(String channel, LocalDate date) {
        long now = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        JSONObject c = store.find("live_channels", "id", channel);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : store.where("programmes", p -> channel.equals(p.getString("channel_id")))) {
            long start = at(date, p.getString("start"), zone);
            long end = at(date, p.getString("end"), zone);
            p.put("date", date.format(DateTimeFormatter.BASIC_ISO_DATE));
            p.put("date_title", date.format(DateTimeFormatter.ofPattern("MM-dd")));
            p.put("starttime", TEXT.format(Instant.ofEpochMilli(start).atZone(zone)));
            p.put("endtime", TEXT.format(Instant.ofEpochMilli(end).atZone(zone)));
            int status = end <= now ? 0 : start <= now ? 1 : 2;
            p.put("status", status);
            p.put("url", status == 0 ? c.getString("playback") + "?start=" + start / 1000 + "&end=" + end / 1000 : c.getString("stream"));
            out.add(p);
        }
        return out;
    }

    private static long at(LocalDate date, String hhmm, ZoneId zone) {
        if ("24:00".equals(hhmm)) return date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        return date.atTime(LocalTime.parse(hhmm)).atZone(zone).toInstant().toEpochMilli();
    }
}
