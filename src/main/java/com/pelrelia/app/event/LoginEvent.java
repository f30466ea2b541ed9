package com.pelrelia.app.event;

/**
 * EventBus event posted when the user signs in or out.
 */
public class LoginEvent {
}
