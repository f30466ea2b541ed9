/*
 * Base list-row holder that binds an ArticleItem into a layout with an image, title, summary, type
 * label, comment or interaction label, source name, hit count and publish date.
 * setBaseNewsItemData is the entry point. It resets visibility, inflates the hit-count stub
 * through judgeHit and loads the images. It then chooses each label's content from the item's
 * mShowSwitch and the server app config, and places the image at start or end through
 * setImageDirection. The config's isRound flag selects the rounded style, which moves the date
 * into fuckStylePublishDate and loads a source icon beside newsReferNameLabel. hitContainer and
 * newsHitCountLabel are null until judgeHit inflates the stub, so each use of them is
 * null-checked.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo;

/**
 * 信息列表基础的Item Layout
 */
public class NewsListViewBaseStyleHolder extends BaseStyleViewHolder {


    public View contentView;
    public View imgLayout;
    public NetImageViewX guideImg;
    public View videoPlayIcon;
    public View txtLayout;
    public TextView newsTitile;
    public TextView videoDurationTxt;
    public TextView newsDescription;
    public TextView newsTypeLabel;
    public View newsTypeCommentNum;
    public TextView newsCommentLabel;
    public TextView newsReferNameLabel;
    public TextView newsPubdate;
    /**
     * These two views are looked up in field initializers instead of the constructor body. Either
     * may be null in a given layout, which is why every use checks them.
     */
    public TextView videoFuckPublishDateOnImage = (TextView) findViewById(R.id.videoFuckPublishDateOnImage);//大圆角边，图中显示的时间
    public TextView fuckStylePublishDate = (TextView) findViewById(R.id.fuckStylePublishDate);//大圆角边，
    public TextView newsHitCountLabel;
    public View hitContainer;
    public View listDivider;
    protected View hitStubLeft;
    protected View hitStubRight;
    /**
     * Created lazily the first time a source icon is loaded, then kept for the holder's lifetime.
     */
    protected TextViewTarget textViewTarget;
    ImageView hitContainerIcon;

    public NewsListViewBaseStyleHolder(View itemView) {

        super(itemView);
        contentView = Utility.findViewById(itemView, R.id.contentView);
        imgLayout = itemView.findViewById(R.id.imgLayout);

        guideImg = (NetImageViewX) itemView.findViewById(R.id.guideImg);
        videoPlayIcon = itemView.findViewById(R.id.videoPlayIcon);

        txtLayout = itemView.findViewById(R.id.txtLayout);
        newsTitile = (TextView) itemView.findViewById(R.id.newsTitile);
        videoDurationTxt = (TextView) itemView.findViewById(R.id.videoDurationTxt);

        newsDescription = (TextView) itemView.findViewById(R.id.newsDescription);
        newsTypeLabel = Utility.findViewById(itemView, R.id.newsTypeLabel);
        newsTypeCommentNum = itemView.findViewById(R.id.newsTypeCommentNum);
        newsCommentLabel = (TextView) itemView.findViewById(R.id.newsCommentLabel);
        hitStubLeft = itemView.findViewById(R.id.hitStubLeft);
        hitStubRight = itemView.findViewById(R.id.hitStubRight);
        newsReferNameLabel = Utility.findViewById(itemView, R.id.newsReferNameLabel);
        newsPubdate = Utility.findViewById(itemView, R.id.newsPubdate);
        listDivider = Utility.findViewById(itemView, R.id.listDivider);
        // Hidden by default so that subclasses decide whether the divider shows.
        listDivider.setVisibility(View.GONE);//默认Gone掉，在子类中，可以进行显示隐藏
    }

    /**
     * The parameter shadows the hitContainer field, so the field is written through
     * this.hitContainer. The parameter is the inflated stub root, and all three widgets are
     * searched inside it.
     */
    protected final void initHitStub(View hitContainer) {
        hitContainerIcon = (ImageView) hitContainer.findViewById(R.id.hitContainerIcon);
        newsHitCountLabel = Utility.findViewById(hitContainer, R.id.newsHitCountLabel);
        this.hitContainer = Utility.findViewById(hitContainer, R.id.hitContainer);
    }

    /**
     * hitStubLeft is inflated only while it is still a ViewStub. After the first inflate the field
     * holds the inflated view, so later binds skip this block and keep the widgets found the first
     * time.
     */
    protected final void judgeHit() {
        ServerAppConfigInfo cfg = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext());
        cfg.isRound();
        if (hitStubLeft instanceof ViewStub) {
            hitStubLeft = ((ViewStub) hitStubLeft).inflate();
            initHitStub(hitStubLeft);
        }
    }

    /**
     * Returns at once on a null item and leaves the row as it was. rootview is made visible and
     * also supplies the resources for the interaction suffix text.
     */
    public void setBaseNewsItemData(ViewGroup rootview, ArticleItem articleItem, boolean isAllowShowCommentNum, boolean isLeftImageDirection) {

        if (articleItem == null) {
            return;
        }
        rootview.setVisibility(View.VISIBLE);
        if (videoFuckPublishDateOnImage != null) {
            videoFuckPublishDateOnImage.setVisibility(View.GONE);
        }
        if (fuckStylePublishDate != null) {
            fuckStylePublishDate.setVisibility(View.GONE);
        }
        // Must run before the hit-count block below, which relies on hitContainer and
        // newsHitCountLabel filled by initHitStub.
        judgeHit();
        imgLayout.setVisibility(View.VISIBLE);
        newsTypeLabel.setVisibility(View.GONE);
        videoPlayIcon.setVisibility(View.GONE);
        videoDurationTxt.setVisibility(View.GONE);
        //处理标签
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), articleItem,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        guideImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
        guideImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        guideImg.setDefaultRes();
        // The isRound flag from the server config is passed along with the logo URL.
        guideImg.load(articleItem.getLogo(), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
        newsDescription.setText(articleItem.getSummary());
        newsCommentLabel.setText(serializeCommentNum(articleItem.getCommentCount(), articleItem));
        boolean allowInteraction = (articleItem.mShowSwitch != null && articleItem.mShowSwitch.allowShowInteractionCount);
        boolean allowComment = isAllowShowCommentNum && "1".equals(articleItem.getIsComment());
        // Without the interaction switch the label shows the comment count, visible only when
        // allowComment holds. setInteractSpecialIcon is applied only when it is shown.
        if (!allowInteraction) {
            newsCommentLabel.setVisibility(allowComment ? View.VISIBLE : View.GONE);
            if (allowComment) {
                setInteractSpecialIcon(newsCommentLabel, articleItem.getCommentCount());
            }
        } else {
            // With the interaction switch, a false return from setInteractSpecialIcon means the
            // label falls back to text. That text is the count followed by the interact_label
            // string, drawn on the interact_comment_rect background.
            if (!setInteractSpecialIcon(newsCommentLabel, articleItem.getInteractionCount())) {
                newsCommentLabel.setVisibility(View.VISIBLE);
                String str = articleItem.getInteractionCount() + rootview.getResources().getString(R.string.interact_label);//设置互动量
                newsCommentLabel.setText(str);
                newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect);
            }

        }
        // A recycled row may still carry a source icon from an earlier item, so it is cleared
        // before any new one is loaded.
        if (newsReferNameLabel != null) {//先清除来源的icon
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
        }
        if (!TextUtils.isEmpty(articleItem.getReferName()) && articleItem.mShowSwitch != null
                && articleItem.mShowSwitch.allowShowSource) {
            if (newsReferNameLabel != null) {
                newsReferNameLabel.setVisibility(View.VISIBLE);
                // The source icon is loaded only in the rounded style and only when sourceImage is
                // an http or https URL, as checked by URLUtil.isNetworkUrl. Otherwise the plain
                // name is shown.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()
                        && URLUtil.isNetworkUrl(articleItem.getSourceImage())) {
                    if (textViewTarget == null) {
                        textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                    }
                    GlideUtils.loadUrl(articleItem.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget, sizeArr, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null);
                    // The leading space separates the name from the start-side icon that
                    // textViewTarget draws.
                    newsReferNameLabel.setText(" " + articleItem.getReferName());
                } else {
                    newsReferNameLabel.setText(articleItem.getReferName());
                }
            }
        } else {
            if (newsReferNameLabel != null) {
                newsReferNameLabel.setVisibility(View.GONE);
            }
        }

        // Without mShowSwitch the hit count depends on the server config. content_show_hit_count
        // must be above 1 (2 shows it, while 0 or 1 hides it), and the item's showreadingcountflag
        // must be 1.
        if (articleItem.mShowSwitch == null) {
            ServerAppConfigInfo appCfg = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext());
            int isAvaiable = appCfg.content_show_hit_count > 1 ? 1 : 0;
            if (isAvaiable == 1 && hitContainer != null
                    && articleItem.getShowreadingcountflag() == 1) {
                hitContainer.setVisibility(View.VISIBLE);
                if (newsHitCountLabel != null) {
                    newsHitCountLabel.setText("" + articleItem.getHitCount());
                }
            } else if (hitContainer != null) {
                hitContainer.setVisibility(View.GONE);
            }
        } else {
            // With a switch present, allowShowHitCount and a showreadingcountflag of 1 are both
            // needed to show the hit count.
            if (articleItem.mShowSwitch.allowShowHitCount
                    && articleItem.getShowreadingcountflag() == 1) {
                if (hitContainer != null) {
                    if (newsHitCountLabel != null) {
                        newsHitCountLabel.setText("" + articleItem.getHitCount());
                    }
                    hitContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (hitContainer != null) {
                    hitContainer.setVisibility(View.GONE);
                }
            }
        }

        // When the rounded style has handled the date, newsPubdate stays hidden. Otherwise the
        // date shows if the switch allows it, or always when there is no switch.
        if (!setFuckStyleLabel(articleItem)) {
            if (articleItem.mShowSwitch != null) {
                if (articleItem.mShowSwitch.allowShowPublishDate) {
                    if (newsPubdate != null) {
                        newsPubdate.setText(articleItem.getPublishdate_format());
                        newsPubdate.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (newsPubdate != null) {
                        newsPubdate.setVisibility(View.GONE);
                    }
                }
            } else {
                if (newsPubdate != null) {
                    newsPubdate.setText(articleItem.getPublishdate_format());
                    newsPubdate.setVisibility(View.VISIBLE);
                }
            }
        }

        setImageDirection(isLeftImageDirection);

        // A true return means a custom mark was applied, so the type-label styling below is
        // skipped.
        if (setSpecialCustomMark(articleItem, newsTypeLabel))//自定义标签处理完成
            return;

        // Type-label styling tries three steps in order: a tag background for the article type, a
        // generated colour, then the default bordered background and text colour.
        if (setNewsTagLabelBg(newsTypeLabel, articleItem.getType())) {
        } else if (generateNewsTypeBg(newsTypeLabel)) {//颜色库支持
        } else {//默认处理
            newsTypeLabel.setBackgroundResource(R.drawable.type_item_biankuang);
            newsTypeLabel.setTextColor(newsTypeLabel.getResources().getColor(R.color.type_label_text_color));
        }
    }

    /**
     * Returns true only in the rounded style. In that case newsPubdate is hidden, and
     * fuckStylePublishDate shows only when mShowSwitch exists and allows the publish date.
     * Otherwise it keeps the GONE set at the start of setBaseNewsItemData.
     */
    protected boolean setFuckStyleLabel(ArticleItem articleItem) {
        ServerAppConfigInfo serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext());
        if (serverAppConfigInfo.isRound()) {
            boolean isAvailablePubDate = articleItem.mShowSwitch != null && articleItem.mShowSwitch.allowShowPublishDate;
            if (fuckStylePublishDate != null && isAvailablePubDate) {
                fuckStylePublishDate.setVisibility(View.VISIBLE);
                fuckStylePublishDate.setText(articleItem.getPublishdate_format());
            }
            if (newsPubdate != null) {
                newsPubdate.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    public String getNewsTypeListStyle(Context context) {
        return null;
    }

    /**
     * Rewrites RelativeLayout rules so imgLayout sits at the parent's start (left true) or end.
     * The text block and the type/comment row are anchored to the opposite side of imgLayout. The
     * dime_eight margin goes on the text's start when the image leads, and on the image's start
     * when it trails.
     */
    protected final void setImageDirection(boolean left) {
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
        RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();
        RelativeLayout.LayoutParams newsTypeCommnetNumParams = (RelativeLayout.LayoutParams) newsTypeCommentNum.getLayoutParams();

        ServerAppConfigInfo cfg = AppFactoryGlobalConfig.getAppServerConfigInfo(contentView.getContext());
        // When the server gives a logo ratio, the width is derived from the layout height. For
        // example, width 4 and height 3 with a 150 px height give (int)(150 * 1.333) = 200 px.
        if (cfg.listlogoHeight > 0 && cfg.listlogoWidth > 0) {
            //图片包裹的容器，宽高根据比例尺缩放
            float finalPer = (cfg.listlogoWidth * 1f) / (cfg.listlogoHeight * 1f);
            int imgLayoutHeight = imgLayoutParams.height;//这个高度就是设定好的目标高度
            imgLayoutParams.height = imgLayoutHeight;
            int finalImgLayoutWidth = (int) (imgLayoutParams.height * finalPer);
            imgLayoutParams.width = finalImgLayoutWidth;
        }
        int margin = contentView.getResources().getDimensionPixelSize(R.dimen.dime_eight);
        if (left) {
            imgLayoutParams.alignWithParent = true;
            imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            // These params survive across binds, so rules from the other side are removed.
            // Otherwise both start and end alignment could apply at once.
            imgLayoutParams.removeRule(RelativeLayout.END_OF);
            imgLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            //文字配置
            txtParams.removeRule(RelativeLayout.START_OF);
            // A rule value of 0 means no END_OF anchor is set. The anchor to imgLayout is added
            // only then, so an existing END_OF anchor is kept.
            if (txtParams.getRules()[RelativeLayout.END_OF] == 0) {
                txtParams.addRule(RelativeLayout.END_OF, R.id.imgLayout);
            }
            txtParams.setMarginStart(margin);
            //newstype && 评论数目
            newsTypeCommnetNumParams.removeRule(RelativeLayout.START_OF);
            if (newsTypeCommnetNumParams.getRules()[RelativeLayout.END_OF] == 0) {
                newsTypeCommnetNumParams.addRule(RelativeLayout.END_OF, R.id.imgLayout);
            }
            newsTypeCommnetNumParams.setMarginStart(margin);
            //容器配置
            imgLayoutParams.setMarginStart(0);
        } else {
            imgLayoutParams.alignWithParent = true;
            imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            imgLayoutParams.removeRule(RelativeLayout.END_OF);
            imgLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            //文字
            txtParams.removeRule(RelativeLayout.END_OF);
            if (txtParams.getRules()[RelativeLayout.START_OF] == 0) {
                txtParams.addRule(RelativeLayout.START_OF, R.id.imgLayout);
            }
            txtParams.setMarginStart(0);
            //newstype && 评论数目
            newsTypeCommnetNumParams.removeRule(RelativeLayout.END_OF);
            if (newsTypeCommnetNumParams.getRules()[RelativeLayout.START_OF] == 0) {
                newsTypeCommnetNumParams.addRule(RelativeLayout.START_OF, R.id.imgLayout);
            }
            newsTypeCommnetNumParams.setMarginStart(0);
            //容器
            imgLayoutParams.setMarginStart(margin);
        }
        // Writing the params back makes the views lay out again with the new rules and margins.
        txtLayout.setLayoutParams(txtParams);
        imgLayout.setLayoutParams(imgLayoutParams);
        newsTypeCommentNum.setLayoutParams(newsTypeCommnetNumParams);
    }
}
