package com.ixnevex.interactsdk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixnevex.interactsdk.model.AmbushDetail;
import com.ixnevex.interactsdk.ui.iview.InteractDataIView;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Loads the activity behind an interaction trigger and tells the view: showInteractData when the
 * server has one, noInteract otherwise (also on errors).
 */
public class InteractDataPresenter {
    private InteractDataIView view;
    private final Context context;
    private Disposable disposable;

    public InteractDataPresenter(InteractDataIView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadAmbushDetailData(String ambushId) {
        // A new load cancels the one still pending, so only the latest id's result reaches the
        // view.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = DataInvokeUtil.getLanmeLorApi().getAmbushDetail(ambushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject reply) {
                        // Dropped once destory() has cleared the view.
                        if (view == null) {
                            return;
                        }
                        // Any missing step (state false, no data, no meta) ends in noInteract
                        // rather than an error.
                        JSONObject data = reply.optBoolean("state") ? reply.optJSONObject("data") : null;
                        JSONObject meta = data == null ? null : data.optJSONObject("meta");
                        // meta is parsed again from its JSON text into AmbushDetail with fastjson;
                        // a parse exception here goes to the error consumer.
                        AmbushDetail detail = meta == null ? null : JSON.parseObject(meta.toString(), AmbushDetail.class);
                        // A detail without act_url has nothing to open, so it counts as no
                        // interaction.
                        if (detail != null && !TextUtils.isEmpty(detail.getAct_url())) {
                            view.showInteractData(detail);
                        } else {
                            view.noInteract();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network and parse errors both count as no interaction, so the screen
                        // carries on.
                        if (view != null) {
                            view.noInteract();
                        }
                    }
                });
    }

    /**
     * Cancels the pending request and forgets the view; call it when the screen goes away.
     */
    public void destory() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        view = null;
    }
}
