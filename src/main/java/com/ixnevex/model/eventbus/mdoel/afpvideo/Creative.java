/*
 * One creative entry holding an id and optional linear and non-linear ad parts, each stored by its
 * setter and returned by the matching getter.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

public class Creative {
    private int id;
    private Linear Linear;
    private NonLinearAds NonLinearAds;

    public Linear getLinear() {
        return Linear;
    }

    public void setLinear(Linear linear) {
        this.Linear = linear;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public NonLinearAds getNonLinearAds() {
        return NonLinearAds;
    }

    public void setNonLinearAds(NonLinearAds nonLinearAds) {
        NonLinearAds = nonLinearAds;
    }
}
