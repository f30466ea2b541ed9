/*
 * Holds a Creative and a creative type string as plain get/set fields; Direct_creatives_info
 * parses its content straight into Creative without this wrapper.
 */
package com.pelrelia.admode.ssp.bean;

public class UserDefineContent {
    private Creative creative;
    private String creativeType;

    public void setCreative(Creative creative) {
        this.creative = creative;
    }

    public Creative getCreative() {
        return this.creative;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public String getCreativeType() {
        return this.creativeType;
    }

}
