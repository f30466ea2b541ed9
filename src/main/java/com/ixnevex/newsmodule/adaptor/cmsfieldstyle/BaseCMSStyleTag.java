/*
 * Base view holder for CMS-styled list rows whose layout may start as a ViewStub. inflate()
 * expands the stub and runs the subclass's getView() lookup only on the first call, guarded by
 * isInflate. On every call it then makes this container the single visible child of its parent.
 * Subclasses also use setNewsTypeLabel to style the type tag and updateRightPublishDateLp to place
 * a date label.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget;
import com.ixnevex.newsmodule.utils.NewsTypeTitle;

public abstract class BaseCMSStyleTag extends BaseStyleViewHolder implements ICMSStyleView {
    /**
     * Set before inflating, so later binds of the same holder skip both stub inflation and view
     * lookup.
     */
    boolean isInflate = false;

    protected TextViewTarget textViewTarget;
    /**
     * 首次调用时展开 ViewStub 并查找控件，随后只显示当前容器，隐藏同级的其他容器
     */
    protected void inflate() {
        if(!isInflate){
            isInflate = true;
            if (view instanceof ViewStub){
                // Both view and itemView must point at the inflated layout, because later lookups
                // and hideOther() work on that layout and not on the stub.
                itemView = view = ((ViewStub)view).inflate();
            }
            // Runs once, after view already refers to the real layout.
            getView();
        }
        // Runs on every bind, so a recycled row that showed a sibling style switches back to this
        // one.
        hideOther();
    }

    /**
     * Sets this container VISIBLE and every other child of the same parent GONE; a null parent
     * skips the loop.
     */
    protected final void hideOther(){

        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v != view) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
    public BaseCMSStyleTag(View view) {
        super(view);
    }
    protected void setNewsTypeLabel(TextView newsTypeLabel,ArticleItem item){
        String newstypeTitle = NewsTypeTitle.newstypetitle(item.getType(),view.getContext());
        // When this returns true, the label is left as that call set it and none of the styling
        // below runs.
        boolean setNewsType = setSpecialCustomMark(item,newsTypeLabel);

        if(!setNewsType){
            if(!TextUtils.isEmpty(newstypeTitle)){
                newsTypeLabel.setVisibility(View.VISIBLE);
                //如果是专题  单独处理，设置边框，字体颜色, 虚拟视频(直播)
                if(item.getType() == 8){
                    newsTypeLabel.setBackground(view.getResources().getDrawable(R.drawable.commentitem_biankuang_zhuanti));
                    newsTypeLabel.setTextColor(view.getResources().getColor(R.color.zhuanti_color));
                }else if(item.getType() == 9){
                    newsTypeLabel.setText("");
                    newsTypeLabel.setBackgroundResource(R.drawable.virtual_normal_video_list_label);
                }else{
                    // A false result means no tag background was applied, so the default border
                    // and text colour are used.
                    if(!setNewsTagLabelBg(newsTypeLabel,item.getType())){
                        newsTypeLabel.setBackground(view.getResources().getDrawable(R.drawable.type_item_biankuang));
                        newsTypeLabel.setTextColor(view.getResources().getColor(R.color.type_label_text_color));
                    }
                }
                newsTypeLabel.setText(newstypeTitle);
                generateNewsTypeBg(newsTypeLabel);
            }else{
                newsTypeLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With isAlign true the label sits at the parent's end with no end margin; otherwise it sits
     * before the idRes view with a dime_tendp end margin. The view's layout params must be
     * non-null RelativeLayout params.
     */
    protected void updateRightPublishDateLp(TextView rightPublishDate, boolean isAlign, @IdRes int idRes) {
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) rightPublishDate.getLayoutParams();
        layoutparams.alignWithParent = isAlign;
        if (isAlign){
            // The opposite rule is removed first because rules persist across binds of a recycled
            // row, and leaving both rules set would conflict.
            layoutparams.removeRule(RelativeLayout.START_OF);
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutparams.setMarginEnd(0);
        }else {
            layoutparams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutparams.addRule(RelativeLayout.START_OF,idRes);
            layoutparams.setMarginEnd(rightPublishDate.getResources().getDimensionPixelOffset(R.dimen.dime_tendp));
        }
        rightPublishDate.setLayoutParams(layoutparams);
    }
}
