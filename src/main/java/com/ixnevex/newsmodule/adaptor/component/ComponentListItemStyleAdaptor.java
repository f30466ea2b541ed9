/*
 * Feeds a list of ComponentItem rows, where each item's widget code picks three things: the layout
 * to inflate (getLayoutResID), the recycling bucket (getViewTypeX, through getItemViewType) and
 * the holder that binds the row (decideShowComponentItem). getView inflates only when no recycled
 * view is offered, then dispatches for both fresh and recycled views. Each show or set method
 * looks for a holder in the view's tag, creates and stores one on first use, and binds the item.
 * Some also copy adapter state into the holder first: catalogItem, fragmentName, the small-video
 * listener or the parent's first-add flag. The tag casts rely on recycled views coming back only
 * within their own view-type bucket, so the widget-to-layout and widget-to-bucket tables must
 * change together.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.component.ComponentType;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaItemViewHolder;
import com.ixnevex.newsmodule.interfaces.ComponentParent;
import com.ixnevex.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

public class ComponentListItemStyleAdaptor extends NewsListItemBaseAdaptor<ComponentItem> {
    /**
     * Handed to each SmallVideoHolder on every bind, so a listener set after the list is shown
     * still reaches recycled rows.
     */
    OnSmallVideoPlayListner mOnSmallVideoPlayListner;

    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner onSmallVideoPlayListner) {
        mOnSmallVideoPlayListner = onSmallVideoPlayListner;
    }

    public ComponentListItemStyleAdaptor() {
        super();
    }
    public ComponentListItemStyleAdaptor(Context context) {
        super(context);
    }
    /**
     * The catalog stored here is copied into most holders as their catalogItem. The other
     * constructors leave it to the base class.
     */
    public ComponentListItemStyleAdaptor(Context context,CatalogItem catalogItem) {
        super(context);
        this.catalogItem=catalogItem;
    }

    /**
     * Passed as otherData to the gongge, table-1 and equal-banner holders on each bind. It stays
     * null unless the host assigns it.
     */
    public String fragmentName;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComponentItem componentItem = getItem(position);

        try {
            JSONObject jsonObject = componentItem.orginDataObject;
            // trigger defaults to 1 both when other_field is absent and when it lacks the key.
            int trigger = 1;
            if (jsonObject.optJSONObject("other_field") != null) {
                trigger = jsonObject.optJSONObject("other_field").optInt("trigger", 1);
            }
            // A trigger-2 component is shown only while isTodayFirst is set. Otherwise this row
            // gets null instead of a view, for example other_field {"trigger":2} with isTodayFirst
            // false.
            if (trigger == 2 && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                return null;
            }
        } catch (Exception c) {
            c.printStackTrace();
        }
        if (convertView == null) {
            // A missing item returns null before any inflation.
            if (getItem(position)==null){
                return null;
            }
            // Inflation is keyed on the raw widget code, not on the bucket from getViewTypeX. An
            // unlisted code gets the "none" layout.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position).getWidget()), null);
        }
        // Runs for fresh and recycled views alike, so the holder is re-bound with the current item
        // on every call.
        decideShowComponentItem(parent, convertView, getItem(position));
        return convertView;
    }

    public void decideShowComponentItem(ViewGroup parent, View convertView, ComponentItem componentItem) {
        Log.i(getClass().getSimpleName(), "decideShowComponentItem  componentItem.getWidget()==>" + componentItem.getWidget());
        try {
            // Unlisted widget codes fall through to default, leaving the view as inflated and
            // unbound.
            switch (componentItem.getWidget()) {
                case 99994: {
                    showAloneTitileComponent(convertView, componentItem);
                    break;
                }
                case 99996: {
                    showCatalogEssenceComponent(convertView, componentItem);
                    break;
                }
                case 1000008: {
                    showCatalogEssenceGridComponent(convertView, componentItem);
                    break;
                }
                case 99995: {
                    showSliceLineComponent(convertView, componentItem);
                    break;
                }
                case 99997: {
                    showTongLanStyleComponent(convertView, componentItem);
                    break;
                }
                case 99992: {
                    showGroupingpalaceComponent(parent, convertView, componentItem);
                    break;
                }
                case 99998: {
                    showTongLanHengFuComponent(convertView, componentItem);
                    break;
                }
                case 99991: {
                    showgonggeComponent(parent, convertView, componentItem);
                    break;
                }
                // 99993 and 999912 share one holder but inflate different layouts, so
                // getViewTypeX gives each its own bucket.
                case 99993:
                case 999912: {
                    showEqualbannerComponent(parent, convertView, componentItem);
                    break;
                }
                case 999911: {
                    showTable1Component(convertView, componentItem);
                    break;
                }
                case 999910: {
                    showScrollbroadcastComponent(convertView, componentItem);
                    break;
                }

                case 99999: {
                    showScrollbroadcastStyleComponent(convertView, componentItem);
                    break;
                }
                case 999913: {
                    showSmallVideoComponent(convertView, componentItem);
                    break;
                }
                case 999916: {
                    showSubscribe16Data(convertView, componentItem);
                    break;
                }
                case 999917: {
                    showSubscribe17Data(convertView, componentItem);
                    break;
                }
                case 999920: {
                    showPreViewComponent(convertView, componentItem);
                    break;
                }
                case 999919: {
                    setCPType19Data(convertView, componentItem);
                    break;
                }
                // A break placed after the braces has the same effect as one inside them.
                case 999921: {
                    setCPType21Data(convertView, componentItem);
                }
                break;
                case 999922: {
                    setCPType22Data(convertView, componentItem);
                }
                break;
                case 999923: {
                    setCPType23Data(convertView, componentItem);
                }
                break;
                default:
                    break;
            }
        } catch (Exception o) {
            // An exception from any holder is written to a crash file instead of propagating, so
            // getView still returns the view.
            FileUtil.saveCrashInfo2FileDaemon(o);
        }

    }

    private void showPreViewComponent(View view, ComponentItem componentItem) {
        // The cast holds because a recycled view was created for the same view type. A freshly
        // inflated view has no tag yet, and the null leads to creating the holder.
        PreviewCarouselViewHolder previewCarouselViewHolder = (PreviewCarouselViewHolder) view.getTag();
        if (previewCarouselViewHolder == null) {
            previewCarouselViewHolder = new PreviewCarouselViewHolder(view);
            view.setTag(previewCarouselViewHolder);
        }
        previewCarouselViewHolder.catalogItem=catalogItem;
        previewCarouselViewHolder.bindViewHolder(componentItem);
    }

    public void setCPType19Data(View view, ComponentItem componentItem) {
        // Types 19, 21, 22 and 23 get no catalogItem from this adapter. Component22Holder, for
        // example, then builds its own from the first component it binds.
        Component19Style contactusHolderStyle1 = (Component19Style) view.getTag();
        if (contactusHolderStyle1 == null) {
            contactusHolderStyle1 = new Component19Style(view,true);
            view.setTag(contactusHolderStyle1);
        }
        contactusHolderStyle1.setData(componentItem);
    }

    private void showSubscribe16Data(View view, ComponentItem componentItem) {
        ComponentSubscribe16Style subscribeHolder = (ComponentSubscribe16Style) view.getTag();
        if (subscribeHolder == null) {
            subscribeHolder = new ComponentSubscribe16Style(view);
            view.setTag(subscribeHolder);
        }
        subscribeHolder.catalogItem=catalogItem;
        subscribeHolder.setViewHolderData(componentItem);
    }

    public void setCPType21Data(View view, ComponentItem componentItem) {
        CptSubscribeSwitchStyle contactusHolderStyle1 = (CptSubscribeSwitchStyle) view.getTag();
        if (contactusHolderStyle1 == null) {
            contactusHolderStyle1 = new CptSubscribeSwitchStyle(view);
            view.setTag(contactusHolderStyle1);
        }
        contactusHolderStyle1.setViewHolderData(componentItem);
    }

    public void setCPType22Data(View view, ComponentItem componentItem) {
        Component22Holder contactusHolderStyle1 = (Component22Holder) view.getTag();
        if (contactusHolderStyle1 == null) {
            // The holder's constructor binds the views and builds its card adapter, so this runs
            // once per inflated view and the same holder serves every later bind.
            contactusHolderStyle1 = new Component22Holder(view);
            view.setTag(contactusHolderStyle1);
        }
        contactusHolderStyle1.setViewHolderData(componentItem);
    }
public void setCPType23Data(View view, ComponentItem componentItem) {
    Component23Holder contactusHolderStyle1 = (Component23Holder) view.getTag();
    if (contactusHolderStyle1 == null) {
        contactusHolderStyle1 = new Component23Holder(view);
        view.setTag(contactusHolderStyle1);
    }
    contactusHolderStyle1.setViewHolderData(componentItem);
}
    private void showSubscribe17Data(View view, ComponentItem componentItem) {
        ComponentSubscribe17Style subscribeHolder = (ComponentSubscribe17Style) view.getTag();
        if (subscribeHolder == null) {
            subscribeHolder = new ComponentSubscribe17Style(view);
            view.setTag(subscribeHolder);
        }
        subscribeHolder.catalogItem=catalogItem;
        subscribeHolder.setViewHolderData(componentItem);
    }

    private void showSmallVideoComponent(View view, ComponentItem componentItem) {
        SmallVideoHolder smallVideoHolder = (SmallVideoHolder) view.getTag();
        if (smallVideoHolder == null) {
            smallVideoHolder = new SmallVideoHolder(view);
            view.setTag(smallVideoHolder);
        }
        // The catalog is set before the data so that binding can already use it.
        smallVideoHolder.catalogItem=catalogItem;
        smallVideoHolder.setViewHolderData(componentItem);
        // The listener is assigned on every bind, after the data.
        smallVideoHolder.setOnSmallVideoPlayListner(mOnSmallVideoPlayListner);
    }

    private void showScrollbroadcastComponent(View view, ComponentItem componentItem) {
        ScrollbroadcastHolder scrollbroadcastHolder = (ScrollbroadcastHolder) view.getTag();
        if (scrollbroadcastHolder == null) {
            scrollbroadcastHolder = new ScrollbroadcastHolder(view);
            view.setTag(scrollbroadcastHolder);
        }
        scrollbroadcastHolder.catalogItem=catalogItem;
        scrollbroadcastHolder.setViewHolderData(componentItem);
    }

    private void showScrollbroadcastStyleComponent(View view, ComponentItem componentItem) {
        ScrollbroadcasStyletHolder scrollbroadcastHolder = (ScrollbroadcasStyletHolder) view.getTag();
        if (scrollbroadcastHolder == null) {
            scrollbroadcastHolder = new ScrollbroadcasStyletHolder(view);
            view.setTag(scrollbroadcastHolder);
        }
        scrollbroadcastHolder.catalogItem=catalogItem;
        scrollbroadcastHolder.setViewHolderData(componentItem);
    }

    protected void showCatalogEssenceGridComponent(View view, ComponentItem componentItem) {
        JingHuaItemViewHolder cegViewHolder = (JingHuaItemViewHolder) view.getTag();
        if (cegViewHolder == null) {
            cegViewHolder = new JingHuaItemViewHolder(view);
            view.setTag(cegViewHolder);
        }
        // The row is bound from a new JingHuaItem whose only field set here is the catalog. The
        // item's catalog falls back to an empty CatalogItem, while the holder's own catalogItem
        // gets the raw value, which may be null.
        JingHuaItem jingHuaItem = new JingHuaItem();
        jingHuaItem.catalogItem = catalogItem == null ? new CatalogItem() : catalogItem;
        cegViewHolder.catalogItem=catalogItem;
        cegViewHolder.setItemJingHuaData(jingHuaItem, mContext);
    }

    /**
     * 每条新闻一条线的情况---分隔条 where widget = 99995
     *
     * @param componentItem
     */
    protected void showSliceLineComponent(View view, ComponentItem componentItem) {
        SliceLineHolder cegViewHolder = (SliceLineHolder) view.getTag();
        // Slice-line rows get no catalog or fragment name; only the component item is bound.
        if (cegViewHolder == null) {
            cegViewHolder = new SliceLineHolder(view);
            view.setTag(cegViewHolder);
        }
        cegViewHolder.setViewHolderData(componentItem);
    }

    /**
     * 含子级导航组件--轮播广告 where widget = 99991
     *
     * @param componentItem
     */
    protected void showgonggeComponent(ViewGroup parent, View view, ComponentItem componentItem) {
        GonggeHolder cegViewHolder = (GonggeHolder) view.getTag();
        if (cegViewHolder == null) {
            cegViewHolder = new GonggeHolder(view);
            view.setTag(cegViewHolder);
        }
        // Refreshed on every bind because the holder can outlive a change to fragmentName.
        cegViewHolder.otherData = fragmentName;
        // parentIsFirstAdded changes only when the list passed to getView implements
        // ComponentParent; otherwise the holder keeps its previous value.
        if (parent != null && parent instanceof ComponentParent) {
            cegViewHolder.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        cegViewHolder.setViewHolderData(componentItem);
    }

    /**
     * 含子级导航组件--列表样式 where widget = 999911
     *
     * @param componentItem
     */
    protected void showTable1Component(View view, ComponentItem componentItem) {
        // Gets the fragment name as otherData but no catalog, unlike the gongge holder's parent
        // flag.
        Table1ListHolder cegViewHolder = (Table1ListHolder) view.getTag();
        if (cegViewHolder == null) {
            cegViewHolder = new Table1ListHolder(view);
            view.setTag(cegViewHolder);
        }
        cegViewHolder.otherData = fragmentName;
        cegViewHolder.setViewHolderData(componentItem);
    }

    /**
     * 含子级导航组件--九宫格 where widget = 99992
     *
     * @param componentItem
     */
    protected void showGroupingpalaceComponent(ViewGroup parent, View v, ComponentItem componentItem) {
        Groupingpalacehodler groupingpalacehodler = (Groupingpalacehodler) v.getTag();
        if (groupingpalacehodler == null) {
            groupingpalacehodler = new Groupingpalacehodler(v);
            v.setTag(groupingpalacehodler);
        }
        // Same first-add rule as in showgonggeComponent, but this holder receives the catalog
        // rather than the fragment name.
        if (parent != null && parent instanceof ComponentParent) {
            groupingpalacehodler.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        groupingpalacehodler.catalogItem=catalogItem;
        groupingpalacehodler.setViewHolderData(componentItem);
    }

    /**
     * 含子级导航组件--等宽组件 where widget = 99993 or 999912
     *
     * @param componentItem
     */
    protected void showEqualbannerComponent(ViewGroup parent, View v, ComponentItem componentItem) {
        // One holder class serves both 99993 and 999912 rows. Because the two codes are in
        // different buckets, a holder found in a tag here always wraps the layout it was created
        // on.
        EqualbannerHodler equalbannerHodler = (EqualbannerHodler) v.getTag();
        if (equalbannerHodler == null) {
            equalbannerHodler = new EqualbannerHodler(v);
            v.setTag(equalbannerHodler);
        }

        if (parent != null && parent instanceof ComponentParent) {
            equalbannerHodler.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        // Receives the fragment name but no catalog.
        equalbannerHodler.otherData = fragmentName;
        equalbannerHodler.setViewHolderData(componentItem);
    }

    /**
     * 精华[九宫格] where widget = 99996
     *
     * @param componentItem
     */
    protected void showCatalogEssenceComponent(View view, ComponentItem componentItem) {

        // Same tag-cached holder pattern; only the catalog is shared before binding.
        CatalogEssenceHolder cegViewHolder = (CatalogEssenceHolder) view.getTag();
        if (cegViewHolder == null) {
            cegViewHolder = new CatalogEssenceHolder(view);
            view.setTag(cegViewHolder);
        }
        cegViewHolder.catalogItem=catalogItem;
        cegViewHolder.setViewHolderData(componentItem);
    }

    protected void showAloneTitileComponent(View view, ComponentItem componentItem) {
        AloneTitileHolder aloneTitileHolder = (AloneTitileHolder) view.getTag();
        if (aloneTitileHolder == null) {
            aloneTitileHolder = new AloneTitileHolder(view);
            view.setTag(aloneTitileHolder);
        }
        aloneTitileHolder.catalogItem=catalogItem;
        aloneTitileHolder.setViewHolderData(componentItem);
    }

    //同蓝样式
    protected void showTongLanStyleComponent(View view, ComponentItem componentItem) {
        // The tong-lan holders, like the alone-title and essence holders, share only the catalog.
        TongLanStyleHolder tongLanStyleHolder = (TongLanStyleHolder) view.getTag();
        if (tongLanStyleHolder == null) {
            tongLanStyleHolder = new TongLanStyleHolder(view);
            view.setTag(tongLanStyleHolder);
        }
        tongLanStyleHolder.catalogItem=catalogItem;
        tongLanStyleHolder.setViewHolderData(componentItem);
    }

    //同蓝横幅样式
    protected void showTongLanHengFuComponent(View view, ComponentItem componentItem) {
        TongLanHengFuHolder tongLanHengFuHolder = (TongLanHengFuHolder) view.getTag();
        if (tongLanHengFuHolder == null) {
            tongLanHengFuHolder = new TongLanHengFuHolder(view);
            view.setTag(tongLanHengFuHolder);
        }
        tongLanHengFuHolder.catalogItem=catalogItem;
        tongLanHengFuHolder.setViewHolderData(componentItem);
    }

    /**
     * 该组件暂时去掉，decideShowComponentItem 不会走到这里
     *
     * @param componentItem
     */
    protected void showTableChooseNavigateComponent(View view, ComponentItem componentItem) {
        // This holder has no entry in getLayoutResID or getViewTypeX.
        ChooseTableComponentHolder chooseTableComponentHolder = (ChooseTableComponentHolder) view.getTag();
        if (chooseTableComponentHolder == null) {
            chooseTableComponentHolder = new ChooseTableComponentHolder(view);

            view.setTag(chooseTableComponentHolder);
        }
        chooseTableComponentHolder.catalogItem=catalogItem;
        chooseTableComponentHolder.setViewHolderData(componentItem);
    }


    /**
     * This must be larger than every value getViewTypeX returns; 20 is currently the highest.
     */
    @Override
    public int getViewTypeCount() {
        // Every value from getItemViewType must lie between 0 and this count minus 1, or the
        // list's recycler cannot store views of that type.
        return ComponentType.ComponetLength;
    }

    @Override
    public int getItemViewType(int position) {
        // The bucket comes from the item's widget code. For example, a 999913 item is type 12.
        return getViewTypeX(getItem(position));
    }


    public int getViewTypeX(ComponentItem componentItem) {
        return getViewTypeX(componentItem.getWidget());
    }

    public int getLayoutResID(int viewType) {
        // The default for codes not listed below, so an unknown widget inflates the "none" layout.
        int xml = R.layout.aappfactory_itemliststyle_component_none;
        switch (viewType) {
            // These cases cover the same codes decideShowComponentItem handles, so each holder is
            // created on the layout it expects.
            case 99995: {
                xml = R.layout.aappfactory_itemliststyle_component_sliceline;
                break;
            }
            case 99997: {
                xml = R.layout.aappfactory_component_style_tonglanstyle;
                break;
            }
            case 99998: {
                xml = R.layout.aappfactory_component_style_tonglanhengfu;
                break;
            }
            case 99994: {
                xml = R.layout.aappfactory_itemliststyle_component_alonetitle;
                break;
            }
            case 99996: {
                xml = R.layout.aappfactory_itemliststyle_component_jinghua;
                break;
            }
            case 1000008: {
                xml = R.layout.aappfactory_jinghualist_itemgridview;
                break;
            }
            case 99992: {
                xml = R.layout.assembly_gongge;
                break;
            }
            case 99991: {
                xml = R.layout.assenbly_viewpager;
                break;
            }
            // 99993 and 999912, further down, load different layouts but are both bound by
            // EqualbannerHodler.
            case 99993: {
                xml = R.layout.assembly_equalbanner;
                break;
            }
            case 999911: {
                xml = R.layout.component_tabstyle1;
                break;
            }
            case 999912: {
                xml = R.layout.component_tabstyle2;
                break;
            }
            case 99999: {
                xml = R.layout.ass_scrollbraadcaststly;
                break;
            }
            case 999910: {
                xml = R.layout.ass_scrollbraadcast;
                break;
            }
            case 999916: {
                xml = R.layout.component_subcribe16;
                break;
            }
            case 999919: {
                xml = R.layout.componenttype19;
                break;
            }
            case 999922: {
                xml = R.layout.component_type22;
                break;
            }

            case 999923: {
                xml = R.layout.component_type23;
                break;
            }
            case 999920: {
                xml = R.layout.componenttype20;
                break;
            }
            case 999917: {
                xml = R.layout.component_subcribe17;
                break;
            }
            case 999913: {
                xml = R.layout.small_video_list_layout;
                break;
            }
            case 999921: {
                xml = R.layout.cpt_sub_switch_style;
                break;
            }


        }
        return xml;
    }

    /**
     * Maps widget codes to view-type buckets 0–20. Unknown codes land in 0, the same bucket as
     * 99995, so their views can be recycled as slice-line rows. Each code needs its own bucket
     * unless the layouts are interchangeable.
     */
    public int getViewTypeX(int widget) {
        int style = 0;
        // The 21 listed codes use buckets 0 through 20 with no duplicates. A new widget code needs
        // an unused number here, a layout in getLayoutResID and a case in decideShowComponentItem.
        switch (widget) {

            // Example traces: 999921 maps to 17 and 99993 maps to 3, while 999912 takes the
            // separate bucket 20.
            case 99995: {
                style = 0;
                break;
            }
            case 99997: {
                style = 1;
                break;
            }
            case 99994: {
                style = 4;
                break;
            }
            case 99996: {
                style = 5;
                break;
            }
            case 1000008: {
                style = 7;
                break;
            }
            case 99992: {
                style = 6;
                break;
            }
            case 99991: {
                style = 2;
                break;
            }
            case 99993: {
                style = 3;
                break;
            }
            case 999911: {
                style = 11;
                break;
            }
            case 999912: {
                style = 20;
                break;
            }
            case 99998: {
                style = 8;
                break;
            }
            case 999910: {
                style = 9;
                break;
            }
            case 99999: {
                style = 10;
                break;
            }
            case 999916: {
                style = 14;
                break;
            }
            case 999922: {
                style = 18;
                break;
            }
            case 999920: {
                style = 15;
                break;
            }
            case 999923: {
                style = 19;
                break;
            }
            case 999921: {
                style = 17;
                break;
            }
            case 999917: {
                style = 16;
                break;
            }
            case 999913: {
                style = 12;
                break;
            }
            case 999919: {
                style = 13;
                break;
            }
        }
        return style;
    }
}
