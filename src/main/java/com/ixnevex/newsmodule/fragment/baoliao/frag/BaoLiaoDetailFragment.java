/*
 * Shows one detail entry, fetched by getTipOffDetail, inside a BaoLiaoDetailActivity host. The
 * fragment casts to that host and calls it for state views, the article item and a second like
 * badge. onCreateView reads the id and status arguments, and onViewCreated shows the loading state
 * and starts the request. A good answer flows into setData, which fills the header, media grid,
 * location, reply, related components and read count, and starts like handling. Grid taps open
 * either the video detail screen or an image viewer, and like results come back through the
 * ILikesNumUpdate callbacks.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoDetailAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.BaoLiaoDetailData;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.BaoLiaoDetailModel;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.ImageGridItem;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.zly.widget.CollapsedTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoDetailFragment extends BaseFragment implements OnItemClickListener, ILikesNumUpdate {

    /**
     * Entry id from the "id" argument; it is sent as a string to the detail, click and read calls
     * and passed to the like-status refresh.
     */
    private long id;
    private TextView tvReads;
    private TextView mTitle;
    private TextView mNickName;
    private TextView mAddTime;
    private View viewLine;
    private RecyclerView mRecyclerView;
    private TextView mContent;
    /**
     * Host activity, cast in onCreateView; any other host makes that cast throw.
     */
    BaoLiaoDetailActivity activity;
    private BaoLiaoDetailAdapter adapter;
    private TextView mLocation;
    private LinearLayout mLocationLayout;
    private ImageView ImageLocation;
    private LinearLayout mReplyLayout;
    protected CollapsedTextView mReply;

    private TextView mReplyUser;
    private LinearLayout mRelateRootView;

    public NewsLikePresenter newsLikePresenter;
    private LikeBadgeView likeBadgeView;
    /**
     * Meta of the last loaded entry; it stays null until setData runs, and onClick reads it.
     */
    private BaoLiaoMeta meta;

    GridLayoutManager gridLayoutManager;//复杂动态布局，表格布局

    /**
     * Optional hook, set from outside, that receives the server status and meta after each
     * successful load; exceptions it throws are caught and printed.
     */
    public Consumer<Pair<Integer, BaoLiaoMeta>> consumer;
    /**
     * Starts from the "status" argument (1 when absent) and is replaced by the server value in
     * setData.
     */
    int status;
    /**
     * Owns the detail subscription so onDestroy can end it.
     */
    private final BaseController detailController = new BaseController();

    public BaoLiaoDetailFragment() {
        super();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.baoliao_detail_frag_layout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (BaoLiaoDetailActivity) getActivity();
        // getArguments must not be null here; Bundle.getLong returns 0 when "id" is missing.
        id = getArguments().getLong("id");
        status = getArguments().getInt("status", 1);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view stays on the host until the detail observer swaps it for content,
        // "noContent" or "network".
        showActivityStateView("loading");
        getDetail();
    }

    @Override
    public void initView() {
        initView(mRootView);
    }

    /**
     * The inner like badge is visible only for status 2; every other status hides it.
     */
    void fuck() {
        if (status != 2) {
            likeBadgeView.setVisibility(View.GONE);
        } else {
            likeBadgeView.setVisibility(View.VISIBLE);
        }
    }

    public void initView(View view) {
        // Needs activity already set by onCreateView. The presenter is bound to the host's badge,
        // and the fragment's own badge is added later in updateSupporyCount.
        newsLikePresenter = new NewsLikePresenter(getActivity(), this, activity.getLikeBadgeView());
        likeBadgeView = (LikeBadgeView) view.findViewById(R.id.likeBadgeView_baoLiao_detail);
        likeBadgeView.setResDiss();
        viewLine = view.findViewById(R.id.viewLine);
        mRelateRootView = (LinearLayout) view.findViewById(R.id.relateLayout);
        mTitle = (TextView) view.findViewById(R.id.title);
        mNickName = (TextView) view.findViewById(R.id.nickName);
        mContent = (TextView) view.findViewById(R.id.content);
        mAddTime = (TextView) view.findViewById(R.id.addTime);
        mLocationLayout = (LinearLayout) view.findViewById(R.id.locationLayout);
        tvReads = view.findViewById(R.id.tv_bao_liao_detail_reads);
        mLocation = (TextView) view.findViewById(R.id.location);
        ImageLocation = (ImageView) view.findViewById(R.id.image_baoliao_location);
        mReplyLayout = (LinearLayout) view.findViewById(R.id.replyLayout);
        mReply = (CollapsedTextView) view.findViewById(R.id.mReplyText);
        mReplyUser = (TextView) view.findViewById(R.id.replyUser);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        adapter = new BaoLiaoDetailAdapter(getActivity(), this);

        // Three columns to start; setData resets the count to suit the number of tiles.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Ends a detail request still running so its answer no longer reaches this fragment.
        detailController.destory();
        // Null when initView never ran, so the guard keeps destruction from failing.
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
    }


    private void getDetail() {
        // The id is sent as a string, and the JSON answer is mapped to BaoLiaoDetailModel and
        // moved to the threads given by RxUtils before the observer sees it.
        DataInvokeUtil.getLanmeLorApi().getTipOffDetail(id + "")
                .compose(TransUtils.fastJSonTransform(BaoLiaoDetailModel.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(detailController.new BaseObserver<BaoLiaoDetailModel>() {
                    @Override
                    public void onNext(BaoLiaoDetailModel dataModule) {
                        // Content is shown only when state is true and both data and meta are
                        // present; anything else shows "noContent".
                        if (dataModule.isState() && dataModule.getData() != null && dataModule.getData().getMeta() != null) {
                            setData(dataModule.getData());
                            closeActivityshowStateView();
                        } else {
                            showActivityStateView("noContent");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any failure of the request or of parsing ends in the "network" state
                        // view.
                        showActivityStateView("network");
                    }
                });

    }

    private void showActivityStateView(String state) {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, and instanceof is then false, so
        // late calls do nothing.
        if (activity instanceof BaoLiaoDetailActivity) {
            ((BaoLiaoDetailActivity) activity).showStateView(state, false);
        }
    }

    private void closeActivityshowStateView() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaoLiaoDetailActivity) {
            ((BaoLiaoDetailActivity) activity).closeStateView();
        }
    }

    /**
     * Order matters here: setArticleItem runs before updateSupporyCount and commentList because
     * both read the host's article item, and the consumer hears the new status before any view is
     * filled.
     */
    private void setData(BaoLiaoDetailData data) {
        meta = data.getMeta();
        status = data.getMeta().getStatus();
        if (consumer != null) {
            try {
                consumer.accept(Pair.create(status, data.getMeta()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A null or empty formatted hit count shows "0"; addReads may later replace it.
        String reads = TextUtils.isEmpty(data.getMeta().getHitCount_format()) ? "0" : data.getMeta().getHitCount_format();
        tvReads.setText(reads);
        ((BaoLiaoDetailActivity) getActivity()).setArticleItem(data.getMeta());
        updateSupporyCount(true);
        commentList(data, activity.getArticleItem());
        List<ImageGridItem> list = new ArrayList<>();
        // Only the first video entry is used: its JSON gives the "poster" cover for a tile marked
        // as video. Bad JSON skips the tile, and a missing poster yields an empty path.
        if (data.getMeta().getVideo() != null && data.getMeta().getVideo().size() > 0) {

            try {
                JSONObject json = new JSONObject(data.getMeta().getVideo().get(0));
                String cover = json.optString("poster");
                list.add(new ImageGridItem(cover, true));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Images follow the video tile, so a video, when present, is always item 0, which onClick
        // relies on.
        if (data.getMeta().getImage() != null) {
            for (String url : data.getMeta().getImage()) {
                list.add(new ImageGridItem(url, false));
            }
        }
        String text = data.getMeta().getCatalogName();
        String prefix = data.getMeta().getTitle();
        String splitStr = "\t\t\t";

        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        spanTxt.append(text).append(splitStr).append(prefix);
        spanTxt.setSpan(new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen20), false), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable d = getResources().getDrawable(R.drawable.vertical_line);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d);
        // The image span covers only index text.length()+1, the middle of the three tabs. With a
        // catalog name of length 5, the bold sized run is 0 to 5, the tabs sit at 5, 6 and 7, and
        // the vertical line replaces 6.
        spanTxt.setSpan(span, text.length() + 1, text.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTitle.setText(spanTxt);
        mNickName.setText(data.getMeta().getNickName());
        mAddTime.setText(data.getMeta().getAddTime_format());
        mContent.setText(data.getMeta().getContent());
        // One tile takes a full row, two or four tiles use two columns (four makes a 2 by 2
        // block), and 0, 3 or five and more use three.
        if (list.size() == 1) {
            gridLayoutManager.setSpanCount(list.size());
        } else if (list.size() == 2 || list.size() == 4) {
            gridLayoutManager.setSpanCount(2);
        } else {
            gridLayoutManager.setSpanCount(3);
        }
        // The adapter gets the span count before the list so it can size tiles for it.
        adapter.setSpancount(gridLayoutManager.getSpanCount());
        adapter.setGridList(list);
        // An empty list hides the grid; nothing here makes it visible again.
        if (list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }

        viewLine.setVisibility(View.VISIBLE);

        // When the location is empty only the icon is hidden; the layout's visibility is left as
        // it was.
        if (!TextUtils.isEmpty(data.getMeta().getLocation())) {
            mLocation.setText(data.getMeta().getLocation());
            mLocationLayout.setVisibility(View.VISIBLE);
            ImageLocation.setVisibility(View.VISIBLE);
        } else ImageLocation.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getMeta().getReplyContent())) {
            mReply.setText(data.getMeta().getReplyContent());
            mReplyLayout.setVisibility(View.VISIBLE);
        } else mReplyLayout.setVisibility(View.GONE);

        // Reports a click event to AcquisitionManager with the user's info, the id, the title and
        // the content.
        UserInfo extra = UserInfo.getUserInfo(getContext());
        AcquisitionManager.getInstance().click(extra, id + "", "", "", data.getMeta().getTitle(), data.getMeta().getContent());
        addReads(data.getMeta());
    }

    /**
     * Sends a read statistic for the meta id with the fixed arguments 1 and 5. On a true state,
     * the "reads" value inside data replaces the counter if it is non-empty. A missing data object
     * throws inside the try and is only printed.
     */
    private void addReads(BaoLiaoMeta meta) {

        ReadStatusInvoker readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver baseMessageReciver) {
                Log.d(TAG, "readStatusInvoker  success");
                if (baseMessageReciver.state) {//加阅读量
                    try {
                        JSONObject jsonObject = baseMessageReciver.orginData.optJSONObject("data");
                        String reads = jsonObject.optString("reads");
                        if (!TextUtils.isEmpty(reads)) {
                            tvReads.setText(reads);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fault(Object o) {
                Log.d(TAG, "readStatusInvoker  fault");
            }
        });

        readStatusInvoker.readStatistics(meta.getId() + "", 1, 5);
    }

    /**
     * A video tile opens BaoLiaoVideoDetailActivity with the catalog id and the loaded meta; any
     * other tile opens the image viewer at the matching image.
     */
    @Override
    public void onClick(int position) {
        if (adapter.getItem(position).isVideo()) {
            Intent intent = new Intent(getActivity(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("catalog_id", activity.getArticleItem().getCatalogId());
            bundle.putParcelable("meta", meta);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            try {

                // Collects only the image items. Because the video tile comes first, the clicked
                // position is taken back by one to index this array whenever a video exists.
                List<ImageGridItem> gridItemList = adapter.getData();
                // With a video tile and three images, a tap on position 2 gives imageIndex 1, the
                // second image.
                final int imageIndex = gridItemList.get(0).isVideo() ? position - 1 : position;
                // Each image becomes an object with the post content as "info" and its path as
                // "src"; the array's JSON text is stored as the article's image, with type 2.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < gridItemList.size(); i++) {
                    if (!gridItemList.get(i).isVideo()) {
                        JSONObject json = new JSONObject();
                        json.put("info", meta.getContent());
                        json.put("src", gridItemList.get(i).getPath());
                        jsonArray.put(json);
                    }
                }

                final ArticleItem imgArticle = new ArticleItem();
                imgArticle.setTitle(meta.getCatalogName());
                imgArticle.setImage(jsonArray.toString());
                imgArticle.setType(2);

                // Re-checks getActivity inside the runnable so the viewer is not opened from a
                // fragment that has lost its host.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null)
                            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 2, imgArticle, new CatalogItem(), imageIndex, true);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Components arrive as JSON strings. The try wraps the whole loop, so the first one that fails
     * to parse stops the loop, and only those parsed before it are added.
     */
    private void commentList(BaoLiaoDetailData data, ArticleItem news_item) {
        ArrayList<ComponentItem> componentDatas = new ArrayList<ComponentItem>();

        if (data.getComponents() != null && data.getComponents().size() > 0) {
            try {
                for (int i = 0; i < data.getComponents().size(); i++) {
                    JSONObject json = new JSONObject(data.getComponents().get(i));
                    ComponentItem componentItem = new ComponentItem();
                    componentItem.parse(json);
                    componentDatas.add(componentItem);
                }
            } catch (Exception e) {
            }
        }
        // The built list goes into mRelateRootView with the host's article item, the child
        // fragment manager, 5 and this fragment.
        NewsDetailComponentUtils.addComponentList(mRelateRootView, componentDatas, news_item, getActivity(), getChildFragmentManager(), 5, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The current count is read from the fragment badge's text, so text that is not a whole number
     * throws, is caught and changes nothing. An unselected badge means this was a like: with a
     * count of 12 and a true state the badge shows 13. A selected badge means a cancel, which
     * gives 11.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver recever) {
        try {
            String numStr = likeBadgeView.getBadgeTextView().getText().toString();
            int likeNum = Integer.parseInt(numStr);
            int newLikeNum = 0;
            if (!likeBadgeView.isSelected()) {//反选之前是否选中
                if (recever.state) {
                    newLikeNum = likeNum + 1;
                    likeBadgeView.setBadgeText(String.valueOf(newLikeNum));
                    ToastUtil.show(activity, R.string.dianzan_true);
                    // After a like, cancelSupport decides the badge's selected state and the
                    // host's isSupport flag, and these decide whether the next tap counts as a
                    // cancel.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport == 0) {//--0：不能取消 1：可以取消
                        likeBadgeView.setSelected(false);//0不能取消点赞
                        activity.getArticleItem().setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        activity.getArticleItem().setIsSupport(1);
                    }
                } else {
                    // A false state goes to the fault toast and returns before the count, the
                    // article item or the presenter change.
                    updateLikesFault(null);
                    return;
                }
            } else {//取消赞
                if (recever.state) {//更新赞和是否被赞
                    newLikeNum = likeNum - 1;
                    likeBadgeView.setBadgeText(String.valueOf(newLikeNum));

                    ToastUtil.show(activity, R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    activity.getArticleItem().setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }
            // The new count and flag are written to the host's article item, and the flag is
            // handed to the presenter for later taps.
            activity.getArticleItem().setSupportCount(newLikeNum);

            newsLikePresenter.setIsSupport(activity.getArticleItem().getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object error) {
        // A selected badge means a cancel was being tried, so its failure toast is shown;
        // otherwise the like-failure toast is shown.
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(activity, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(activity, R.string.dianzan_fail);
        }
    }

    @Override
    public void updateLikesNum(int likesNum) {
    }

    protected void updateSupporyCount(boolean refresh) {
        // Likes are on only when the server config has other-function settings with support above
        // 0; otherwise the fragment badge is hidden.
        Boolean isEnable = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0;

        if (isEnable) {
            //点赞组件
            ImageView[] mImageView = {likeBadgeView.getBadgeImageView(), activity.getLikeBadgeView().getBadgeImageView()};
            // Each array pairs the fragment's badge with the host's, so the presenter drives both.
            TextView[] mTextView = {likeBadgeView.getBadgeTextView(), activity.getLikeBadgeView().getBadgeTextView()};
            // When refresh is true, the like status for id is then fetched again and applied to
            // both badges.
            newsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, mImageView, mTextView, activity.getArticleItem(), activity, true);
            //刷新点赞状态
            if (refresh)
                LikeRefreshUtils.getLikeStatus(activity, id, newsLikePresenter, 5, new View[]{likeBadgeView, activity.getLikeBadgeView()});
        } else {
            likeBadgeView.setVisibility(View.GONE);
        }
    }
}
