/*
 * Shows subscribable public accounts grouped by category, plus a search mode with its own result
 * list. onCreate builds the views, creates the controller and asks it for the categories, using
 * the access token from UserInfo. updateNumberType turns each category into a RadioButton and
 * checks the first one, and that check loads page 1 of that category. Pull-to-refresh resets
 * currentPage to 1 and load-more increments it; the results come back through the on*Success and
 * on*Failed callbacks, which drop replies tagged for another category. Search runs through the
 * inner SearchCallback with its own page counter and adapter, hiding the category content while
 * its results are shown.
 */
package com.lanmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.AppFontToolKt;
import com.lanmelor.adapter.SubscribeMoreAdapter;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorGetAccessToken;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多公众订阅
 */
public class SubscribeMoreActivity extends BaseBackActivity implements ILanmeLorGetAccessToken, RadioGroup.OnCheckedChangeListener,
        IGetSubscribeNumberTypeCallback, OnRefreshListener, OnLoadMoreListener, IGetSpecialNumberTypeCallback<PublicNumberList> {
    /**
     * Last category response passed to updateNumberType; it is kept, but list loading uses items
     * and currentItem.
     */
    private PublicNumberType numberType;
    private LanmeLorDetailController lanmeLorDetailController;
    private RadioGroup numberTypeRadioGroup;
    /**
     * Categories from the last type response; a category's index is also the id of its
     * RadioButton.
     */
    private List<PublicNumberType.Data.SubscribeItem> items;
    private XSmartRefreshLayout xSmartRefreshLayout;

    private RecyclerView recyclerView;
    private SubscribeMoreAdapter<PublicNumber> adapter;
    /**
     * Category whose list is shown, read from the checked button's tag; it stays null until the
     * first check, and getPublicNumberTypeByTagId returns early while it is null.
     */
    private PublicNumberType.Data.SubscribeItem currentItem;
    /**
     * 1-based page for the category list, sent as a string with replyCount (20) as the page size.
     */
    private int currentPage = 1;
    private int replyCount = 20;
    private String title;
    /**
     * Divider shared by both lists; initSearch adds this same instance, so it must be created
     * first.
     */
    private DividerItemDecoration decoration;
    private LinearLayout linearContentRoot;
    private ImageView backImage;
    private ViewGroup vgSearchErrorBack;

    //关于搜索部分
    protected TextView cancelTextView;
    private EditText editTextWithDelSearch;
    private XSmartRefreshLayout searchXSmartRefreshLayout;
    private RecyclerView searchRecyclerView;
    private ViewGroup linearSearchResult;
    private SubscribeMoreAdapter<PublicNumber> searchRecyclerAdapter;
    private SearchCallback searchCallback;
    /**
     * Search paging state kept apart from the category paging: 1-based page, page size 20, and the
     * query last sent by search().
     */
    private int searchCurrentPage = 1;
    private int searchPageCount = 20;
    /**
     * Reused by SearchCallback's refresh and load-more, so paging always repeats the last
     * submitted query.
     */
    private String currentSearchName;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_subscribe_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        lanmeLorDetailController = new LanmeLorDetailController();
        loadPublicNumberType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires both list layouts to this activity and ends by setting the title; initSearch is called
     * only after the divider exists.
     */
    private void initView() {
        linearContentRoot = (LinearLayout) findViewById(R.id.frame_content);
        numberTypeRadioGroup = (RadioGroup) findViewById(R.id.RadioGroup);
        numberTypeRadioGroup.setOnCheckedChangeListener(this);
        xSmartRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.ptrLayout);
        xSmartRefreshLayout.setOnRefreshListener(this);
        xSmartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // Vertical divider drawn with the subscribe line drawable, reused by the search list.
        decoration=new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.subscribe_recyclerview_line));
        recyclerView.addItemDecoration(decoration);

        adapter = new SubscribeMoreAdapter<>(this);
        recyclerView.setAdapter(adapter);

        backImage = (ImageView) findViewById(R.id.image_back);
        vgSearchErrorBack = (ViewGroup) findViewById(R.id.search_error_back);
        initSearch();
        //标题
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.attention_more_public_number);
        }
        setTitle(title);
    }

    /**
     * Sets up search: the cancel button, focus handling and the IME action on the search box, and
     * a second refresh layout and list driven by SearchCallback.
     */
    private void initSearch() {
        linearSearchResult = (ViewGroup) findViewById(R.id.linear_search_result);
        cancelTextView = (TextView) findViewById(R.id.cancel);
        // Cancel returns to the category view: it shows the content root, hides the search panel,
        // error view and itself, and clears the query and focus.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearContentRoot.setVisibility(View.VISIBLE);
                linearSearchResult.setVisibility(View.GONE);
                searchXSmartRefreshLayout.setVisibility(View.GONE);
                cancelTextView.setVisibility(View.GONE);
                editTextWithDelSearch.setText("");
                editTextWithDelSearch.clearFocus();
                vgSearchErrorBack.setVisibility(View.GONE);
                closeKeyBoard();
            }
        });
        editTextWithDelSearch = (EditText) findViewById(R.id.searchText);
        // Gaining focus opens the search panel and shows cancel; losing focus hides only the
        // panel, so cancel stays visible until clicked.
        editTextWithDelSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "onFocusChange " + v + "hasFocus :" + hasFocus);
                if (hasFocus) {
                    linearSearchResult.setVisibility(View.VISIBLE);
                    cancelTextView.setVisibility(View.VISIBLE);
                } else {
                    linearSearchResult.setVisibility(View.GONE);
                }
            }
        });
        editTextWithDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextWithDelSearch.getText().length();
            }

        });
        // Both the IME search action and an Enter key event start a new search from page 1.
        editTextWithDelSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // An empty box is ignored and false is returned, so the default editor action
                    // handling still runs.
                    if (!TextUtils.isEmpty(editTextWithDelSearch.getText())) {
                        searchCurrentPage = 1;
                        search(editTextWithDelSearch.getText().toString());
                        handled = true;
                    }
                }
                return handled;
            }

        });
        // One callback object serves as the search layout's refresh and load-more listener and as
        // the controller callback for search results.
        searchCallback=new SearchCallback();
        searchXSmartRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.search_XSmartRefreshLayout);
        searchXSmartRefreshLayout.setOnRefreshListener(searchCallback);
        searchXSmartRefreshLayout.setOnLoadMoreListener(searchCallback);

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        searchRecyclerView.addItemDecoration(decoration);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        // The search adapter starts with an empty list; the category adapter is built with only a
        // context.
        searchRecyclerAdapter=new SubscribeMoreAdapter<>(new ArrayList<PublicNumber>(),this);
        searchRecyclerView.setAdapter(searchRecyclerAdapter);

    }
    /**
     * Receives search results and pull gestures for the search list; unlike the category
     * callbacks, it does no tag check.
     */
    class SearchCallback implements IGetSpecialNumberTypeCallback<SearchPublicNumber>,OnRefreshListener,OnLoadMoreListener{

        @Override
        public void onRefreshSuccess(SearchPublicNumber data, Object tag) {
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            vgSearchErrorBack.setVisibility(View.GONE);
            linearContentRoot.setVisibility(View.GONE);
            searchXSmartRefreshLayout.finishRefresh();
            List<PublicNumber> publicNumbers =  data.getData().getMeta();
            for (PublicNumber publicNumber: publicNumbers) {
                publicNumber.setType(3);
            }
            // An empty result leaves the previous adapter data in place under the error view.
            if(publicNumbers.size()==0){//如果是0，则显示错误页
                vgSearchErrorBack.setVisibility(View.VISIBLE);
            } else {
                searchRecyclerAdapter.setData(publicNumbers);
                searchRecyclerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRefreshFailed(Object tag) {
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            searchXSmartRefreshLayout.finishRefresh();
            vgSearchErrorBack.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadMoreSuccess(SearchPublicNumber data, Object tag) {
            searchXSmartRefreshLayout.finishLoadMore();

            List<PublicNumber> publicNumberList= data.getData().getMeta();
            for (PublicNumber item:publicNumberList) {
                item.setType(3);
            }

            searchRecyclerAdapter.getData().addAll(publicNumberList);
            searchRecyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMoreFailed(Object tag) {
            searchXSmartRefreshLayout.finishLoadMore();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            searchCurrentPage++;
            search(currentSearchName);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            searchCurrentPage=1;
            search(currentSearchName);
        }
    }
    /**
     * Stores the query, then sends it with the search page and size as strings, for example "1"
     * and "20", with searchCallback as the receiver.
     */
    private void search(String searchName){

        this.currentSearchName=searchName;
        UserInfo userInfo = UserInfo.getUserInfo(this);
        lanmeLorDetailController.searchPublicNumberType(userInfo.getCmsAccessToken(),"" + searchCurrentPage,""+searchPageCount,searchName,searchCallback);
        // Hides the keyboard and shows cancel, so the user can leave the search results.
        closeKeyBoard();
        cancelTextView.setVisibility(View.VISIBLE);//执行搜索时显示取消
    }


    /**
     * Hides the soft keyboard using the search box's window token.
     */
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextWithDelSearch.getWindowToken(), 0);
    }


    /**
     * Requests the category list for the current user; the reply arrives in updateNumberType or
     * updateNumberTypeError.
     */
    private void loadPublicNumberType() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        lanmeLorDetailController.getPublicNumberType(userInfo.getCmsAccessToken(), userInfo.getUserid(), this);

    }

    @Override
    public void updateAccessTokenError(String message) {

    }

    @Override
    public void updateAccess_Token(String accessToken) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
    }

    /**
     * Builds one RadioButton per category and returns early when the response, its data or its
     * list is null or empty.
     */
    @Override
    public void updateNumberType(PublicNumberType numberType) {
        Log.d(TAG, "success");
        this.numberType = numberType;
        // A null getData() raises NullPointerException here; it is caught so that no buttons are
        // built.
        try {
            items = numberType.getData().getMeta();
            if (items == null || items.size() == 0) {
                Log.w(TAG, "get public num type success but items is null");
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }
        for (int index = 0, size = items.size(); index < size; index++) {
            RadioButton radioButton = new RadioButton(this);
            try {
                AppFontToolKt.setTextViewFont(radioButton);
            } catch (Exception e) {

            }
            radioButton.setMaxLines(1);
            // The length filter also applies to text set by code, so a category name such as
            // "ABCDEF" shows as "ABCD".
            radioButton.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//最多4个字显示
            radioButton.setEllipsize(TextUtils.TruncateAt.END);

            // Checking a button tints its text, makes its tagged category current and reloads from
            // page 1; unchecking returns the text to grey.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        buttonView.setTextColor(DefaultBgUtil.getTintColor(SubscribeMoreActivity.this));
                        currentItem = (PublicNumberType.Data.SubscribeItem) buttonView.getTag();
                        currentPage = 1;
                        getPublicNumberTypeByTagId();
                    } else {
                        buttonView.setTextColor(0xFF666666);
                    }

                }
            });
            // The id is the item index and the tag is the item itself; the checked listener reads
            // the current category from this tag.
            radioButton.setId(index);
            radioButton.setTag(items.get(index));
            radioButton.setText(items.get(index).getAuthorTagName());
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(0xFF666666);
            radioButton.setIncludeFontPadding(false);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.dimen51)
            );
            // Each button fills the group's width and has a fixed height from dimen51.
            numberTypeRadioGroup.addView(radioButton, layoutParams);

            // The listener is set before this, so checking the first button starts loading the
            // first category's list.
            if (index == 0) {
                radioButton.setChecked(true);
            }
        }

    }

    /**
     * Requests currentPage of the current category, passing its author tag id, which the result
     * callbacks compare against the returned tag.
     */
    private void getPublicNumberTypeByTagId() {
        if (currentItem == null) {
            Log.e(TAG, "getPublicNumberTypeByTagId currentItem is null please check");
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(this);
        lanmeLorDetailController.getPublicNumberTypeByTagId(userInfo.getCmsAccessToken(), "" + currentPage, "" + replyCount, currentItem.getAuthorTagId(), this);
    }

    @Override
    public void updateNumberTypeError() {
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        currentPage++;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onLoadMoreSuccess(PublicNumberList data, Object tag) {
        if (currentItem.getAuthorTagId() != tag) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tag.toString());
            return;
        }
        xSmartRefreshLayout.finishLoadMore();
        // Items are marked type 2, as opposed to 3 for search results, and appended to the
        // adapter's existing list.
        List<PublicNumber> publicNumberList = data.getData().getMeta();
        for (PublicNumber item : publicNumberList) {
            item.setType(2);
        }
        adapter.getData().addAll(publicNumberList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshSuccess(PublicNumberList data, Object tag) {
        if (currentItem.getAuthorTagId() != tag) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tag.toString());
            return;
        }
        List<PublicNumber> publicNumberList = data.getData().getMeta();
        for (PublicNumber item : publicNumberList) {
            item.setType(2);
        }
        adapter.setData(publicNumberList);
        xSmartRefreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        // The back image is shown when the page is empty and hidden otherwise.
        if (publicNumberList.size() == 0) {
            showBackImage(true);
        } else {
            showBackImage(false);
        }

    }

    @Override
    public void onRefreshFailed(Object tag) {
        if (currentItem.getAuthorTagId() != tag) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tag.toString());
            return;
        }
        xSmartRefreshLayout.finishRefresh();
        showBackImage(true);

    }

    @Override
    public void onLoadMoreFailed(Object tag) {
        if (currentItem.getAuthorTagId() != tag) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + tag.toString());
            return;
        }
        xSmartRefreshLayout.finishLoadMore();
    }

    /**
     * Toggles the image used as the empty or failed state for the category list.
     */
    private void showBackImage(boolean show) {
        if (show) {
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lanmeLorDetailController != null) {
            lanmeLorDetailController.destory();
        }
    }

}
