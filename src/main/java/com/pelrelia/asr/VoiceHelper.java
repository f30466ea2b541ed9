/*
 * Runs a chat-style voice assistant screen where each spoken or typed query is appended to a
 * message list and then used for a news and app search whose results become further messages.
 * initEvent creates the "asr" event manager with this activity as listener and loads an offline
 * grammar; a microphone tap, once audio permission is granted, sends "asr.start". onEvent keeps
 * the best partial text in recognResult and any semantic commands in asrCmdResultItemList, and on
 * "asr.exit" posts the text and calls beginSearch. The search callbacks resultData and fault read
 * both of those fields to build reply messages, attaching each command as a navigation target.
 * Pausing cancels recognition, and destroying also unloads the offline grammar and unregisters the
 * listener.
 */
package com.pelrelia.asr;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.pelrelia.asr.model.AsrCmdResultItem;
import com.pelrelia.asr.model.HelperDataItem;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDivider;
import com.ixnevex.newsmodule.model.SearchAppItem;
import com.ixnevex.newsmodule.model.SearchAppResult;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchNewsItem;
import com.ixnevex.newsmodule.utils.AppPermissionUtils;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.utils.SoftHideKeyBoardUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceHelper extends BaseBackActivity implements EventListener, View.OnClickListener, DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchCallBack {
    /**
     * Created in initEvent; every recognition command goes through send with an event name and an
     * optional JSON parameter string.
     */
    private EventManager asr;
    EditText inputText;
    RecyclerView voiceListView;
    ImageView microphone;
    VoiceItemAdapter voiceItemAdapter;
    /**
     * Holds the latest spoken or typed query; start resets it to empty, and beginSearch and
     * resultData read it as the search text.
     */
    String recognResult = "";
    /**
     * Controls both loading and unloading of the offline grammar and is passed to AutoCheck, so
     * load and unload stay paired.
     */
    protected boolean enableOffline = true;
    ImageView topUserHead;
    SearchDataInvoker searchDataInvoker;
    /**
     * Only read in this class, so every search asks for page 1 with perPage items.
     */
    int pageIndex = 1;
    final int perPage = 3;
    /**
     * Chooses what a microphone tap does: IDLE starts recognition, PROCESSING stops it. It becomes
     * PROCESSING only after permission is granted and returns to IDLE only on "asr.exit".
     */
    Status status = Status.IDLE;
    /**
     * Semantic commands from the latest partial result, or null when there are none; search
     * callbacks turn each entry into a navigation message.
     */
    List<AsrCmdResultItem> asrCmdResultItemList;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_voice_helper;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    enum Status {
        IDLE, PROCESSING
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The avatar URL arrives as an intent extra keyed by Intent.ACTION_ATTACH_DATA; the
        // bundled avatar drawable is passed for the case where the URL cannot be used.
        String userHeadUrl = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        topUserHead = findViewById(R.id.topUserHead);
        GlideUtils.loadUrl(userHeadUrl, topUserHead, null, ContextCompat.getDrawable(this, R.drawable.voice_helper_avatar), false, true);
        inputText = findViewById(R.id.inputText);
        voiceListView = findViewById(R.id.voiceListView);
        microphone = findViewById(R.id.microphone);
        findViewById(R.id.finishBtn).setOnClickListener(this);
        microphone.setOnClickListener(this);


        voiceItemAdapter = new VoiceItemAdapter(this);
        voiceListView.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        voiceListView.setAdapter(voiceItemAdapter);
        voiceListView.addItemDecoration(new MicroLiveDivider(getResources().getDimensionPixelSize(R.dimen.dimen20)));
        // The listener removes itself at once, so the margin is adjusted only on the first draw;
        // the top margin becomes status bar height plus dimen11 because this screen does not fit
        // system windows. Returning true lets that draw proceed.
        topUserHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topUserHead.getViewTreeObserver().removeOnPreDrawListener(this);
                if (topUserHead.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topUserHead.getLayoutParams();
                    marginLayoutParams.topMargin = getStatusbar_height() + getResources().getDimensionPixelOffset(R.dimen.dimen11);
                    topUserHead.setLayoutParams(marginLayoutParams);
                }
                return true;
            }
        });

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires on the IME send action or a hardware Enter key; with empty text it returns
                // false so the event is not consumed.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (!TextUtils.isEmpty(inputText.getText())) {
                        recognResult = inputText.getText().toString();
                        // Drops commands left from an earlier spoken query so typed results are
                        // not paired with stale navigation targets.
                        asrCmdResultItemList = null;
                        voiceItemAdapter.getData().add(HelperDataItem.buildTxtMsg(inputText.getText().toString()));
                        voiceItemAdapter.notifyDataSetChanged();
                        scroll2Last();
                        // Must follow the assignment of recognResult, which beginSearch uses as
                        // its query.
                        beginSearch();
                        //首先隐藏输入法
                        hideKeyBroad();
                        //清空文本
                        inputText.getText().clear();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Runs after all views are bound, since the listener can later touch microphone and the
        // list.
        initEvent();

    }

    /**
     * The search invoker is created lazily, so it is destroyed only if a search ever ran.
     */
    @Override
    public void finish() {
        super.finish();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
    }

    private void initEvent() {
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this); //  EventListener 中 onEvent方法
        if (enableOffline) {
            loadOfflineEngine();
        }
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    /**
     * Synchronized so two taps cannot build and send start parameters at once. AutoCheck validates
     * the same parameter map and reports back through the handler, and the map is then serialised
     * to JSON for "asr.start".
     */
    private synchronized void start() {
        recognResult = "";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pid", 1536);
        params.put("decoder", 2); //开启离线
        // The recognition grammar comes from BsgDownload's save path, while loadOfflineEngine
        // loads a grammar from the app assets.
        params.put("grammar", BsgDownload.getSavePath());
        params.put("accept-audio-volume", false); // 是否返回语音音量
        params.put("nlu", "enable-all"); //开启语义理解
        // App id, key and secret are read from string resources and sent inside the start
        // parameters.
        params.put("appid", getResources().getString(R.string.baidu_app_id));
        params.put("key", getResources().getString(R.string.baidu_api_key));
        params.put("secret", getResources().getString(R.string.baidu_secret_key));
        new AutoCheck(getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 100 is handled; the error text is read while holding the AutoCheck
                // object's lock.
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.w("FUCK", message);
                    }
                }
            }
        }, enableOffline).checkAsr(params);
        String json = new JSONObject(params).toString();
        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * Only asks the engine to stop; the final text arrives later with "asr.exit", which resets
     * status and posts the message.
     */
    private void stop() {
        asr.send("asr.stop", null, null, 0, 0);
    }

    /**
     * Loads the asset grammar once at setup; onDestroy unloads it under the same enableOffline
     * flag.
     */
    private void loadOfflineEngine() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        asr.send("asr.kws.load", new JSONObject(params).toString(), null, 0, 0);
    }

    private void unloadOfflineEngine() {
        asr.send("asr.kws.unload", null, null, 0, 0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any session in progress is cancelled whenever the activity leaves the foreground.
        asr.send("asr.cancel", "{}", null, 0, 0);
        Log.i("ActivityMiniRecog", "On pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels first, then unloads the grammar, and unregisters the listener last so no events
        // reach a destroyed activity.
        asr.send("asr.cancel", "{}", null, 0, 0);
        if (enableOffline) {
            unloadOfflineEngine();
        }
        asr.unregisterListener(this);
    }

    /**
     * Only "asr.partial" and "asr.exit" change state; every other event is just logged.
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;
        String tmp = "";
        // The payload is decoded only when there are bytes, using offset and length to select the
        // slice.
        if (length > 0 && data.length > 0) {
            tmp = new String(data, offset, length);
        }
        Log.w("FUCK", String.format("name:%1$s,param:%2$s,data:%3$s", name, params, tmp));
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }
        // Each partial result replaces the previous commands: the list is nulled first, so a
        // result without NLU commands leaves it null.
        if (name.equals("asr.partial")) {
            if (asrCmdResultItemList != null) {
                asrCmdResultItemList.clear();
            }
            asrCmdResultItemList = null;
            try {
                JSONObject jsonObject = new JSONObject(params);
                recognResult = jsonObject.optString("best_result", "");
                // The NLU section is itself a JSON string inside params and is parsed separately;
                // a missing section defaults to "{}" and yields no commands.
                JSONObject results_nlu = new JSONObject(jsonObject.optString("results_nlu", "{}"));
                if (results_nlu.has("results")) {
                    JSONArray results = results_nlu.optJSONArray("results");
                    if (results.length() > 0) {
                        asrCmdResultItemList = new ArrayList<>(results.length());
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject jsonObjectItem =  results.optJSONObject(i);
                            // Each result is mapped onto AsrCmdResultItem with fastjson, and its
                            // raw "object" field is also kept as an org.json object.
                            AsrCmdResultItem cmdResultItem = JSON.parseObject("" + jsonObjectItem, AsrCmdResultItem.class);
                            cmdResultItem.object  = jsonObjectItem.optJSONObject("object");
                            asrCmdResultItemList.add(cmdResultItem);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed; recognResult and any commands added before the
                // exception are kept.
                e.printStackTrace();
            }
            if (params != null && params.contains("\"nlu_result\"")) {
                if (length > 0 && data.length > 0) {
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            }
        } else if ("asr.exit".equals(name)) {
            Log.w("FUCK", "recognResult:" + recognResult);
            microphone.setImageResource(R.drawable.voice_helper_microphone);
            status = Status.IDLE;
            // Empty text gives a failure message and no search; otherwise the text is shown and
            // searched.
            if (TextUtils.isEmpty(recognResult)) {
                voiceItemAdapter.getData().add(HelperDataItem.buildFailedMsg());
            } else {
                voiceItemAdapter.getData().add(HelperDataItem.buildTxtMsg(recognResult));
                beginSearch();
            }
            voiceItemAdapter.notifyDataSetChanged();
            scroll2Last();
        }
    }

    /**
     * Guards against an empty list, where position count minus one would be -1.
     */
    void scroll2Last() {
        if (voiceItemAdapter.getItemCount() > 0) {
            voiceListView.smoothScrollToPosition(voiceItemAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.microphone) {
            // While idle, recording starts only if RECORD_AUDIO is granted; while processing, the
            // icon resets at once but status stays PROCESSING until "asr.exit".
            if (status != Status.PROCESSING) {
                String authStrs[] = {Manifest.permission.RECORD_AUDIO};
                AppPermissionUtils.doAuthPermissionCall(this, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            start();
                            microphone.setImageResource(R.drawable.voice_helper_complete);
                            status = Status.PROCESSING;
                        }
                    }
                }, authStrs, true);
            } else {
                stop();
                microphone.setImageResource(R.drawable.voice_helper_microphone);
            }

        } else if (R.id.finishBtn == v.getId()) {
            finish();
        }
    }

    /**
     * invokeNews is only read in this class, so news is always searched; invokeApp is recomputed
     * on every search.
     */
    boolean invokeNews = true;
    boolean invokeApp = true;

    @Override
    public void success(SearchMsgReciver searchMsgReciver) {
    }

    /**
     * On a search failure, spoken commands still produce one navigation message each; with none, a
     * single failure message is added.
     */
    @Override
    public void fault(Object reason) {
        if (asrCmdResultItemList != null && asrCmdResultItemList.size() > 0) {
            for (AsrCmdResultItem asrCmdResultItem : asrCmdResultItemList) {
                HelperDataItem helperDataItem = HelperDataItem.buildOpenNavMsg(asrCmdResultItem);
                voiceItemAdapter.getData().add(helperDataItem);
            }
            voiceItemAdapter.notifyDataSetChanged();
        } else {
            voiceItemAdapter.getData().add(HelperDataItem.buildFailedMsg());
            voiceItemAdapter.notifyDataSetChanged();
        }
        scroll2Last();
    }

    @Override
    public void resultData(SearchMsgReciver searchMsgReciver, SearchAppResult searchAppResult) {
        // Keeps only the first three app results by removing from the end, e.g. five entries lose
        // indices 4 and 3. This trims the caller's list in place.
        if (searchAppResult != null && searchAppResult.data != null && searchAppResult.data.getMeta() != null) {
            while (searchAppResult.data.getMeta().size() > 3) {
                searchAppResult.data.getMeta().remove(searchAppResult.data.getMeta().size() - 1);
            }
        }
        // With commands, one search message is added per command, each holding the same rows but
        // its own navigation target; two commands give two identical result lists.
        if (asrCmdResultItemList != null && asrCmdResultItemList.size() > 0) {
            for (AsrCmdResultItem asrCmdResultItem : asrCmdResultItemList) {
                List<AsrSearchItem> items = new ArrayList<>();
                // news: title row (4), then item rows (2)
                if (searchMsgReciver.state && searchMsgReciver.searchNewsItems.size() > 0) {
                    {
                        // The news title row is added only when the news search state is true and
                        // has items, so an empty section gets no heading.
                        AsrSearchItem item = new AsrSearchItem();
                        item.setType(4);
                        items.add(item);
                    }
                    for (SearchNewsItem searchNewsItem : searchMsgReciver.searchNewsItems) {
                        AsrSearchItem item = new AsrSearchItem();
                        item.setData(searchNewsItem);
                        item.setType(2);
                        items.add(item);
                    }
                }
                // services: title row (3), then item rows (1)
                if (searchAppResult != null && searchAppResult.data != null && searchAppResult.data.getMeta() != null && searchAppResult.data.getMeta().size() > 0) {
                    {
                        // The services section is built the same way from the trimmed app list,
                        // after the news rows.
                        AsrSearchItem item = new AsrSearchItem();
                        item.setType(3);
                        items.add(item);
                    }
                    for (SearchAppItem searchAppItem : searchAppResult.data.getMeta()) {
                        AsrSearchItem item = new AsrSearchItem();
                        item.setData(searchAppItem);
                        item.setType(1);
                        items.add(item);
                    }
                }
                HelperDataItem helperDataItem = HelperDataItem.buildSearchMsg(items);
                // Uses recognResult as it stands when the callback arrives, which is the query
                // passed to beginSearch unless a newer one has replaced it.
                helperDataItem.setSearchText(recognResult);
                helperDataItem.setNavigate(asrCmdResultItem);
                voiceItemAdapter.getData().add(helperDataItem);
            }
            voiceItemAdapter.notifyDataSetChanged();
        } else {
            // Without commands, a single search message is built with no navigation target.
            List<AsrSearchItem> items = new ArrayList<>();
            if (searchMsgReciver.state && searchMsgReciver.searchNewsItems.size() > 0) {
                {
                    AsrSearchItem item = new AsrSearchItem();
                    item.setType(4);
                    items.add(item);
                }
                for (SearchNewsItem searchNewsItem : searchMsgReciver.searchNewsItems) {
                    AsrSearchItem item = new AsrSearchItem();
                    item.setData(searchNewsItem);
                    item.setType(2);
                    items.add(item);
                }
            }
            if (searchAppResult != null && searchAppResult.data != null && searchAppResult.data.getMeta() != null && searchAppResult.data.getMeta().size() > 0) {
                {
                    AsrSearchItem item = new AsrSearchItem();
                    item.setType(3);
                    items.add(item);
                }
                for (SearchAppItem searchAppItem : searchAppResult.data.getMeta()) {
                    AsrSearchItem item = new AsrSearchItem();
                    item.setData(searchAppItem);
                    item.setType(1);
                    items.add(item);
                }
            }
            // A message is added even when both sections are empty, so items may hold no rows.
            HelperDataItem helperDataItem = HelperDataItem.buildSearchMsg(items);
            helperDataItem.setSearchText(recognResult);
            voiceItemAdapter.getData().add(helperDataItem);
            voiceItemAdapter.notifyDataSetChanged();
        }
        scroll2Last();
    }

    @Override
    public void fault() {
        // Routes the no-argument failure through the same command-or-failure logic.
        fault("");
    }

    void beginSearch() {
        // One invoker is created on first use and reused for every later search until finish
        // destroys it.
        if (searchDataInvoker == null) {
            searchDataInvoker = new SearchDataInvoker(this);
        }
        // App search runs only when the global search_thirdparty setting equals 1, read fresh for
        // each query.
        invokeApp = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty == 1;
        // Results come back asynchronously through resultData or fault, which read
        // asrCmdResultItemList at that time.
        searchDataInvoker.searchNewsAndApp(recognResult, pageIndex, perPage, invokeNews, invokeApp, this);
    }
}
