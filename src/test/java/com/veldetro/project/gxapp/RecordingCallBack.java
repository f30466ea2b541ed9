package com.veldetro.project.gxapp;

import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;

import java.util.HashMap;
import java.util.Map;

/** Keeps what each request (by its order code) answered. */
class RecordingCallBack implements DataCallBack<Object> {
    /**
     * Keyed by order code; a second answer for the same code replaces the first.
     */
    final Map<Integer, Object> data = new HashMap<>();
    final Map<Integer, String> errors = new HashMap<>();
    /**
     * Counts finishBack over all requests, not per order.
     */
    int finished;

    @Override
    public void dataBack(Object result, int order) {
        data.put(order, result);
    }

    @Override
    public void errorBack(String error, int order) {
        errors.put(order, error);
    }

    @Override
    public void solve(String type) {
    }

    @Override
    public void finishBack() {
        finished++;
    }

    /**
     * True after either outcome, so waits also end on errors.
     */
    boolean answered(int order) {
        return data.containsKey(order) || errors.containsKey(order);
    }
}
