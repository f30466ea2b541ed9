/*
 * Runs a voice or typed keyword search and shows paged news or app results in one list. A session
 * starts only after the audio permission is granted. The speech engine's partial results keep
 * overwriting recognResult, and its exit event either shows a retry prompt or starts a page-1
 * search. The same keyword path is reached by typing into the edit box. beginSearch sends
 * recognResult, pageIndex and the news/app flags to SearchDataInvoker. Its callbacks either
 * replace the attached adapter's data (page 1) or append to it (later pages), then settle the
 * refresh layout.
 */
package com.pelrelia.asr;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor;
import com.ixnevex.newsmodule.model.SearchAppResult;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchNewsItem;
import com.ixnevex.newsmodule.utils.AppPermissionUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.AppFontToolKt;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, speech-event, search-result, refresh/load-more and list-item listener, so
 * all UI state is shared through the fields below.
 */
public class VoiceRecognSearch extends BaseBackActivity implements View.OnClickListener, EventListener, DataInvokeCallBack<SearchMsgReciver>, OnRefreshLoadMoreListener, BaseRecyclerAdapter.ItemClickListener, SearchDataInvoker.SearchCallBack {

    /**
     * The current search keyword, whether it came from speech or from typing. start() clears it,
     * so if a session ends with it still empty, no speech was recognised.
     */
    String recognResult = "";
    MagicIndicator tabLayout;
    /**
     * One-based page number. Every new search and refresh resets it to 1, and onLoadMore
     * increments it. The success methods replace the list data on page 1 and append on any other
     * page.
     */
    int pageIndex = 1;
    /**
     * Page size passed to every search request.
     */
    final int perPage = 10;
    View recognBtn;
    /**
     * Set to PROCESSING once a session starts and back to IDLE on the engine's exit event. The mic
     * and stop buttons check it so a second session is not started while one is running.
     */
    Status status = Status.IDLE;
    /**
     * 识别控制器
     */
    private EventManager asr;
    /**
     * When true, printLog appends the current time in milliseconds to each line.
     */
    private boolean logTime = true;
    /**
     * Controls three things: loading the grammar in onCreate, adding the decoder parameter in
     * start(), and unloading the grammar in onDestroy.
     */
    protected boolean enableOffline = true;
    TextView repeatTxt;
    RecyclerView searchResultList;
    XSmartRefreshLayout refreshLayout;
    TextView txtLog;
    TextView sayText;
    EditText editKeyword;
    View cancel;
    View clearEdit;
    View clickEdit;
    View tabContainer;

    SearchListItemRecyclerAdaptor searchNewsAdapter;
    SearchAppAdapter searchAppAdapter;

    /**
     * Choose which result kinds a search asks for. The tabs always set exactly one of them true.
     * Without tabs they keep these defaults, so only news is searched.
     */
    boolean invokeNews = true;
    boolean invokeApp = false;

    View soundWaveView;

    @Override
    public int getLayoutResID() {
        return R.layout.asr_voice_search;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recognBtn = findViewById(R.id.recognBtn);
        search_no_data = findViewById(R.id.search_no_data);

        tabContainer = findViewById(R.id.tabContainer);
        tabLayout = findViewById(R.id.tab);
        // The news/app tabs are shown only when the server config value equals 1. Any other value
        // hides them and leaves the search on news.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty != 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            final CommonNavigator commonNavigator = new CommonNavigator(this);
            final String[] title = new String[]{"资讯", "应用"};
            // With no pager attached, the helper only drives the indicator, so each tab click must
            // call handlePageSelected itself.
            final FragmentContainerHelper helper = new FragmentContainerHelper();
            helper.attachMagicIndicator(tabLayout);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return title.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Bold text marks the selected title.
                    ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {
                        @Override
                        public void onSelected(int index, int totalCount) {
                            super.onSelected(index, totalCount);
                            getPaint().setFakeBoldText(true);
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            super.onDeselected(index, totalCount);
                            getPaint().setFakeBoldText(false);
                        }
                    };

                    AppFontToolKt.setTextViewFont(simplePagerTitleView);


                    // Selected and normal colours are the same, so the bold face is the only
                    // visual cue.
                    simplePagerTitleView.setSelectedColor(0xff333333);
                    simplePagerTitleView.setNormalColor(0xff333333);


                    simplePagerTitleView.setText(title[index]);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tab 0 asks for news only and any other tab for apps only. onRefresh
                            // then resets to page 1 and reruns the search for the current keyword.
                            if (index == 0) {
                               invokeNews = true;
                               invokeApp = false;
                            }else {
                                invokeNews = false;
                                invokeApp = true;
                            }
                            helper.handlePageSelected(index);
                            onRefresh(refreshLayout);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    indicator.setLineWidth(getResources().getDimensionPixelOffset(R.dimen.dimen18));
                    indicator.setRoundRadius(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                    return indicator;
                }
            });
            tabLayout.setNavigator(commonNavigator);
            // Starts on the first tab, which matches the invokeNews default.
            helper.handlePageSelected(0);
        }


        findViewById(R.id.close).setOnClickListener(this);
        recognBtn.setOnClickListener(this);
        clickSay = findViewById(R.id.clickSay);
        clickSay.setOnClickListener(this);
        searchResultList = findViewById(R.id.searchResultList);
        repeatTxt = findViewById(R.id.repeatTxt);

        clickEdit = findViewById(R.id.clickEdit);
        editKeyword = findViewById(R.id.editKeyword);

        cancel = findViewById(R.id.cancel);
        clearEdit = findViewById(R.id.clearEdit);

        soundWaveView = findViewById(R.id.soundWaveView);


        clearEdit.setOnClickListener(this);

        searchResultList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        searchResultList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        refreshLayout = findViewById(R.id.refreshLayout);
        // With auto load-more enabled, scrolling to the end calls onLoadMore. Refresh and
        // load-more events both come back to this activity.
        refreshLayout.setPrimaryColors(0);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);


        sayText = findViewById(R.id.sayText);
        txtLog = findViewById(R.id.txtLog);

        // 创建EventManager对象
        asr = EventManagerFactory.create(this, "asr");
        // 注册输出事件类
        asr.registerListener(this); //  EventListener 中 onEvent方法
        // Grammar loading goes through asr, so it must come after the manager is created and the
        // listener registered above.
        if (enableOffline) {
            loadOfflineEngine();
        }

        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on an Enter key event, and only when
                // the box is not empty. Event is null for plain IME actions, hence the null check.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && !TextUtils.isEmpty(editKeyword.getText())) {
                    // Typed text takes the same path as a recognised phrase. It becomes the
                    // keyword, the page resets to 1, and the view switches from edit mode back to
                    // showing the keyword.
                    recognResult = editKeyword.getText().toString();
                    pageIndex = 1;
                    sayText.setText(recognResult);
                    sayText.setVisibility(View.VISIBLE);
                    clickEdit.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                    editKeyword.setVisibility(View.GONE);
                    clearEdit.setVisibility(View.GONE);

                    beginSearch();
                    hideKeyBroad();
                    // Returning true consumes the action. An empty box returns false and nothing
                    // is searched.
                    return true;
                }
                return false;
            }
        });
        clickEdit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override

    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        } else if (v.getId() == R.id.recognBtn) {
            // Ignores the mic while a session is running.
            if (status == Status.PROCESSING) {
                return;
            }
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            // Recording starts only if the audio permission is granted. On refusal the UI and
            // status stay unchanged.
            AppPermissionUtils.doAuthPermissionCall(this, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        recognBtn.setVisibility(View.GONE);
                        soundWaveView.setVisibility(View.VISIBLE);
                        txtLog.setVisibility(View.VISIBLE);
                        repeatTxt.setVisibility(View.GONE);
                        clickSay.setVisibility(View.VISIBLE);
                        clickSay.setText(R.string.complete);
                        start();

                        // Status is set after start() so the stop button and the mic guard only
                        // treat the session as live once asr.start has been sent.
                        status = Status.PROCESSING;
                    }
                }
            }, permissions, true);
        } else if (R.id.clickEdit == v.getId()) {

            // Edit mode: the box is filled with the displayed keyword, the soft keyboard is
            // toggled on and the cursor is placed at the end.
            cancel.setVisibility(View.VISIBLE);
            editKeyword.setVisibility(View.VISIBLE);

            editKeyword.setText(sayText.getText());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            clearEdit.setVisibility(View.VISIBLE);
            clickEdit.setVisibility(View.GONE);
            sayText.setVisibility(View.INVISIBLE);

            editKeyword.requestFocus();
            // sayText's length equals the text just copied into the box, so this puts the cursor
            // at the end.
            editKeyword.setSelection(sayText.getText().length());
        } else if (R.id.clearEdit == v.getId()) {
            editKeyword.getText().clear();
        } else if (R.id.cancel == v.getId()) {

            // Leaves edit mode without searching. recognResult keeps the last searched keyword,
            // and the edited text is dropped.
            refreshLayout.setVisibility(View.VISIBLE);
            tabContainer.setVisibility(View.VISIBLE);

            cancel.setVisibility(View.GONE);
            editKeyword.setVisibility(View.GONE);
            clearEdit.setVisibility(View.GONE);
            clickEdit.setVisibility(View.VISIBLE);
            sayText.setVisibility(View.VISIBLE);

            hideKeyBroad();
        } else if (R.id.clickSay == v.getId()) {
            // The stop button acts only during a session. The final result still arrives later
            // through onEvent as the exit event.
            if (status == Status.PROCESSING) {
                stop();
            }
        }
    }

    /**
     * Clears the previous keyword first, so a session with no partial result ends empty and shows
     * the retry prompt. Then builds the parameter map, runs AutoCheck on it and sends it as JSON
     * with asr.start.
     */
    private void start() {
        recognResult = "";
        txtLog.setText(R.string.is_listen_pleasesay);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        if (enableOffline) {
            // The decoder setting is sent only when the offline grammar was loaded in onCreate.
            params.put("decoder", 2);
        }
        params.put("accept-audio-volume", false);
        params.put("appid", getResources().getString(R.string.baidu_app_id));
        params.put("key", getResources().getString(R.string.baidu_api_key));
        params.put("secret", getResources().getString(R.string.baidu_secret_key));

        // Receives AutoCheck's report. Messages with what equal to 100 carry the AutoCheck
        // instance, which is locked while its error text is read and logged.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.w("FUCK", message);
                    }
                }
            }
        };
        // AutoCheck gets the same map that is sent below. Its findings are only logged and do not
        // block the start.
        new AutoCheck(getApplicationContext(), mHandler, enableOffline).checkAsr(params);

        // asr.send takes its parameters as a JSON string, so the map is serialised here.
        String json = new JSONObject(params).toString();
        asr.send("asr.start", json, null, 0, 0);
        printLog("输入参数：" + json);
    }

    /**
     * Asks the engine to end recording. The outcome is handled by onEvent's exit branch, which
     * resets status.
     */
    private void stop() {
        printLog("停止识别：ASR_STOP");
        asr.send("asr.stop", null, null, 0, 0);
    }

    /**
     * Loads the grammar file from the app assets through asr.kws.load. onDestroy pairs it with
     * unloadOfflineEngine under the same flag.
     */
    private void loadOfflineEngine() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        String json = new JSONObject(params).toString();
        asr.send("asr.kws.load", json, null, 0, 0);
    }

    /**
     * Also releases the search invoker, which exists only if at least one search was started.
     */
    @Override
    public void finish() {
        super.finish();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
    }

    private void unloadOfflineEngine() {
        asr.send("asr.kws.unload", null, null, 0, 0);
    }

    /**
     * 发送取消事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any running recognition when the activity leaves the foreground.
        asr.send("asr.cancel", "{}", null, 0, 0);
        Log.i("ActivityMiniRecog", "On pause");
    }

    @Override
    protected void onDestroy() {
        // Cancels, then unloads the grammar, then unregisters last, so no engine event reaches
        // this activity after it is destroyed.
        super.onDestroy();
        // 取消本次识别，回到原始状态
        asr.send("asr.cancel", "{}", null, 0, 0);
        if (enableOffline) {
            unloadOfflineEngine();
        }
        // 退出事件管理器
        asr.unregisterListener(this);
    }

    /**
     * 点击手动识别开始识别到结束识别过程的回调
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Every engine event comes through here. Only partial and exit events change state, and
        // the rest are just logged.
        String logTxt = "name: " + name;

        // The payload is decoded only when both length and array are non-empty.
        Log.w("FUCK", String.format("name:%1$s,param:%2$s,data:%3$s", name, params, (length > 0 && data.length > 0) ? new String(data, offset, length) : ""));
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }
        // Each partial event overwrites the keyword with best_result, or with "" if that key is
        // missing. The last one before exit becomes the search term. A JSON parse failure keeps
        // the previous value.
        if (name.equals("asr.partial")) {
            try {
                recognResult = new JSONObject(params).optString("best_result", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Semantic-parse payloads only extend the log text and do not affect the search.
            if (params != null && params.contains("\"nlu_result\"")) {
                if (length > 0 && data.length > 0) {
                    // 一些语义理解信息
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            }
        } else if ("asr.exit".equals(name)) {
            // Session ended. An empty keyword restores the mic and shows the no-result and retry
            // texts. Otherwise the keyword is shown, the voice controls are hidden and a page-1
            // search starts.
            soundWaveView.setVisibility(View.GONE);
            Log.w("FUCK", "recognResult:" + recognResult);
            status = Status.IDLE;
            if (TextUtils.isEmpty(recognResult)) {
                txtLog.setVisibility(View.VISIBLE);
                repeatTxt.setVisibility(View.VISIBLE);
                clickSay.setVisibility(View.VISIBLE);
                recognBtn.setVisibility(View.VISIBLE);
                txtLog.setText(R.string.recogn_noresult);
                sayText.setVisibility(View.GONE);
                clickSay.setText(R.string.click_retry);
            } else {
                clickEdit.setVisibility(View.VISIBLE);
                sayText.setVisibility(View.VISIBLE);
                sayText.setText(recognResult);
                txtLog.setVisibility(View.GONE);
                repeatTxt.setVisibility(View.GONE);
                clickSay.setVisibility(View.GONE);
                recognBtn.setVisibility(View.GONE);
                pageIndex = 1;
                beginSearch();

            }
        }
    }

    /**
     * Adds the optional timestamp and a newline, then writes to the log.
     */
    private void printLog(String text) {
        if (logTime) {
            text += "  ;time=" + System.currentTimeMillis();
        }
        text += "\n";
        Log.w("FUCK", text);
    }

    /**
     * Either argument may be null, and each non-null one goes to its own success method. The empty
     * view then depends on whichever adapter is attached at that point. For example, a page-1 news
     * reply with no items attaches the news adapter with 0 items and shows search_no_data.
     */
    @Override
    public void resultData(SearchMsgReciver searchMsgReciver, SearchAppResult searchAppResult) {
        refreshLayout.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        if (searchMsgReciver != null) {
            success(searchMsgReciver);
        }

        if (searchAppResult != null) {
            success(searchAppResult);
        }

        if (searchResultList.getAdapter().getItemCount() == 0) {
            search_no_data.setVisibility(View.VISIBLE);
        } else {
            search_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1 the app list replaces the data and the app adapter is attached to the list. On
     * later pages the new items are appended to the existing list.
     */
    public void success(SearchAppResult datas) {
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            searchAppAdapter.setData(datas.data.getMeta());
            searchResultList.setAdapter(searchAppAdapter);
        } else {
            searchAppAdapter.getData().addAll(datas.data.getMeta());
        }

        // haveMore decides whether further pages can load. When it is false, load-more is shut off
        // until the next refresh.
        if (datas.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        searchAppAdapter.notifyDataSetChanged();
        // Scrolls back to the top only when page 1 replaced the data.
        if (pageIndex == 1) {
            searchResultList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void success(SearchMsgReciver searchMsgReciver) {
        refreshLayout.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            searchNewsAdapter.setData(searchMsgReciver.searchNewsItems);
            searchResultList.setAdapter(searchNewsAdapter);
        } else {
            searchNewsAdapter.getData().addAll(searchMsgReciver.searchNewsItems);
        }

        // The refresh spinner is stopped whichever page this was.
        refreshLayout.finishRefresh();
        if (searchMsgReciver.more) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        searchNewsAdapter.notifyDataSetChanged();
        if (pageIndex == 1) {
            searchResultList.smoothScrollToPosition(0);
        }
    }


    @Override
    public void fault() {
        // Delegates to the one-argument form with an empty message.
        fault("");
    }

    /**
     * Only stops both spinners so the list does not stay in a loading state. The message is not
     * used.
     */
    @Override
    public void fault(Object msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        beginSearch();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageIndex = 1;
        beginSearch();
    }

    /**
     * Created on the first search and released in finish().
     */
    SearchDataInvoker searchDataInvoker;

    /**
     * Creates the invoker and both adapters on first use. It then gives both adapters the current
     * keyword and requests one page for the selected result kind. Replies come back to this
     * activity's resultData, success and fault methods.
     */
    void beginSearch() {
        if (searchDataInvoker == null) {
            searchDataInvoker = new SearchDataInvoker(this);
        }

        if (searchNewsAdapter == null) {
            searchNewsAdapter = new SearchListItemRecyclerAdaptor(this);

            searchNewsAdapter.setItemClickListener(this);
            searchNewsAdapter.color_2 = "#2183F2";
        }

        if (searchAppAdapter == null) {
            searchAppAdapter = new SearchAppAdapter(this, R.layout.voice_search_appitem);
        }

        searchAppAdapter.setKeyWord(recognResult);
        searchNewsAdapter.searchKeyWords = recognResult;
        searchDataInvoker.searchNewsAndApp(recognResult, pageIndex, perPage, invokeNews, invokeApp, this);
    }

    @Override
    public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter) {
        final SearchNewsItem item = searchNewsAdapter.getItem(position);

        if (item != null) {

            item.catalogItem.setCatid("");
            item.catalogItem.setCatname(getResources().getString(R.string.search));
            try {
                item.articleItem.orginDataObject.remove("tag");
                item.articleItem.orginData = item.articleItem.orginDataObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // types 4 and 1008611 are opened with the extended parameter set
            if (4 == item.articleItem.getType() || 1008611 == item.articleItem.getType()) {
                NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem, 0, true, true);
            } else {
                NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem);
            }
        }

    }

    /**
     * Recognition state used to gate the mic and stop buttons.
     */
    enum Status {
        IDLE,
        PROCESSING
    }

    /**
     * Button that stops a running session or offers a retry after an empty result.
     */
    TextView clickSay;
    /**
     * Shown by resultData whenever the attached adapter has no items.
     */
    View search_no_data;
}
