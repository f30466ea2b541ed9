/*
 * Receiver that calls dipose on the handler given to setDisposeObj for every broadcast, regardless
 * of intent contents; with no handler set it does nothing.
 */
package com.ixnevex.assembly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InteractBroad extends BroadcastReceiver {
    public static final String Dispose = "Dispose";
    private InteractDispose disposeInterface;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (disposeInterface != null) {
            disposeInterface.dipose();
        }
    }


    public void setDisposeObj(InteractDispose dispose) {
        this.disposeInterface = dispose;
    }

    public interface InteractDispose {
        void dipose();
    }
}
