/*
 * Chooses and builds the Fragment for a navigation entry or a catalog item: it resolves a class
 * name from category and style, then instantiates that class by reflection. getNavigateFragment
 * picks either the second-level navigation class or a class from
 * ModuleReferenceConfig.moduleRefence, falls back to the default list template when instantiation
 * fails, and fills the arguments through setNewsFragmentCatalogArgs. That method and
 * getCatalogChildren turn Navigate data into CatalogItem objects via getNavigateArgs, recursing
 * into third-level children. getViewContentFragment does the same class resolution for a
 * CatalogItem that is already built.
 */
package com.ixnevex.model.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelrelia.nav2.fragment.HqySBFragment;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.interfaces.ICatalogNav;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

import java.util.ArrayList;
import java.util.List;

public class AppModuleUtils {

    /**
     * 根据导航链接创建对应的fragment，无法创建时使用默认列表模板
     */
    public static Fragment getNavigateFragment(Navigate navigate, int position, Context context, int secondNavLevelInt) {
        // Any unexpected failure, such as a null navigate, yields null instead of an exception.
        try {

            Fragment fgt = null;

            String clsStr;

            //动态解析#
            if (!"13".equals(navigate.getCategory()) && (Nav2ParserKt.haveSecondNavigate(navigate) || (
                    navigate.getCategoryChildren() != null
                    && navigate.getCategoryChildren().size() > secondNavLevelInt))) {
                // Chosen when the category is not "13" and either haveSecondNavigate is true or
                // there are more children than secondNavLevelInt; e.g. with the default level of
                // 1, two children pick this class and one child does not.
                clsStr = "com.pelrelia.fbnavsk.SecondNav";
            }
            //动态解析
            else {

                // Used when the category has no entry in the map.
                clsStr = "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment";//默认列表模板

                if (ModuleReferenceConfig.moduleRefence.containsKey(navigate.getCategory())) {

                    clsStr = ModuleReferenceConfig.moduleRefence.get(navigate.getCategory());

                    // These category and style pairs override the mapped class, but only for
                    // categories that are present in the map.
                    if ("6".equals(navigate.getCategory()) && 3 == navigate.getStyle()) {
                        clsStr = "com.ixnevex.newsmodule.fragment.navlive.NavigateLiveFragment";
                    } else if ("23".equals(navigate.getCategory()) && navigate.getStyle() == 1) {
                        clsStr = "com.ralnodor.movie.MovieFragmentGridJX";
                    } else if ("30".equals(navigate.getCategory()) && navigate.getStyle() == 1) {
                        clsStr = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";
                    }
                }
            }

            try {
                // If the chosen class cannot be loaded or built, the default list template is
                // tried with the same arguments; if that also fails, fgt stays null.
                fgt = Fragment.instantiate(context, clsStr, setNewsFragmentCatalogArgs(navigate, null));
            } catch (Exception ex) {
                try {
                    fgt = Fragment.instantiate(context, "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment",
                            setNewsFragmentCatalogArgs(navigate, null));
                } catch (Exception ex2) {

                }
            }

            // Only HqySBFragment instances receive the position, stored in navigateIndex.
            if (fgt != null && fgt instanceof HqySBFragment) {
                ((HqySBFragment) fgt).navigateIndex = position;
            }

            return fgt;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static Fragment getNavigateFragment(Navigate navigate, int position, Context context) {
        // Uses 1 as the threshold, so more than one child selects second-level navigation for
        // categories other than "13".
        return getNavigateFragment(navigate, position, context, 1);
    }

    /**
     * Entries with children or a second navigation get a catalogs list and a title; if children is
     * null there, catalogs is an empty list. Other entries get a single catalog, its id and a
     * title. The Navigate is stored under navigate in every case. The Bundle is set on
     * targetFragment when one is given, and is returned either way.
     */
    public static Bundle setNewsFragmentCatalogArgs(Navigate navigate, Fragment targetFragment) {
        Bundle bundle = new Bundle();

        if (navigate.getCategoryChildren() != null || Nav2ParserKt.haveSecondNavigate(navigate)) {
            ArrayList<CatalogItem> catalogItems = getCatalogChildren(
                    navigate.getCategoryChildren());
            bundle.putString("title", navigate.getName());
            bundle.putParcelableArrayList("catalogs", catalogItems);
        } else {
            CatalogItem catalogItem = getNavigateArgs(navigate);
            bundle.putParcelable("catalog", catalogItem);
            bundle.putString("id", catalogItem.getCatid());
            bundle.putString("title", navigate.getName());
        }

        bundle.putSerializable("navigate", navigate);
        if (targetFragment != null) {
            targetFragment.setArguments(bundle);
        }
        return bundle;
    }

    /**
     * A null list gives an empty list. Each child becomes a CatalogItem with its icon size copied,
     * and its icon copied only when non-null. A child with a non-empty list of its own has that
     * list converted recursively into nested catalog items.
     */
    public static ArrayList<CatalogItem> getCatalogChildren(List<Navigate.CategoryChildren> children) {
        ArrayList<CatalogItem> catalogItems = new ArrayList<>();
        if (children == null) {
            return catalogItems;
        }

        for (Navigate.CategoryChildren item : children) {
            CatalogItem catalogItem = getNavigateArgs(item);
            catalogItem.setIcon_width(item.getIcon_width());
            catalogItem.setIcon_height(item.getIcon_height());
            if (item.getIcon() != null)
                catalogItem.setIcon(item.getIcon());

            //三级
            if (item.getCategoryChildrenList() != null && item.getCategoryChildrenList().size() > 0) {
                catalogItem.setThree_navigate_string(item.getThree_navigate_string());
                catalogItem.setCatalogItems(getCatalogChildren(item.getCategoryChildrenList()));
            }

            catalogItems.add(catalogItem);
        }
        return catalogItems;
    }


    /**
     * Copies the shared ICatalogNav fields into a new CatalogItem; both Navigate and
     * Navigate.CategoryChildren are passed here, so it relies only on the interface.
     */
    public static CatalogItem getNavigateArgs(ICatalogNav mCategoryChildren) {

        CatalogItem item = new CatalogItem();

        item.setNavigate(mCategoryChildren.getNavigate());

        item.setCatalogStyle(mCategoryChildren.getStyle());

        // getId becomes catid, which the callers also put in the Bundle under id.
        item.setCatid(mCategoryChildren.getId());

        item.setLbsNavigateDataId(mCategoryChildren.getLbsNavigateDataId());

        item.setCatalog_type(mCategoryChildren.getCategory());

        item.setCatname(mCategoryChildren.getName());

        item.setLbs_ide(mCategoryChildren.getLbs_ide());

        item.setLbsItem(mCategoryChildren.getLbsItem());

        item.setSnavigate_type(mCategoryChildren.getSnavigate_type());

        item.setLbsItemList(mCategoryChildren.getLbsItemList());

        item.setAmbushArrayList(mCategoryChildren.getAmbushList());

        item.setStyleOther(mCategoryChildren.getStyleOther());

        item.setAfpAdCatalog(mCategoryChildren.getAfpAdCatalog());

        item.setIs_second_navigate(mCategoryChildren.getIs_second_navigate());

        return item;
    }

    /**
     * 打开栏目
     */
    public static Fragment getViewContentFragment(Context context,
                                                  CatalogItem catalogItem) {

        // Stays null if anything throws before a fragment is created.
        Fragment fgt = null;

        Bundle bundle = new Bundle();

        try {

            //动态解析
            if (ModuleReferenceConfig.moduleRefence.containsKey(catalogItem.getCatalog_type())) {

                // For mapped catalog types, items with sub-catalogs take the sub-navigation class
                // first, then the category and style overrides apply, and otherwise the mapped
                // class is used.
                String clsStr;
                if (catalogItem.getCatalogItems() != null
                        && catalogItem.getCatalogItems().size() > 0) {

                    //有子栏目
                    clsStr = "com.ixnevex.newsmodule.fragment.navigate.HammerNavigateSub";
                } else if ("6".equals(catalogItem.getCatalog_type())
                        && 3 == catalogItem.getCatalogStyle()) {
                    clsStr = "com.ixnevex.newsmodule.fragment.navlive.NavigateLiveFragment";
                } else if ("23".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 1) {
                    clsStr = "com.ralnodor.movie.MovieFragmentGridJX";
                } else if ("30".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 1) {
                    clsStr = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";
                } else {
                    clsStr = ModuleReferenceConfig.moduleRefence.get(catalogItem.getCatalog_type());
                }

                // When the resolved class is the second-level navigation class, this branch is
                // skipped and the default list template below is used instead.
                if (!"com.pelrelia.fbnavsk.SecondNav".equals(clsStr)) {
                    boolean isFound = false;
                    try {
                        fgt = Fragment.instantiate(context, clsStr);
                        isFound = true;
                    } catch (Exception ex) {
                    }

                    // Falls back to the default list template when the chosen class cannot be
                    // instantiated.
                    if (!isFound) {
                        try {
                            fgt = Fragment.instantiate(context, "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
                        } catch (Exception ex) {
                        }
                    }

                    // The item is passed alone under catalog and also as a one-element catalogs
                    // list, so the fragment receives it under both keys.
                    ArrayList<CatalogItem> list = new ArrayList<CatalogItem>();
                    list.add(catalogItem);

                    bundle.putParcelable("catalog", catalogItem);
                    bundle.putString("id", catalogItem.getCatid());
                    bundle.putParcelableArrayList("catalogs", list);
                    fgt.setArguments(bundle);

                    return fgt;
                }
            }

            // Reached for unmapped catalog types and for the second-level navigation class; only
            // catalog and id are set here, with no catalogs list.
            fgt = Fragment.instantiate(context, "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment");

            bundle.putParcelable("catalog", catalogItem);
            bundle.putString("id", catalogItem.getCatid());
            fgt.setArguments(bundle);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return fgt;
    }
}
