/*
 * Presents one catalog's news as an expandable list by choosing a delegate adaptor from the
 * catalog's type and style. The catalog type "6" routes group and child calls to the live-album
 * adaptor, and "16" routes them to the VOD-album adaptor. Any other type, or a missing catalog,
 * gives a single group whose rows are drawn by the list-style adaptor, or by the big-image adaptor
 * when the catalog style is 51. The catalogItem field must be assigned and setCatalogItem called
 * before the list is shown, because every routing decision reads that field. getChildrenCount and
 * getChildType load the current group's children into the row adaptors, so getChildView draws from
 * the same data they counted.
 */
package com.ixnevex.newsmodule.fragment.component;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.album.live.LiveAlbumNewsListAdaptor;
import com.ixnevex.newsmodule.adaptor.album.vod.VodAlbumNewsListItemAdapter;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parents are group keys held in a List<String>, and children are lists of E stored in a map under
 * those keys.
 */
public class ComponentExpandNewsListAdaptor<E extends Parcelable> extends BaseExpandableListAdapterX<List<String>, Map<String, List<E>>, String, E> {

    /**
     * Draws non-album rows; it also supplies the view-type numbering that getChildType offsets.
     */
    NewsListItemStyleAdaptor newsListItemStyleAdaptor;

    LiveAlbumNewsListAdaptor liveAlbumNewsListAdaprer;

    VodAlbumNewsListItemAdapter vodAlbumNewsListItemAdapter;

    BigImageNoSliceLineAdaptor bigImageNoSliceLineAdaptor;

    /**
     * Selects the delegate in every override; it is read directly, so assigning it alone does not
     * reach the delegates until setCatalogItem runs.
     */
    CatalogItem catalogItem;

    /**
     * Skips init, so all four delegate fields stay null; clear checks each one for null.
     */
    public ComponentExpandNewsListAdaptor() {
    }

    public ComponentExpandNewsListAdaptor(Context c) {
        super(c);
        init(c);
    }

    /**
     * Builds the four delegates from the same context. The list-style adaptor is told it shows one
     * component, and the album adaptors start with an empty group list and an insertion-ordered
     * map of children.
     */
    protected void init(Context context) {
        newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(context) {
            @Override
            protected int getCommponentCount() {
                return 1;
            }
        };
        liveAlbumNewsListAdaprer = new LiveAlbumNewsListAdaptor(new ArrayList(), new LinkedHashMap(), context);
        vodAlbumNewsListItemAdapter = new VodAlbumNewsListItemAdapter(new ArrayList(), new LinkedHashMap(), context);
        bigImageNoSliceLineAdaptor = new BigImageNoSliceLineAdaptor(context);
    }

    public ComponentExpandNewsListAdaptor(List<String> listContainer, Map<String, List<E>> listContent, Context context) {
        super(listContainer, listContent, context);
        init(context);
    }

    /**
     * Reads the catalogItem field rather than taking an argument. Only the album adaptor that
     * matches the type receives the catalog, while the list and big-image adaptors always receive
     * it (even null) and then rebuild their style.
     */
    public void setCatalogItem() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    liveAlbumNewsListAdaprer.catalogItem = catalogItem;
                    break;
                case "16":
                    vodAlbumNewsListItemAdapter.catalogItem = catalogItem;
                    break;
            }
        }
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setNewsListStyle();
        bigImageNoSliceLineAdaptor.catalogItem = catalogItem;
        bigImageNoSliceLineAdaptor.setNewsListStyle();
    }

    @Override
    public List<String> getBaseExpandableListParents() {

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getBaseExpandableListParents();
                case "16":
                    return vodAlbumNewsListItemAdapter.getBaseExpandableListParents();
            }
        }
        return super.getBaseExpandableListParents();
    }

    @Override
    public Map<String, List<E>> getBaseExpandableLisChilds() {

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return (Map<String, List<E>>) Utility.invokeMethod(liveAlbumNewsListAdaprer, "getBaseExpandableLisChilds", new Object[]{}, new Class[]{});
                case "16":
                    return (Map<String, List<E>>) Utility.invokeMethod(vodAlbumNewsListItemAdapter, "getBaseExpandableLisChilds", new Object[]{}, new Class[]{});
            }
        }
        return super.getBaseExpandableLisChilds();
    }

    /**
     * Empties the delegates' parent lists, child maps and row data in place, without replacing
     * them; this adaptor's own parent and child containers are left untouched.
     */
    public void clear() {
        if (liveAlbumNewsListAdaprer != null) {
            if (liveAlbumNewsListAdaprer.getBaseExpandableLisChilds() != null) {
                liveAlbumNewsListAdaprer.getBaseExpandableLisChilds().clear();
            }
            if (liveAlbumNewsListAdaprer.getBaseExpandableListParents() != null) {
                liveAlbumNewsListAdaprer.getBaseExpandableListParents().clear();
            }
        }
        if (vodAlbumNewsListItemAdapter != null) {
            if (vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds() != null) {
                vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds().clear();
            }
            if (vodAlbumNewsListItemAdapter.getBaseExpandableListParents() != null) {
                vodAlbumNewsListItemAdapter.getBaseExpandableListParents().clear();
            }
        }
        if (newsListItemStyleAdaptor != null && newsListItemStyleAdaptor.getListContentData() != null) {
            newsListItemStyleAdaptor.getListContentData().clear();
        }
        if (bigImageNoSliceLineAdaptor != null && bigImageNoSliceLineAdaptor.getListContentData() != null) {
            bigImageNoSliceLineAdaptor.getListContentData().clear();
        }
    }

    /**
     * Outside the album types the list is always one group.
     */
    @Override
    public int getGroupCount() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroupCount();
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroupCount();
            }
        }
        return 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroupType(groupPosition);
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroupType(groupPosition);
            }
        }
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroupTypeCount();
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroupTypeCount();
            }
        }
        // Gives two group types for non-album catalogs, although getGroupType returns 0 for them.
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Detaches a recycled group view from the list. The delegates then receive null instead of
        // it, so each group view is built fresh.
        if (convertView != null && convertView.getParent() == parent) {
            parent.removeView(convertView);
        }

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroupView(groupPosition, isExpanded, null, parent);
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroupView(groupPosition, isExpanded, null, parent);
            }
        }
        // Inflated with no parent, so the empty-title layout keeps no parent layout parameters.
        return LayoutInflater.from(mContext).inflate(R.layout.aappfactory_album_groupemptytitle, null);
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return (E) liveAlbumNewsListAdaprer.getChild(groupPosition, childPosition);
                case "16":
                    return (E) vodAlbumNewsListItemAdapter.getChild(groupPosition, childPosition);
            }
        }
        return super.getChild(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child is cast to ArticleItem, so E must be ArticleItem or a subclass for this
        // adaptor to work.
        ArticleItem item = (ArticleItem) getChild(groupPosition, childPosition);
        try {
            // Items of type 1001011, and null items, skip the album delegate and are drawn as
            // ordinary list rows, even inside album catalogs.
            if (item != null && item.getType() != 1001011 && catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                switch (catalogItem.getCatalog_type()) {
                    case "6":
                        return liveAlbumNewsListAdaprer.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                    case "16":
                        return vodAlbumNewsListItemAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                }
            }

            // The catalog is pushed again on each call, so the list style follows any later change
            // to catalogItem.
            newsListItemStyleAdaptor.catalogItem = catalogItem;
            newsListItemStyleAdaptor.setNewsListStyle();
            // The whole group's children are set as the row adaptor's data, so childPosition
            // indexes straight into that list.
            List<E> items = getChildren(groupPosition);
            if (catalogItem.getCatalogStyle() == 51) {
                Utility.invokeMethod(bigImageNoSliceLineAdaptor, "setListContentData", new Object[]{items}, new Class[]{List.class});
                convertView = bigImageNoSliceLineAdaptor.getView(childPosition, convertView, parent);
            } else {
                Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{items}, new Class[]{List.class});
                convertView = newsListItemStyleAdaptor.getView(childPosition, convertView, parent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns a blank view when no view was produced, for example after an exception was
        // caught above.
        return convertView == null ? new View(mContext) : convertView;
    }

    @Override
    public int getChildTypeCount() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    // Album types come first, the list-style types follow, and one extra slot is
                    // kept for the big-image row. Example: 2 album types and 5 list types give 8.
                    return liveAlbumNewsListAdaprer.getChildTypeCount() + newsListItemStyleAdaptor.getViewTypeCount() + 1;
                case "16":
                    return vodAlbumNewsListItemAdapter.getChildTypeCount() + newsListItemStyleAdaptor.getViewTypeCount() + 1;
            }
        }
        int type = newsListItemStyleAdaptor.getViewTypeCount() + 1;
        Log.w("zxd", "getChildTypeCount：" + type);
        return type;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        ArticleItem item = (ArticleItem) getChild(groupPosition, childPosition);
        if (item != null && item.getType() != 1001011 && catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getChildType(groupPosition, childPosition);
                case "16":
                    return vodAlbumNewsListItemAdapter.getChildType(groupPosition, childPosition);
            }
        }

        // Loads the group's children into the delegate that will draw the row, so the type lookup
        // below reads current data.
        List<E> items = getChildren(groupPosition);
        if (catalogItem.getCatalogStyle() == 51) {
            Utility.invokeMethod(bigImageNoSliceLineAdaptor, "setListContentData", new Object[]{items}, new Class[]{List.class});
        } else {
            Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{items}, new Class[]{List.class});
        }
        // The type always comes from the list-style adaptor; for style 51 it is only logged,
        // because that branch returns the reserved slot.
        int type = newsListItemStyleAdaptor.getItemViewType(childPosition);
        Log.w("zxd", "getChildType：" + type + " item newsType:" + (item != null ? item.getType() : null));
        int count = newsListItemStyleAdaptor.getViewTypeCount();
        // In album catalogs the list-style types follow the album adaptor's own types.
        int offset = getChildTypeCount() - count - 1;
        // the big-image style takes the extra type right after the list adaptor's own types
        if (catalogItem.getCatalogStyle() == 51) {
            return offset + count;
        } else {
            return offset + type;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getChildrenCount(groupPosition);
                case "16":
                    return vodAlbumNewsListItemAdapter.getChildrenCount(groupPosition);
            }
        }

        // Loading the group's rows here keeps the row delegates in step with the count before any
        // row view is requested.
        List<E> items = getChildren(groupPosition);
        if (catalogItem.getCatalogStyle() == 51) {
            Utility.invokeMethod(bigImageNoSliceLineAdaptor, "setListContentData", new Object[]{items}, new Class[]{List.class});
        } else {
            Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{items}, new Class[]{List.class});
        }
        return super.getChildrenCount(groupPosition);
    }

    /**
     * Sets the flag on both album adaptors, whatever the current catalog type.
     */
    public void setGroupOpend(boolean groupOpend) {
        liveAlbumNewsListAdaprer.groupOpend = groupOpend;
        vodAlbumNewsListItemAdapter.groupOpend = groupOpend;
    }
}
