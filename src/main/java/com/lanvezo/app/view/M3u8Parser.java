package com.lanvezo.app.view;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an HLS playlist: a master ("prime") playlist lists variant streams with their bandwidth,
 * a media playlist lists segments. Relative addresses are resolved against the playlist's own.
 */
public class M3u8Parser {

    public enum PlaylistType {
        M3U8_TYPE_UNKNOWN, M3U8_TYPE_PRIME, M3U8_TYPE_MEDIA
    }

    public static class Stream {
        public int bandwidth;
        public String url;
    }

    /**
     * streams and variants are one list object, so adding to either shows in both; assigning a new
     * list to one splits them.
     */
    public static class Playlist {
        public PlaylistType type = PlaylistType.M3U8_TYPE_UNKNOWN;
        /** Variant streams of a master playlist. */
        public List<Stream> streams = new ArrayList<>();
        /** The same list as {@link #streams}. */
        public List<Stream> variants = streams;
        /** Segment addresses of a media playlist. */
        public List<String> segments = new ArrayList<>();
    }

    /**
     * Matches BANDWIDTH only as a whole attribute after the colon or a comma, so
     * "#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=900,BANDWIDTH=1280000" gives 1280000, not 900.
     */
    private static final Pattern BANDWIDTH = Pattern.compile("(?:^|[,:])BANDWIDTH=(\\d+)");

    /** Never returns null; unreadable input gives an unknown-type playlist. */
    public static Playlist parse(InputStream in, String baseUrl) {
        Playlist p = new Playlist();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            boolean header = false;
            Integer pendingBandwidth = null;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                // The first non-blank line must be #EXTM3U; otherwise an empty, unknown-type
                // playlist comes back.
                if (!header) {
                    if (!line.startsWith("#EXTM3U")) return p;
                    header = true;
                    continue;
                }
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    p.type = PlaylistType.M3U8_TYPE_PRIME;
                    Matcher m = BANDWIDTH.matcher(line);
                    // A stream tag without BANDWIDTH gives 0. A value beyond int range throws, and
                    // the catch below makes the playlist unknown while keeping entries read so
                    // far.
                    pendingBandwidth = m.find() ? Integer.parseInt(m.group(1)) : 0;
                } else if (line.startsWith("#EXTINF")) {
                    // A master playlist stays master even if #EXTINF lines follow.
                    if (p.type == PlaylistType.M3U8_TYPE_UNKNOWN) p.type = PlaylistType.M3U8_TYPE_MEDIA;
                } else if (!line.startsWith("#")) {
                    String url = resolve(baseUrl, line);
                    // A URI line right after a stream tag is that variant; any other URI line is a
                    // segment, even in a master playlist.
                    if (pendingBandwidth != null) {
                        Stream s = new Stream();
                        s.bandwidth = pendingBandwidth;
                        s.url = url;
                        p.streams.add(s);
                        pendingBandwidth = null;
                    } else {
                        p.segments.add(url);
                    }
                }
            }
            // A valid header with neither tag, an empty playlist for instance, still counts as
            // media.
            if (p.type == PlaylistType.M3U8_TYPE_UNKNOWN && header) p.type = PlaylistType.M3U8_TYPE_MEDIA;
        } catch (Exception e) {
            // Drops a type already found; the lists keep what was read.
            p.type = PlaylistType.M3U8_TYPE_UNKNOWN;
        }
        return p;
    }

    private static String resolve(String base, String ref) {
        try {
            // A null base leaves addresses as written, and so does a base or ref that is not a
            // valid URI.
            return base == null ? ref : URI.create(base).resolve(ref).toString();
        } catch (Exception e) {
            return ref;
        }
    }
}
