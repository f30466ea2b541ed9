/*
 * Inline ad record carrying ad system and impression strings, an int title and the Creatives
 * wrapper from which VideoAdDetail.haveAd reads the creative list.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

public class InLine {
    private String AdSystem;
    private String Impression;
    private int AdTitle;
    private Creatives Creatives;

    public String getAdSystem() {
        return AdSystem;
    }

    public void setAdSystem(String adSystem) {
        this.AdSystem = adSystem;
    }

    public String getImpression() {
        return Impression;
    }

    public void setImpression(String impression) {
        this.Impression = impression;
    }

    public int getAdTitle() {
        return AdTitle;
    }

    public void setAdTitle(int adTitle) {
        this.AdTitle = adTitle;
    }

    public Creatives getCreatives() {
        return Creatives;
    }

    /**
     * A null value is accepted here; haveAd then hits an exception for this ad, logs it and moves
     * on.
     */
    public void setCreatives(Creatives creatives) {
        Creatives = creatives;
    }
}
