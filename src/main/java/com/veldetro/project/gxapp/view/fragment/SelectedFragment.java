/*
 * Loads one content item by the id in the fragment arguments and renders its HTML in a WebView.
 * The contentShow response arrives in dataBack with flag 1, which maps the stored font-size
 * preference into the shared GXConfig.size. dataBack then strips script tags that load an external
 * src, resizes images through getNewContent and loads the result as inline HTML. setWebviewSetting
 * is a static helper that reads GXConfig.size, so its text size follows the last value written
 * here.
 */
package com.veldetro.project.gxapp.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.beans.DetailBean;
import com.veldetro.project.gxapp.view.base.BaseFragment;

import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SelectedFragment extends BaseFragment {

    TextView tvChoose;
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_selected;
    }

    @Override
    protected void initView(View view) {
        tvChoose = (TextView) view.findViewById(R.id.tv_choose);
        webView = (WebView) view.findViewById(R.id.webView);
        // The id falls back to 0 when no argument is stored.
        int id = getArguments().getInt("", 0);
        httpCent.contentShow(id, this, 1);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void dataBack(Object o, int flag) {
        super.dataBack(o, flag);
        switch (flag) {
            case 1:
                SharedPreferences my_setting = getActivity().getSharedPreferences("setting_name", Context.MODE_PRIVATE);
                // Stored index: 0 largest, 1 larger, 2 normal (default), 3 smaller. Other values
                // leave GXConfig.size unchanged. GXConfig.size is then applied to this WebView.
                int x = my_setting.getInt("size", 2);
                switch (x) {
                    case 0:
                        GXConfig.size = WebSettings.TextSize.LARGEST;
                        break;
                    case 1:
                        GXConfig.size = WebSettings.TextSize.LARGER;
                        break;
                    case 2:
                        GXConfig.size = WebSettings.TextSize.NORMAL;
                        break;
                    case 3:
                        GXConfig.size = WebSettings.TextSize.SMALLER;
                        break;
                    default:
                        break;
                }
                webView.getSettings().setTextSize(GXConfig.size);
                // A transparent background lets the fragment's own background show behind the
                // page.
                webView.setBackgroundColor(Color.TRANSPARENT);
                DetailBean bean = JSONObject.parseObject((String) o, DetailBean.class);

                // Only opening script tags that carry a src attribute are removed, while inline
                // scripts and closing tags remain; for example <script type="text/javascript"
                // src="a.js"> is erased but <script>x()</script> is left as it is.
                String text = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE).matcher(bean.getMeta().getContent()).replaceAll("");
                // With a null base URL, the WebView resolves relative links in the content against
                // about:blank.
                webView.loadDataWithBaseURL(null, getNewContent(text), "text/html", "UTF-8", null);
                break;
            default:
        }

    }

    /**
     * Removes every "createPlayer" substring, then sets width 100% and height auto on each img so
     * images scale to the view's width. Jsoup returns a full html/head/body document, not just the
     * fragment. A null input makes replace throw, and that null is returned; a Jsoup failure
     * returns the text with only the first step applied.
     */
    public static String getNewContent(String htmltext) {
        String htmlString;
        try {
            htmlString = htmltext.replace("createPlayer", "");
        } catch (Exception e) {
            return htmltext;
        }
        try {
            Document doc = Jsoup.parse(htmlString);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmlString;
        }
    }

    /**
     * Writes a fixed set of options onto the given settings, with database and app cache both
     * stored under cacheDir. Text size is read from GXConfig.size at the moment of the call, so a
     * preference mapped later by dataBack only reaches these settings if this method runs again.
     */
    public static void setWebviewSetting(WebSettings settings, String cacheDir) {
        settings.setTextZoom(100);// 设置网页中文字大小百分比
        settings.setJavaScriptEnabled(true);// JS支持
        // 提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 不使用缓存,只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setTextSize(GXConfig.size);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cacheDir);
        settings.setAppCachePath(cacheDir);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // 设置自适应
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

    }


    /**
     * Matches an opening script tag with a quoted src, such as <script src='x.js' async>; [^>]+
     * requires at least one character between "script" and src, and replaceAll discards the
     * captured src value along with the whole match.
     */
    private static final String REGEX_SCRIPT = "<script[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
}
