/*
 * Binds one text-only report item into a list row showing the avatar, nickname, time, title, an
 * optional category label, like and comment counts, and a collapsible content text view. The
 * constructor looks up each view once and registers the holder as the content view's show/hide
 * listener. When the content is expanded or collapsed, fuckShowHide writes the new state into the
 * item tagged on the row, and updateData reads that showAll flag on the next bind. This lets the
 * expansion survive view recycling.
 */
package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Reflect;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.view.CollapsedTextViewFuck;

/**
 * 爆料列表中纯文字条目的 ViewHolder。
 */
public class BaoLiaoNavListPureTxtHolder extends RecyclerView.ViewHolder implements BaoLiaoNavListAdapter.ItemDataUpdater, CollapsedTextViewFuck.ShowHideAllListener {
    ImageView baoniaoRenNaoKe;
    private TextView baoniaoTitle;
    private TextView baoniaoCategroy;
    TextView baoniaoren;
    TextView baoniaoshijian;
    public CollapsedTextViewFuck baoniaobiaoti;
    Reflect reflect;
    TextView baoniaodianzanshu;
    TextView baoniaodianpinglunshu;
    public View moreIcon;
    /**
     * Placeholder drawable fetched once per holder and reused for every avatar load.
     */
    private Drawable defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

    public BaoLiaoNavListPureTxtHolder(View itemView) {
        super(itemView);
        baoniaoRenNaoKe = itemView.findViewById(R.id.baoniaoRenNaoKe);
        baoniaoTitle = itemView.findViewById(R.id.baoniaoTitle);
        baoniaoCategroy = itemView.findViewById(R.id.tv_bao_liao_lan_mu);
        baoniaoren = itemView.findViewById(R.id.baoniaoren);
        // Set once here rather than per bind because the color does not depend on the item.
        baoniaoren.setTextColor(DefaultBgUtil.getFuckTitleColor(itemView.getContext()));
        baoniaoshijian = itemView.findViewById(R.id.baoniaoshijian);
        baoniaobiaoti = itemView.findViewById(R.id.baoniaobiaoti);
        baoniaobiaoti.showHideAllListener = this;
        reflect = Reflect.on(baoniaobiaoti);
        baoniaodianzanshu = itemView.findViewById(R.id.baoniaodianzanshu);
        baoniaodianpinglunshu = itemView.findViewById(R.id.baoniaodianpinglunshu);
        moreIcon = itemView.findViewById(R.id.moreIcon);
    }

    @Override
    @CallSuper
    public void updateData(BaoNiaoListItem entity) {
        GlideUtils.loadUrl(entity.getAvatar(), baoniaoRenNaoKe, null, defaultLoading, false, true);
        baoniaoren.setText(entity.getNickName());
        baoniaoshijian.setText(entity.getAddTime_format());
        // Reset before setText so a recycled view does not carry the previous row's width or
        // expanded state into this item's text.
        baoniaobiaoti.mShowWidth = 0;
        baoniaobiaoti.mIsExpanded = entity.showAll;
        baoniaobiaoti.setText(entity.getContent());
        // An empty title is explicitly cleared, otherwise a recycled row would keep the old title.
        if (TextUtils.isEmpty(entity.getTitle())) {
            baoniaoTitle.setText("");
        } else {
            baoniaoTitle.setText(entity.getTitle());
        }
        if (TextUtils.isEmpty(entity.getCatalogName())) {
            baoniaoCategroy.setVisibility(View.GONE);
        } else {
            // A catalog such as "News" is shown as "News|" in the server's main color. VISIBLE is
            // reset because a recycled row may have been hidden.
            baoniaoCategroy.setText(entity.getCatalogName() + "|");

            baoniaoCategroy.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(baoniaoTitle.getContext()).getMainColor());
            baoniaoCategroy.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the count into text, so 12 shows as "12".
        baoniaodianzanshu.setText("" + entity.getFavorCount());
        baoniaodianpinglunshu.setText("" + entity.getCommentCount());
    }

    /**
     * Called by the content view on toggle. If no item is tagged on the row under tagSaveId, the
     * state is not recorded.
     */
    @Override
    public void fuckShowHide(boolean show) {
        BaoNiaoListItem item = null;
        if (itemView.getTag(R.id.tagSaveId) != null) {
            item = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);
        }
        if (item != null) {
            item.showAll = show;
        }
    }
}
