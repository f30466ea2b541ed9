package com.ixnevex.model.eventbus.control;

/**
 * Common type of the controls that answer detail and ad requests posted on the EventBus (each
 * control registers itself and posts its results).
 */
public abstract class BaseControl {
}
