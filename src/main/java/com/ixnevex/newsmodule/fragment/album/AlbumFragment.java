/*
 * Shows a paged list of album articles for one topic id, lets the user pick one, and drives the
 * comment bar, share popup and like badge for the picked article. initArgs reads the topic id,
 * preselect id and title from the arguments. initView wires the views, share grid and like
 * presenter, then initListView adds the header and requests page one, and getAlbumDetail's
 * callback replaces or appends adapter data depending on isLoadMore. clickItem stores the chosen
 * article in the shared item field, which the share, comment and like handlers then read. Like
 * requests answer back through updateLikesSuccess and updateLikesFault.
 */
package com.ixnevex.newsmodule.fragment.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrelia.android.analytics.HqyAgent;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.AlbumAudioActivity;
import com.ixnevex.newsmodule.activity.AlbumPlayActivity;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.adaptor.album.AlbumListAdapter;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.interfaces.AlbumClickCall;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.BadgeView;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumFragment extends BaseFragment implements AlbumClickCall, ILikesNumUpdate, AdapterView.OnItemClickListener {
    /**
     * Page numbers start at 1: pull-to-refresh resets to 1 and load-more increments before
     * requesting.
     */
    private int pageIndex = 1;
    private int perPageSize = 6;
    /**
     * Decides whether the next successful response is appended to the adapter (true) or replaces
     * its data (false).
     */
    private boolean isLoadMore = false;
    private XRefreashListView listView;
    private TextView albumTitle, albumPlaying;
    private TextView letmeSay;
    private AlbumListAdapter adapter;
    /**
     * Topic id read from the "id" argument and sent with every page request.
     */
    private String id_2;
    private CommentInputView commentInputView;
    private View letmeSaybtn;
    /**
     * Article currently chosen in the list; null until clickItem runs, and read by the share,
     * comment and like handlers.
     */
    public ArticleItem item;
    /**
     * Id of the article to preselect, or -1 when the argument is absent, which matches no article.
     */
    private int lastItemid;
    private View bottomCommentLayout;
    private BadgeView badgeView;
    private String title;
    private AlbumClickCall call;
    private LikeBadgeView albumLikeBadgeView;
    /**
     * Stays true only until the first replacing load succeeds, so preselection happens once and a
     * later pull-to-refresh keeps the user's own choice.
     */
    private boolean checkPosition = true;
    NewsLikePresenter newsLikePresenter;
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopGridWindow;
    protected ImageButton mBtn_share;

    @Override
    public int getLayoutResID() {
        return R.layout.album_fragment_layout;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        id_2 = createBundle.getString("id");
        lastItemid = createBundle.getInt("lastItemid", -1);
        title = createBundle.getString("title", "");
    }

    @Override
    public void initView() {
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        bottomCommentLayout = Utility.findViewById(mRootView, R.id.bottomCommentLayout);
        letmeSay = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);
        letmeSaybtn = Utility.findViewById(mRootView, R.id.letmeSaybtn);
        mBtn_share = (ImageButton) Utility.findViewById(mRootView, R.id.btn_share);
        albumTitle = (TextView) Utility.findViewById(mRootView, R.id.albumTitle);
        albumLikeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.album_like_badgeView);
        initShare();
        // Liking counts as enabled only when the server config has an other-function entry whose
        // support value is above 0; clickItem repeats the same test.
        boolean isLikerFunction = (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0);
        if (!isLikerFunction) {
            albumLikeBadgeView.setVisibility(View.GONE);
        } else {
            albumLikeBadgeView.setVisibility(View.VISIBLE);
        }
        // Share is hidden when the tenant id resource equals the tenant_jiangxi resource.
        if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))) {
            mBtn_share.setVisibility(View.GONE);
        }
        //分享按钮
        mBtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until an article is chosen; the comment entry is dropped when the
                // article disallows comments ("0"), and the like entry is rebuilt from the
                // article's current support flag and count.
                if (item != null) {
                    if ("0".equals(item.getIsComment())) {
                        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                    }
                    sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                    shareGridDataUtil.initLike(ShareGridDataUtil.Likes, item.getIsSupport(), item.getSupportCount());
                    sharePopGridWindow.show(mRootView);
                }
            }
        });
        albumPlaying = (TextView) Utility.findViewById(mRootView, R.id.album_playingTitle);
        listView = (XRefreashListView) Utility.findViewById(mRootView, R.id.albumListView);
        letmeSay = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        albumTitle.setText(title);
        // The forwarding callback is taken from whichever of the two album host activities holds
        // this fragment.
        if (getActivity() instanceof AlbumPlayActivity) {
            call = ((AlbumPlayActivity) getActivity()).call;
        } else if (getActivity() instanceof AlbumAudioActivity) {
            call = ((AlbumAudioActivity) getActivity()).call;
        }
        // The presenter reports like results back to this fragment through the ILikesNumUpdate
        // methods.
        newsLikePresenter = new NewsLikePresenter(getActivity(), this);
        initListView();
    }

    //分享
    protected void initShare() {
        // This fragment is the grid listener, so taps on share entries arrive in onItemClick, and
        // the collection entry is removed from the base grid.
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(getActivity());
        sharePopGridWindow.setShareGirdListener(AlbumFragment.this);

        shareGridDataUtil.initBaseShareGridData(getActivity());
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    @Override
    protected void initOther() {
        super.initOther();
        // setCommentView uses this badge, so initOther must have run before any article is
        // clicked.
        badgeView = new BadgeView(getActivity());
        letmeSaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoComment();
            }
        });
        // After a successful submit the inline input collapses back to the bottom bar; a failure
        // leaves it open.
        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
            }

            @Override
            public void failed() {
            }
        };
        commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputComment();
            }
        });
        // Tapping the prompt swaps the bottom bar for the inline comment input; hideInputComment
        // reverses the swap.
        letmeSay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomCommentLayout.setVisibility(View.GONE);
                commentInputView.setVisibility(View.VISIBLE);
                commentInputView.show();
            }
        });
    }

    protected void initListView() {
        View view = View.inflate(getActivity(), R.layout.album_wangqi_layout, null);
        // The header divider takes the server-config color string; Color.parseColor throws
        // IllegalArgumentException if that string is malformed.
        view.findViewById(R.id.viewLine).setBackgroundColor(Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor()));
        listView.addHeaderView(view);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports further pages through its more flag.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XRefreashListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                isLoadMore = false;
                getAlbumDetail();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                isLoadMore = true;
                getAlbumDetail();
            }
        });
        adapter = new AlbumListAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        getAlbumDetail();
    }

    protected void getAlbumDetail() {
        // Each of the three callbacks stops both the refresh and the load-more indicators, so the
        // list never keeps spinning after a reply.
        DataInvokeUtil.getTopicDetailById(id_2, pageIndex, perPageSize, new LoadNetworkBack<TopicDetailDataReciver>() {

            @Override
            public void Suceess(TopicDetailDataReciver datas) {
                listView.stopLoadMore();
                listView.stopRefresh();
                // For example, page 1 returning more=true turns on footer loading, and a later
                // page returning false turns it off.
                listView.setPullLoadEnable(datas.more);
                if (isLoadMore) {
                    adapter.addDatas(datas.articleList);
                } else {
                    // Preselection only runs on a replacing load, because the page being replaced
                    // with is the first page.
                    if (checkPosition) {
                        checkPosition(datas.articleList);
                        checkPosition = false;
                    }
                    adapter.setDatas(datas.articleList);
                }
            }

            @Override
            public void Failure(Object errorMsg) {
                listView.stopLoadMore();
                listView.stopRefresh();
            }

            @Override
            public void otherData(String otherData) {
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        }, new TopicDetailDataReciver());
    }

    protected void checkPosition(List<ArticleItem> arrayList) {
        // Scans the loaded page and marks each index whose article id equals lastItemid; if
        // lastItemid is -1 or not on this page, nothing is marked.
        for (int i = 0; i < arrayList.size(); i++) {
            if (lastItemid == arrayList.get(i).getId()) {
                adapter.setChose(i);
            }
        }
    }

    protected void hideInputComment() {
        bottomCommentLayout.setVisibility(View.VISIBLE);
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    protected void intoComment() {
        // Passes the current article, which is null if nothing has been picked yet.
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.setClass(getActivity(), CommentActivity.class);
        startActivity(intent);
    }

    @Override
    public void clickItem(Parcelable item) {
        this.item = (ArticleItem) item;

        // When cancelling a like is off (value 0), the support flag is reset to 0, so the article
        // always shows as not liked and each tap adds a like.
        boolean enableUnLike = (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getCancelSupport() != 0);
        if (!enableUnLike) {
            this.item.setIsSupport(0);
        }

        // Updates the comment bar, the playing title and the like status before forwarding the
        // article to the host callback.
        setCommentView();
        albumPlaying.setText(this.item.getTitle());
        LikeRefreshUtils.getLikeStatus(getActivity(), this.item.getId(), newsLikePresenter, 1, albumLikeBadgeView);
        call.clickItem(this.item);

        boolean isLikerFunction = (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0);
        if (isLikerFunction) {
            like();
        }
    }

    private void hqyAgent(Context context, ArticleItem item) {
        // Sends the behavior event only when the needUserBehavior flag is set; a visitor who is
        // not logged in is reported with user_id "0".
        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(context);
        Map<String, String> params = new HashMap<String, String>();
        //租户名称
        params.put("tenant", context.getResources().getString(R.string.tenantid));
        //当前页面的id
        params.put("act_obj", "" + item.getId());
        //当前账号的usrid
        if (UserInfo.isLogin(context)) {
            params.put("user_id", userInfo.getUserid());
        } else {
            params.put("user_id", "0");
        }
        HqyAgent.onHaiHeEvent(context, params);
    }

    public void like() {
        // Without a chosen article the badge is disabled; otherwise the presenter gets the
        // article's support flag before initLikes binds the badge to it.
        if (item == null) {
            albumLikeBadgeView.setEnabled(false);
            return;
        } else {
            albumLikeBadgeView.setEnabled(true);
        }
        newsLikePresenter.setIsSupport(item.getIsSupport());
        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, albumLikeBadgeView, albumLikeBadgeView.getBadgeTextView(), item, getActivity());
    }

    private void setCommentView() {
        badgeView.setText("");
        // The comment bar shows only when the article allows comments ("1") and the member config
        // value is above 0; the badge then shows the article's comment count.
        if ("1".equals(item.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getIs_member() > 0) {
            bottomCommentLayout.setVisibility(View.VISIBLE);
            badgeView.setTargetView(letmeSaybtn);
            badgeView.setBadgeCount(-7);
            badgeView.setText("" + item.getCommentCount());
            commentInputView.articleItem = item;
        } else {
            bottomCommentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        // The badge text is parsed as the count, and a NumberFormatException from non-numeric text
        // is caught below, leaving all state unchanged; an unselected badge means the request was
        // adding a like.
        try {
            String num = albumLikeBadgeView.getBadgeTextView().getText().toString();
            int number = Integer.parseInt(num);
            if (!albumLikeBadgeView.isSelected()) {//切换成已赞
                if (reciver.state) {
                    // For example, badge "5" unselected with success becomes "6"; it turns
                    // selected only when cancelling is allowed, otherwise it stays unselected with
                    // support flag 0 so the article can be liked again.
                    number++;
                    albumLikeBadgeView.setBadgeText(String.valueOf(number));
                    ToastUtil.show(albumLikeBadgeView.getContext(), R.string.dianzan_true);
                    boolean enableUnLike = (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getCancelSupport() != 0);
                    if (!enableUnLike) {
                        albumLikeBadgeView.setSelected(false);
                        item.setIsSupport(0);
                    } else {
                        albumLikeBadgeView.setSelected(true);
                        item.setIsSupport(1);
                    }
                } else {
                    // A failed state shows the fault toast and returns before the count is stored
                    // on the article.
                    updateLikesFault(null);
                    return;
                }
            } else {//切换成没赞
                if (reciver.state) {
                    number--;
                    albumLikeBadgeView.setBadgeText(String.valueOf(number));
                    ToastUtil.show(albumLikeBadgeView.getContext(), R.string.dianzan_fase);
                    albumLikeBadgeView.setSelected(false);
                    item.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }

            // A count of 0 or less hides the badge number, as when unliking takes the count from 1
            // to 0.
            if (number <= 0) {
                albumLikeBadgeView.showBadgeText(false);
            } else {
                albumLikeBadgeView.showBadgeText(true);
            }
            // Storing the count on the article lets the share grid's like entry, built from
            // getSupportCount, show the new value next time.
            item.setSupportCount(number);
            newsLikePresenter.setIsSupport(item.getIsSupport());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object err_msg) {
        // The toast depends on the current selected state: selected means a cancel failed,
        // unselected means adding a like failed.
        if (albumLikeBadgeView.isSelected()) {
            ToastUtil.show(albumLikeBadgeView.getContext(), R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(albumLikeBadgeView.getContext(), R.string.dianzan_fail);
        }
    }

    @Override
    public void updateLikesNum(int likeNum) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Share grid taps are handled by ShareGridClickUtil with the current article, a new empty
        // CatalogItem and the like presenter.
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, new CatalogItem(), getActivity(), newsLikePresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
