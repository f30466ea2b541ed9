package com.lanvezo.app.view;

/** Outcome of the player shell's one-time initialisation. */
public interface InitShellApplicationContextListener {
    void onInitComplete();

    void onInitFailed();
}
