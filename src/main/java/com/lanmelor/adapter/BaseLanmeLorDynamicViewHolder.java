/*
 * Binds one self-media post (a LanmeLorListItem) into a list row and turns taps into actions. The
 * avatar or nickname opens the author's page, the like area sends a like or unlike through
 * LanmeLorAttentionListController, and the more icon posts a LanmeLorAttentionMoreEvent on
 * EventBus. The body or comment area opens LanmeLorAttentionDetail, and share opens a share popup.
 * setData has to run before any tap, because the handlers read the item back from the itemView
 * tag. For likes the holder passes itself as the ILanmeLorLike callback, and an expanded title is
 * remembered in the item's otherUse so that a recycled row can show it expanded again.
 */
package com.lanmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.LogUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.activity.LanmeLorAttentionDetail;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.event.LanmeLorAttentionMoreEvent;
import com.lanmelor.interfaces.ILanmeLorLike;
import com.lanmelor.model.listitem.LanmeLorListItem;
import com.lanmelor.view.CollapsedTextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来处理自媒体动态的点赞、评论、分享和更多操作
 */
public class BaseLanmeLorDynamicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ILanmeLorLike, CollapsedTextView.ExpandListener, CollapsedTextView.LinkClickListener {
    protected ImageView userIcon;
    protected TextView userNickName;
    protected TextView publishDate;
    protected ImageView vCode;
    public View moreIcon;
    protected TextView dynamicTitle;
    protected TextView viewCount;
    protected TextView shareCount;
    protected TextView commentCount;
    protected TextView likeCount;
    public View likeIcon;
    public View shareContainer;
    public View commentContainer;
    /**
     * Set by the owner; likeHandle only sends a request when this is non-null.
     */
    public LanmeLorAttentionListController lanmeLorAttentionListController = null;
    public View likeContainer;
    public CatalogItem catalogItem;
    public BaseFragment mOwner;
    /**
     * Adapter position of the row at its latest tap, or -1 before any tap; updateLike compares it
     * with the current position to detect a rebound holder.
     */
    int currentIndex = -1;
    /**
     * Item whose like or unlike is in progress; updateLike prefers it to the itemView tag, so the
     * result lands on the tapped item even if the row was rebound meanwhile.
     */
    private LanmeLorListItem likeItem = null;

    public BaseLanmeLorDynamicViewHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.userIcon);
        userNickName = itemView.findViewById(R.id.userNickName);
        publishDate = itemView.findViewById(R.id.publishDate);
        vCode = itemView.findViewById(R.id.vCode);
        moreIcon = itemView.findViewById(R.id.moreIcon);
        dynamicTitle = itemView.findViewById(R.id.dynamicTitle);
        viewCount = itemView.findViewById(R.id.viewCount);
        shareCount = itemView.findViewById(R.id.shareCount);
        commentCount = itemView.findViewById(R.id.commentCount);
        likeCount = itemView.findViewById(R.id.likeCount);
        likeIcon = itemView.findViewById(R.id.likeIcon);
        shareContainer = itemView.findViewById(R.id.shareContainer);
        commentContainer = itemView.findViewById(R.id.commentContainer);
        likeContainer = itemView.findViewById(R.id.likeContainer);
        // Every id looked up above must exist in the layout, because each view is used directly
        // here.
        moreIcon.setOnClickListener(this);
        itemView.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        userNickName.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        // Only a CollapsedTextView reports expand and link taps back to this holder; a plain
        // TextView just shows the text.
        if (dynamicTitle instanceof CollapsedTextView) {
            ((CollapsedTextView) dynamicTitle).expandListener = this;
            ((CollapsedTextView) dynamicTitle).lickClickListener = this;
        }
        dynamicTitle.setClickable(false);
    }

    public void setData(LanmeLorListItem item, int position) {
        // The itemView tag is how onClick, updateLike, isExpand and linkClick find the bound item.
        itemView.setTag(R.id.tagSaveId, item);
        // When the title has text, this tag is replaced below by the int position that isExpand
        // reads.
        dynamicTitle.setTag(R.id.tagSaveId, item);
        GlideUtils.loadUrl(item.getAuthorIconUrl(), vCode);
        likeContainer.setEnabled(true);
        userNickName.setText(item.getUserNickName());
        GlideUtils.loadUrl(item.getUserImage(),
                userIcon, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                false, true);
        publishDate.setText(item.getCreateTime_formate());
        shareCount.setText("");
        commentCount.setText(formatNum(item.getCommentNumber(), itemView.getContext()));
        viewCount.setText(formatNum(item.getReadNumber(), itemView.getContext()).concat(itemView.getResources().getString(R.string.view_zimeitti_item)));
        likeCount.setText(formatNum(item.getPressNumber(), itemView.getContext()));
        likeIcon.setSelected(item.getHasPress());
        String dynamicTitleText = item.getDynamicContentDto().getContent();
        // The link comes from the raw dynamicContent, not from the DTO text used above.
        String link = getLink(item.getDynamicContent());
        if (!TextUtils.isEmpty(link)) {
            String fixedText = itemView.getContext().getResources().getString(R.string.web_link);
            if (dynamicTitle instanceof CollapsedTextView) {
                ((CollapsedTextView) dynamicTitle).setLinkString(fixedText);
            }
            // A found link appends the web_link label, so content "Hello" becomes "Hello" followed
            // by that label, and a CollapsedTextView receives the same label through
            // setLinkString.
            dynamicTitleText += fixedText;
        }
        // Hidden only when there is neither content nor a link.
        if (TextUtils.isEmpty(dynamicTitleText)) {
            dynamicTitle.setVisibility(View.GONE);
        } else {
            dynamicTitle.setTag(R.id.tagSaveId, position);
            dynamicTitle.setVisibility(View.VISIBLE);
            //用于记载展开，回收后能再次展开
            item.otherUse.put(R.id.tagView, position);
            // Only isExpand sets otherUse tagSaveId. Until then, if the row is detached or a
            // direct RecyclerView child, the text goes through setLinkAddress and setShowText. An
            // already expanded item, or a row under another parent, gets the full text through
            // setText.
            if (item.otherUse.get(R.id.tagSaveId) == null && (itemView.getParent() == null || itemView.getParent() instanceof RecyclerView)) {
                if (dynamicTitle instanceof CollapsedTextView) {
                    ((CollapsedTextView) dynamicTitle).setLinkAddress(link);
                    ((CollapsedTextView) dynamicTitle).setShowText(dynamicTitleText);
                }
            } else {
                dynamicTitle.setText(dynamicTitleText);
            }
        }

    }


    /**
     * 将url连接提取出来
     *
     * @param dynamicContent 返回文本： <addrlink>http://forum.example/topic/123  </addrlink>
     * @return 网页地址或者空
     */
    private String getLink(String dynamicContent) {
        // Null or empty input, like text without the tags, returns "", which setData treats as
        // having no link.
        if (TextUtils.isEmpty(dynamicContent)) {
            return "";
        }
        // Tags are matched case-insensitively so upper-case tags also match; the returned URL keeps
        // its original case.
        // Lazy match with DOTALL returns only the first tagged span, including any spaces or line
        // breaks inside the tags.
        String rgex = "(?si)(?<=<addrlink>).*?(?=</addrlink>)";
        Pattern pattern = Pattern.compile(rgex);
        Matcher m = pattern.matcher(dynamicContent);
        if (m.find()) {
            String group = m.group();
            LogUtil.i("gorup" + group);
            return group;
        }
        return "";
    }

    /**
     * Values of 10000 and up are divided by 10000 and take the comment_formatstr_tenthousend
     * suffix, and 1000 to 9999 are divided by 1000 with comment_formatstr_thousend. Smaller
     * values, negatives included, stay plain digits. With "#.0", 12345 gives "1.2", 1500 gives
     * "1.5", 10000 gives "1.0" and 999 stays "999".
     */
    public static String formatNum(long num, Context context) {
        int stringId = R.string.comment_formatstr_tenthousend;
        DecimalFormat df = new DecimalFormat("#.0");
        if (num >= 10000) {
            return df.format(num / 10000f).concat(context.getResources().getString(stringId));
        } else if (num >= 1000) {
            stringId = (R.string.comment_formatstr_thousend);
            return df.format(num / 1000f).concat(context.getResources().getString(stringId));
        }
        return "".concat(String.valueOf(num));
    }

    @CallSuper
    @Override
    public void onClick(View v) {
        LanmeLorListItem item = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
        // Refreshed on every tap when Utility.invokeFiled returns a RecyclerView for
        // "mOwnerRecyclerView"; otherwise currentIndex keeps its earlier value.
        RecyclerView outRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        if (outRecyclerView != null) {
            currentIndex = outRecyclerView.getChildAdapterPosition(itemView);
        }
        if (v == userIcon || v == userNickName) {
            // Needs a bound item with an http or https share URL; otherwise the tap is ignored.
            if (item == null || !URLUtil.isNetworkUrl(item.getUserDetailShareUrl()))
                return;
            ArticleItem baseItem = new ArticleItem();
            baseItem.setTitle(item.getUserNickName());
            baseItem.setType(4);
            baseItem.setLinkNews(false);
            baseItem.setUrl(item.getUserDetailShareUrl());
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), 4, baseItem, new CatalogItem(),
                    Integer.valueOf(2),
                    false, true);

        } else if (v == likeContainer) {
            likeHandle(item);
        } else if (v == moreIcon) {
            LanmeLorAttentionMoreEvent moreEvent = new LanmeLorAttentionMoreEvent();
            // Carries both the tapped index and the item to whoever subscribes to this event.
            moreEvent.index = currentIndex;
            moreEvent.lanmeLorListItem = item;
            EventBus.getDefault().post(moreEvent);
        } else if (v == commentContainer || v == itemView || v == dynamicTitle) {
            // The detail page opens only while the row is detached or a direct RecyclerView child;
            // under any other parent the tap is ignored.
            if (itemView.getParent() != null && !(itemView.getParent() instanceof RecyclerView)) {
                return;
            }
            Intent lanmelorAttenDetail = new Intent();
            // Empty text is replaced on the item itself with the publish_news string, so both the
            // detail page and later binds of this item show it.
            if (TextUtils.isEmpty(item.getDynamicContentDto().getContent())) {
                String fixedText = v.getResources().getString(R.string.publish_news);
                item.getDynamicContentDto().setContent(fixedText);
            }
            // Putting the item into an Intent extra requires LanmeLorListItem to be Serializable
            // or Parcelable.
            lanmelorAttenDetail.putExtra("data", item);
            lanmelorAttenDetail.setClass(itemView.getContext(), LanmeLorAttentionDetail.class);
            itemView.getContext().startActivity(lanmelorAttenDetail);
        } else if (v == shareContainer) {
            ArticleItem baseItem = new ArticleItem();
            baseItem.setLogo(item.getUserImage());
            baseItem.setUrl(item.getDynamicDetailShareUrl());
            // The popup needs an Activity, so the row must be inflated with an Activity context.
            Activity activity = (Activity) itemView.getContext();
            String content = item.getDynamicContent();
            String title = "";
            try {
                // dynamicContent is parsed only to read "title"; a parse failure or a missing key
                // leaves it empty, and the nickname becomes the title instead.
                JSONObject jsonObject = new JSONObject(content);
                title = jsonObject.optString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            baseItem.setTitle(TextUtils.isEmpty(title) ? item.getUserNickName() : title);
            String shareText = item.getDynamicContentDto().getContent();
            // An empty body falls back to the publish_news string for the summary.
            baseItem.setSummary(TextUtils.isEmpty(shareText) ? shareContainer.getContext().getResources().getString(R.string.publish_news) : shareText);
            ShareGridPopUtils.show(
                    activity, baseItem,
                    new CatalogItem(),
                    false,
                    false,
                    activity.getWindow().getDecorView()
            );
        }
    }

    public void likeHandle(LanmeLorListItem item) {
        Context context = itemView.getContext();
        UserInfo userInfo = UserInfo.getUserInfo(context);
        // A logged-out user is sent to login and no request is made.
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(context);
            return;
        }
        // Disabled so repeated taps cannot send a second request; updateLikeError, updateLike on
        // the same row or the next setData enable it again.
        likeContainer.setEnabled(false);
        if (lanmeLorAttentionListController == null || item == null) {
            return;
        }
        likeItem = item;
        // The request flips the current state: a liked post gets unliked, and an unliked post gets
        // liked.
        if (item.getHasPress()) {
            lanmeLorAttentionListController.unlike(userInfo, item.getDynamicId(), this);
        } else {
            lanmeLorAttentionListController.like(userInfo, item.getDynamicId(), this);
        }
    }


    @Override
    public void updateLike(boolean result) {
        // result is the new liked state, and the count moves by one with it: 9 becomes 10 on a
        // like and 8 on an unlike.
        LanmeLorListItem item = likeItem != null ? likeItem : (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
        if (item != null) {
            item.setHasPress(result);
            if (result) {
                item.setPressNumber(item.getPressNumber() + 1);
            } else {
                item.setPressNumber(item.getPressNumber() - 1);
            }
        }
        RecyclerView tempRecyclerView = (RecyclerView) Utility.invokeFiled(this, "mOwnerRecyclerView");
        // A position different from the one captured at the tap means the holder now shows another
        // item, so the adapter redraws the tapped position instead of this holder's views.
        if (tempRecyclerView != null && currentIndex != -1 && currentIndex != tempRecyclerView.getChildAdapterPosition(itemView)) {
            tempRecyclerView.getAdapter().notifyItemChanged(currentIndex);
            return;
        }
        likeIcon.setSelected(result);
        likeCount.setText(formatNum(item.getPressNumber(), itemView.getContext()));
        likeContainer.setEnabled(true);


    }

    @Override
    public void updateLikeError() {
        // The item's like state and count stay unchanged.
        ToastUtil.show(itemView.getContext(), R.string.like_error);
        likeContainer.setEnabled(true);
    }

    @Override
    public void isExpand(boolean isExpand) {
        // Only expansion is stored, and collapsing never clears the flag. The title tag must hold
        // the int position from setData, and it must match the position saved in the item, so that
        // a recycled row cannot flag a different item.
        if (isExpand) {
            LanmeLorListItem dynamicItemTemp = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
            int saveTagViewTemp = (int) dynamicTitle.getTag(R.id.tagSaveId);
            int currentViewIndex = (int) dynamicItemTemp.otherUse.get(R.id.tagView, -1);
            if (saveTagViewTemp == currentViewIndex) {
                dynamicItemTemp.otherUse.put(R.id.tagSaveId, true);
            }
        }
    }

    @Override
    public void linkClick(View view, String url) {
        LanmeLorListItem item = (LanmeLorListItem) itemView.getTag(R.id.tagSaveId);
        // Opens the tapped URL in the same way onClick opens an author page, but with an empty
        // title.
        ArticleItem baseItem = new ArticleItem();
        baseItem.setTitle("");
        baseItem.setType(4);
        baseItem.setLinkNews(false);
        baseItem.setUrl(url);
        NewsItemClickUtils.OpenItemNewsHandle(view.getContext(),
                4,
                baseItem,
                new CatalogItem(),
                Integer.valueOf(2),
                false, true
        );
    }

    protected void setOwner(BaseFragment mOwner) {
        this.mOwner = mOwner;
    }
}
