/*
 * Base for controllers. It collects every RxJava subscription's Disposable so that destory can
 * cancel all outstanding requests at once.
 */
package com.pelrelia.app.user.controller;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseController implements IDispose {
     protected List<Disposable> disposableList = new ArrayList<>();

    @Override
    public void destory() {
        // Disposes only the entries not already disposed, then empties the list so the controller
        // can be reused.
        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposableList.clear();
    }

    protected final void checkClassRef(Class clase) {
        if (clase == null) {
            throw new IllegalArgumentException("classRef can`t be null");
        }
    }

    /**
     * Non-static inner class so onSubscribe can add to the enclosing controller's list; onComplete
     * does nothing, and subclasses supply onNext and onError.
     */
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
