/*
 * Turns parsed VAST ad descriptions, or a list of ad results, into AppVideoAdItem objects. The two
 * list overloads over VideoAdDetail walk the VAST ad list, one keeping only ads with a given id,
 * and pass each creative to parse(Creative). That method fills an item from the creative's linear
 * part or, when there is none, from its non-linear part. Errors are caught and printed rather than
 * thrown, so callers get null, or an empty list for the IAdResults overload, instead of an
 * exception.
 */
package com.ixnevex.model.utils;

import android.text.TextUtils;

import com.pelrelia.admode.IAdResultItem;
import com.pelrelia.admode.IAdResults;
import com.ixnevex.model.eventbus.mdoel.afpvideo.Ad;
import com.ixnevex.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.ixnevex.model.eventbus.mdoel.afpvideo.Creative;
import com.ixnevex.model.eventbus.mdoel.afpvideo.VideoAdDetail;

import java.util.ArrayList;
import java.util.List;

public class AdvParse {

    final static String IMAGE = "image";

    /**
     * 获取广告视频
     */
    public static List<AppVideoAdItem> parse(VideoAdDetail videoAdDetail, int id) {

        // The outer try covers a null detail or VAST; the inner try per ad means one ad with a
        // missing InLine or creative list is skipped and items already collected are kept.
        try {

            List<AppVideoAdItem> adlist = new ArrayList<>();

            for (Ad ad : videoAdDetail.getVAST().getAdList()) {

                try {

                    // Ads whose id differs from the requested one contribute nothing.
                    if (ad.getId() != id) {
                        continue;
                    }

                    for (int i = 0; i < ad.getInLine().getCreatives().getAdCreativeList().size(); i++) {

                        AppVideoAdItem item = parse(ad.getInLine().getCreatives().getAdCreativeList().get(i));
                        if (item != null) {
                            adlist.add(item);
                        }

                    }

                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }

            // An empty result comes back as null rather than an empty list, so callers must check
            // for null.
            if (adlist.size() > 0) {
                return adlist;
            }

            return null;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 视频广告
     */
    public static List<AppVideoAdItem> parse(VideoAdDetail videoAdDetail) {

        try {

            List<AppVideoAdItem> adlist = new ArrayList<>();

            // Works like the id-filtered overload but takes creatives from every ad.
            for (Ad ad : videoAdDetail.getVAST().getAdList()) {

                try {

                    for (int i = 0; i < ad.getInLine().getCreatives().getAdCreativeList().size(); i++) {
                        AppVideoAdItem item = parse(ad.getInLine().getCreatives().getAdCreativeList().get(i));
                        if (item != null) {
                            adlist.add(item);
                        }
                    }

                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }

            if (adlist.size() > 0) {
                return adlist;
            }

            return null;

        } catch (Exception ex) {

            ex.printStackTrace();

        }
        return null;
    }

    public static AppVideoAdItem parse(Creative adItem) {

        try {
            AppVideoAdItem videoAdItem = new AppVideoAdItem();

            // A Linear part takes precedence; the NonLinearAds branch is tried only when it is
            // absent.
            if (adItem.getLinear() != null) {

                videoAdItem.trackingList = adItem.getLinear().getTrackingEvents().getTracking();
                // A media type starting with image marks the item as not a video; every other type
                // counts as video.
                videoAdItem.isVideo = adItem.getLinear().getMediaFiles().getMediaFile().getType().startsWith("image") ? false : true;
                videoAdItem.resource = adItem.getLinear().getMediaFiles().getMediaFile().getContent();
                videoAdItem.duration = parseDuration(adItem.getLinear().getDuration());
                videoAdItem.linkUrl = adItem.getLinear().getVideoClicks().getClickThrough();
                videoAdItem.clickTracking = adItem.getLinear().getVideoClicks().getClickTracking();

                // A linear item is returned only when getCountDown() is positive; otherwise
                // control falls through and null is returned.
                if(videoAdItem.getCountDown() > 0) {
                    return videoAdItem;
                }

            } else if (adItem.getNonLinearAds().getNonLinear() != null) {

                videoAdItem.trackingList = adItem.getNonLinearAds().getTrackingEvents().getTracking();
                videoAdItem.isVideo = adItem.getNonLinearAds().getNonLinear().getStaticResource().getCreativeType().startsWith("image") ? true : true;
                videoAdItem.resource = adItem.getNonLinearAds().getNonLinear().getStaticResource().getContent();
                videoAdItem.linkUrl = adItem.getNonLinearAds().getNonLinear().getNonLinearClickThrough();
                videoAdItem.clickTracking = adItem.getNonLinearAds().getNonLinear().getNonLinearClickTracking();
                // Non-linear items are marked closable and returned with no duration or countdown
                // check.
                videoAdItem.canClose = true;

                return videoAdItem;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Converts an H:MM:SS string to total seconds, e.g. "00:01:30" gives 0*3600 + 1*60 + 30 = 90.
     * Null or empty input gives 0. Fewer than three parts or a non-numeric part also gives 0,
     * because the exception is thrown before second is assigned.
     */
    static int parseDuration(String duration) {

        if (TextUtils.isEmpty(duration)) {
            return 0;
        }

        int second = 0;
        String[] mss = duration.split(":");

        try {
            second = Integer.valueOf(mss[0]) * 60 * 60 + Integer.valueOf(mss[1]) * 60 + Integer.valueOf(mss[2]);
        }catch (Exception e){
            e.printStackTrace();
        }

        return second;

    }

    /**
     * 获取广告视频
     */
    public static List<AppVideoAdItem> parse(IAdResults adResults) {

        // Unlike the other overloads, this one returns an empty list, never null, when parsing
        // fails.
        List<AppVideoAdItem> adlist = new ArrayList<>();

        try {

            // Only the first result is used; an empty result list throws here and leaves adlist
            // empty.
            IAdResultItem resultItem = adResults.getAdResults().get(0);

            AppVideoAdItem item = new AppVideoAdItem();
            // Ad type 1 makes the item non-video; every other type is treated as video.
            item.setVideo(resultItem.getAdType() == 1 ? false : true);
            // These items are never closable, unlike non-linear VAST items.
            item.canClose = false;
            item.duration = resultItem.getShowTime();
            item.linkUrl = resultItem.getClickJumpUrl();
            item.setResource(resultItem.getSrcUrl());
            item.setClickTracking(resultItem.getClickInvokeUrl());
            adlist.add(item);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adlist;
    }


}
