/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk;

/** A text element. */
public class TIMTextElem extends TIMElem {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
