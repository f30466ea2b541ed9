/*
 * Binds one default big-image recommendation row: the pay label, the publish date, a comment or
 * interaction count, a type label, the cover image, and a play button for some article types. The
 * date and the counts follow the item's mShowSwitch flags, and the date is shown when those flags
 * are absent. The play button passes the row, its image frame and the item to the
 * PlayClickListener given at construction. When the server config requires it, the user is sent to
 * log in first.
 */
package com.ixnevex.newsmodule.adaptor.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsTypeTitle;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class RecommentBigImgDefaultStyleHolder extends BaseViewHolder {
    private PlayClickListener playClickListener;

    TextView itemLable;
    NetImageViewX itemIcon;
    TextView bigimg_tiem_text;
    TextView bigimg_comment;
    TextView newsTypeLabel;
    ImageView playView;
    FrameLayout playLayout;

    private ViewGroup parent;

    /**
     * Child views are found under the base holder's rootView. parent is the root_view element,
     * which is later passed to the play listener as the container.
     */
    public RecommentBigImgDefaultStyleHolder(View convertView, PlayClickListener playClickListener) {
        super(convertView);
        this.playClickListener = playClickListener;
        itemLable = (TextView) Utility.findViewById(rootView, R.id.itemLable);
        itemIcon = (NetImageViewX) Utility.findViewById(rootView, R.id.itemIcon);
        bigimg_tiem_text = (TextView) Utility.findViewById(rootView, R.id.bigimg_tiem_text);
        bigimg_comment = (TextView) Utility.findViewById(rootView, R.id.bigimg_comment);
        newsTypeLabel = (TextView) Utility.findViewById(rootView, R.id.newsTypeLabel);
        playView = (ImageView) Utility.findViewById(rootView, R.id.videoPlayView);
        playLayout = (FrameLayout) Utility.findViewById(rootView, R.id.itemLayout);
        parent = (ViewGroup) Utility.findViewById(rootView, R.id.root_view);
    }

    /**
     * 设置item的数据
     */
    public void setItemViewData(final ArticleItem item) {
        PayTipsUtilsKt.payTips(itemLable, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // Both counts start hidden. The comment count becomes visible only when the switch allows
        // comments and the item's isComment value is "1".
        boolean showInteractionCount = false;
        if (item.mShowSwitch != null) {
            showInteractionCount = item.mShowSwitch.allowShowInteractionCount;
        }
        //接口未返回开关时默认显示发布时间
        boolean showDate = item.mShowSwitch == null || item.mShowSwitch.allowShowPublishDate;
        boolean showComment = false;
        if (item.mShowSwitch != null && item.mShowSwitch.allowShowComment && "1".equals(item.getIsComment())) {
            showComment = true;
        }
        // The date is hidden when it is not allowed or when the formatted date is empty, so a
        // recycled row never shows an empty date label.
        if (showDate && !TextUtils.isEmpty(item.getPublishdate_format())) {
            String publishDate = item.getPublishdate_format();
            bigimg_tiem_text.setText(publishDate);
            bigimg_tiem_text.setVisibility(View.VISIBLE);
        } else {
            bigimg_tiem_text.setVisibility(View.GONE);
        }

        //检查是否有互动人数 哪个有显示哪个
        if (showInteractionCount == false) {
            bigimg_comment.setText(item.getCommentCount() + getContext().getResources().getString(R.string.comment_one));
            bigimg_comment.setVisibility(showComment ? View.VISIBLE : View.GONE);
            bigimg_comment.setBackground(null);
        } else {
            bigimg_comment.setVisibility(View.VISIBLE);
            bigimg_comment.setText(item.getInteractionCount() + getContext().getResources().getString(R.string.interact_label));
            bigimg_comment.setBackgroundResource(R.drawable.interact_comment_rect);
        }

        String typeTitle = NewsTypeTitle.newstypetitle(item.getType(), rootView.getContext());
        // setSpecialCustomMark is checked first. When it returns true it has already handled the
        // label, and the type-title logic below is skipped.
        boolean special = setSpecialCustomMark(item, newsTypeLabel);
        if (!special) {
            if (!TextUtils.isEmpty(typeTitle)) {
                newsTypeLabel.setVisibility(View.VISIBLE);
                // These branches only style the label. The text is then set to typeTitle below in
                // every case, type 9 included.
                if (item.getType() == 8) {
                    newsTypeLabel.setBackground(getContext().getResources().getDrawable(R.drawable.commentitem_biankuang_zhuanti));
                    newsTypeLabel.setTextColor(getContext().getResources().getColor(R.color.zhuanti_color));
                } else if (item.getType() == 9) {
                    newsTypeLabel.setText("");
                    newsTypeLabel.setBackgroundResource(R.drawable.virtual_normal_video_list_label);
                } else if (setNewsTagLabelBg(newsTypeLabel, item.getType())) {
                    // 标签背景已由 setNewsTagLabelBg 设置
                } else {
                    newsTypeLabel.setBackground(getContext().getResources().getDrawable(R.drawable.type_item_biankuang));
                    newsTypeLabel.setTextColor(getContext().getResources().getColor(R.color.type_label_text_color));
                }
                newsTypeLabel.setText(typeTitle);
            } else {
                newsTypeLabel.setVisibility(View.GONE);
            }
        }

        // The default background and drawable are set before load, so the image view already has
        // them when loading starts.
        itemIcon.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
        itemIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        itemIcon.load(item.getLogo());
        final int type = item.getType();
        // Only types 3 and 5 show the play button. Every other type hides it, which also clears it
        // from recycled rows that showed it before.
        if (type == 3 || type == 5) {
            playView.setVisibility(View.VISIBLE);
            playView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no listener, a click does nothing. When login_play is 1 and the user is
                    // not logged in, login is started and no playback is requested, so the user
                    // must tap again after logging in.
                    if (playClickListener != null) {
                        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                            if (!UserInfo.isLogin(itemView.getContext())) {
                                LoginUtils.invokeLogin(itemView.getContext());
                                return;
                            }
                        }
                        playClickListener.onPlayIcoClick(parent, playLayout, item);
                    }
                }
            });
        } else {
            playView.setVisibility(View.GONE);
        }
    }

}
