/*
 * Keeps a local search history and runs searches. The history is a JSON object whose "data" array
 * holds strings in sarch.txt under FileUtil.CONTENT: saveSeachData appends unique terms,
 * getSearchHistory reads back the newest ten, and clearSearchHistory blanks the file. search and
 * getSearchHot deliver results through the receiver built in the constructor. searchNewsAndApp
 * runs news and app searches as RxJava streams and reports through a SearchCallBack, with its
 * latest stream held in disposable until destory cancels it.
 */
package com.ixnevex.newsmodule.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.model.HotSearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchAppResult;
import com.ixnevex.newsmodule.model.SearchHistoryItem;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDataInvoker extends BaseDataInvoker {
    /**
     * Values for getSearchHot. HOT_WORDS and HOT_NEWS send "1" and "2", and HOT_BOTH sends an
     * empty value.
     */
    public static final int HOT_BOTH = -1;
    public static final int HOT_WORDS = 1;
    public static final int HOT_NEWS = 2;
    protected final String SearchData = "sarch.txt";

    public SearchDataInvoker(DataInvokeCallBack<SearchMsgReciver> callBack) {
        // search and getSearchHot both hand their responses to this receiver, which forwards them
        // to the given callback.
        dataReciver = new SearchDataReciver(callBack);
    }


    public List<SearchHistoryItem> getSearchHistory() {
        List<SearchHistoryItem> history = new ArrayList<>();
        try {
            String data = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
            if (!TextUtils.isEmpty(data)) {
                JSONObject temp = new JSONObject(data);
                JSONArray array = temp.optJSONArray("data");
                // Blank strings are skipped, so fewer items can come back than the array holds.
                for (int i = 0; i < array.length(); i++) {
                    if (!TextUtils.isEmpty(array.optString(i))) {
                        history.add(new SearchHistoryItem(array.optString(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Terms are appended oldest first, so the tail holds the newest: with 13 stored,
        // subList(3, 13) returns the last 10 as a view of this list. On a read or parse error,
        // whatever was collected before it is returned.
        if (history.size() > 10) {
            return history.subList(history.size() - 10, history.size());
        }
        return history;
    }

    public void saveSeachData(String seachTag) {
        try {
            String searchData = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
            if (!TextUtils.isEmpty(searchData)) {
                JSONObject obj = new JSONObject(searchData);
                JSONArray array = obj.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // A term already stored returns early without writing, so each term appears
                    // once and keeps its first position.
                    if (seachTag.equals(array.optString(i))) {
                        return;
                    }
                }
                array.put(seachTag);
                FileUtil.saveData(obj.toString(), FileUtil.CONTENT, SearchData);
            } else {
                JSONObject obj = new JSONObject();
                JSONArray array = new JSONArray();
                array.put(seachTag);
                obj.put("data", array);
                FileUtil.saveData(obj.toString(), FileUtil.CONTENT, SearchData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSearchHistory() {
        // Both readers treat empty content as no history, so blanking the file is enough.
        FileUtil.saveData("", FileUtil.CONTENT, SearchData);
    }

    /**
     * 调用核心间的的数据API,对数据进行组装和分发
     */
    public void search(String searchText, int pageNo, int pageCount) {
        DataInvokeUtil.searchNews(searchText, pageNo, pageCount, dataReciver, new SearchMsgReciver());
    }


    public void getSearchHot(int type) {
        String value = "";
        // Any other type, including HOT_BOTH, leaves the value empty.
        switch (type) {
            case HOT_BOTH:
                break;
            case HOT_NEWS:
                value = "2";
                break;
            case HOT_WORDS:
                value = "1";
                break;
        }
        DataInvokeUtil.hotSearch(value, dataReciver, new HotSearchMsgReciver());
    }

    class SearchDataReciver extends BaseDataReciverHandler<SearchMsgReciver> {
        public SearchDataReciver(DataInvokeCallBack<SearchMsgReciver> dataInvokeCallBack) {
            super(dataInvokeCallBack);
        }
    }

    /**
     * Holds only the latest subscription; starting a new search disposes the earlier one before
     * replacing it.
     */
    Disposable disposable;

    public void searchNewsAndApp(String keyword, int pageNo, int pageSize, boolean newSearch, boolean appSearch, SearchCallBack callBack) {
        Observable newsObserver = null;
        Observable appObserver = null;
        // Cancels the previous request first, so a slow earlier search cannot report after a newer
        // one has started.
        if (disposable != null) {
            disposable.dispose();
        }
        if (newSearch) {
            newsObserver = DataInvokeUtil.getLanmeLorApi().searchNews(keyword, pageNo, pageSize)
                    .compose(RxUtils.schedulersTransformer());
        }

        if (appSearch) {
            // The app search always asks for page 1 with 3 results, ignoring pageNo and pageSize.
            appObserver = DataInvokeUtil.getLanmeLorApi().searchApp(keyword, 1, 3)
                    .compose(TransUtils.fastJSonTransform(SearchAppResult.class))
                    .compose(RxUtils.schedulersTransformer());
        }
        // Shared error handler: a failure in whichever stream is subscribed calls fault() instead
        // of resultData.
        Consumer consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) {
                    callBack.fault();
                }
            }
        };

        if (newsObserver != null && appObserver != null) {
            // zipWith pairs one emission from each stream, so the callback fires only after both
            // searches succeed, and an error in either goes to fault().
            disposable = newsObserver.zipWith(appObserver, new BiFunction<JSONObject, SearchAppResult, Pair<SearchMsgReciver, SearchAppResult>>() {
                @Override
                public Pair<SearchMsgReciver, SearchAppResult> apply(JSONObject jsonObject, SearchAppResult searchAppResult) throws Exception {
                    Log.w("FUCK", "" + jsonObject);
                    SearchMsgReciver reciver = new SearchMsgReciver();
                    reciver.readFromJson(jsonObject);
                    return Pair.create(reciver, searchAppResult);
                }
            }).subscribe(new Consumer<Pair<SearchMsgReciver, SearchAppResult>>() {

                @Override
                public void accept(Pair<SearchMsgReciver, SearchAppResult> msgReciverSearchAppResultPair) throws Exception {
                    Log.w("FUCK", "" + msgReciverSearchAppResultPair);
                    if (callBack != null) {
                        callBack.resultData(msgReciverSearchAppResultPair.first, msgReciverSearchAppResultPair.second);
                    }
                }
            }, consumer);
        } else if (newsObserver != null) {
            // News only: the raw JSON is parsed into a SearchMsgReciver, and the app result is
            // passed as null.
            disposable = newsObserver.map(new Function<JSONObject, SearchMsgReciver>() {
                @Override
                public SearchMsgReciver apply(JSONObject jsonObject) throws Exception {
                    SearchMsgReciver reciver = new SearchMsgReciver();
                    reciver.readFromJson(jsonObject);
                    return reciver;
                }
            }).compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<SearchMsgReciver>() {
                        @Override
                        public void accept(SearchMsgReciver searchMsgReciver) throws Exception {

                            Log.w("FUCK", "" + searchMsgReciver);
                            if (callBack != null) {
                                callBack.resultData(searchMsgReciver, null);
                            }
                        }
                    }, consumer);
        } else if (appObserver != null) {

            // App only: the news result is passed as null. If neither flag is set, no stream
            // starts and the callback is never called.
            disposable = appObserver.subscribe(new Consumer<SearchAppResult>() {
                @Override
                public void accept(SearchAppResult searchAppResult) throws Exception {
                    Log.w("FUCK", "" + searchAppResult);
                    if (callBack != null) {
                        callBack.resultData(null, searchAppResult);
                    }
                }
            }, consumer);


        }

    }

    /**
     * Either argument of resultData may be null when that search was not requested.
     */
    public interface SearchCallBack {
        void resultData(SearchMsgReciver msgReciver, SearchAppResult appResult);

        void fault();
    }

    @Override
    public void destory() {
        super.destory();
        // Disposing here stops a pending searchNewsAndApp from calling back after teardown.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
