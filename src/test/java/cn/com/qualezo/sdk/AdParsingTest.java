/*
 * Feeds fixed JSON and VAST strings to VastConverter and checks the AdResponse, AdInfo and AdItem2
 * models it builds, including which entries it drops and when the ad list stays null.
 * parseJsonResponse is checked for a complete init answer and for each way it returns null. One
 * test decodes an in-memory GIF to check that transparency does not leak between frames. The tests
 * share no mutable state, since each builds its own input, so they can run in any order.
 */
package cn.com.qualezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdParams;
import cn.com.qualezo.sdk.model.AdResponse;
import cn.com.qualezo.sdk.parser.VastConverter;
import cn.com.qualezo.sdk.show.util.GifImage;
import cn.com.qualezo.sdk.types.ClickType;
import cn.com.qualezo.sdk.types.TrackEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import android.app.Application;
import android.graphics.Color;

/**
 * The plain Application keeps start-up light while still giving Android classes such as Color and
 * Bitmap working implementations on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdParsingTest {

    /**
     * Holds one video pod whose "mtr" array has three entries: an img with its own tracking, one
     * with an empty type, and a txt with an empty url. The first test expects only the middle
     * entry to be dropped.
     */
    static final String JSON_POD = "{\"status\":\"success\",\"adpod\":[{"
            + "\"type\":\"video\",\"reset\":\"1\",\"cu\":\"http://land.example/a\",\"cta\":1,\"btu\":\"http://beacon.example/b\","
            + "\"outside\":\"1\",\"len\":\"15\",\"lbs\":{\"lat\":\"31.2\",\"lng\":\"121.5\",\"dst\":\"3\"},"
            + "\"ca\":{\"x\":\"100\",\"y\":\"50\",\"w\":\"200\",\"h\":\"20\"},"
            + "\"tracking\":[{\"et\":\"2\",\"tku\":[\"http://t.example/click\"]}],"
            + "\"mtr\":[{\"type\":\"img\",\"url\":\"http://m.example/a.png\",\"cu\":\"http://land.example/item\",\"w\":\"640\",\"h\":\"100\",\"len\":\"5\",\"id\":\"2\","
            + "\"tracking\":[{\"et\":\"1\",\"tku\":[\"http://t.example/show\"]}]},"
            + "{\"type\":\"\",\"url\":\"http://m.example/skip.png\"},"
            + "{\"type\":\"txt\",\"url\":\"\",\"text\":\"hello\",\"id\":\"1\"}]}]}";

    /**
     * Holds one InLine ad with a duration of 00:01:30.500, one tracking event whose name is
     * unknown, and two media files of which only the mp4 is image or video. The wrapper test
     * extends this string by replacing its closing tags.
     */
    static final String VAST = "<VAST version=\"3.0\"><Ad id=\"a1\" sequence=\"2\"><InLine>"
            + "<AdSystem version=\"1.0\">Sys</AdSystem><AdTitle>Title</AdTitle>"
            + "<Impression>http://t.example/imp</Impression>"
            + "<Creatives><Creative><Linear><Duration>00:01:30.500</Duration>"
            + "<TrackingEvents>"
            + "<Tracking event=\"creativeView\">http://t.example/view</Tracking>"
            + "<Tracking event=\"noSuchEvent\">http://t.example/unknown</Tracking>"
            + "<Tracking event=\"thirdQuartile\">http://t.example/q3</Tracking>"
            + "<Tracking event=\"complete\">http://t.example/done</Tracking>"
            + "</TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://land.example/v</ClickThrough><ClickTracking>http://t.example/vclick</ClickTracking></VideoClicks>"
            + "<MediaFiles>"
            + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">http://m.example/v.mp4</MediaFile>"
            + "<MediaFile delivery=\"progressive\" type=\"application/x-shockwave-flash\" width=\"1\" height=\"1\">http://m.example/v.swf</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void parsesJsonAdResponseIntoModels() {
        AdResponse response = VastConverter.parseAdData(JSON_POD);
        assertEquals(1, response.getAds().size());
        AdInfo ad = response.getAds().get(0);
        assertEquals("video", ad.getSource());
        // The pod's "cu" is read back through getTitle, and "cta" 1 through getType, which
        // ClickType.fromValue maps to LandingPage. The next assertions read lbs lat and lng
        // through getClickUrl and getDownloadUrl, and ca x through getIconUrl.
        assertEquals("http://land.example/a", ad.getTitle());
        assertEquals(ClickType.LandingPage, ClickType.fromValue(ad.getType()));
        assertTrue(ad.isVideo());
        assertEquals("31.2", ad.getClickUrl());
        assertEquals("121.5", ad.getDownloadUrl());
        assertEquals("100", ad.getIconUrl());
        // The ad-level entry with et "2" is found under TrackEvent.Click's value, so that value
        // and the JSON code must agree.
        assertEquals(Arrays.asList("http://t.example/click"), ad.getTrackers().get(TrackEvent.Click.getValue()));
        // the entry without a type is dropped; the text entry is kept
        List<AdItem2> items = ad.getItems();
        assertEquals(2, items.size());
        AdItem2 img = items.get(0);
        // The item's "type" is read back through getAdId, its "cu" through getDeepLink, and "w"
        // and "len" as ints.
        assertEquals("img", img.getAdId());
        assertEquals("http://m.example/a.png", img.getMaterialUrl());
        assertEquals("http://land.example/item", img.getDeepLink());
        assertEquals(640, img.getWidth());
        assertEquals(5, img.getDuration());
        // The item's own tracking entry, with et "1", is keyed under TrackEvent.Show.
        assertEquals(Arrays.asList("http://t.example/show"), img.getHeaders().get(TrackEvent.Show.getValue()));
        // The txt entry's "text" is read back through getThumbnail.
        assertEquals("hello", items.get(1).getThumbnail());
        // items order by priority
        assertEquals("txt", java.util.Collections.min(items).getAdId());
    }

    @Test
    public void parsesVastDocumentIntoModels() {
        AdResponse response = VastConverter.parseAdData(VAST);
        assertEquals(1, response.getAds().size());
        AdInfo ad = response.getAds().get(0);
        // isClosable is true for this VAST ad.
        assertTrue(ad.isClosable());
        // the flash media file is neither image nor video and is dropped
        assertEquals(1, ad.getItems().size());
        AdItem2 item = ad.getItems().get(0);
        assertEquals("video", item.getAdId());
        assertEquals("http://m.example/v.mp4", item.getMaterialUrl());
        assertEquals("http://land.example/v", item.getDeepLink());
        // A ClickThrough is present, so the item's getFileSize carries the LandingPage click type.
        assertEquals(ClickType.LandingPage.getValue(), item.getFileSize());
        // 00:01:30.500 gives 60 + 30 = 90 seconds, and the .500 fraction is dropped.
        assertEquals(90, item.getDuration());
        // The Impression URL comes before the creativeView URL under Show, and list equality makes
        // this order part of the check.
        assertEquals(Arrays.asList("http://t.example/imp", "http://t.example/view"),
                item.getHeaders().get(TrackEvent.Show.getValue()));
        assertEquals(Arrays.asList("http://t.example/vclick"), item.getHeaders().get(TrackEvent.Click.getValue()));
        // The noSuchEvent entry does not stop the parse; only the named events appear under their
        // keys.
        assertEquals(Arrays.asList("http://t.example/q3"), item.getHeaders().get(TrackEvent.VastThirdQuartile.getValue()));
        assertEquals(Arrays.asList("http://t.example/done"), item.getHeaders().get(TrackEvent.VastComplete.getValue()));
    }

    @Test
    public void wrapperAdTrackingStaysOffTheInLineAd() {
        // Appends a Wrapper ad "a2" with its own complete and ClickTracking URLs. Ad 0 is the
        // InLine ad, and the asserts below show that none of the wrapper's URLs end up in its
        // lists.
        AdResponse response = VastConverter.parseAdData(VAST.replace("</Ad></VAST>", "</Ad><Ad id=\"a2\"><Wrapper>"
                + "<VASTAdTagURI>http://w.example/vast</VASTAdTagURI><Creatives><Creative><Linear>"
                + "<TrackingEvents><Tracking event=\"complete\">http://w.example/done</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickTracking>http://w.example/click</ClickTracking></VideoClicks>"
                + "</Linear></Creative></Creatives></Wrapper></Ad></VAST>"));
        AdItem2 item = response.getAds().get(0).getItems().get(0);
        assertEquals(Arrays.asList("http://t.example/vclick"), item.getHeaders().get(TrackEvent.Click.getValue()));
        assertEquals(Arrays.asList("http://t.example/done"), item.getHeaders().get(TrackEvent.VastComplete.getValue()));
    }

    /**
     * Native graphics mode makes Bitmap store real pixels, which the getPixel check below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifTransparencyOfOneFrameLeavesTheNextFrameOpaque() {
        // 2x1 red, palette red and blue; frame 1 marks red transparent, frame 2 has no transparency
        String hex = "474946383961" + "02000100800000" + "FF00000000FF"
                + "21F9040100000000" + "2C000000000200010000" + "0202040A00"
                + "21F9040000000000" + "2C000000000200010000" + "0202040A00" + "3B";
        // Two hex characters make one byte, so the array is half the string's length.
        byte[] bytes = new byte[hex.length() / 2];
        // Each pair is parsed in base 16, and the cast to byte wraps values above 0x7F to
        // negatives.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        GifImage gif = GifImage.decode(bytes);
        assertEquals(2, gif.getFrameCount());
        // After one nextFrame the current frame is the second one, so an opaque red pixel shows
        // that the first frame's transparency was not carried over.
        gif.nextFrame();
        assertEquals(Color.RED, gif.getCurrentFrame().getBitmap().getPixel(0, 0));
    }

    @Test
    public void initResponseNeedsSuccessAndAllFields() {
        // In a complete answer, "ad" becomes the slot id, "ru" the app id, "mv" the token and "mj"
        // the page URL. isReady is still false straight after parsing.
        AdParams params = VastConverter.parseJsonResponse(
                "{\"status\":\"success\",\"ad\":\"s1\",\"ru\":\"app\",\"pk\":\"p\",\"mv\":\"3\",\"mj\":\"http://x/mraid.js\"}");
        assertNotNull(params);
        assertEquals("s1", params.getSlotId());
        assertEquals("app", params.getAppId());
        assertEquals("3", params.getToken());
        assertEquals("http://x/mraid.js", params.getPageUrl());
        assertFalse(params.isReady());

        // The same answer without "mj" gives null. A failure status, text that is not JSON, and an
        // empty string each give null rather than an exception.
        assertNull(VastConverter.parseJsonResponse(
                "{\"status\":\"success\",\"ad\":\"s1\",\"ru\":\"app\",\"pk\":\"p\",\"mv\":\"3\"}"));
        assertNull(VastConverter.parseJsonResponse("{\"status\":\"failure\",\"errcode\":\"42\"}"));
        assertNull(VastConverter.parseJsonResponse("not json"));
        assertNull(VastConverter.parseJsonResponse(""));
    }

    @Test
    public void adPodFailureAndBrokenEntries() {
        // A failure status still returns a response object, but its ads stay null even though
        // adpod has an entry.
        AdResponse failure = VastConverter.parseAdData("{\"status\":\"failure\",\"adpod\":[{\"type\":\"img\"}]}");
        assertNotNull(failure);
        assertNull(failure.getAds());
        // a non-object entry ends the loop and the ads parsed before it are not kept
        AdResponse broken = VastConverter.parseAdData("{\"status\":\"success\",\"adpod\":[{\"type\":\"img\"},3]}");
        assertNull(broken.getAds());
        // an ad with no usable media keeps its items unset
        AdResponse noMedia = VastConverter.parseAdData("{\"status\":\"success\",\"adpod\":[{\"type\":\"img\",\"mtr\":[{\"type\":\"img\"}]}]}");
        // The ad is still listed when none of its media is usable; only its items are left null.
        assertNull(noMedia.getAds().get(0).getItems());
    }

    @Test
    public void vastAdWithoutInLineOrCreativesIsSkipped() {
        // Ad x has no InLine, and ad y has an InLine without Creatives. With both skipped, ads is
        // null rather than an empty list.
        AdResponse r = VastConverter.parseAdData("<VAST><Ad id=\"x\"></Ad><Ad id=\"y\"><InLine><AdTitle>t</AdTitle></InLine></Ad></VAST>");
        assertNull(r.getAds());
    }
}
