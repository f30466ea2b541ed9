/*
 * Drives an expandable news list whose groups and children come from one of three sources, chosen
 * by the catalog type of catalogItem: the live album adaptor for "6", the VOD album adaptor for
 * "16", and this adaptor's own base-class data for anything else. Each child goes through the same
 * ordered decision chain three times. getChildType picks a recycling slot, getChildViewResId picks
 * the layout to inflate, and setChildViewData binds the view, mostly through a holder cached in
 * the view's tag or through the news style adaptor. catalogItem and groupOpend are shared state
 * read on every lookup, so setCatalogItem and setGroupOpend must run before the list asks for
 * views. A more-icon click on a BaoLiao row saves its position and item in fields, and itemClicked
 * later reads them to block or report that item.
 */
package com.ixnevex.newsmodule.fragment.component;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.baoyz.actionsheet.ActionSheet;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.holder.list.PoliticsListItemHolderBase;
import com.dralania.holder.list.PoliticsListRichMediaHolder;
import com.dralania.model.IPoliticsItemHolder;
import com.dralania.model.IPoliticsListItem;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.album.live.LiveAlbumNewsListAdaptor;
import com.ixnevex.newsmodule.adaptor.album.live.RecyclerGridStyleHolder;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumAudioNewsListHolder;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumNewsListItemAdapter;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumVideoNewsListHolder;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsExtraStyle2LayoutHolder;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the child element type. Children taken from the album adaptors are cast to E
 * without any check, so E has to match whatever those adaptors hold. The class implements the
 * bottom sheet item listener so that the more menu can call itemClicked on this instance.
 */
public class ComponentExpandNewsListAdaptorX<E extends Parcelable> extends
        BaseExpandableListAdapterX<List<String>, Map<String, List<E>>, String, E> implements
        SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Delegate for catalog type "6". It supplies groups, children, group views and child counts in
     * place of this adaptor's own data.
     */
    LiveAlbumNewsListAdaptor liveAlbumNewsListAdaprer;
    /**
     * Delegate for catalog type "16", used exactly like the live album delegate.
     */
    VodAlbumNewsListItemAdapter vodAlbumNewsListItemAdapter;
    /**
     * Supplies layouts and binds generic news rows from the list handed to it in setChildViewData.
     * Both init overloads override its component count to 1.
     */
    NewsListItemStyleAdaptor newsListItemStyleAdaptor;
    /**
     * Binds article rows under catalog style 51, and sub-catalog rows shown in that style.
     */
    BigImageNoSliceLineAdaptor bigImageNoSliceLineAdaptor;
    /**
     * While false, every group reports type 0 and renders the empty title layout. setGroupOpend
     * mirrors this value into both album adaptors.
     */
    boolean groupOpend;
    /**
     * Read on every dispatch. A null item or an empty catalog type sends every lookup to this
     * adaptor's own base-class data.
     */
    CatalogItem catalogItem;
    /**
     * Group and child index of the last more-icon click, -1 until a click happens. itemClicked
     * removes the child at this position.
     */
    int clickGroupPosition = -1;
    int currentClickMorePosition = -1;
    /**
     * Item behind the last more-icon click. Its id goes to the block list and its uid to the
     * report dialog.
     */
    BaoNiaoListItem blockItem;

    /**
     * Leaves every delegate adaptor null, so an init overload has to run before any method that
     * dispatches to them.
     */
    public ComponentExpandNewsListAdaptorX() {
    }

    public ComponentExpandNewsListAdaptorX(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds the style adaptor, forced to report one component, and then the two album adaptors
     * and the big-image adaptor through intAdapters.
     */
    protected void init(Context context) {
        newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(context) {
            @Override
            protected int getCommponentCount() {
                return 1;
            }
        };

        intAdapters(context);
    }

    /**
     * Same sequence as init(Context), except that the style adaptor also receives the play click
     * listener.
     */
    protected void init(Context context, PlayClickListener playClickListener) {
        newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(context, playClickListener) {
            @Override
            protected int getCommponentCount() {
                return 1;
            }
        };

        intAdapters(context);
    }

    /**
     * Both album adaptors start with an empty group list and an empty insertion-ordered child map.
     * clear later empties these same collections.
     */
    protected void intAdapters(Context context) {
        liveAlbumNewsListAdaprer = new LiveAlbumNewsListAdaptor(new ArrayList<>(), new LinkedHashMap<>(), context);
        vodAlbumNewsListItemAdapter = new VodAlbumNewsListItemAdapter(new ArrayList<>(), new LinkedHashMap<>(),
                context);
        bigImageNoSliceLineAdaptor = new BigImageNoSliceLineAdaptor(context);
    }

    public ComponentExpandNewsListAdaptorX(List<String> groups, Map<String, List<E>> childs, Context mContext) {
        super(groups, childs, mContext);
        init(mContext);
    }

    public ComponentExpandNewsListAdaptorX(List<String> groups, Map<String, List<E>> childs, Context mContext,
                                           PlayClickListener playClickListener) {
        super(groups, childs, mContext);
        init(mContext, playClickListener);
    }

    /**
     * Takes no argument, so catalogItem must be assigned first. The item goes only to the album
     * delegate matching its type, but always to the style and big-image adaptors, which then
     * recompute their list style from it.
     */
    public void setCatalogItem() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    liveAlbumNewsListAdaprer.catalogItem = catalogItem;
                    break;
                case "16":
                    vodAlbumNewsListItemAdapter.catalogItem = catalogItem;
                    break;
            }
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setNewsListStyle();

        bigImageNoSliceLineAdaptor.catalogItem = catalogItem;
        bigImageNoSliceLineAdaptor.setNewsListStyle();
    }

    /**
     * Types "6" and "16" return the album adaptor's group list directly. Any other type, or no
     * catalog, uses the list held by the base class.
     */
    @Override
    public List<String> getBaseExpandableListParents() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getBaseExpandableListParents();
                case "16":
                    return vodAlbumNewsListItemAdapter.getBaseExpandableListParents();
            }
        return super.getBaseExpandableListParents();
    }

    /**
     * Same dispatch as for the group list. The raw Map cast lets an album adaptor's child map
     * stand in for Map<String, List<E>>.
     */
    @Override
    public Map<String, List<E>> getBaseExpandableLisChilds() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return (Map) liveAlbumNewsListAdaprer.getBaseExpandableLisChilds();
                case "16":
                    return (Map) vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds();
            }
        return super.getBaseExpandableLisChilds();
    }

    /**
     * Empties the group and child collections of the album adaptors and the content lists of the
     * two style adaptors. Any adaptor or collection that is null is skipped.
     */
    public void clear() {
        if (liveAlbumNewsListAdaprer != null) {
            if (liveAlbumNewsListAdaprer.getBaseExpandableLisChilds() != null)
                liveAlbumNewsListAdaprer.getBaseExpandableLisChilds().clear();
            if (liveAlbumNewsListAdaprer.getBaseExpandableListParents() != null)
                liveAlbumNewsListAdaprer.getBaseExpandableListParents().clear();
        }
        if (vodAlbumNewsListItemAdapter != null) {
            if (vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds() != null)
                vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds().clear();
            if (vodAlbumNewsListItemAdapter.getBaseExpandableListParents() != null)
                vodAlbumNewsListItemAdapter.getBaseExpandableListParents().clear();
        }
        if (newsListItemStyleAdaptor != null)
            if (newsListItemStyleAdaptor.getListContentData() != null)
                newsListItemStyleAdaptor.getListContentData().clear();
        if (bigImageNoSliceLineAdaptor != null)
            if (bigImageNoSliceLineAdaptor.getListContentData() != null)
                bigImageNoSliceLineAdaptor.getListContentData().clear();
    }

    /**
     * Album catalogs report the delegate's group count. A null catalog, an empty type or any other
     * type yields exactly one group; for example, catalog type "7" always reports 1.
     */
    @Override
    public int getGroupCount() {
        if (catalogItem != null) {
            if (TextUtils.isEmpty(catalogItem.getCatalog_type()))
                return 1;
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroupCount();
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroupCount();
            }
        }
        return 1;
    }

    /**
     * 0 isEmptyView
     * 1 liveAlbumNewsListAdaprer
     * 2 vodAlbumNewsListItemAdapter
     */
    @Override
    public int getGroupType(int groupPosition) {
        // A closed list reports type 0 for every group regardless of catalog, which matches the
        // empty title view that getGroupView builds in that state.
        if (!groupOpend) {
            return 0;
        }

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return 1;
                case "16":
                    return 2;
            }

        return 0;

    }

    /**
     * Three group types, matching the values 0 to 2 returned by getGroupType.
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view still attached to this parent is detached first, because neither branch
        // below reuses it.
        if (convertView != null && convertView.getParent() == parent) {
            parent.removeView(convertView);
        }
        if (groupOpend) {
            if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                switch (catalogItem.getCatalog_type()) {
                    case "6":
                        // convertView is passed as null, so the delegate always inflates its own
                        // group view instead of rebinding a view built for another type.
                        return liveAlbumNewsListAdaprer.getGroupView(groupPosition, isExpanded, null, parent);
                    case "16":
                        return vodAlbumNewsListItemAdapter.getGroupView(groupPosition, isExpanded, null, parent);
                }
            }
        } else {
            // A closed list inflates this empty title layout afresh on every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.
                    aappfactory_album_groupemptytitle, null);
            return convertView;
        }
        return null;
    }

    /**
     * Group keys follow the same delegation as the group list, so they stay consistent with
     * getBaseExpandableListParents.
     */
    @Override
    public String getGroup(int groupPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroup(groupPosition);
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroup(groupPosition);
            }
        return super.getGroup(groupPosition);
    }

    @Override
    public List<E> getChildren(int groupPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    // The double cast reinterprets the delegate's children as List<E>; no element
                    // is checked at this point.
                    return (List<E>) (List) liveAlbumNewsListAdaprer.getChildren(groupPosition);
                case "16":
                    return (List<E>) (List) vodAlbumNewsListItemAdapter.getChildren(groupPosition);
            }
        return super.getChildren(groupPosition);
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    // Unchecked cast to E. A mismatch surfaces later, where the child is used.
                    return (E) liveAlbumNewsListAdaprer.getChild(groupPosition, childPosition);
                case "16":
                    return (E) vodAlbumNewsListItemAdapter.getChild(groupPosition, childPosition);
            }
        return super.getChild(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {
        // Inflates only when nothing was recycled. A recycled view already has the layout for this
        // child type, so it is simply rebound.
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(getChildViewResId(groupPosition, childPosition),
                        null);
            }
            setChildViewData(groupPosition, childPosition, isLastChild, convertView);
        } catch (Exception e) {
            // Binding casts view tags to holder classes, so a ClassCastException arises when a
            // recycled view's tag holds another kind of holder. The child is then rebound on a
            // freshly inflated view, and a second failure leaves that new view returned as it is.
            if (e instanceof ClassCastException) {
                try {
                    convertView = LayoutInflater.from(mContext).inflate(getChildViewResId(groupPosition,
                            childPosition), null);
                    setChildViewData(groupPosition, childPosition, isLastChild, convertView);
                } catch (Exception e2) {
                    e2.getMessage();
                }
            } else {
                // Any other failure keeps the recycled view, or substitutes an empty View when
                // there was none.
                if (convertView == null) {
                    convertView = new View(mContext);
                }
            }
        }
        return convertView;
    }

    /**
     * Binds one child by walking the same checks, in the same order, as getChildType and
     * getChildViewResId. The first matching branch binds and returns. The order has to stay
     * aligned with those two methods, or a view inflated for one type gets bound as another.
     */
    public void setChildViewData(int groupPosition, int childPosition, boolean isLastChild, View convertView) {
        E article = getChild(groupPosition, childPosition);
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setupStyle();
        // Both adaptors receive the current group's children, passed by method name through
        // Utility.invokeMethod, so their own binding can look rows up by childPosition.
        List<E> listData = getChildren(groupPosition);
        Utility.invokeMethod(bigImageNoSliceLineAdaptor, "setListContentData", new Object[]{listData},
                new Class[]{List.class});
        Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{listData},
                new Class[]{List.class});
        // A null child leaves the view unbound, although the list data has already been handed
        // over above.
        if (article == null) {
            return;
        }
        if (catalogItem != null) {
            ArticleItem articleItem = article instanceof ArticleItem ? (ArticleItem) article : null;
            // Rows of type 1001011 are bound by the style adaptor using that type, before any
            // catalog style is considered.
            if (articleItem != null && articleItem.getType() == 1001011) {
                newsListItemStyleAdaptor.setViewHolderData(convertView, childPosition, articleItem.getType());
                return;
            }
            // Catalog style 51 shows ordinary article rows with the big image layout.
            // isNoFuckStyle keeps its listed special types out of this branch, so they reach later
            // branches.
            if (catalogItem.getCatalogStyle() == 51 && isNoFuckStyle(articleItem)) {
                bigImageNoSliceLineAdaptor.setNewsTypeViewHolderData((ViewGroup) convertView, articleItem,
                        childPosition);
                return;
            }
            // A CMS custom style with a non-zero type overrides every catalog-type-specific layout
            // below.
            if (article instanceof ArticleItem && articleItem != null && articleItem.getCmsCustomStyle() != null
                    && articleItem.getCmsCustomStyle().getType() != 0) {
                CMSFieldStyleHolder cmsFieldStyleHolder = (CMSFieldStyleHolder) convertView.getTag();
                if (cmsFieldStyleHolder == null) {
                    cmsFieldStyleHolder = new CMSFieldStyleHolder(convertView, null);
                    convertView.setTag(cmsFieldStyleHolder);
                }
                // needInflate is set when any direct child of the holder's root is still a
                // ViewStub, which means that part has not been inflated yet. Nothing here resets
                // it to false.
                if (cmsFieldStyleHolder.getRootView() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) cmsFieldStyleHolder.getRootView();
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof ViewStub) {
                            cmsFieldStyleHolder.needInflate = true;
                        }
                    }
                }
                cmsFieldStyleHolder.setCMSFieldStyle(articleItem);

                return;
            }
            // isNoFuckStyle() is false for a null articleItem, so CatalogItem children are let in
            // explicitly. The album branches below bind them.
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type()) && (article instanceof CatalogItem || isNoFuckStyle(articleItem))) {

                switch (catalogItem.getCatalog_type()) {
                    case "16":
                        if (article instanceof CatalogItem) {
                            CatalogItem item = (CatalogItem) article;
                            // In style 51, a sub-catalog is shown as a big image row. Its logo and
                            // name are copied into a throwaway ArticleItem, because the holder
                            // binds article items.
                            if (catalogItem.getCatalogStyle() == 51) {
                                ArticleItem objectItem = new ArticleItem();
                                objectItem.setLogo(item.getLogo());
                                objectItem.setTitle(item.getCatname());
                                BigImageNoSliceLineHolder imageNoSliceLineHolder = (BigImageNoSliceLineHolder) convertView.getTag();
                                if (imageNoSliceLineHolder == null) {
                                    imageNoSliceLineHolder = new BigImageNoSliceLineHolder(convertView, null);
                                    convertView.setTag(imageNoSliceLineHolder);
                                }
                                // Example: with 5 children, childPosition 4 gives 4 == 5 - 1, so
                                // only the last row is flagged as the end.
                                boolean istheEnd = childPosition == (getChildrenCount(groupPosition) - 1);
                                bigImageNoSliceLineAdaptor.setViewHolderData(imageNoSliceLineHolder, objectItem,
                                        istheEnd, catalogItem);
                                return;
                            }

                            // Otherwise, the child catalog's own style picks an audio holder
                            // (10011) or a video holder (10010). Any other style leaves this
                            // branch without binding the row.
                            switch (((CatalogItem) article).getCatalogStyle()) {
                                case 10011: {

                                    VodAlbumAudioNewsListHolder vodNewsListHolder = null;
                                    // The holder is created once per view and cached in its tag,
                                    // so later binds of the same recycled view reuse it.
                                    if (convertView.getTag() == null) {
                                        vodNewsListHolder = new VodAlbumAudioNewsListHolder(convertView);
                                        convertView.setTag(vodNewsListHolder);
                                    } else {
                                        vodNewsListHolder = (VodAlbumAudioNewsListHolder) convertView.getTag();
                                    }
                                    vodNewsListHolder.setViewData(0, isLastChild, item);
                                    return;
                                }
                                case 10010: {

                                    VodAlbumVideoNewsListHolder vodNewsListHolder = null;
                                    if (convertView.getTag() == null) {
                                        vodNewsListHolder = new VodAlbumVideoNewsListHolder(convertView);
                                        convertView.setTag(vodNewsListHolder);
                                    } else {
                                        vodNewsListHolder = (VodAlbumVideoNewsListHolder) convertView.getTag();
                                    }
                                    vodNewsListHolder.setViewData(0, isLastChild, item);
                                    return;
                                }

                            }

                        }
                        break;

                    case "6":
                        // Replaces the list handed over at the start with the live album's
                        // children for this group.
                        Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData",
                                new Object[]{liveAlbumNewsListAdaprer.getChildren(groupPosition)},
                                new Class[]{List.class});
                        // Style 1 shows the whole group as a single grid row, which is why
                        // getChildrenCount reports 1 for it. The holder therefore receives the
                        // full listData rather than one item.
                        if (catalogItem.getCatalogStyle() == 1) {
                            RecyclerGridStyleHolder gridStyleHolder = (RecyclerGridStyleHolder) convertView
                                    .getTag();
                            if (gridStyleHolder == null) {
                                gridStyleHolder = new RecyclerGridStyleHolder(convertView);
                                gridStyleHolder.catalogItem = catalogItem;
                                convertView.setTag(gridStyleHolder);
                            }
                            gridStyleHolder.setGridAdapter((List) listData, catalogItem);

                            // An empty group gets no padding. Otherwise the row is inset on both
                            // sides by the list margin and vertically by the twenty dimension.
                            if (listData.size() == 0) {
                                convertView.setPadding(0, 0, 0, 0);
                            } else {
                                int marginLrPadding = mContext.getResources().getDimensionPixelSize(R
                                        .dimen.appfactory_liststyle_marginlr);
                                int tBPadding = mContext.getResources().getDimensionPixelSize(R
                                        .dimen.dime_twenty);
                                convertView.setPadding(marginLrPadding, tBPadding, marginLrPadding,
                                        tBPadding);
                            }
                            return;
                        }
                        // Style 2 binds one live entry per row from the article item, through a
                        // holder cached in the tag.
                        if (catalogItem.getCatalogStyle() == 2) {
                            LiveNewsExtraStyle2LayoutHolder liveStyle2LayoutHolder =
                                    (LiveNewsExtraStyle2LayoutHolder) convertView.getTag();
                            if (liveStyle2LayoutHolder == null) {
                                liveStyle2LayoutHolder = new LiveNewsExtraStyle2LayoutHolder(convertView);
                                convertView.setTag(liveStyle2LayoutHolder);
                            }
                            liveStyle2LayoutHolder.setExtraLiveStyleItemData(articleItem);
                            return;
                        }
                        break;
                    // Types "7", "19" and "26" bind through the style adaptor, which reads the row
                    // at childPosition from the list it received at the start.
                    case "7":
                        newsListItemStyleAdaptor.setViewItemData(childPosition, convertView);
                        return;
                    case "19":
                        newsListItemStyleAdaptor.setViewItemData(childPosition, convertView);
                        return;
                    case "26":
                        newsListItemStyleAdaptor.setViewItemData(childPosition, convertView);
                        return;
                    case "36":

                        // BaoLiao rows carry their data in the article's extend field. Other
                        // articles under type "36" break out and are bound by the generic step at
                        // the end.
                        if (articleItem != null && articleItem.getExtendField() != null && articleItem
                                .getExtendField() instanceof BaoNiaoListItem) {//爆料页前端渲染
                            BaoNiaoListItem baoLiaoItem = (BaoNiaoListItem) articleItem
                                    .getExtendField();

                            BaoLiaoNavListAdapter.ItemDataUpdater holder;
                            // Any video or image picks the media holder, otherwise the text
                            // holder. This is the same test that chooses types 22 and 23 and their
                            // layouts. A new holder is built on every bind rather than cached.
                            if (baoLiaoItem.getVideo() != null && baoLiaoItem.getVideo().size() > 0 ||
                                    baoLiaoItem.getImage() != null && baoLiaoItem.getImage().size() > 0) {
                                holder = new BaoLiaoNavListImgVideoHolder(convertView);
                            } else {
                                holder = new BaoLiaoNavListPureTxtHolder(convertView);
                            }

                            holder.updateData(baoLiaoItem);

                            View txtView = ((BaoLiaoNavListPureTxtHolder) holder).baoniaobiaoti;
                            View moreIcon = ((BaoLiaoNavListPureTxtHolder) holder).moreIcon;
                            // The item is stored in view tags because the listeners below are
                            // attached only once per view. At click time they read whichever item
                            // the recycled view currently shows.
                            convertView.setTag(R.id.recyclerItemTag, baoLiaoItem);
                            txtView.setTag(R.id.recyclerItemTag, baoLiaoItem);

                            moreIcon.setTag(R.id.recyclerItemData, baoLiaoItem);
                            // The more icon also carries the item's group and child position,
                            // packed in a Pair, for itemClicked to use later.
                            moreIcon.setTag(R.id.recyclerItemTag, Pair.create(groupPosition, childPosition));
                            if (!moreIcon.hasOnClickListeners()) {
                                moreIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Pair<Integer, Integer> integerIntegerPair =
                                                    (Pair<Integer, Integer>) v.getTag(R.id.recyclerItemTag);
                                            // Saved into fields because the chosen action arrives
                                            // later through itemClicked with only an index.
                                            clickGroupPosition = integerIntegerPair.first;
                                            currentClickMorePosition = integerIntegerPair.second;
                                            blockItem =
                                                    (BaoNiaoListItem) v.getTag(R.id.recyclerItemData);
                                            // This adaptor is passed as the listener that receives
                                            // the chosen action index.
                                            BaoLiaoItemMoreHandler.showMoreAction(v.getContext(),
                                                    com.ixnevex.newsmodule.fragment.component.ComponentExpandNewsListAdaptorX.this);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            if (!convertView.hasOnClickListeners()) {
                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            BaoNiaoListItem item = (BaoNiaoListItem) v.getTag(R.id.recyclerItemTag);
                                            // Items whose is_display is 0 do not open; the click
                                            // is only logged.
                                            if (item.getIs_display() == 0) {
                                                Log.w("FUCK", "审核没过的  不能点");
                                                return;
                                            }
                                            // The detail screen receives the item's id, status and
                                            // share HTML url as extras.
                                            Intent intent = new Intent(v.getContext(), BaoLiaoDetailActivity.class);
                                            intent.putExtra("id", item.getId());
                                            intent.putExtra("status", item.getStatus());
                                            intent.putExtra("url", item.getShareHtml());
                                            // A FragmentActivityBase context uses its own
                                            // startActivity overload with false; any other context
                                            // uses the plain startActivity.
                                            if (v.getContext() instanceof FragmentActivityBase) {
                                                ((FragmentActivityBase) v.getContext()).startActivity
                                                        (intent, false);
                                            } else {
                                                v.getContext().startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                // The row and its title view share one listener, so tapping either
                                // opens the same detail screen.
                                convertView.setOnClickListener(listener);
                                txtView.setOnClickListener(listener);
                            }

                            return;
                        }
                        break;
                }

            }
            // Politics rows reached under type "39": content type 2 gets the rich media holder and
            // anything else gets the base holder. A holder already in the tag is reused whatever
            // its kind.
            if ("39".equals(catalogItem.getCatalog_type()) && article instanceof IPoliticsListItem) {
                int contentType = ((IPoliticsListItem) article).getContentType();
                IPoliticsItemHolder viewHolder = (IPoliticsItemHolder) convertView.getTag();
                if (contentType == 2) {
                    if (viewHolder == null) {
                        viewHolder = new PoliticsListRichMediaHolder(convertView, false);
                        convertView.setTag(viewHolder);
                    }
                } else {
                    if (viewHolder == null) {
                        viewHolder = new PoliticsListItemHolderBase(convertView, false);
                        convertView.setTag(viewHolder);
                    }
                }
                viewHolder.updateData((IPoliticsListItem) article);
                // Tagging the item lets the single listener, attached once, open whichever item
                // the recycled view shows now.
                convertView.setTag(R.id.recyclerItemTag, article);
                if (!convertView.hasOnClickListeners()) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IPoliticsListItem item = (IPoliticsListItem) v.getTag(R.id.recyclerItemTag);
                            // The detail screen is opened with the item's id and share url, using
                            // the adaptor's context rather than the view's.
                            PoliticsItemDetailActivity.startActivity(item.getId(), mContext, item.getShareUrl());
                        }
                    });
                }
            }

        }
        // Any ArticleItem that no branch above returned for, including every article when
        // catalogItem is null, is bound as a generic news row by the style adaptor.
        if ((article instanceof ArticleItem ? (ArticleItem) article : null) != null) {
            newsListItemStyleAdaptor.setViewItemData(childPosition, convertView);
        }

    }

    /**
     * getChildType returns values from 0 to 32, hence 33 slots. Any new type it returns has to
     * stay below this count.
     */
    @Override
    public int getChildTypeCount() {
        return 32 + 1;
    }

    /**
     * Ids come straight from the base class and do not follow the album delegation used for
     * children.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return super.getChildId(groupPosition, childPosition);
    }

    /**
     * Chooses the layout to inflate using the same ordered checks as getChildType. Each layout
     * here must belong to the type returned there, because the list hands a recycled view only to
     * children of the same type.
     */
    public int getChildViewResId(int groupPosition, int childPosition) {
        E article = getChild(groupPosition, childPosition);
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setupStyle();

        ArticleItem articleItem = article instanceof ArticleItem ? (ArticleItem) article : null;
        // A null child gets the image-text layout, matching type 0 in getChildType.
        if (article == null) {
            return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
        if (catalogItem != null) {
            if (articleItem != null && articleItem.getType() == 1001011) {//广告
                return R.layout.aappfactory_itemliststyle_advitemstyle_collection;

            }
            if (catalogItem.getCatalogStyle() == 51 && isNoFuckStyle(articleItem)) {
                return R.layout.appfactoy_listitem_bigimage_nosliceline;
            }
            if (article instanceof ArticleItem && articleItem != null && articleItem.getCmsCustomStyle() != null
                    && articleItem.getCmsCustomStyle().getType() != 0) {
                return R.layout.aappfactory_itemliststyle_cmsfieldstyle_collection;
            }
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type()) && (article instanceof CatalogItem || isNoFuckStyle(articleItem))) {
                switch (catalogItem.getCatalog_type()) {
                    case "7":
                    case "26":
                        // Types "7" and "26" let the style adaptor pick the layout from the
                        // article.
                        return newsListItemStyleAdaptor.getLayoutResID(articleItem);
                    case "19":
                        return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
                    case "6":
                        if (catalogItem.getCatalogStyle() == 1) {
                            return R.layout.aappfactory_livechannellist_header_recyclerview_grid;
                        }
                        if (catalogItem.getCatalogStyle() == 2) {
                            return R.layout.aappfactory_itemliststyle_extraliveliststyle2;
                        }
                        // other live styles are resolved like album entries
                    case "16":
                        if (article instanceof CatalogItem) {
                            // A sub-catalog under style 51 reuses the big image layout, matching
                            // the throwaway ArticleItem bound in setChildViewData.
                            if (catalogItem.getCatalogStyle() == 51) {
                                return R.layout.appfactoy_listitem_bigimage_nosliceline;
                            }

                            switch (((CatalogItem) article).getCatalogStyle()) {
                                case 10011:
                                    return R.layout.aappfactory_itemliststyle_album_audiostyle_collection;
                                case 10010:
                                    return R.layout.aappfactory_itemliststyle_album_videostyle_collection;

                            }

                        }
                        break;
                    case "36":
                        if (articleItem != null && articleItem.getExtendField() != null && articleItem
                                .getExtendField() instanceof BaoNiaoListItem) {//爆料页前端渲染
                            BaoNiaoListItem item = (BaoNiaoListItem) articleItem.getExtendField();
                            if (item.getVideo() != null && item.getVideo().size() > 0 ||
                                    item.getImage() != null && item.getImage().size() > 0) {
                                // Same media test as the binding, so the layout and the holder
                                // agree.
                                return R.layout.baoniao_navlist_videoimgitem;
                            } else {
                                return R.layout.baoniao_navlist_purtextitem;
                            }
                        }
                        break;
                }
            }

            // Politics items pick the picture layout for content type 2 and the base layout
            // otherwise.
            if ("39".equals(catalogItem.getCatalog_type()) && article instanceof IPoliticsListItem) {
                int contentType = (((IPoliticsListItem) article).getContentType());
                if (contentType == 2) {
                    return R.layout.politics_list_picitem;
                }
                return R.layout.politics_list_baseitem;
            }

        }
        // Fallback: a non-article child gets the image-text layout, and an article's layout is
        // decided by the style adaptor.
        return articleItem == null ? R.layout.aappfactory_itemliststyle_imgtxtcollection :
                newsListItemStyleAdaptor.getLayoutResID(articleItem);
    }

    // article types that keep their own layouts and ignore the catalog style
    boolean isNoFuckStyle(ArticleItem articleItem) {
        // True only for a non-null item whose type is none of these eleven. Ten of them map to
        // slots 19 to 21 and 26 to 32 in getChildType's final switch, while 999920 falls to slot 0
        // there.
        return articleItem != null &&
                articleItem.getType() != 999916 &&
                articleItem.getType() != 999917 &&
                articleItem.getType() != 999919 &&
                articleItem.getType() != 999920 &&
                articleItem.getType() != 999910 &&
                articleItem.getType() != 99999 &&
                articleItem.getType() != 999921 &&
                articleItem.getType() != 999922 &&
                articleItem.getType() != 99991 &&
                articleItem.getType() != 99993 &&
                articleItem.getType() != 99992
                ;
    }

    /**
     * Returns the recycling slot, 0 to 32. Catalog-specific checks come first, in the same order
     * as the binding, and a mapping from the article's own type comes last.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        E article = getChild(groupPosition, childPosition);
        if (article == null) {
            return 0;
        }
        if (catalogItem != null) {
            ArticleItem articleItem = article instanceof ArticleItem ? (ArticleItem) article : null;
            if (articleItem != null && articleItem.getType() == 1001011) {//广告
                return 7;
            }
            if (catalogItem.getCatalogStyle() == 51 && isNoFuckStyle(articleItem)) {
                // Style 51 article rows share slot 9 with sub-catalog rows shown in style 51.
                return 9;
            }
            if (article instanceof ArticleItem && articleItem != null && articleItem.getCmsCustomStyle() != null
                    && articleItem.getCmsCustomStyle().getType() != 0) {
                return 12;//CMS自定义多样式
            }

            // Types "7" and "26" break out to the article-type mapping below, so their rows
            // recycle by article type.
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type()) && (article instanceof CatalogItem || isNoFuckStyle(articleItem))) {
                switch (catalogItem.getCatalog_type()) {
                    case "7":
                        break;
                    case "19":
                        return 11;
                    case "26":
                        break;
                    case "6":
                        if (catalogItem.getCatalogStyle() == 1) {
                            return 13;
                        }
                        if (catalogItem.getCatalogStyle() == 2) {
                            return 14;
                        }
                        // other live styles are resolved like album entries
                    case "16":
                        if (article instanceof CatalogItem) {
                            if (catalogItem.getCatalogStyle() == 51) {
                                return 9;
                            }

                            switch (((CatalogItem) article).getCatalogStyle()) {
                                case 10011:
                                    return 15;
                                case 10010:
                                    return 16;
                            }
                        }
                        break;
                    case "36":
                        if (articleItem != null && articleItem.getExtendField() != null && articleItem
                                .getExtendField() instanceof BaoNiaoListItem) {//爆料页前端渲染
                            BaoNiaoListItem item = (BaoNiaoListItem) articleItem.getExtendField();
                            if (item.getVideo() != null && item.getVideo().size() > 0 ||
                                    item.getImage() != null && item.getImage().size() > 0) {
                                return 22;
                            } else {
                                return 23;
                            }
                        }
                        break;
                }
            }

            if ("39".equals(catalogItem.getCatalog_type()) && article instanceof IPoliticsListItem) {
                if (((IPoliticsListItem) article).getContentType() == 2) {
                    return 24;
                }
                return 25;
            }
        }
        // Reached when there is no catalog or no catalog rule matched; a non-article child gets
        // slot 0.
        ArticleItem articleItem = article instanceof ArticleItem ? (ArticleItem) article : null;
        if (articleItem == null) {
            return 0;
        }
        // Example: an article of type 10 gets slot 17, types 5 and 9 share slot 5, types 1, 19 and
        // 20 share slot 0, and any unlisted type gets 0.
        switch (articleItem.getType()) {
            case 1:
            case 19:
            case 20:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 3:
                return 3;
            case 5:
            case 9:
                return 5;
            case 8:
                return 4;
            case 14:
                return 8;
            case 11:
                return 6;
            case 10:
                return 17;
            case 1001011:
                return 7;
            case 999919:
                return 19;
            case 999916:
                return 20;
            case 999917:
                return 21;
            case 999910:
                return 26;
            case 99999:
                return 27;
            case 999921:
                return 28;
            case 999922:
                return 29;
            case 99991:
                return 30;
            case 99993:
                return 31;
            case 99992:
                return 32;

        }
        return 0;
    }

    /**
     * Live style 1 reports a single child, the grid row that shows all of the group's items. Other
     * live and VOD styles count the delegate's children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()))
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    if (catalogItem.getCatalogStyle() == 1) {
                        return 1;
                    }
                    return liveAlbumNewsListAdaprer.getChildrenCount(groupPosition);
                case "16":
                    return vodAlbumNewsListItemAdapter.getChildrenCount(groupPosition);
            }
        return super.getChildrenCount(groupPosition);
    }

    /**
     * Must run after an init overload, because only that creates the two album adaptors written
     * here.
     */
    public void setGroupOpend(boolean groupOpend) {
        this.groupOpend = groupOpend;
        liveAlbumNewsListAdaprer.groupOpend = this.groupOpend;
        vodAlbumNewsListItemAdapter.groupOpend = this.groupOpend;
    }

    /**
     * Dismissing the action sheet needs no handling.
     */
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * Action sheet buttons map to the same indices as the bottom sheet: 0 blocks the item and 1
     * reports it.
     */
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        itemClicked(index);
    }

    /**
     * Acts on the item and position saved by the last more-icon click.
     */
    @Override
    public void itemClicked(int which) {
        if (which == 0) {
            // Blocking records the item's id, removes the child at the saved position from the
            // list returned by getChildren, and then refreshes the list.
            BaoLiaoBlockListUtils.addUserBlockItem(mContext, blockItem.getId() + "");

            List<E> children = getChildren(clickGroupPosition);
            children.remove(currentClickMorePosition);

            notifyDataSetChanged();
        } else if (which == 1) {
            // Reporting passes the item's uid and needs a FragmentActivity reachable from
            // mContext, whose fragment manager hosts the dialog.
            BaoLiaoItemMoreHandler.showReportDialog(mContext, blockItem.getUid(),
                    ((FragmentActivity) ViewUtils.searchTintContextHostActivity(mContext))
                            .getSupportFragmentManager());
        }
    }
}
