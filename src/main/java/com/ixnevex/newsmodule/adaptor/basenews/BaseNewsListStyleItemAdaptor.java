/*
 * Binds a list of ArticleItem rows to Android list views, choosing both a layout and a view holder
 * from each item's integer type code. getView inflates the layout picked by
 * getLayoutResID(ArticleItem) only when it is given no recycled view, then decideViewHolderData
 * routes the row to one binder per code. getItemViewType groups the same codes so the list hands
 * back recycled views of a matching kind. Most component binders parse the item's subgroup JSON
 * once, cache it in extendField and keep their holder in the view's tag. Before every
 * notifyDataSetChanged or notifyDataSetInvalidated, checkRepeat prunes the data list.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.component.ComponentType;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.ixnevex.newsmodule.adaptor.component.Component19Style;
import com.ixnevex.newsmodule.adaptor.component.Component22Holder;
import com.ixnevex.newsmodule.adaptor.component.Component23Holder;
import com.ixnevex.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe16Style;
import com.ixnevex.newsmodule.adaptor.component.ComponentSubscribe17Style;
import com.ixnevex.newsmodule.adaptor.component.CptSubscribeSwitchStyle;
import com.ixnevex.newsmodule.adaptor.component.EqualbannerHodler;
import com.ixnevex.newsmodule.adaptor.component.GonggeHolder;
import com.ixnevex.newsmodule.adaptor.component.Groupingpalacehodler;
import com.ixnevex.newsmodule.adaptor.component.PreviewCarouselViewHolder;
import com.ixnevex.newsmodule.adaptor.component.ScrollbroadcasStyletHolder;
import com.ixnevex.newsmodule.adaptor.component.ScrollbroadcastHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * mContext, catalogItem, mContentListData, getItem and getCount are not declared here and are
 * inherited; catalogItem is read by several binders at bind time.
 */
public class BaseNewsListStyleItemAdaptor extends NewsListItemBaseAdaptor<ArticleItem> implements InterfaceLayout {
    /**
     * Built in setNewsListStyle and shared by all rows; it supplies layout ids, view-type ids and
     * binding for generic component rows (code 10086), and view-type ids for the other component
     * codes.
     */
    protected ComponentListItemStyleAdaptor componentListItemStyleAdaptor;
    /**
     * Set from server config in setNewsListStyle and passed to every base article holder bind to
     * pick the image side.
     */
    public boolean isLeftImgMode = false;

    /**
     * When true, setListContentData gives every non-null item the same CMSFieldStyle, so it has to
     * be set before the data is supplied.
     */
    public boolean isEssenceList = false;

    /**
     * One value shared by all rows and rewritten on every article bind, so it only reflects the
     * most recently bound row.
     */
    public boolean showComment = true;

    public BaseNewsListStyleItemAdaptor(Context context) {
        super(context);
        setNewsListStyle();
    }

    public BaseNewsListStyleItemAdaptor() {
        setNewsListStyle();
    }

    public BaseNewsListStyleItemAdaptor(Context context, CatalogItem catalogItem) {
        // catalogItem is assigned only after this(context) has run setNewsListStyle; the binders
        // read it later, at bind time.
        this(context);
        this.catalogItem = catalogItem;
    }

    public void setNewsListStyle() {
        // Reads the content_list setting on each call; because "1".equals is used, a null or any
        // other value leaves isLeftImgMode false.
        String mContentListStyleType = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list();
        isLeftImgMode = "1".equals(mContentListStyleType);//0：右图左文，1：左图右文
        //初始化配件处理类型
        componentListItemStyleAdaptor = new ComponentListItemStyleAdaptor(mContext);
    }

    @Override
    public int getLayoutResID() {
        // Default layout for plain articles and for any type code not matched in
        // getLayoutResID(ArticleItem).
        return R.layout.aappfactory_itemliststyle_basedefaultstyle;
    }

    /**
     * Maps an item's type code to its layout; each case must agree with decideViewHolderData and
     * getItemViewType, because a recycled view keeps the layout it was first inflated with. For
     * example, code 999916 gives component_subcribe16, which showSubscribe16Data then binds.
     */
    public int getLayoutResID(ArticleItem item) {
        int displayStyle = item.getType();
        int layoutRes;
        switch (displayStyle) {
            case 1001011://广告图风格
                layoutRes = R.layout.aappfactory_itemliststyle_advitemstyle_collection;
                break;
            case 99992://宫格场
                layoutRes = R.layout.assembly_gongge;
                break;
            case 99993://等份BANNER
                layoutRes = R.layout.assembly_equalbanner;
                break;
            case 99991://组图横版
                layoutRes = R.layout.assenbly_viewpager;
                break;
            case 999910://公告风格
                layoutRes = R.layout.ass_scrollbraadcast;
                break;
            case 99999://公告风格
                layoutRes = R.layout.ass_scrollbraadcaststly;
                break;
            case 999917://栏目订阅
                layoutRes = R.layout.component_subcribe17;
                break;
            case 999916://订阅
                layoutRes = R.layout.component_subcribe16;
                break;
            case 999923:
                layoutRes = R.layout.component_type23;
                break;
            case 999919://文章列表图文混合item
                layoutRes = R.layout.componenttype19;
                break;
            case 999920://预览轮播图
                layoutRes = R.layout.componenttype20;
                break;
            case 999921://订阅开关
                layoutRes = R.layout.cpt_sub_switch_style;
                break;
            case 999922:
                layoutRes = R.layout.component_type22;
                break;
            case 10086://配件通用
                // Generic component rows are parsed from orginDataObject on each call, and their
                // widget value picks the layout, so two 10086 rows with different widgets can get
                // different layouts.
                ComponentItem componentItem = new ComponentItem();
                componentItem.parse(item.orginDataObject);
                int widget = componentItem.getWidget();
                //根据widget类型获取当应的样式
                layoutRes = componentListItemStyleAdaptor.getLayoutResID(widget);
                break;
            default:
                layoutRes = getLayoutResID();
                break;
        }
        return layoutRes;
    }

    /**
     * Does no inflation or binding and returns convertView as given, including null.
     */
    public View getView(final int position, View convertView) {
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only for a new row; a recycled row keeps its layout, so this depends on
        // getItemViewType giving one view type only to rows that share a layout. Inflating with a
        // null parent means the root's XML layout params are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)), null);
        }
        // Binding runs on every call, for new and recycled views alike.
        decideViewHolderData(convertView, getItem(position), position);
        return convertView;
    }

    //更具类型进行view绑定解析
    protected void decideViewHolderData(View tempView, ArticleItem articleItem, int positon) {

        // Each branch must match the layout chosen for the same code, since every binder casts the
        // view's tag to its own holder class.
        int type = articleItem.getType();
        switch (type) {
            case 10086: //配件通用
                setComponentViewItemData(tempView, articleItem);
                break;
            case 99999: //公共滚动通知
                showScrollbroadcastStyleComponent(tempView, positon);
                break;
            case 999910: //公共滚动通知
                showScrollbroadcastComponent(tempView, positon);
                break;
            case 999917:
                showSubscribe17Data(tempView, positon);
                break;
            case 999916:
                showSubscribe16Data(tempView, positon);
                break;
            case 99991: //宫格场
                setCPTypeGongge(tempView, positon);
                break;
            case 99993://等份BANNER
                setCPTypeEqualBanner(tempView, positon);
                break;
            case 99992://组图系列
                setCPTypeGroupImgPlace(tempView, positon);
                break;
            case 999919://文章列表图文混合item
                setCPType19Data(tempView, positon);
                break;
            case 999920://预览轮播图
                setCPType20Data(tempView, positon);
                break;
            case 999921://订阅开关
                setCPType21Data(tempView, positon);
                break;
            case 999922:
                setCPType22Data(tempView, positon);
                break;
            case 999923:
                setCPType23Data(tempView, positon);
                break;
            case 1001011://新闻标题对应item广告图风格
                setAdvItemViewData(tempView, articleItem);
                break;
            default: //文章列表新闻
                // Any code not listed is treated as an article row, and the view is cast to
                // ViewGroup.
                setNewsTypeViewHolderData((ViewGroup) tempView, articleItem, positon);
                break;
        }
    }


    /**
     * Handles code 999910. The parsed subgroup is cached in extendField; a failed parse is
     * swallowed, and the finally block still caches the empty ComponentItem, so the item is not
     * parsed again. catalogItem is set on the holder before the data so the holder has it while
     * binding.
     */
    protected final void showScrollbroadcastComponent(View tempView, int positon) {
        //设置item数据
        ComponentItem componentItem;
        ArticleItem articleItem = getItem(positon);
        // Parses again when extendField is null or holds some other type, and replaces that value.
        if (articleItem.extendField == null || !(articleItem.extendField instanceof ComponentItem)) {
            componentItem = new ComponentItem();
            try {
                componentItem.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = componentItem;
            }
        } else
            componentItem = (ComponentItem) articleItem.extendField;

        ScrollbroadcastHolder viewholder = (ScrollbroadcastHolder) tempView.getTag();
        if (viewholder == null) {
            viewholder = new ScrollbroadcastHolder(tempView);
            tempView.setTag(viewholder);
        }
        viewholder.catalogItem = this.catalogItem;
        viewholder.setViewHolderData(componentItem);
    }

    /**
     * Same flow as showScrollbroadcastComponent, for code 99999 with the style holder.
     */
    protected final void showScrollbroadcastStyleComponent(View tempView, int positon) {
        //设置item数据
        ComponentItem componentItem;
        ArticleItem articleItem = getItem(positon);
        if (articleItem.extendField == null || !(articleItem.extendField instanceof ComponentItem)) {
            componentItem = new ComponentItem();
            try {
                componentItem.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = componentItem;
            }
        } else
            componentItem = (ComponentItem) articleItem.extendField;

        ScrollbroadcasStyletHolder viewholder = (ScrollbroadcasStyletHolder) tempView.getTag();
        if (viewholder == null) {
            viewholder = new ScrollbroadcasStyletHolder(tempView);
            tempView.setTag(viewholder);
        }
        viewholder.catalogItem = this.catalogItem;
        viewholder.setViewHolderData(componentItem);
    }

    /**
     * Handles code 999916; the ComponentItem cached here is the same one checkRepeat reads for its
     * trigger value.
     */
    protected void showSubscribe16Data(View tempView, int position) {
        //设置item数据
        ComponentItem extend;
        ArticleItem articleItem = getItem(position);
        if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
            extend = (ComponentItem) articleItem.extendField;
        else {
            extend = new ComponentItem();
            try {
                extend.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = extend;
            }
        }
        ComponentSubscribe16Style componentHolder = (ComponentSubscribe16Style) tempView.getTag();
        if (componentHolder == null) {
            componentHolder = new ComponentSubscribe16Style(tempView);
            tempView.setTag(componentHolder);
        }
        componentHolder.catalogItem = this.catalogItem;
        componentHolder.setViewHolderData(extend);
    }

    /**
     * Handles code 999917 with the same cache-then-holder flow; catalogItem is set on the holder
     * before setViewHolderData.
     */
    protected void showSubscribe17Data(View tempView, int position) {
        //设置item数据
        ComponentItem extend;
        ArticleItem articleItem = getItem(position);
        if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
            extend = (ComponentItem) articleItem.extendField;
        else {
            extend = new ComponentItem();
            try {
                extend.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = extend;
            }
        }
        ComponentSubscribe17Style componentHolder = (ComponentSubscribe17Style) tempView.getTag();
        if (componentHolder == null) {
            componentHolder = new ComponentSubscribe17Style(tempView);
            tempView.setTag(componentHolder);
        }
        componentHolder.catalogItem = this.catalogItem;
        componentHolder.setViewHolderData(extend);
    }

    /**
     * Handles code 999919; it creates the holder before reading data and, unlike the subscribe
     * binders, gives it no catalogItem.
     */
    public void setCPType19Data(View tempView, int position) {
        Component19Style comholder = (Component19Style) tempView.getTag();
        if (comholder == null) {
            comholder = new Component19Style(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem extend;
        ArticleItem articleItem = getItem(position);
        if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
            extend = (ComponentItem) articleItem.extendField;
        else {
            extend = new ComponentItem();
            try {
                extend.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = extend;
            }
        }
        comholder.setData(extend);
    }

    /**
     * Handles code 999920 by passing the cached component to bindViewHolder.
     */
    public void setCPType20Data(View tempView, int position) {
        PreviewCarouselViewHolder comholder = (PreviewCarouselViewHolder) tempView.getTag();
        if (comholder == null) {
            comholder = new PreviewCarouselViewHolder(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem extend;
        ArticleItem articleItem = getItem(position);
        if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
            extend = (ComponentItem) articleItem.extendField;
        else {
            extend = new ComponentItem();
            try {
                extend.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = extend;
            }
        }
        comholder.bindViewHolder(extend);
    }

    /**
     * Handles code 999921 with the same tag holder and extendField cache.
     */
    public void setCPType21Data(View tempView, int position) {
        CptSubscribeSwitchStyle comholder = (CptSubscribeSwitchStyle) tempView.getTag();
        if (comholder == null) {
            comholder = new CptSubscribeSwitchStyle(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem extend;
        ArticleItem articleItem = getItem(position);
        if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
            extend = (ComponentItem) articleItem.extendField;
        else {
            extend = new ComponentItem();
            try {
                extend.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = extend;
            }
        }
        comholder.setViewHolderData(extend);
    }

    /**
     * Handles code 999922 with the same tag holder and extendField cache.
     */
    public void setCPType22Data(View tempView, int position) {
        Component22Holder comholder = (Component22Holder) tempView.getTag();
        if (comholder == null) {
            comholder = new Component22Holder(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem extend;
        ArticleItem articleItem = getItem(position);
        if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
            extend = (ComponentItem) articleItem.extendField;
        else {
            extend = new ComponentItem();
            try {
                extend.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
            } finally {
                articleItem.extendField = extend;
            }
        }
        comholder.setViewHolderData(extend);
    }

    /**
     * Handles code 999923; this binder prints a parse failure but still caches the empty result.
     */
    public void setCPType23Data(View tempView, int position) {
        Component23Holder comholder = (Component23Holder) tempView.getTag();
        if (comholder == null) {
            comholder = new Component23Holder(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem extend;
        ArticleItem articleItem = getItem(position);
        if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
            extend = (ComponentItem) articleItem.extendField;
        else {
            extend = new ComponentItem();
            try {
                extend.parse(new JSONObject(articleItem.getSubgroup()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                articleItem.extendField = extend;
            }
        }
        comholder.setViewHolderData(extend);
    }

    /**
     * Builds its component with buildComponent on every bind instead of using the extendField
     * cache.
     */
    public void setCPTypeGongge(View tempView, int position) {
        GonggeHolder comholder = (GonggeHolder) tempView.getTag();
        ArticleItem articleItem = getItem(position);
        if (comholder == null) {
            comholder = new GonggeHolder(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem componentItem = articleItem.buildComponent();
        comholder.setViewHolderData(componentItem);
    }

    /**
     * Handles code 99993; like setCPTypeGongge, it builds the component on every bind.
     */
    public void setCPTypeEqualBanner(View tempView, int position) {
        EqualbannerHodler comholder = (EqualbannerHodler) tempView.getTag();
        ArticleItem articleItem = getItem(position);
        if (comholder == null) {
            comholder = new EqualbannerHodler(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem componentItem = articleItem.buildComponent();
        comholder.setViewHolderData(componentItem);
    }

    /**
     * Handles code 99992; like setCPTypeGongge, it builds the component on every bind.
     */
    public void setCPTypeGroupImgPlace(View tempView, int position) {
        Groupingpalacehodler comholder = (Groupingpalacehodler) tempView.getTag();
        ArticleItem articleItem = getItem(position);
        if (comholder == null) {
            comholder = new Groupingpalacehodler(tempView);
            tempView.setTag(comholder);
        }
        ComponentItem componentItem = articleItem.buildComponent();
        comholder.setViewHolderData(componentItem);
    }

    /**
     * Ad rows (code 1001011) give the whole ArticleItem to the holder, with no component parsing.
     */
    protected final void setAdvItemViewData(View tempView, ArticleItem articleItem) {
        AdvStyleCollectionHolder viewolder = (AdvStyleCollectionHolder) tempView.getTag();
        if (viewolder == null) {
            viewolder = new AdvStyleCollectionHolder(tempView);
            tempView.setTag(viewolder);
        }
        viewolder.setItemAdvData(articleItem);
    }

    //配件样式
    protected void setComponentViewItemData(View tempView, ArticleItem articleItem) {
        // The component adaptor is one instance for all rows, so catalogItem is copied into it
        // before each bind.
        componentListItemStyleAdaptor.catalogItem = this.catalogItem;
        // Parsed fresh on every bind with no caching; the first argument of
        // decideShowComponentItem is passed as null.
        ComponentItem componentItem = new ComponentItem().parse(articleItem.orginDataObject);
        componentListItemStyleAdaptor.decideShowComponentItem(null, tempView, componentItem);

    }


    //文章类新闻
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem articleItem, int positon) {
        // The holder is created once per view and kept in the tag, so a recycled article row
        // reuses it.
        NewsListViewBaseStyleHolder viewHolderTag = (NewsListViewBaseStyleHolder) convertView.getTag();
        if (viewHolderTag == null) {
            viewHolderTag = new NewsListViewBaseStyleHolder(convertView);
            convertView.setTag(viewHolderTag);
        }
        setBaseNewsItemData(convertView, viewHolderTag, articleItem);
    }

    public void setExtraStyleNewsItemData(ViewGroup tempView, ExtraBaseStyleViewHolderTag extraBaseViewHolder, int position) {
        ArticleItem articleItem = getItem(position);
        setExtraStyleNewsItemData(tempView, extraBaseViewHolder, articleItem);
    }

    public void setExtraStyleNewsItemData(ViewGroup tempView, ExtraBaseStyleViewHolderTag extraBaseViewHolder, ArticleItem articleItem) {
        // Forces the row visible, so it shows even if the view was hidden before.
        tempView.setVisibility(View.VISIBLE);
        // A missing mShowSwitch means comments are shown.
        if (articleItem.mShowSwitch == null) {
            showComment = true;
        } else {
            showComment = articleItem.mShowSwitch.allowShowComment;
        }
        extraBaseViewHolder.setExtraStyleNewsItemData(articleItem, showComment);
    }

    public void setBaseStyleNewsItemData(ViewGroup tempView, NewsListViewBaseStyleHolder newsHolder, int position) {
        ArticleItem articleItem = getItem(position);
        setBaseNewsItemData(tempView, newsHolder, articleItem);
    }

    public void setBaseNewsItemData(ViewGroup tempView, NewsListViewBaseStyleHolder newsHolder, ArticleItem articleItem) {
        // A null item leaves the row's old contents and showComment unchanged.
        if (articleItem == null) {
            return;
        }
        if (articleItem.mShowSwitch == null) {
            showComment = true;
        } else {
            showComment = articleItem.mShowSwitch.allowShowComment;
        }
        newsHolder.setBaseNewsItemData(tempView, articleItem, showComment, isLeftImgMode);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to lie in 0 to getViewTypeCount()-1; the two
        // extra slots are ComponetLength for plain articles and ComponetLength+1 for ad rows. A
        // subclass can widen the range through getCommponentCount.
        return getCommponentCount() + 2;
    }

    /**
     * Overridable count of component view types; by default ComponetLength.
     */
    protected int getCommponentCount() {
        return ComponentType.ComponetLength;
    }

    @Override
    public int getItemViewType(int position) {
        ArticleItem item = getItem(position);
        boolean mIscomponent;
        // The listed codes are per-type components; 10086 and 1001011 are handled separately
        // below.
        switch (item.getType()) {
            case 99991:
            case 99992:
            case 99993:
            case 999920:
            case 999921:
            case 999919:
            case 999917:
            case 999916:
            case 99999:
            case 999910:
            case 999922:
            case 999923:
                mIscomponent = true;//配件
                break;
            default:
                mIscomponent = false;
                break;
        }

        // Generic components are typed by their widget, which is parsed from orginDataObject on
        // each call.
        if (item.getType() == 10086) {
            //配件，区分公共组件类型，即根据orginData根据widget来判断显示哪种item
            ComponentItem componentItem = new ComponentItem();
            componentItem.parse(item.orginDataObject);

            return componentListItemStyleAdaptor.getViewTypeX(componentItem);
        }
        // If ComponetLength were 20, ad rows would get type 21 and plain articles type 20.
        if (item.getType() == 1001011) {
            return ComponentType.ComponetLength + 1;
        }
        if (mIscomponent) {
            //配件
            return componentListItemStyleAdaptor.getViewTypeX(item.getType());
        }
        return ComponentType.ComponetLength;
    }

    @Override
    public void notifyDataSetChanged() {
        // Pruning runs before super so the list redraws from data that is already pruned.
        checkRepeat();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        checkRepeat();
        super.notifyDataSetInvalidated();
    }

    /**
     * Makes two passes over mContentListData: the first drops some subscribe rows, the second
     * removes later rows that duplicate an earlier one.
     */
    protected void checkRepeat() {

        //trigger为2的订阅配件只在今日首次时保留
        Iterator<ArticleItem> articleListIterator = mContentListData.iterator();
        while (articleListIterator != null && articleListIterator.hasNext()) {
            ArticleItem articleItem = articleListIterator.next();
            // Only code 999916 is tested here; its component is parsed and cached just as in
            // showSubscribe16Data.
            if (articleItem.getType() == 999916
                    || articleItem.getType() == 999916) {
                ComponentItem extend;
                if (articleItem.extendField != null && articleItem.extendField instanceof ComponentItem)
                    extend = (ComponentItem) articleItem.extendField;
                else {
                    extend = new ComponentItem();
                    try {
                        extend.parse(new JSONObject(articleItem.getSubgroup()));
                    } catch (Exception e) {
                    } finally {
                        articleItem.extendField = extend;
                    }
                }
                try {
                    // trigger stays 1 when other_field or its trigger key is missing. With
                    // other_field {"trigger":2} and isTodayFirst false, the row is removed; with
                    // isTodayFirst true, it stays.
                    int trigger = 1;
                    if (extend.orginDataObject.optJSONObject("other_field") != null)
                        trigger = extend.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
                    if (trigger == 2) {
                        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException during the loop.
                            articleListIterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // getCount() is read again on every pass, so the bounds follow the shrinking list. Ad rows
        // are never used as the reference row, but they can still be removed as a later duplicate.
        for (int i = 0; i < getCount(); i++) {
            ArticleItem cmp = mContentListData.get(i);
            if (cmp.getType() == 1001011)
                continue;
            for (int x = i + 1; x < getCount(); x++) {
                try {
                    ArticleItem obj = mContentListData.get(x);
                    // In catalogs of type "4", rows of type 8 are compared by cid and all other
                    // rows by id; a zero or negative value never matches. For example, ids 5, 7, 5
                    // lose the third row, leaving 5, 7.
                    if (cmp.getType() == 8 && catalogItem != null && "4".equals(catalogItem.getCatalog_type())) {
                        if (cmp.getCid() > 0 && obj.getCid() > 0 && cmp.getCid() == obj.getCid())
                            mContentListData.remove(x);
                    } else {
                        if (cmp.getId() > 0 && obj.getId() > 0 && cmp.getId() == obj.getId())
                            mContentListData.remove(x);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setListContentData(List<ArticleItem> mContentListData) {
        // A single CMSFieldStyle instance is shared by every item in this call.
        CMSFieldStyle customStyle = new CMSFieldStyle();
        // A null list skips styling and goes to super unchanged.
        if (isEssenceList && mContentListData != null) {
            for (ArticleItem item : mContentListData) {
                if (item == null)
                    continue;
                item.setCmsCustomStyle(customStyle);
            }
        }
        super.setListContentData(mContentListData);
    }
}
