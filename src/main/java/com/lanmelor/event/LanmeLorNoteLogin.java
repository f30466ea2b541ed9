package com.lanmelor.event;

/** Posted (sticky) after the user signs in, so the self-media screens reload with the new user. */
public class LanmeLorNoteLogin {
}
