/*
 * Non-linear part of a creative, pairing one non-linear ad with its own tracking events, separate
 * from those of the linear part.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

public class NonLinearAds {
    private NonLinear NonLinear;
    private TrackingEvents TrackingEvents;

    public TrackingEvents getTrackingEvents() {
        return TrackingEvents;
    }

    public void setTrackingEvents(TrackingEvents trackingEvents) {
        TrackingEvents = trackingEvents;
    }

    public NonLinear getNonLinear() {
        return NonLinear;
    }

    public void setNonLinear(NonLinear nonLinear) {
        NonLinear = nonLinear;
    }
}
