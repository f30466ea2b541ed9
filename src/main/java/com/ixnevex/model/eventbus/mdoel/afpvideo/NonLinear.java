package com.ixnevex.model.eventbus.mdoel.afpvideo;

/**
 * A VAST non-linear (overlay) ad: its picture, click-through page and click tracking URL.
 */
public class NonLinear {
    /**
     * Fields carry the capitalised VAST element names, while the accessors use bean casing.
     */
    private StaticResource StaticResource;
    private String NonLinearClickThrough;
    /**
     * In VAST this URL is requested when the overlay is clicked, besides opening
     * NonLinearClickThrough.
     */
    private String NonLinearClickTracking;

    public StaticResource getStaticResource() {
        return StaticResource;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.StaticResource = staticResource;
    }

    public String getNonLinearClickThrough() {
        return NonLinearClickThrough;
    }

    public void setNonLinearClickThrough(String nonLinearClickThrough) {
        this.NonLinearClickThrough = nonLinearClickThrough;
    }

    public String getNonLinearClickTracking() {
        return NonLinearClickTracking;
    }

    public void setNonLinearClickTracking(String nonLinearClickTracking) {
        this.NonLinearClickTracking = nonLinearClickTracking;
    }
}
