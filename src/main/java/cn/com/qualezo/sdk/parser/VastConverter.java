/*
 * Converts ad-server text into the SDK's AdResponse, choosing the path by the text's opening
 * characters. Text starting with "<VAST" is read by VastXmlParser into VAST model objects, which
 * are then mapped here to AdInfo and AdItem2. Any other text goes to JsonAdParser.parseAdPod. On
 * the VAST path each ad becomes one closable video AdInfo whose items come from the media files of
 * its linear creatives, each item carrying tracking-URL lists keyed by TrackEvent values. A
 * pass-through to the flat JSON parameter parse is also exposed. All methods are static and keep
 * no state.
 */
package cn.com.qualezo.sdk.parser;

import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdFormat;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdParams;
import cn.com.qualezo.sdk.model.AdResponse;
import cn.com.qualezo.sdk.types.ClickType;
import cn.com.qualezo.sdk.types.TrackEvent;
import cn.com.qualezo.sdk.vast.AdType;
import cn.com.qualezo.sdk.vast.BaseAd;
import cn.com.qualezo.sdk.vast.LinearAd;
import cn.com.qualezo.sdk.vast.MediaFile;
import cn.com.qualezo.sdk.vast.TrackingEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class VastConverter {
    /**
     * 将xml解析对象转换到系统广告对象
     */
    private static AdInfo toAdItem(cn.com.qualezo.sdk.vast.AdInfo info) {
        // Returns null when the ad had no InLine summary or no Creatives list, so the caller skips
        // it. Only linear creatives contribute items; companion creatives are ignored.
        AdInfo targetAd = null;
        if (info.getSummary() == null || info.getSummary().getCreatives() == null)
            return targetAd;

        targetAd = new AdInfo();

        //设置视频可关闭
        targetAd.setClosable(true);
        //视频广告媒体类型
        targetAd.setSource(AdFormat.Video.getCode());

        //提取可用的广告素材
        for (BaseAd baseAd : info.getSummary().getCreatives()) {
            if (baseAd.getType() == AdType.Linear_Ads) {
                LinearAd videoAd = (LinearAd) baseAd;

                for (MediaFile media : videoAd.getMediaFiles()) {

                    if (StringUtil.isEmpty(media.getUrl())) continue;

                    // The items list is created on the first media file that has a URL, so an ad
                    // whose files are all rejected by convertCreative ends with an empty list,
                    // while one with no URL-bearing files keeps items unset.
                    List<AdItem2> items = targetAd.getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                        targetAd.setItems(items);
                    }

                    AdItem2 item = convertCreative(info, videoAd, media);
                    if (item == null) continue;

                    items.add(item);
                }
            }
        }

        return targetAd;
    }

    /**
     * json广告数据解析
     *
     * @param data json格式的广告数据
     * @return 广告数据定位参数
     */
    public static AdParams parseJsonResponse(String data) {
        // Returns null in every non-success case of the flat JSON response, so callers must check
        // for null.
        return JsonAdParser.parseResponse(data);
    }

    /**
     * 解析vast格式的视频广告创意数据
     *
     * @param adInfo       vast格式广告核心数据解析模型
     * @param linearAd  vast格式广告创意父对象
     * @param mediaFile vast格式广告创意
     * @return 系统支持的视频广告解析模型
     */
    private static AdItem2 convertCreative(cn.com.qualezo.sdk.vast.AdInfo adInfo, LinearAd linearAd, MediaFile mediaFile) {
        // The codec, taken from the MediaFile "type" attribute, decides the kind: "video/mp4"
        // gives adId "video", "image/png" gives "img", and any other codec returns null so the
        // file is skipped. The ClickType value is stored through setFileSize and the ClickThrough
        // URL through setMimeType.
        AdItem2 item = new AdItem2();

        if (StringUtil.isEmpty(mediaFile.getUrl())) return null;

        if (mediaFile.getCodec().startsWith("image"))
            item.setAdId("img");
        else if (mediaFile.getCodec().startsWith("video"))
            item.setAdId("video");
        else return null;

        // 打开目标地址的方式为webview
        item.setFileSize(ClickType.LandingPage.getValue());
        item.setMaterialUrl(mediaFile.getUrl());
        // getVideoClicks() is not null-checked.
        item.setMimeType(linearAd.getVideoClicks().getClickThrough());
        item.setWidth(mediaFile.getWidth());
        item.setHeight(mediaFile.getHeight());
        // The parser stores the Duration text in mediaUrl. It is read as H:M:S with an optional
        // fraction: "00:01:30.500" splits into ["00","01","30.500"], the fraction after the last
        // dot is cut, and 0*3600 + 1*60 + 30 gives 90 seconds. Text with fewer than three parts
        // leaves the duration unset.
        String mediaUrl = linearAd.getMediaUrl();
        if (!StringUtil.isEmpty(mediaUrl)) {
            String[] parts = mediaUrl.split(":");
            if (parts.length >= 3)
                item.setDuration(Integer.parseInt(parts[0]) * 3600
                        + Integer.parseInt(parts[1]) * 60
                        + Integer.parseInt(parts[2].substring(0, parts[2].lastIndexOf(".") == -1 ? parts[2].length()
                        : parts[2].lastIndexOf("."))));
        }

        EnumMap<TrackingEvent, List<String>> trackingEvents = linearAd.getTrackingEvents();
        // The map is attached before it is filled, and the Show key is always present even if its
        // list stays empty.
        final HashMap<Integer, List<String>> headers = new HashMap<>();
        item.setHeaders(headers);

        List<String> trackers = new ArrayList<>();
        headers.put(TrackEvent.Show.getValue(), trackers);
        // Show URLs collect the ad's impression URLs first, then the creative's creativeView URLs,
        // in that order.
        if (!StringUtil.isEmpty(adInfo.getSummary().getTrackingUrls()))
            trackers.addAll(adInfo.getSummary().getTrackingUrls());        //impression
        if (!StringUtil.isEmpty(trackingEvents.get(TrackingEvent.creativeView)))
            trackers.addAll(trackingEvents.get(TrackingEvent.creativeView));
        // Other events are added only when their list is non-empty; the parser's own list objects
        // are stored by reference, not copied.
        if (!StringUtil.isEmpty(linearAd.getVideoClicks().getClickTrackings())) {
            headers.put(TrackEvent.Click.getValue(), linearAd.getVideoClicks().getClickTrackings());
        }
        if (!StringUtil.isEmpty(trackingEvents.get(TrackingEvent.closeLinear))) {
            headers.put(TrackEvent.CustomClose.getValue(), trackingEvents.get(TrackingEvent.closeLinear));
        }
        if (!StringUtil.isEmpty(trackingEvents.get(TrackingEvent.start)))
            headers.put(TrackEvent.VideoStart.getValue(), trackingEvents.get(TrackingEvent.start));
        if (!StringUtil.isEmpty(trackingEvents.get(TrackingEvent.firstQuartile)))
            headers.put(TrackEvent.VastFirstQuartile.getValue(), trackingEvents.get(TrackingEvent.firstQuartile));
        if (!StringUtil.isEmpty(trackingEvents.get(TrackingEvent.midpoint)))
            headers.put(TrackEvent.VastMidpoint.getValue(), trackingEvents.get(TrackingEvent.midpoint));
        if (!StringUtil.isEmpty(trackingEvents.get(TrackingEvent.thirdQuartile)))
            headers.put(TrackEvent.VastThirdQuartile.getValue(), trackingEvents.get(TrackingEvent.thirdQuartile));
        if (!StringUtil.isEmpty(trackingEvents.get(TrackingEvent.complete)))
            headers.put(TrackEvent.VastComplete.getValue(), trackingEvents.get(TrackingEvent.complete));

        return item;
    }

    /**
     * 创建广告飞行数据
     *
     * @param response vast格式或json格式的广告响应数据
     * @return 广告响应数据
     */
    public static AdResponse parseAdData(String response) {
        // Only text whose first characters are exactly "<VAST" takes the XML path; any other text,
        // including text that begins with an XML declaration or whitespace, goes to the JSON
        // parser.
        AdResponse ad = new AdResponse();

        if (response.startsWith("<VAST")) {
            List<cn.com.qualezo.sdk.vast.AdInfo> items = VastXmlParser.parseAds(response);
            for (cn.com.qualezo.sdk.vast.AdInfo vastAd : items) {
                AdInfo adInfo = toAdItem(vastAd);
                if (adInfo == null) continue;
                // The ads list is created on the first successfully converted VAST ad, so a VAST
                // document with no usable ads returns an AdResponse with ads unset.
                if (StringUtil.isEmpty(ad.getAds()))
                    ad.setAds(new ArrayList<AdInfo>());
                ad.getAds().add(adInfo);
            }
        } else
            ad = JsonAdParser.parseAdPod(response);

        return ad;
    }
}
