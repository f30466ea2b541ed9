/*
 * Runs the keyword search screen: before a search it shows search-history chips, hot-word chips
 * and hot articles, and after a search it shows paged results from SearchDataInvoker in a
 * pull-to-refresh list. A query from the launching intent, the keyboard, a chip or the tab row
 * goes through search(), then setSearchedData(), which requests news or apps for the current
 * keyword and page; the reply returns through resultData() into one of the success() overloads.
 * Those overloads rely on the shared pageIndex to choose between replacing the list and appending
 * to it, and on invokeNews/invokeApp to decide which adapter is attached to the result list. Back,
 * or the cancel text, leaves the result view and returns to the pre-search content before the
 * activity itself closes.
 */
package com.ixnevex.appfactory.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrelia.asr.SearchAppAdapter;
import com.pelrelia.view.XSmartRefreshLayout;
import com.ralnodor.movie.adapter.SkipFirstDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.HotArticleSearchAdaptor;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.EditTextWithDel;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.LogUtil;
import com.ixnevex.model.view.RecyclerViewHF;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor;
import com.ixnevex.newsmodule.model.HotSearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchAppResult;
import com.ixnevex.newsmodule.model.SearchHistoryItem;
import com.ixnevex.newsmodule.model.SearchHotArticleItem;
import com.ixnevex.newsmodule.model.SearchHotWordItem;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchNewsItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.WrapLinearLayout;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.AppFontToolKt;
import com.ixnevex.reslib.view.SimpleDialog;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SearchActivity extends BaseBackActivity implements DataInvokeCallBack<SearchMsgReciver>, View.OnClickListener, BaseRecyclerAdapter.ItemClickListener, SearchDataInvoker.SearchCallBack, OnRefreshLoadMoreListener {

    /**
     * Shows either mSIRAdaptor (news) or searchAppAdapter (apps). The success overloads re-attach
     * one of them on every page-1 reply, so the adapter in use follows the most recent first page.
     */
    private RecyclerViewHF mResultRecyclerView;
    private SearchListItemRecyclerAdaptor mSIRAdaptor;
    private View headerView;
    protected TextView cancel;
    SimpleDialog simpleDialog;
    SearchDataInvoker searchDataInvoker;
    private WrapLinearLayout searchHistoryWrapper;
    private WrapLinearLayout searchHotWrapper;
    private View clearIcon;
    protected EditTextWithDel searchText;
    protected String searchKeyWords;
    /**
     * Set by initSearchHot before the hot-content request and cleared by the first success or
     * fault; fault uses it to hide both hot sections when that request fails.
     */
    private boolean isSearchHot;
    /**
     * Shows the hot articles, with headerView as its header; the header holds the history and
     * hot-word chips, so this list is the whole pre-search view.
     */
    private RecyclerViewHF hotWordRecyclerView;
    private View llSearchResultContainer;
    /**
     * Tells onBackPressed whether back should return to the pre-search view or close the activity;
     * only showSearchResultView and hiddeSearchResultView change it.
     */
    private boolean isSearchResultShow;
    private View searchNoData;
    private XSmartRefreshLayout refreshLayout;
    protected View topBar;
    private View searchHistoryTab;
    private View searchHotArticleTab;
    private View searchHotWordsTab;
    private HotArticleSearchAdaptor mHasAdaptor;
    /**
     * One-based page number. search() and refresh() reset it to 1 and loadMore() increments it;
     * the success overloads treat 1 as "replace the list" and any other value as "append".
     */
    int pageIndex = 1;
    final int perPage = 10;
    SearchAppAdapter searchAppAdapter;
    MagicIndicator tabLayout;
    /**
     * invokeNews and invokeApp are always set as opposite values by the tab clicks and are sent
     * with every request; the defaults match tab 0, which is selected at start.
     */
    boolean invokeNews = true;
    boolean invokeApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initSimple creates searchDataInvoker before initSearch uses it, and
        // findViews fills headerView and the list fields before the init methods configure them.
        super.onCreate(savedInstanceState);
        initSimple();
        findViews();
        setEditTextInhibitInputSpeChat(searchText);
        initNoneRecyclerView();
        initSearchResultRecyclerView();
        setClickListener();
        initSearch();

        // An optional starting query is read from the extra keyed by Intent.ACTION_ATTACH_DATA.
        // When present, it fills the box with the cursor at the end and searches at once;
        // otherwise the keyboard is opened for typing.
        String searchString = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        if (!TextUtils.isEmpty(searchString)) {
            searchText.setText(searchString);
            searchText.setSelection(searchText.getText().length());
            search(searchString);
        } else {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.requestFocus();  //显示软键盘
        }
        tabLayout = findViewById(R.id.tab);
        // The news/apps tab row exists only when search_thirdparty equals 1; any other value hides
        // it, and requests then use the default news-only flags.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty != 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            // Index 0 selects news and index 1 selects apps; the click handler below relies on
            // this order.
            String[] title = new String[]{"资讯", "应用"};
            final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper();
            fragmentContainerHelper.attachMagicIndicator(tabLayout);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return title.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    AppFontToolKt.setTextViewFont(titleView);
                    // Selected and normal colours are the same, so the titles never change colour
                    // and only the line indicator marks the chosen tab.
                    titleView.setSelectedColor(0xff333333);
                    titleView.setNormalColor(0xff333333);
                    titleView.setText(title[index]);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Any index other than 0 switches to apps. After the flags are set,
                            // onRefresh resets pageIndex to 1 and repeats the current keyword
                            // against the newly chosen source.
                            if (index == 0) {
                                invokeNews = true;
                                invokeApp = false;
                            } else {
                                invokeNews = false;
                                invokeApp = true;
                            }
                            fragmentContainerHelper.handlePageSelected(index);
                            onRefresh(refreshLayout);
                        }
                    });
                    return titleView;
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
            // Selects tab 0 at start so the indicator matches the default invokeNews = true.
            fragmentContainerHelper.handlePageSelected(0);
        }
    }

    private void initSearchResultRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultRecyclerView.setHasFixedSize(false);
        mResultRecyclerView.setItemAnimator(null);
        mResultRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mResultRecyclerView.setLayoutManager(linearLayoutManager);
        mResultRecyclerView.setNestedScrollingEnabled(false);
        // Only the news adapter is attached here. searchAppAdapter is created now so
        // setSearchedData can give it the keyword, and success(SearchAppResult) attaches it when
        // app results arrive.
        mSIRAdaptor = new SearchListItemRecyclerAdaptor(this);
        mResultRecyclerView.setAdapter(mSIRAdaptor);
        searchAppAdapter = new SearchAppAdapter(this, R.layout.voice_search_appitem);
        mSIRAdaptor.setItemClickListener(this);
    }

    private void initNoneRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotWordRecyclerView.setHasFixedSize(false);
        hotWordRecyclerView.setItemAnimator(null);
        hotWordRecyclerView.addItemDecoration(new SkipFirstDecoration(this, DividerItemDecoration.VERTICAL));
        hotWordRecyclerView.setLayoutManager(linearLayoutManager);
        hotWordRecyclerView.setNestedScrollingEnabled(false);
        mHasAdaptor = new HotArticleSearchAdaptor(this);
        mHasAdaptor.setItemClickListener(this);
        hotWordRecyclerView.setAdapter(mHasAdaptor);
        // headerView must already be inflated by findViews, because it carries the history and
        // hot-word wrappers.
        hotWordRecyclerView.addHeaderView(headerView);
    }

    private void initSimple() {
        // Hides the back container supplied by BaseBackActivity; leaving the screen goes through
        // cancel or the system back key.
        mTop_backContainer.setVisibility(View.GONE);
        simpleDialog = new SimpleDialog(this);
        simpleDialog.setCancelable(true);
        searchDataInvoker = new SearchDataInvoker(this);
    }

    private void findViews() {
        mResultRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerViewResult);
        llSearchResultContainer = Utility.findViewById(mRootView, R.id.ll_search_result);
        hotWordRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerView);
        // Touching the pre-search list hides the keyboard. Returning false lets the list still
        // scroll and deliver item clicks.
        hotWordRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                SearchActivity.this.hideKeyBroad();
                return false;
            }
        });
        // The header is inflated without a parent, so attachToRoot has no effect and the view is
        // added later as the list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.hot_search_head, null, true);
        searchHistoryWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_list_wrapper);
        searchHistoryTab = Utility.findViewById(headerView, R.id.tab_search_history);
        searchHotWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_hot_wrapper);
        searchHotArticleTab = Utility.findViewById(headerView, R.id.hot_article_tab);
        searchHotWordsTab = Utility.findViewById(headerView, R.id.hot_words_tab);
        clearIcon = Utility.findViewById(headerView, R.id.clearIcon);
        searchText = (EditTextWithDel) Utility.findViewById(mRootView, R.id.searchText);
        searchNoData = Utility.findViewById(mRootView, R.id.search_no_data);
        refreshLayout = (XSmartRefreshLayout) Utility.findViewById(mRootView, R.id.refreshLayout);
        cancel = (TextView) Utility.findViewById(mRootView, R.id.cancel);
        topBar = Utility.findViewById(mRootView, R.id.mTitileBar);

        clearIcon.setOnClickListener(this);
    }

    private void initSearch() {
        initSearchHistory();
        initSearchHot();
    }

    private void initSearchHot() {
        // Set before the request so a fault that arrives before any success can be linked to the
        // hot-content call.
        isSearchHot = true;
        searchDataInvoker.getSearchHot(-1);
    }

    private void initHotArticleWrapper(List<SearchHotArticleItem> hotArticles) {
        mHasAdaptor.setData(hotArticles);
        mHasAdaptor.notifyDataSetChanged();
    }

    private void initHotwordsWrapper(List<SearchHotWordItem> hotwordes) {
        // Old chips are removed before the null check, so a null list still leaves the wrapper
        // empty.
        searchHotWrapper.removeAllViews();
        if (hotwordes == null) return;
        for (int i = 0; i < hotwordes.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SearchHotWordItem item = hotwordes.get(i);
            String hostName = item.getHotName();
            // Labels longer than five characters are cut to five plus an ellipsis; for example,
            // "abcdefgh" becomes "abcde...". The full item stays in the tag, so a click searches
            // the untruncated word.
            if (!TextUtils.isEmpty(hostName) && hostName.length() > 5) {
                hostName = hostName.substring(0, 5) + "...";
            }
            // Font failures are ignored so the chip is still added with the default typeface.
            try {
                AppFontToolKt.setTextViewFont(textView);
            } catch (Exception e) {
            }
            textView.setText("" + hostName);
            textView.setTextSize(16);
            textView.setTag(item);
            textView.setBackground(getResources().getDrawable(R.drawable.search_text_bgs));
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
            searchHotWrapper.addView(textView);
            textView.setOnClickListener(this);
        }
    }

    private void setClickListener() {
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box rebuilds the history chips, so queries saved since the last
                // build appear the next time the text is emptied.
                if (searchText.getText().length() == 0) {
                    initSearchHistory();
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either the keyboard's search action or a hardware Enter key runs the query. With
                // empty text, handled returns to false, so the event falls through to default
                // handling and no search is made.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    handled = true;
                    if (!TextUtils.isEmpty(searchText.getText())) {
                        String query = searchText.getText().toString();
                        search(query);
                    } else {
                        handled = false;
                    }


                }
                return handled;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 显示搜索历史
     */
    protected void initSearchHistory() {
        // An empty or null history hides both the history tab and its wrapper, and no chips are
        // built.
        List<SearchHistoryItem> searchHistory = searchDataInvoker.getSearchHistory();
        searchHistoryWrapper.removeAllViews();
        if (searchHistory == null || searchHistory.size() == 0) {
            hideSearchHistory();
            return;
        } else {
            showSearchHistoryView();
        }
        // Reverses the returned list in place before the chips are built, so they appear in the
        // opposite order to the stored list.
        Collections.reverse(searchHistory);
        for (int i = 0; i < searchHistory.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SearchHistoryItem item = searchHistory.get(i);
            String hostName = item.getData();
            if (!TextUtils.isEmpty(hostName) && hostName.length() > 5) {
                hostName = hostName.substring(0, 5) + "...";
            }
            try {
                AppFontToolKt.setTextViewFont(textView);
            } catch (Exception e) {
            }
            textView.setText("" + hostName);
            textView.setTag(item);
            textView.setTextSize(16);
            textView.setBackground(getResources().getDrawable(R.drawable.search_text_bgs));
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
            searchHistoryWrapper.addView(textView);
            textView.setOnClickListener(this);
        }
    }

    /**
     * 搜索
     */
    protected void search(String keywords) {
        // Resetting the page first makes the reply replace the current results instead of
        // appending to them.
        pageIndex = 1;
        simpleDialog.show();
        simpleDialog.updateText(R.string.search_tips);
        searchKeyWords = keywords;
        // The keyword is saved before the request is sent, so it shows among the history chips
        // even if the search then fails.
        searchDataInvoker.saveSeachData(searchKeyWords);
        setSearchedData();
        searchText.clearFocus();
    }

    /**
     * 设置搜索的数据
     */
    protected void setSearchedData() {
        // Starts the refresh header animation; finishRefresh in success or fault ends it.
        refreshLayout.autoRefresh();
        // Both adapters receive the keyword before the request, whichever of them will show the
        // reply.
        mSIRAdaptor.searchKeyWords = searchKeyWords;
        searchAppAdapter.setKeyWord(searchKeyWords);
        searchDataInvoker.searchNewsAndApp(searchKeyWords, pageIndex, perPage, invokeNews, invokeApp, this);
    }

    @Override
    public void finish() {
        // The invoker is destroyed and set to null here, so no search or history call may run
        // after finish.
        super.finish();
        simpleDialog.dismiss();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
        searchDataInvoker = null;

    }

    @Override
    public void onBackPressed() {
        // Clearing the text also fires afterTextChanged, which rebuilds the history chips for the
        // pre-search view that is being shown again.
        if (isSearchResultShow) {
            hiddeSearchResultView();
            showSearchNoneView();
            searchText.setText("");
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.requestFocus();  //显示软键盘
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void success(SearchMsgReciver data) {
        // Any successful reply ends the pending hot-content state, whichever request it answers.
        if (isSearchHot) {
            isSearchHot = false;
        }
        refreshLayout.finishRefresh();
        // Compares exact simple class names, so only a plain SearchMsgReciver takes the results
        // branch and a HotSearchMsgReciver goes to the hot-content branch.
        if (data.getClass().getSimpleName().equals(SearchMsgReciver.class.getSimpleName())) {
            // The reply's more flag decides whether further load-more pulls are allowed or the
            // footer shows that no more data exists.
            if (data.more) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            simpleDialog.dismiss();
            // Page 1 replaces the data and re-attaches the news adapter, because the app adapter
            // may be attached from an earlier app search. Later pages append into the adapter's
            // own list in place.
            if (pageIndex == 1) {
                mSIRAdaptor.setData(data.searchNewsItems);
                mResultRecyclerView.setAdapter(mSIRAdaptor);
            } else {
                List<SearchNewsItem> datas = mSIRAdaptor.getData();
                datas.addAll(data.searchNewsItems);
            }
            if (mSIRAdaptor.getData().size() != 0) {
                if (pageIndex == 1) {
                    mResultRecyclerView.notifyDataSetChanged();
                } else {
                    // The new rows are the last addCount items. For example, 20 items after
                    // appending a 10-item page gives notifyItemRangeInserted(10, 10).
                    int itemCount = mSIRAdaptor.getItemCount();
                    int addCount = data.searchNewsItems.size();
                    mResultRecyclerView.notifyItemRangeInserted(itemCount - addCount, addCount);
                }
            }
            mSIRAdaptor.getItemCount();
            showSearchResultView();
            hiddeSearchNoneView();
        } else if (data.getClass().getSimpleName().equals(HotSearchMsgReciver.class.getSimpleName())) {
            HotSearchMsgReciver hotData = (HotSearchMsgReciver) data;
            // Each hot section is shown only when its list is non-empty, so a reply carrying only
            // hot words hides the article section.
            if (hotData.hotArticles == null || hotData.hotArticles.size() == 0) {
                hideHotArticles();
            } else {
                showHotArticles();
                initHotArticleWrapper(hotData.hotArticles);
            }
            if (hotData.hotwordes == null || hotData.hotwordes.size() == 0) {
                hideHotWords();
            } else {
                showHotWords();
                initHotwordsWrapper(hotData.hotwordes);
            }
        }
    }

    private void showNoDataContent() {
        // The visibility checks avoid calling setVisibility when a view is already in the wanted
        // state.
        if (refreshLayout.getVisibility() != View.GONE) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (searchNoData.getVisibility() != View.VISIBLE) {
            searchNoData.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenNoDataContent() {
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (searchNoData.getVisibility() != View.GONE) {
            searchNoData.setVisibility(View.GONE);
        }
    }

    private void showHotWords() {
        if (searchHotWordsTab.getVisibility() != View.VISIBLE) {
            searchHotWordsTab.setVisibility(View.VISIBLE);
        }
    }

    private void hideHotWords() {
        if (searchHotWordsTab.getVisibility() != View.GONE) {
            searchHotWordsTab.setVisibility(View.GONE);
        }
    }

    private void hideHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.GONE) {
            searchHotArticleTab.setVisibility(View.GONE);
        }
    }

    private void showHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.VISIBLE) {
            searchHotArticleTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fault(Object data) {
        LogUtil.i("faultABC");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        simpleDialog.dismiss();
        ToastUtil.show(this, R.string.search_fail);
        // Only a failed hot-content request hides the hot sections; a failed keyword search leaves
        // them as they were.
        if (isSearchHot) {
            isSearchHot = false;
            hideHotArticles();
            hideHotWords();
        }
    }

    public void loadMore() {
        // Advances to the next page and requests it with the same keyword and flags; the reply is
        // appended because pageIndex is no longer 1.
        pageIndex++;
        setSearchedData();
    }

    public void refresh() {
        pageIndex = 1;
        setSearchedData();
    }

    @Override
    protected void renderTitleBarIconColor() {
        super.renderTitleBarIconColor();
        // An empty colour string keeps the inherited colours. A string that Color.parseColor
        // rejects is logged and leaves the cancel text unchanged.
        String topMenu_colortemp = getContent_show_top_color();
        if (TextUtils.isEmpty(topMenu_colortemp)) {
            return;
        }
        try {
            int topMenucolor = Color.parseColor(topMenu_colortemp);
            cancel.setTextColor(topMenucolor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEditTextInhibitInputSpeChat(EditTextWithDel editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If the inserted text contains any character from this set, the whole insertion
                // is dropped by returning "", not just the offending character; returning null
                // keeps the input as typed. For example, pasting "ab#c" inserts nothing, while
                // "abc" is accepted.
                String speChat = "[`~!@#$%^&*()+=|{}\\[\\]<>/~！@#￥%&*|{}【】]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                else
                    return null;
            }
        };
        // setFilters replaces any filters already on the view, so this filter becomes the only
        // one.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_new;
    }

    @Override
    public void onClick(View view) {
        // cancel and clearIcon are matched by identity before the generic TextView branch, because
        // both could also reach it; any other TextView acts only if its tag is a history or
        // hot-word item.
        if (view == cancel) {
            onBackPressed();
            return;
        }
        if (view == clearIcon) {
            searchDataInvoker.clearSearchHistory();
            hideSearchHistory();
            return;
        }

        if (view instanceof TextView) {
            Object tag = view.getTag();
            if (tag instanceof SearchHistoryItem) {
                SearchHistoryItem item = (SearchHistoryItem) tag;
                // The box and the search use the item's full text from the tag, not the truncated
                // chip label.
                searchText.setText(item.getData());
                searchText.setSelection(searchText.getText().length());
                search(item.getData());
            } else if (tag instanceof SearchHotWordItem) {
                SearchHotWordItem item = (SearchHotWordItem) tag;
                searchText.setText(item.getHotName());
                searchText.setSelection(searchText.getText().length());
                search(item.getHotName());
            }
        }

    }

    private void hideSearchHistory() {
        searchHistoryWrapper.setVisibility(View.GONE);
        searchHistoryTab.setVisibility(View.GONE);
    }

    public void showSearchHistoryView() {
        searchHistoryWrapper.setVisibility(View.VISIBLE);
        searchHistoryTab.setVisibility(View.VISIBLE);
    }

    private void showSearchResultView() {
        isSearchResultShow = true;
        llSearchResultContainer.setVisibility(View.VISIBLE);
    }

    private void hiddeSearchResultView() {
        isSearchResultShow = false;
        if (llSearchResultContainer.getVisibility() != View.GONE) {
            llSearchResultContainer.setVisibility(View.GONE);
        }
    }

    private void hiddeSearchNoneView() {
        if (hotWordRecyclerView.getVisibility() != View.GONE) {
            hotWordRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showSearchNoneView() {
        if (hotWordRecyclerView.getVisibility() != View.VISIBLE) {
            hotWordRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter) {
        // News results and hot articles are opened the same way; clicks from any other adapter are
        // ignored.
        if (adapter == mSIRAdaptor) {
            SearchNewsItem data = (SearchNewsItem) adapter.getItem(position);
            if (data != null) {
                // Clears the catalogue id and name and removes the "tag" key from the article's
                // original JSON, then re-serializes it into orginData. A failure there is only
                // logged, and the article is still opened.
                data.catalogItem.setCatid("");
                data.catalogItem.setCatname("");
                try {
                    data.articleItem.orginDataObject.remove("tag");
                    data.articleItem.orginData = data.articleItem.orginDataObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Article types 4 and 1008611 open through the longer overload with the arguments
                // 0, true and true; every other type uses the short form.
                if (4 != data.articleItem.getType() && 1008611 != data.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(SearchActivity.this, data.articleItem.getType(), data.articleItem, data.catalogItem);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(SearchActivity.this, data.articleItem.getType(), data.articleItem, data.catalogItem, 0, true, true);
                }
            }
        } else if (adapter == mHasAdaptor) {
            SearchHotArticleItem data = (SearchHotArticleItem) adapter.getItem(position);
            if (data != null) {
                data.catalogItem.setCatid("");
                data.catalogItem.setCatname("");
                try {
                    data.articleItem.orginDataObject.remove("tag");
                    data.articleItem.orginData = data.articleItem.orginDataObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (4 != data.articleItem.getType() && 1008611 != data.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(this, data.articleItem.getType(), data.articleItem, data.catalogItem);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(this, data.articleItem.getType(), data.articleItem, data.catalogItem, 0, true, true);
                }
            }
        }
    }

    @Override
    public void resultData(SearchMsgReciver reciver, SearchAppResult searchAppResult) {
        // Any search reply hides the pre-search content and the no-data view of an earlier reply.
        hotWordRecyclerView.setVisibility(View.GONE);
        hiddenNoDataContent();
        if (reciver != null) {
            success(reciver);
            // An empty page-1 reply switches to the no-data view. The refresh layout is hidden
            // until the next reply.
            if (mSIRAdaptor.getItemCount() == 0) {
                showNoDataContent();
            }
        }
        if (searchAppResult != null) {
            success(searchAppResult);
            // An empty first page of app results also switches to the no-data view.
            if (searchAppAdapter.getItemCount() == 0) {
                showNoDataContent();
            }
        } else {
            // Without an app result, the tab row is made visible and the result container replaces
            // the pre-search list.
            tabLayout.setVisibility(View.VISIBLE);
            showSearchResultView();
            hiddeSearchNoneView();
        }
    }

    public void success(SearchAppResult data) {
        simpleDialog.dismiss();
        refreshLayout.finishRefresh();
        // Page 1 replaces the data and attaches the app adapter in place of the news adapter;
        // later pages append to its list.
        if (pageIndex == 1) {
            searchAppAdapter.setData(data.data.getMeta());
            mResultRecyclerView.setAdapter(searchAppAdapter);
        } else {
            searchAppAdapter.getData().addAll(data.data.getMeta());
        }
        if (data.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Redraws the whole list and scrolls to the top after every page, including appended ones.
        mResultRecyclerView.notifyDataSetChanged();
        mResultRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void fault() {
        // Failures without a payload go through the same handling as fault(Object), with an empty
        // string as the payload.
        fault("");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The refresh layout's pull-up calls this, so loading more always continues with the
        // current keyword and flags.
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Called by the pull-down gesture and directly by the tab clicks; in both cases it starts
        // again from page 1.
        refresh();
    }
}
