/*
 * Shows one of two HTML documents in a web view, picked by the int "type" argument that
 * getInstance stores. initView shows a loading state and finds the WebBrowser. initOther then
 * sends one request: type 0 uses the callback-based DataInvokeUtil.getDeclared and reads
 * data.statement, and type 1 uses an RxJava observable and reads data.meta.privacy. On success the
 * HTML is loaded against an about:blank base and the state view is closed. A network failure
 * switches to the "network" state and a parse exception to "noContent". The callbacks write into
 * webBrowser, so they rely on initView having set it.
 */
package com.ixnevex.appfactory.fragment.user.agreement;

import android.os.Bundle;
import android.util.Log;

import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class UserAgreementFragment extends BaseFragment {

    /**
     * Set in initView and used by the response callbacks; it is null until initView has run.
     */
    WebBrowser webBrowser;

    /**
     * Type 0 picks the getDeclared request and 1 the privacy-policy request. Any other value makes
     * initOther send nothing, so the loading state stays on screen.
     */
    public static UserAgreementFragment getInstance(int type){
        UserAgreementFragment fragment = new UserAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type" , type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        initStateView();
        // The loading state stays until a callback either closes it or replaces it with an error
        // state.
        showStateView("loading", false);
        webBrowser = (WebBrowser) findViewById(R.id.wb_user_agreement_content);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_user_agreement_detail;
    }

    @Override
    protected void initOther() {
        super.initOther();
        try {
            // If the fragment was built without getInstance, getArguments() is null. The
            // NullPointerException is caught by the outer catch and only printed.
            int type = getArguments().getInt("type");
            switch (type){
                case 0:
                    DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {

                        @Override
                        public void Suceess(BaseMessageReciver baseMessageReciver) {
                            // When state is false or "data" is absent, nothing changes and the
                            // loading view stays up.
                            if (baseMessageReciver.state) {
                                JSONObject data = baseMessageReciver.orginData.optJSONObject("data");
                                if (data != null) {
                                    try {
                                        // The "" default means a missing statement loads an empty
                                        // page instead of throwing.
                                        String statement = data.optString("statement", "");
                                        webBrowser.loadDataWithBaseURL("about:blank", statement, "text/html", "UTF-8", null);
                                        closeStateView();//正常加载
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showStateView("noContent", false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void Failure(Object error) {
                            showStateView("network", false);
                        }

                        @Override
                        public void otherData(String o) {
                            // Here the state view closes without anything being loaded into
                            // webBrowser.
                            closeStateView();//正常加载
                        }
                    }, new BaseMessageReciver());
                    break;
                case 1:
                    // The response arrives as a raw JSONObject, so "state" and "data" are read by
                    // hand rather than through BaseMessageReciver.
                    DataInvokeUtil.getLanmeLorApi().getPrivacyPolicy().compose(RxUtils.<JSONObject>schedulersTransformer())
                            .subscribe(new Observer<JSONObject>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Log.d(TAG, "getPrivacyPolicy success");
                                    if (jsonObject.optBoolean("state")) {
                                        try {
                                            JSONObject data = jsonObject.optJSONObject("data");

                                            if (data != null) {
                                                JSONObject meta = data.optJSONObject("meta");
                                                // If "data" has no "meta" object, meta is null and
                                                // this line throws. The catch below then shows
                                                // "noContent".
                                                String privacy = meta.optString("privacy");
                                                webBrowser.loadDataWithBaseURL("about:blank", privacy, "text/html", "UTF-8", null);
                                                closeStateView();//正常加载
                                            }

                                        }catch (Exception e){
                                            e.printStackTrace();
                                            showStateView("noContent", false);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any request failure lands here. onComplete needs no work
                                    // because each response is fully handled in onNext.
                                    Log.e(TAG, "getPrivacyPolicy onError ");
                                    showStateView("network", false);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });


                    break;
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * 构建html
     */
    protected String buildHtml(String detail) {
        StringBuilder html = new StringBuilder();
        html.append("<html><title></title><body></body><font size=\"13\">"+detail.replaceAll("\n","<br>")+"</font></html>");
        return html.toString();
    }

}
