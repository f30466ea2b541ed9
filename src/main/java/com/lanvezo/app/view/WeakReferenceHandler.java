package com.lanvezo.app.view;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly, so pending messages do not keep a view alive.
 */
public class WeakReferenceHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public WeakReferenceHandler(T owner) {
        // Bound to the main looper whichever thread builds it, so messages run on the UI thread.
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(owner);
    }

    /** The owner, or null once it was collected. */
    public T getReference() {
        // Message handling must check for null, as the owner can be collected while messages wait.
        return reference.get();
    }

    /** Same as {@link #getReference()}. */
    public T getTarget() {
        return reference.get();
    }

    /** Same as {@link #getReference()}. */
    public T get() {
        return reference.get();
    }
}
