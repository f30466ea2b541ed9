/*
 * RxJava 1 Subscriber base that runs onFinish on completion and on error, in both cases before
 * completed. Errors reach no other hook, and subclasses supply next.
 */
package com.veldetro.project.gxapp.model.utils;

import rx.Subscriber;

public abstract class MySubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        onFinish();
        completed();
    }

    @Override
    public void onError(Throwable e) {
        onFinish();
    }

    @Override
    public void onNext(T result) {
        next(result);
    }

    public void completed() {

    }

    public void onFinish() {

    }

    public abstract void next(T result);
}
