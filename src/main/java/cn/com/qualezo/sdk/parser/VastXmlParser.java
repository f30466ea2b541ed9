/*
 * Reads VAST XML in one forward pass of an XmlPullParser and builds a list of vast.AdInfo objects.
 * parseAds dispatches on each start tag, keeping the current ad and current creative in local
 * variables. Tags belonging to a linear creative go to parseLinear, which routes them to tracking,
 * click or media-file helpers that add to the current LinearAd. Container tags (InLine, Creatives,
 * TrackingEvents, VideoClicks, MediaFiles) create the objects or collections their child tags
 * write into, so a child records data only if its container appeared earlier. End tags are never
 * handled, so the current ad and creative stay in effect until the next Ad, Linear or CompanionAds
 * tag.
 */
package cn.com.qualezo.sdk.parser;

import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.vast.AdInfo;
import cn.com.qualezo.sdk.vast.AdType;
import cn.com.qualezo.sdk.vast.BaseAd;
import cn.com.qualezo.sdk.vast.CompanionAd;
import cn.com.qualezo.sdk.vast.LinearAd;
import cn.com.qualezo.sdk.vast.MediaFile;
import cn.com.qualezo.sdk.vast.TrackingEvent;
import cn.com.qualezo.sdk.vast.VastAd;
import cn.com.qualezo.sdk.vast.VideoClicks;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VastXmlParser {
    /**
     * nextText reads the text of a text-only element and leaves the parser on its end tag, so the
     * main loop's next() resumes after the element. Parser or IO errors give "".
     */
    private static String readText(XmlPullParser parser) {
        try {
            String nextText = parser.nextText();
            if (nextText != null) {
                return nextText;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Logger.error("vast getNextText is error"
                    + e.getMessage());
        }

        return "";
    }

    /**
     * Missing attributes become "", so callers can store or compare the result without null
     * checks.
     */
    private static String readAttribute(XmlPullParser parser, String name) {
        String atr = parser.getAttributeValue(null, name);
        return atr == null ? "" : atr;
    }

    /**
     * Returns null if setup fails before the START_DOCUMENT event. Otherwise it returns the list
     * built so far: ads are added when their Ad tag opens, so an exception later in the document
     * leaves earlier and partly filled ads in the result.
     */
    public static List<AdInfo> parseAds(String data) {
        List<AdInfo> ads = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(data));

            int evType = parser.getEventType();
            AdInfo adInfo = null;
            BaseAd baseAd = null;


            // The ads list is created on START_DOCUMENT, the first event a pull parser reports, so
            // it exists before any Ad tag is seen.
            for (; evType != XmlPullParser.END_DOCUMENT; evType = parser.next()) {
                switch (evType) {
                    case XmlPullParser.START_DOCUMENT:
                        ads = new ArrayList<AdInfo>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Ad")) {
                            adInfo = new AdInfo();
                            // Clearing the current creative stops tags in the new ad from being
                            // written into the previous ad's creative.
                            baseAd = null;
                            ads.add(adInfo);

                            adInfo.setName(readAttribute(parser, "id"));
                            adInfo.setSequence(readIntAttribute(parser, "sequence"));

                        } else if (parser.getName().equals("InLine")) {
                            // Only InLine creates the summary; for an ad without one, the continue
                            // statements below skip its child tags, and the converter later drops
                            // the ad.
                            adInfo.setSummary(new VastAd());
                        } else if (parser.getName().equals("AdSystem")) {
                            if (adInfo.getSummary() == null) continue;
                            // The attribute must be read before readText, because readText moves
                            // the parser off the start tag where attributes are available.
                            adInfo.getSummary().setId(readAttribute(parser, "version"));
                            adInfo.getSummary().setTitle(readText(parser));
                        } else if (parser.getName().equals("AdTitle")) {
                            if (adInfo.getSummary() == null) continue;
                            adInfo.getSummary().setCategory(readText(parser));
                        } else if (parser.getName().equals("Impression")) {
                            if (adInfo.getSummary() == null) continue;
                            // Impression URLs accumulate across multiple Impression tags; empty
                            // text is not added.
                            if (adInfo.getSummary().getTrackingUrls() == null)
                                adInfo.getSummary().setTrackingUrls(new ArrayList<String>());

                            String url = readText(parser);
                            if (!StringUtil.isEmpty(url))
                                adInfo.getSummary().getTrackingUrls().add(url);
                        } else if (parser.getName().equals("Creatives")) {
                            if (adInfo.getSummary() == null) continue;
                            if (adInfo.getSummary().getCreatives() == null)
                                adInfo.getSummary().setCreatives(new ArrayList<BaseAd>());
                        } else if (parser.getName().equals("Linear")) {
                            // A Linear creative is recorded only if Creatives was seen first in
                            // this ad; it then becomes the target for the tags routed below.
                            if (adInfo.getSummary() == null) continue;
                            if (adInfo.getSummary().getCreatives() == null) continue;
                            baseAd = new LinearAd();
                            adInfo.getSummary().getCreatives().add(baseAd);
                        } else if (parser.getName().equals("Duration") ||
                                parser.getName().equals("TrackingEvents") ||
                                parser.getName().equals("Tracking") ||
                                parser.getName().equals("VideoClicks") ||
                                parser.getName().equals("ClickThrough") ||
                                parser.getName().equals("ClickTracking") ||
                                parser.getName().equals("CustomClick") ||
                                parser.getName().equals("MediaFiles") ||
                                parser.getName().equals("MediaFile")) {

                            // These tags are applied only while the current creative is linear, so
                            // after a CompanionAds tag they are ignored until the next Linear.
                            if (baseAd == null || baseAd.getType() != AdType.Linear_Ads) continue;
                            parseLinear(parser, (LinearAd) baseAd);
                        } else if (parser.getName().equals("CompanionAds")) {
                            if (adInfo.getSummary() == null) continue;
                            if (adInfo.getSummary().getCreatives() == null) continue;

                            baseAd = new CompanionAd();
                            adInfo.getSummary().getCreatives().add(baseAd);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error("vast data parse error=" + e.getMessage());
        }

        return ads;
    }

    /**
     * Any exception from the helpers, such as an unknown tracking event name, is logged here and
     * only that tag is skipped; parsing of the document continues.
     */
    private static void parseLinear(XmlPullParser parser, LinearAd baseAd) {
        if (parser == null || baseAd == null) return;
        try {
            if (parser.getName().equals("Duration")) {
                // The Duration text is stored through setMediaUrl; VastConverter later reads it
                // back as H:M:S.
                baseAd.setMediaUrl(readText(parser));
            } else if (parser.getName().equals("TrackingEvents") || parser.getName().equals("Tracking")) {
                parseTracking(parser, baseAd);
            } else if (parser.getName().equals("VideoClicks") ||
                    parser.getName().equals("ClickThrough") ||
                    parser.getName().equals("ClickTracking") ||
                    parser.getName().equals("CustomClick")) {
                parseClicks(parser, baseAd);
            } else if (parser.getName().equals("MediaFiles") || parser.getName().equals("MediaFile")) {
                parseMediaFiles(parser, baseAd);
            }
        } catch (Exception e) {
            Logger.error("vast parseLinearCreative error" + e.getMessage());
        }
    }

    /**
     * A missing or non-numeric attribute gives 0, e.g. width="" becomes width 0.
     */
    private static int readIntAttribute(XmlPullParser parser, String name) {
        return StringUtil.parseIntOrDefault(parser.getAttributeValue(null, name), 0);
    }

    private static void parseTracking(XmlPullParser parser, LinearAd baseAd) {
        if (parser == null || baseAd == null) return;
        // TrackingEvents only creates the map; Tracking tags seen before it, or in a creative
        // without it, are dropped by the null check below.
        if (parser.getName().equals("TrackingEvents")) {
            if (baseAd.getTrackingEvents() == null)
                baseAd.setTrackingEvents(new EnumMap<TrackingEvent, List<String>>(TrackingEvent.class));
        } else if (parser.getName().equals("Tracking")) {
            EnumMap<TrackingEvent, List<String>> trackingEvents = baseAd.getTrackingEvents();
            // Enum valueOf matches constant names exactly and case-sensitively, so "firstQuartile"
            // matches but "FirstQuartile" or a missing event throws, and parseLinear then skips
            // this tag.
            TrackingEvent trackingEvent = TrackingEvent.valueOf(readAttribute(parser, "event"));
            if (trackingEvents == null || trackingEvent == null)
                return;
            List<String> urls = trackingEvents.get(trackingEvent);
            if (urls == null) {
                urls = new ArrayList<>();
                trackingEvents.put(trackingEvent, urls);
            }
            // URLs for the same event accumulate, so two Tracking tags with event="start" give a
            // two-element start list.
            urls.add(readText(parser));
        }
    }

    /**
     * Click tags record data only after VideoClicks has created the holder. ClickThrough keeps a
     * single value, so the last one wins, while ClickTracking and CustomClick append to lists.
     */
    private static void parseClicks(XmlPullParser parser, LinearAd baseAd) {
        if (parser == null || baseAd == null) return;
        if (parser.getName().equals("VideoClicks")) {
            if (baseAd.getVideoClicks() == null)
                baseAd.setVideoClicks(new VideoClicks());
        } else if (parser.getName().equals("ClickThrough")) {
            if (baseAd.getVideoClicks() == null) return;
            baseAd.getVideoClicks().setClickThrough(readText(parser));
        } else if (parser.getName().equals("ClickTracking")) {
            if (baseAd.getVideoClicks() == null) return;
            List<String> trackings = baseAd.getVideoClicks().getClickTrackings();
            if (trackings == null) {
                trackings = new ArrayList<>();
                baseAd.getVideoClicks().setClickTrackings(trackings);
            }
            trackings.add(readText(parser));
        } else if (parser.getName().equals("CustomClick")) {
            if (baseAd.getVideoClicks() == null) return;
            List<String> customClick = baseAd.getVideoClicks().getCustomClicks();
            if (customClick == null) {
                customClick = new ArrayList<>();
                baseAd.getVideoClicks().setCustomClicks(customClick);
            }
            customClick.add(readText(parser));
        }
    }

    private static void parseMediaFiles(XmlPullParser parser, LinearAd baseAd) {
        if (parser == null || baseAd == null) return;
        // MediaFiles creates the list; a MediaFile outside it, or in a creative that has none, is
        // ignored by the check below.
        if (parser.getName().equals("MediaFiles")) {
            if (baseAd.getMediaFiles() == null)
                baseAd.setMediaFiles(new ArrayList<MediaFile>());
        } else if (parser.getName().equals("MediaFile")) {
            if (baseAd.getMediaFiles() == null) return;
            MediaFile mediaFile = new MediaFile();
            // Attributes are read into the fields as written ("delivery" into mimeType, "type"
            // into codec, "id" into deliveryType) and must all be read before readText moves past
            // the start tag.
            mediaFile.setMimeType(readAttribute(parser, "delivery"));
            mediaFile.setCodec(readAttribute(parser, "type"));
            mediaFile.setWidth(readIntAttribute(parser, "width"));
            mediaFile.setHeight(readIntAttribute(parser, "height"));
            mediaFile.setDeliveryType(readAttribute(parser, "id"));
            mediaFile.setBitrate(readIntAttribute(parser, "bitrate"));
            // Boolean.valueOf is true only for "true" in any case, so a missing attribute ("")
            // gives false.
            mediaFile.setScalable(Boolean.valueOf(readAttribute(parser, "maintainAspectRatio")));
            mediaFile.setApiFramework(readAttribute(parser, "apiFramework"));
            // The element text is the media URL; an empty one is kept here but skipped later by
            // the converter.
            mediaFile.setUrl(readText(parser));
            baseAd.getMediaFiles().add(mediaFile);
        }
    }
}
