// Plain stand-in for service Youzan shop SDK (com.youzan.androidsdk) for this app: something the shop page asks of the app.
package com.youzan.androidsdk.event;

public interface Event {
    String subscribe();
}
