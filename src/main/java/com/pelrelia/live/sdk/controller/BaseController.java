/*
 * Base for the request controllers: it collects every RxJava Disposable and Reactive Streams
 * Subscription handed to its inner observer and subscriber types, so one dispose() call can cut
 * off the requests a controller has started. Subclasses subscribe with an anonymous BaseObserver
 * or BaseSubscriber, whose onSubscribe registers the handle in the shared lists.
 */
package com.pelrelia.live.sdk.controller;

import android.util.Log;

import com.pelrelia.live.sdk.interfaces.IDispose;
import com.pelrelia.live.sdk.net.HqyLiveSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class BaseController implements IDispose {
    /**
     * Filled by BaseObserver.onSubscribe; dispose() disposes each entry that is not already
     * disposed.
     */
    protected List<Disposable> disposableList = new ArrayList<>();
    protected List<Subscription> subscriptionList = new ArrayList<>();

    private boolean isDisposed = false;

    @Override
    public void dispose() {
        // Second and later calls return here, so the handles are disposed or cancelled only once.
        if (isDisposed) {
            return;
        }
        isDisposed = true;
        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        for (Subscription subscription : subscriptionList) {
            subscription.cancel();
        }
        subscriptionList.clear();
    }

    public final boolean isDisposed() {
        return isDisposed;
    }

    /**
     * Guard the controllers call before building a request, so a null result class fails at the
     * call with IllegalArgumentException before any request is made.
     */
    public final void checkClassRef(Class classRef){
        if(classRef == null ) throw new IllegalArgumentException("classRef can`t be null");
    }

    /**
     * Inner, non-static class, so each instance registers its Subscription in the list of the
     * enclosing controller.
     */
    public abstract class BaseSubscriber<T> implements Subscriber<T> {
        @Override
        public void onSubscribe(Subscription s) {
            subscriptionList.add(s);
        }

        @Override
        public void onComplete() {
            Log.w(HqyLiveSDK.TAG, "onComplete");
        }
    }

    public abstract class BaseObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            disposableList.add(d);
        }

        @Override
        public void onComplete() {
        }

    }
}
