/*
 * Web page that shows a declaration text. initOther requests it through
 * DataInvokeUtil.getDeclared. When the reply's state is true and it has a "data" object, the
 * "statement" field is wrapped in HTML and loaded into the web view. The loading image is hidden
 * on this success path, on failure and on other data.
 */
package com.ixnevex.appfactory.fragment.setting;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.fragment.webview.WebViewFragment;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class DeclareFragment extends WebViewFragment {

    @Override
    protected void initOther() {
        DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                if (result.state) {
                    JSONObject obj = result.orginData.optJSONObject("data");
                    if (obj != null) {
                        String html = buildHtml(obj.optString("statement", ""));
                        mWebBrowser.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
                        setLoadImageGone();
                    }
                }
            }

            @Override
            public void Failure(Object obj) {
                setLoadImageGone();
            }

            @Override
            public void otherData(String result) {
                setLoadImageGone();
            }
        }, new BaseMessageReciver());
    }

    protected String buildHtml(String result) {
        // Newlines become <br>, so "a\nb" renders as two lines. A missing statement yields an
        // empty font block.
        return "<html><title></title><body></body><font size=\"13\">"+result.replaceAll("\n","<br>")+"</font></html>";
    }
}
