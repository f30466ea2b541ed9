/*
 * Root of a parsed video ad result holding one VAST object; haveAd reports whether any of its ads
 * carries a creative.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

import java.util.ArrayList;
import java.util.List;

public class VideoAdDetail {
    private VAST VAST;

    public com.ixnevex.model.eventbus.mdoel.afpvideo.VAST getVAST() {
        return VAST;
    }

    public void setVAST(com.ixnevex.model.eventbus.mdoel.afpvideo.VAST VAST) {
        this.VAST = VAST;
    }

    public static boolean haveAd(VideoAdDetail afpAdvResult) {
        try {
            List<com.ixnevex.model.eventbus.mdoel.afpvideo.Ad> ads = afpAdvResult.getVAST().getAdList();
            // Returns on the first ad with a non-empty creative list; an ad lacking its inline or
            // creatives part throws, is logged and skipped.
            for(Ad ad : ads) {
                try {
                    ArrayList<Creative> adCreativeList = ad.getInLine().getCreatives().getAdCreativeList();
                    if (adCreativeList != null && adCreativeList.size() > 0) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
