/*
 * Wraps the list of tracking entries; the list itself is stored and returned, not copied.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

import java.util.ArrayList;

public class TrackingEvents {
    private ArrayList<Tracking> Tracking;

    public ArrayList<Tracking> getTracking() {
        return Tracking;
    }

    public void setTracking(ArrayList<Tracking> tracking) {
        Tracking = tracking;
    }
}
