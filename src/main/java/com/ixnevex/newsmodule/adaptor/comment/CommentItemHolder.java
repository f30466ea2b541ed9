/*
 * Binds one news comment to a list row view and handles the actions on it. The constructor looks
 * up the child views once, then lays out the time and like views according to show_type,
 * detailComponentType and microLive. setItemHolderData fills in the text, avatar, area line, like
 * state and an embedded list of replies. Clicks on the row or its content open the press dialog,
 * whose selection listener routes to like or unlike, reply, share or copy. Like and unlike call
 * the comment support endpoint, update the shared NewsCommentItem, the like views and the owning
 * adapter, then setPraise binds the like icon to the opposite action. Public fields such as
 * pressCommentShowDialog, mShareUrl, newsTitle, needShare and isChild are read during binding and
 * on clicks, so they should be set before setItemHolderData runs.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.assembly.widget.EmbedListView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentReplyListActivity;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.UpvoteCommentDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItemHolder implements View.OnTouchListener {
    public CircularImageViewX header_icon;

    /**
     * Created on the first bind that has replies, then reused each time this holder is rebound.
     */
    ReplaysAdapter mReplaysAdapter;

    /**
     * Parsed replies of the bound comment. Each bind resets it to null, and while it is null the
     * row click listener does nothing.
     */
    JSONArray mReplaysData = null;
    public TextView commentUser, commentContent, commentTime, commentType;
    public ImageView leftImgView;
    View commentMainInfo;
    public TextView commentArea;
    public TextView likeNum;
    public ImageView likeAction;
    View mParentView;
    /**
     * Owning list adapter. When it is non-null, it is notified after each like change, and its
     * count decides whether the last row hides its divider.
     */
    BaseAdapter adapter;
    Context mContext;
    /**
     * Receives reply requests from the press dialog and is also handed to the reply adapter on
     * each bind.
     */
    OnReplyListener mOnReplyListener;
    /**
     * Values 0 and 1 pick a layout in the constructor. Value 1 also hides the area line when
     * binding. The value is passed on to the reply list activity.
     */
    private int show_type = 0;
    public EmbedListView list_recoment;
    Button tx_showAll_recoment;
    public LinearLayout container_recoment;
    View drivers, driverchild;
    public View commentTypeLayout;
    /**
     * When true, the row is bound as a reply: the nested replies container stays hidden and the
     * child divider replaces the main divider.
     */
    public boolean isChild = false;
    NewsCommentItem mCommentItem;
    public ImageView mAuthorLogo;
    public PressCommentShowDialog pressCommentShowDialog;
    public String mShareUrl = null;
    public String newsTitle;

    public boolean needShare = true;
    public boolean microLive = false;
    public boolean isSpider = false;
    public int detailComponentType = -1;
    public int type = 1;
    ShareViewHolder mShareViewHolder;

    public void setShareViewHolder(ShareViewHolder mShareViewHolder) {
        this.mShareViewHolder = mShareViewHolder;
    }

    UpvoteCommentDataInvoker commentDataInvoker;
    public ComponentItem acesstorComponent;

    /**
     * Delegates to the layout constructor first so the views exist, then stores the flags.
     * microLive is still false while the delegated constructor runs its layout step, so that step
     * always takes its non-micro-live branch here.
     */
    public CommentItemHolder(View v, boolean microLive, boolean isSpider, int show_type, boolean isFromAdaptor, int detailComponentType) {
        this(v, show_type, detailComponentType);
        this.isSpider = isSpider;
        this.microLive = microLive;
        this.isFromAdaptor = isFromAdaptor;
        // Spider and micro-live comments show no like count or like icon.
        if (isSpider | microLive) {
            likeNum.setVisibility(View.GONE);
            likeAction.setVisibility(View.GONE);
        }
    }

    public void setOnReplyListener(OnReplyListener mOnReplyListener) {
        this.mOnReplyListener = mOnReplyListener;
    }

    /**
     * Looks up every child view of the row, adjusts the comment time and like layout for the
     * chosen style, wires the click and touch listeners, and reads the area configuration once
     * into areaTypes.
     */
    public CommentItemHolder(View v, int show_type, int detailComponentType) {
        this.detailComponentType = detailComponentType;
        this.show_type = show_type;
        mParentView = v;
        mContext = v.getContext();
        commentTypeLayout = Utility.findViewById(mParentView, R.id.commentTypeLayout);
        leftImgView = (ImageView) Utility.findViewById(mParentView, R.id.leftImgView);
        tx_showAll_recoment = (Button) Utility.findViewById(mParentView, R.id.tx_showAll_recoment);

        container_recoment = (LinearLayout) Utility.findViewById(mParentView, R.id.container_recoment);
        list_recoment = (EmbedListView) Utility.findViewById(mParentView, R.id.list_recoment);
        drivers = Utility.findViewById(mParentView, R.id.drivers);
        driverchild = Utility.findViewById(mParentView, R.id.driverchild);
        header_icon = (CircularImageViewX) Utility.findViewById(mParentView, R.id.header_icon);
        commentUser = (TextView) Utility.findViewById(mParentView, R.id.commentUser);
        likeNum = (TextView) mParentView.findViewById(R.id.likeNum);
        likeAction = (ImageView) Utility.findViewById(mParentView, R.id.likeAction);
        commentTime = (TextView) Utility.findViewById(mParentView, R.id.commentTime);
        commentContent = (TextView) Utility.findViewById(mParentView, R.id.commentContent);
        commentType = (TextView) Utility.findViewById(mParentView, R.id.commentType);
        commentArea = (TextView) Utility.findViewById(mParentView, R.id.commentArea);
        mAuthorLogo = (ImageView) Utility.findViewById(mParentView, R.id.authorLogo);
        commentMainInfo = Utility.findViewById(mParentView, R.id.commentMainInfo);
        // Fresh WRAP_CONTENT params, so any rules the layout file gave commentTime are replaced,
        // not merged.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!microLive) {
            // When detailComponentType is 1012, the time goes below commentArea with no left
            // alignment. Otherwise, when show_type is 0, it aligns left with commentArea and sits
            // below ll_user_container with a four-unit top margin.
            if (1012 == detailComponentType || show_type == 0) {
                layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                if (1012 == detailComponentType) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.commentArea);
                    layoutParams.removeRule(RelativeLayout.ALIGN_LEFT);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.commentArea);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_user_container);
                    layoutParams.topMargin = mParentView.getContext().getResources().getDimensionPixelOffset(R.dimen.dime_four);
                }
                // Applied only when the current params are RelativeLayout params, meaning the
                // parent is a RelativeLayout that understands these rules.
                if(commentTime.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                    commentTime.setLayoutParams(layoutParams);
                }
            } else if (show_type == 1) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_user_container);
                commentTime.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams likeNumParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, which turns the ALIGN_PARENT_RIGHT verb on.
                likeNumParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                likeNum.setLayoutParams(likeNumParams);
                RelativeLayout.LayoutParams likeActionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                likeActionParams.addRule(RelativeLayout.LEFT_OF, R.id.likeNum);
                likeActionParams.rightMargin = mParentView.getResources().getDimensionPixelSize(R.dimen.dimen3);
                likeActionParams.width = likeActionParams.height = mParentView.getResources().getDimensionPixelSize(R.dimen.dime_fourteen);
                likeAction.setLayoutParams(likeActionParams);
                // getDimension returns pixels, and dividing by density turns them back into a
                // dp-sized number for setTextSize. For example, 36px at density 3 gives 12.
                float d = mParentView.getResources().getDisplayMetrics().density;
                float pxs_12 = mParentView.getResources().getDimension(R.dimen.textsize_twelve) / d;
                commentUser.setTextSize(pxs_12);
                commentUser.setTextColor(mParentView.getResources().getColor(R.color._333));

                commentContent.setTextSize(pxs_12);
                commentContent.setTextColor(mParentView.getResources().getColor(R.color._666));

                commentTime.setTextSize(pxs_12);
                commentTime.setTextColor(mParentView.getResources().getColor(R.color._666));

                likeNum.setTextColor(mParentView.getResources().getColor(R.color._666));
                if(commentTime.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                    commentTime.setLayoutParams(layoutParams);
                }
            }
        }

        // Opens the press dialog only when reply data was parsed for the bound comment. Before
        // showing it, the item's support state is copied into the CommentPopFactroy singleton.
        // Needs pressCommentShowDialog and a bound mCommentItem.
        OnClickListener l = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReplaysData == null || mReplaysData.equals("")) {
                    return;
                } else {
                    CommentPopFactroy.getInstance().pKey = mCommentItem.getIssupport();
                    try {
                        ((Integer) v.getTag()).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pressCommentShowDialog.setSelectListen(mOnSelectListener);
                    pressCommentShowDialog.show();
                }
            }
        };
        commentMainInfo.setOnClickListener(l);
        commentContent.setOnClickListener(l);
        // setItemHolderData later swaps this for an empty listener, so after binding the reply
        // list is launched from onTouch.
        tx_showAll_recoment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showAllRecomentIntent = new Intent(mContext, CommentReplyListActivity.class);
                showAllRecomentIntent.putExtra("shareUrl", mShareUrl);
                showAllRecomentIntent.putExtra("newsTitle", newsTitle);
                showAllRecomentIntent.putExtra("show_type", show_type);
                showAllRecomentIntent.putExtra("microLive", microLive);
                showAllRecomentIntent.putExtra("type", type);
                if (mCommentItem != null) {
                    showAllRecomentIntent.putExtra("parent", mCommentItem);
                }
                mContext.startActivity(showAllRecomentIntent);
            }
        });
        tx_showAll_recoment.setOnTouchListener(this);
        areaTypes = initArea();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent showAllRecomentIntent = new Intent(mContext, CommentReplyListActivity.class);
            showAllRecomentIntent.putExtra("shareUrl", mShareUrl);
            showAllRecomentIntent.putExtra("newsTitle", newsTitle);
            showAllRecomentIntent.putExtra("isSpider", isSpider); // 用来获得是否是蜘蛛新闻
            showAllRecomentIntent.putExtra("show_type", show_type);
            showAllRecomentIntent.putExtra("microLive", microLive); // 用来获得是直播还是新闻列表中听回复
            showAllRecomentIntent.putExtra("type", type);
            if (mCommentItem != null) {
                showAllRecomentIntent.putExtra("parent", mCommentItem);
                showAllRecomentIntent.putExtra("isp", mCommentItem.getIssupport());
            }
            mContext.startActivity(showAllRecomentIntent);
        }
        return false;
    }

    /**
     * 设置数据
     *
     * @param mCommentItem
     */
    public void setItemHolderData(NewsCommentItem mCommentItem) {

        this.mCommentItem = mCommentItem;
        mReplaysData = null;
        // Inline replies are shown only when this resource string is "1" and the item has
        // non-empty reply JSON.
        String openNewsCommentStyle = mContext.getResources().getString(R.string.openNewsCommentStyle);
        String replays = mCommentItem.getReplays();

        // Malformed reply JSON hides the replies container instead of breaking the bind.
        try {
            if (!TextUtils.isEmpty(replays) && "1".equals(openNewsCommentStyle)) {
                mReplaysData = new JSONArray(replays);
                // Reply rows never show nested replies, even when the data holds some.
                if (mReplaysData.length() > 0 && !isChild) {

                    container_recoment.setVisibility(View.VISIBLE);
                    if (mReplaysAdapter == null) {
                        mReplaysAdapter = new ReplaysAdapter(mParentView.getContext(), microLive, isSpider);
                    }
                    // These values are copied again on every bind, so the reused adapter follows
                    // the holder's current settings.
                    mReplaysAdapter.pressCommentShowDialog = pressCommentShowDialog;
                    mReplaysAdapter.needShare = needShare;
                    mReplaysAdapter.mShareUrl = mShareUrl;
                    mReplaysAdapter.newsTitle = newsTitle;
                    mReplaysAdapter.mShareViewHolder = mShareViewHolder;
                    mReplaysAdapter.commentid = mCommentItem.getCommentid();
                    // Label is the view_all text, then the item's reply count, then the
                    // reply_count text. For example, a count of 5 puts 5 between the two strings.
                    tx_showAll_recoment.setText(mContext.getResources().getString(R.string.view_all)
                            + mCommentItem.getReply()
                            + mContext.getResources().getString(R.string.reply_count));
                    mReplaysAdapter.setOnReplyListener(mOnReplyListener);
                    mReplaysAdapter.setData(mReplaysData, false);
                    mReplaysAdapter.setIsChild(isChild);
                    mReplaysAdapter.setIsFromAdapter(isFromAdaptor);
                    list_recoment.setAdapter(mReplaysAdapter);
                } else {
                    container_recoment.setVisibility(View.GONE);
                }
            } else {
                container_recoment.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            container_recoment.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Each row shows exactly one of its two dividers, depending on whether it is a reply.
        if (isChild) {
            driverchild.setVisibility(View.VISIBLE);
            drivers.setVisibility(View.GONE);
        } else {
            driverchild.setVisibility(View.GONE);
            drivers.setVisibility(View.VISIBLE);
        }

        // The content view's tag is read as the row position. When it equals adapter.getCount() -
        // 1 (for example, position 9 of 10 rows), the last row hides its divider.
        if (commentContent.getTag() instanceof Integer) {
            if (adapter != null) {
                if (((Integer) commentContent.getTag()).intValue() == adapter.getCount() - 1) {
                    drivers.setVisibility(View.GONE);
                }
            }
        }

        // The default image is set before loading, so the placeholder shows while the avatar loads
        // or if no avatar comes back.
        header_icon.defaultBackGroundColor = Color.TRANSPARENT;
        header_icon.defaultRes = R.drawable.new_user_logo_login;
        header_icon.setDefaultRes();
        header_icon.load(mCommentItem.getAvatar());

        // The section label is shown only when isFisrtRelative() is true. It is tinted with the
        // app's main color and reads newest or recent depending on isNewest().
        if (mCommentItem.isFisrtRelative()) {
            commentTypeLayout.setVisibility(View.VISIBLE);
            Utility.setImageTintColor(AppFactoryGlobalConfig.getAppServerConfigInfo(commentTypeLayout.getContext()).getMainColor(), leftImgView);
            if (mCommentItem.isNewest()) {
                commentType.setText(R.string.the_newest_comment);
            } else {
                commentType.setText(R.string.the_recent_comment);
            }
        } else {
            commentTypeLayout.setVisibility(View.GONE);
        }

        commentContent.setText(mCommentItem.getContent());


        commentTime.setText(mCommentItem.getCreated_format());


        String nickName = mCommentItem.getNickname();

        commentUser.setText(nickName);

        // INVISIBLE rather than GONE, so the logo's space is kept and the row layout stays the
        // same either way.
        if ("1".equals(mCommentItem.getAddUserLeaveFlag())) {
            mAuthorLogo.setVisibility(View.VISIBLE);
        } else {
            mAuthorLogo.setVisibility(View.INVISIBLE);
        }
        likeNum.setText(mCommentItem.getSupports() + "");
        // The area line is shown only when the server config has is_area set to 1 and the item has
        // a non-empty area_grade.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getIs_area() == 1) {
            if (mCommentItem.getArea_grade() != null && !TextUtils.isEmpty(mCommentItem.getArea_grade())) {
                // area_grade is a comma list of levels, and areaTypes picks which ones are joined,
                // in its own order. With areaTypes {"1","3"} and "A,B,C", the result is "AC". With
                // {"1","2"} and "A,A,C", the repeated second level is skipped, giving "A". Levels
                // beyond the list's length are skipped.
                String[] addr = mCommentItem.getArea_grade().split(",");
                String areaValue = "";
                if (areaTypes != null && addr != null) {
                    for (int index = 0; index < areaTypes.length; index++) {
                        if (areaTypes[index].equals("1") && addr.length > 0) {
                            areaValue += addr[0];
                        } else if (areaTypes[index].equals("2") && addr.length > 1) {
                            if (addr[0].equals(addr[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2")) {
                                // second level repeats the first one, skip it
                            } else {
                                areaValue += addr[1];
                            }
                        } else if (areaTypes[index].equals("3") && addr.length > 2) {
                            areaValue += addr[2];
                        } else if (areaTypes[index].equals("4") && addr.length > 3) {
                            areaValue += addr[3];
                        }
                    }
                }
                commentArea.setText(areaValue);
                commentArea.setVisibility(View.VISIBLE);
            } else {
                commentArea.setVisibility(View.GONE);
            }
        } else {
            commentArea.setVisibility(View.GONE);
        }

        // Micro-live rows override the earlier choices and hide the area line and both dividers.
        if (microLive) {
            commentArea.setVisibility(View.GONE);
            drivers.setVisibility(View.GONE);
            driverchild.setVisibility(View.GONE);
        }

        // The compact style never shows the area line.
        if (show_type == 1
                ) {
            commentArea.setVisibility(View.GONE);
        }
        this.mCommentItem = mCommentItem;

        Log.i("", "onReply:getIssupport()?===>" + mCommentItem.getIssupport());

        // Support state 0 shows the empty like icon. Any other value shows the filled icon with a
        // red count.
        if (mCommentItem.getIssupport() == 0) {
            Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
            likeAction.setImageDrawable(drawable);
        } else {
            Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_yes);
            likeAction.setImageDrawable(drawable);
            likeNum.setTextColor(Color.RED);
        }
        // Replaces the constructor's show-all click listener with one that does nothing, leaving
        // onTouch as the way to open the reply list.
        tx_showAll_recoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Re-binds the like icon to match the state just shown.
        setPraise();

    }

    /**
     * State 0 binds the icon to liking and state 1 to unliking. Any other value leaves the
     * previous listener in place. Each like change calls this again, so the icon alternates
     * between the two actions.
     */
    private void setPraise() {
        switch (mCommentItem.getIssupport()) {
            case 0:
                likeAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPraise(v, mCommentItem);
                    }
                });
                break;
            case 1:
                likeAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancelPraise(v, mCommentItem);
                    }
                });
                break;
        }
    }

    /**
     * Sends a DELETE to the support endpoint with the comment id, type "3" and the user id. The
     * callbacks are empty, so the local state and views are updated right away without waiting for
     * a response.
     */
    private void onCancelPraise(View v, NewsCommentItem mCommentItem) {
        final UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        RequestParams params = new RequestParamsX();
        params.put("id", mCommentItem.getCommentid());
        params.put("type", "3");
        params.put("uid", userInfo.getUserid());

        HTTPClient httpClient = new HTTPClient();
        httpClient.deleteData(DataInvokeUtil.ServerURL + "/api/comment/support?", params, new LoadNetworkBack<ReplyListHelper>() {

            @Override
            public void Suceess(ReplyListHelper obj) {

            }

            @Override
            public void otherData(String data) {

            }

            @Override
            public void Failure(Object obj) {

            }
        }, new ReplyListHelper());


        // Reverts the count color to grey and the icon to empty, then lowers the count by one. For
        // example, 5 supports become 4.
        Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.dianzan_fase), Toast.LENGTH_SHORT).show();
        likeNum.setTextColor(0xFF999999);
        Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
        likeAction.setImageDrawable(drawable);
        mCommentItem.setSupports(mCommentItem.getSupports() - 1);
        mCommentItem.setIssupport(0);


        Log.i("", "onReply:getIssupport()net?===>" + mCommentItem.getIssupport());

        // A count that drops below zero is still stored, but it is displayed as 0. For example, 0
        // becomes -1 and shows "0".
        likeNum.setText(mCommentItem.getSupports() >= 0 ? mCommentItem.getSupports() + "" : 0 + "");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setPraise();
    }

    /**
     * Handles the press dialog's choices for the currently bound comment.
     */
    CommentPopFactroy.OnSelectListener mOnSelectListener =
            new CommentPopFactroy.OnSelectListener() {
                @Override
                public void onPraise() {
                    // Toggles based on the current state, using the like icon as the view so the
                    // same code paths and views are updated as for a direct tap.
                    int issupport = mCommentItem.getIssupport();
                    if (issupport == 0) {
                        CommentItemHolder.this.onPraise(likeAction, mCommentItem);
                    } else if (issupport == 1) {
                        onCancelPraise(likeAction, mCommentItem);
                    }
                }

                @Override
                public void onReply() {
                    // Requires setOnReplyListener to have been called, because the listener is
                    // used without a null check.
                    mOnReplyListener.onReplys(mCommentItem);
                }

                @Override
                public void onShare() {
                    // Sharing happens only when both a share view holder and a share URL are set.
                    // The share item is built from the comment, the news title and the URL.
                    if (mShareViewHolder != null && mShareUrl != null) {
                        ShareCommentItem shareCommentItem = ShareCommentItem.create(mCommentItem, newsTitle, mShareUrl);
                        new CommentShareTask(mContext, mShareViewHolder, shareCommentItem);
                    }

                }

                @Override
                public void onCopy() {
                    // Copies the displayed comment text as plain text. Any exception is swallowed,
                    // so a failed copy shows no toast.
                    try {
                        CharSequence text = commentContent.getText();
                        ClipData clip = ClipData.newPlainText("text", text.toString());
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(clip);
                        ToastUtil.show(mContext, R.string.copycommenttips);
                    } catch (Exception e) {
                    }
                }
            };

    /**
     * Liking requires a logged-in user. Otherwise it shows a login prompt and starts the login
     * flow. The POST sends the same id, type and uid as unliking.
     */
    private void onPraise(final View v, final NewsCommentItem mCommentItem) {
        final UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        if (!userInfo.isLogin()) {
            intoLogin(v.getContext());
            return;
        }
        RequestParams params = new RequestParamsX();
        params.put("id", mCommentItem.getCommentid());
        params.put("type", "3");
        params.put("uid", userInfo.getUserid());

        HTTPClient httpClient = new HTTPClient();
        httpClient.postData(DataInvokeUtil.ServerURL + "/api/comment/support?", params, new LoadNetworkBack<ReplyListHelper>() {

            @Override
            public void Suceess(ReplyListHelper obj) {
                // Local state changes only after the server reports success. For example, 4
                // supports become 5 and the state becomes 1. A false state shows the already-liked
                // toast and changes nothing.
                if (obj.state) {
                    Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.dianzan_true), Toast.LENGTH_SHORT).show();
                    likeNum.setTextColor(Color.RED);
                    Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_yes);
                    likeAction.setImageDrawable(drawable);
                    mCommentItem.setSupports(mCommentItem.getSupports() + 1);
                    mCommentItem.setIssupport(1);

                    Log.i("", "onReply:getIssupport()netpra?===>" + mCommentItem.getIssupport());

                    likeNum.setText("" + (mCommentItem.getSupports() >= 0 ? mCommentItem.getSupports() : 0));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    setPraise();
                    if(mCommentItem == null){
                        return;
                    }
                    // After a successful like, reports it to the acquisition manager with the
                    // comment id and content.
                    AcquisitionManager.getInstance().favor(userInfo, mCommentItem.getId() + "", "", "", "", mCommentItem.getContent());

                } else {
                    Toast.makeText(v.getContext(), R.string.had_press_like, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void otherData(String data) {

            }

            @Override
            public void Failure(Object obj) {

            }
        }, new ReplyListHelper());


    }

    /**
     * Protected so subclasses can change how a guest is sent to log in.
     */
    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * Callbacks to the host screen. In this holder, only onReplys is called, from the press
     * dialog's reply choice.
     */
    public interface OnReplyListener {
        public void onReplys(NewsCommentItem item);

        public void onComment(JSONObject json);
    }

    /**
     * Splits the server's area_type config by commas, so "1,2,3" gives {"1","2","3"}. Returns null
     * when the area feature is off or the value is empty. It runs once in the constructor, so
     * later config changes do not reach an existing holder.
     */
    protected String[] initArea() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getIs_area() == 1) {
            String area_type = AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getArea_type();
            if (!TextUtils.isEmpty(area_type)) {
                return area_type.split(",");
            }
        }
        return null;
    }

    /**
     * Set only by the six-argument constructor, and passed to the reply adapter on each bind.
     */
    private boolean isFromAdaptor;
    protected String[] areaTypes;
}
