/*
 * Event carrying a single flag for whether clicks are currently accepted.
 */
package com.ixnevex.model.eventbus.event;

public class ClickEvent {
    public boolean clickable;

    public ClickEvent(boolean clickable) {
        this.clickable = clickable;
    }
}
