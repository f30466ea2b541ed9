/*
 * Binds an expandable list whose group data is a list of title strings and whose child data is a
 * map from strings to article lists. A group header shows a title bar only when groupOpend is true
 * and the group has children; otherwise it uses an empty title layout. Every child picks its
 * layout, view type and holder from the same rules in the same order, in getChildItemViewResId,
 * getChildType and setChildViewData. Items of type 1001011 come first, then catalog styles 1, 2
 * and 51, then items with a nonzero CMS custom style, then the default style. With catalog style
 * 1, each group becomes one child that shows the whole group as a grid.
 */
package com.ixnevex.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsDefaultStyleHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsExtraStyle2LayoutHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;

public class LiveAlbumNewsListAdaptor extends BaseExpandableListAdapterX<List<String>, Map<String, List<ArticleItem>>, String, ArticleItem> {

    /**
     * When false, or when a group has no children, the header uses the empty title layout and
     * group type 0.
     */
    public boolean groupOpend = false;
    /**
     * Its catalog style drives child types, layouts and, for style 1, child counts, so it is read
     * on every count, type and bind call.
     */
    public CatalogItem catalogItem;

    /**
     * Used only when a BigImageNoSliceLineHolder is created for style 51; holders that already
     * exist are not given a later value.
     */
    private PlayClickListener playClickListener;

    public LiveAlbumNewsListAdaptor() {
        super();
    }

    public LiveAlbumNewsListAdaptor(Context mContext) {
        super(mContext);
    }

    public LiveAlbumNewsListAdaptor(List<String> gDatas, Map<String, List<ArticleItem>> cDatas, Context context) {
        super(gDatas, cDatas, context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as given; getGroupType separates the title and empty-title
        // layouts, so a recycled view already has the right layout for this group.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getGroupViewItemResId(groupPosition), null);
        }
        setParentViewData(groupPosition, convertView);
        return convertView;
    }

    public void setParentViewData(int groupPosition, View convertView) {
        // Only the title layout has these views, so the empty layout is left untouched.
        // super.getChildrenCount is used so that style 1's forced count of 1 does not make an
        // empty group look filled.
        if (groupOpend && super.getChildrenCount(groupPosition) > 0) {
            LiveAlbumGroupViewHolder viewHolder = null;
            if (convertView.getTag() == null) {
                viewHolder = new LiveAlbumGroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LiveAlbumGroupViewHolder) convertView.getTag();
            }
            // The divider is hidden above the first group and after any group with no children.
            // For example, with child counts 3, 0 and 2, group 0 has no divider, group 1 uses the
            // empty layout, and group 2 has no divider because group 1 is empty.
            if (groupPosition == 0) {
                viewHolder.parentDivider.setVisibility(View.GONE);
            } else {
                if (super.getChildrenCount(groupPosition - 1) == 0) {
                    viewHolder.parentDivider.setVisibility(View.GONE);
                } else {
                    viewHolder.parentDivider.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.albumGroupTitle.setText(getGroup(groupPosition));
            viewHolder.albumGroupTitle.getPaint().setFakeBoldText(true);
            // The guide mark is recolored with the server config's main color on every bind.
            viewHolder.guideMarkBG.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getChildItemViewResId(groupPosition, childPosition), null);
        }
        //设置Item数据
        setChildViewData(groupPosition, childPosition, isLastChild, convertView);
        return convertView;
    }

    public void setChildViewData(int groupPosition, int childPosition, boolean isLastChild, View convertView) {
        final ArticleItem articleItem = getChild(groupPosition, childPosition);
        // This check runs before any catalog style, so these items use AdvStyleCollectionHolder
        // even in a styled catalog, matching type 4 in getChildType.
        if (articleItem != null && articleItem.getType() == 1001011) {
            AdvStyleCollectionHolder holder = (AdvStyleCollectionHolder) convertView.getTag();
            if (holder == null) {
                holder = new AdvStyleCollectionHolder(convertView);
                convertView.setTag(holder);
            }
            holder.setItemAdvData(articleItem);
        } else {
            // Catalog styles 1, 2 and 51 override per-item CMS styles. Other styles fall through to
            // the CMS or default binding, matching getChildType.
            if (catalogItem != null && (catalogItem.getCatalogStyle() == 1 || catalogItem.getCatalogStyle() == 2 || catalogItem.getCatalogStyle() == 51)) {
                switch (catalogItem.getCatalogStyle()) {
                    case 1:
                        // Tags are cast without a check, which relies on getChildType giving each
                        // holder class its own view type, so a recycled view carries a matching
                        // holder or none.
                        RecyclerGridStyleHolder holder1 = (RecyclerGridStyleHolder) convertView.getTag();
                        // With style 1, getChildrenCount reports 1, so this single child binds the
                        // whole group list into the grid.
                        List<ArticleItem> list = getChildren(groupPosition);
                        if (holder1 == null) {
                            holder1 = new RecyclerGridStyleHolder(convertView);
                            // catalogItem is set only when the holder is created; a reused holder
                            // keeps that catalog for taps, while setGridAdapter hands the current
                            // one to the grid adapter.
                            holder1.catalogItem = catalogItem;
                            convertView.setTag(holder1);
                        }
                        holder1.setGridAdapter(list, catalogItem);
                        // An empty group gets zero padding, so the grid takes no visible space;
                        // otherwise side and vertical padding come from dimens.
                        if (list.size() == 0) {
                            convertView.setPadding(0, 0, 0, 0);
                        } else {
                            int marginlr = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                            int paddingtb = mContext.getResources().getDimensionPixelSize(R.dimen.dime_twenty);
                            convertView.setPadding(marginlr, paddingtb, marginlr, paddingtb);
                        }
                        break;
                    case 2:
                        LiveNewsExtraStyle2LayoutHolder holder2 = (LiveNewsExtraStyle2LayoutHolder) convertView.getTag();
                        if (holder2 == null) {
                            holder2 = new LiveNewsExtraStyle2LayoutHolder(convertView);
                            convertView.setTag(holder2);
                        }
                        holder2.setExtraLiveStyleItemData(articleItem);
                        break;
                    case 51:
                        BigImageNoSliceLineHolder holder3 = (BigImageNoSliceLineHolder) convertView.getTag();
                        if (holder3 == null) {
                            holder3 = new BigImageNoSliceLineHolder(convertView, playClickListener);
                            convertView.setTag(holder3);
                        }
                        holder3.setViewHolderData(articleItem, isLastChild, catalogItem);
                        break;
                }
            } else {
                // A CMS custom style whose type is 0 counts as none and falls to the default
                // holder, the same test that gives type 3 in getChildType.
                if (articleItem != null && articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
                    CMSFieldStyleHolder cmsFieldStyleHolder = (CMSFieldStyleHolder) convertView.getTag();

                    if (cmsFieldStyleHolder == null) {
                        cmsFieldStyleHolder = new CMSFieldStyleHolder(convertView, null);
                        convertView.setTag(cmsFieldStyleHolder);
                    }
                    // Reset on every bind, then set to true if any direct child of the holder's
                    // root is still a ViewStub; a stub that has been inflated replaces itself and
                    // no longer counts.
                    cmsFieldStyleHolder.needInflate = false;
                    if (cmsFieldStyleHolder.getRootView() instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) cmsFieldStyleHolder.getRootView();
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            if (viewGroup.getChildAt(i) instanceof ViewStub) {
                                cmsFieldStyleHolder.needInflate = true;
                            }
                        }
                    }
                    cmsFieldStyleHolder.setCMSFieldStyle(articleItem);
                } else {
                    LiveNewsDefaultStyleHolder viewHolder = (LiveNewsDefaultStyleHolder) convertView.getTag();
                    if (viewHolder == null) {
                        viewHolder = new LiveNewsDefaultStyleHolder(convertView);
                        convertView.setTag(viewHolder);
                    }
                    // Comments show only when the item has a show switch that allows them; praise
                    // shows only when the server config's content_list value is the string "1".
                    boolean showComment = articleItem.mShowSwitch != null && articleItem.mShowSwitch.allowShowComment;
                    boolean showPraise = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list());
                    viewHolder.setBaseNewsItemData((ViewGroup) convertView, articleItem, showComment, showPraise);
                }
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Style 1 reports one child per group even for an empty group; that child is the grid,
        // which then gets zero padding.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 1) {
            return 1;
        } else {
            return super.getChildrenCount(groupPosition);
        }
    }

    @Override
    public int getGroupTypeCount() {
        // Type 0 is the empty title layout and type 1 the title layout, the same split as
        // getGroupViewItemResId.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (groupOpend && super.getChildrenCount(groupPosition) > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        // Six types, 0 through 5, one for each holder class chosen in setChildViewData.
        return 6;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        ArticleItem articleItem = getChild(groupPosition, childPosition);
        if (articleItem != null && articleItem.getType() == 1001011) {
            return 4;
        }
        // Catalog styles above 0 other than 1, 2 and 51 fall through to the CMS and default
        // checks.
        if (catalogItem != null && catalogItem.getCatalogStyle() > 0) {
            if (catalogItem.getCatalogStyle() == 51) {
                return 5;
            } else if (catalogItem.getCatalogStyle() == 1) {
                return 1;
            } else if (catalogItem.getCatalogStyle() == 2) {
                return 2;
            }
        }

        if (articleItem != null && articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
            return 3;
        }

        return 0;
    }

    /**
     * Must use the same condition as getGroupType and setParentViewData, so that a view with one
     * layout is never bound as the other.
     */
    public int getGroupViewItemResId(int groupPosition) {
        if (groupOpend && super.getChildrenCount(groupPosition) > 0) {
            return R.layout.aappfactory_album_grouptitle;
        }
        return R.layout.aappfactory_album_groupemptytitle;
    }

    public int getChildItemViewResId(int groupPosition, int childPosition) {
        final ArticleItem articleItem = getChild(groupPosition, childPosition);
        if (articleItem != null && articleItem.getType() == 1001011) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        }
        if (catalogItem != null && catalogItem.getCatalogStyle() > 0) {
            switch (catalogItem.getCatalogStyle()) {
                case 1:
                    return R.layout.aappfactory_livechannellist_header_recyclerview_grid;
                case 2:
                    return R.layout.aappfactory_itemliststyle_extraliveliststyle2;
                case 51:
                    return R.layout.appfactoy_listitem_bigimage_nosliceline;
            }
        }

        if (articleItem != null && articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
            return R.layout.aappfactory_itemliststyle_cmsfieldstyle_collection;
        }

        return R.layout.aappfactory_itemliststyle_basedefaultstyle;
    }

    public void setPlayClickListener(PlayClickListener listener) {
        this.playClickListener = listener;
    }
}
