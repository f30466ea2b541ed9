package com.ixnevex.reslib.enums;

/** A home screen whose toolbar "home" button (and its start) selects the home navigation page. */
public interface NavigateHomeEvent {
    /**
     * Takes no arguments, because the implementation decides which page is the home one.
     */
    void chooseHomePage();
}
