/*
 * Builds the home screen's tabs from the server-supplied navigation list and opens a weather web
 * page when an "OpenWeather" broadcast arrives. initDefaultStyle turns each Navigate into a
 * ModuleItem in the inherited moduleItems list, then calls loadTabels and initTableFragment and
 * registers with the LBSChooseListener singleton, which onDestroy undoes. City choices arriving
 * through lbsCityChoosed go to updateTableFrameStyleLBSItem in HomeActivityBase.
 */
package com.ixnevex.appfactory.activity.home;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.List;

public class HomeTableActivity extends HomeActivityBase implements LBSChooseListener.LBSCityChoosed{
    @Override
    protected void initDefaultStyle() {
        getResources().getInteger(R.integer.bottom_table_maxcount);
        List<Navigate> navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates();
        for (Navigate navigate : navigates) {
            // Icon index 0 is the normal icon and index 1 the selected one. An empty list leaves
            // both null, and a single entry leaves iconSelected null.
            String icon=null,iconSelected = null;
            if (navigate.getIcon().size()>0) {
                icon = navigate.getIcon().get(0);
            }
            if (navigate.getIcon().size()>1) {
                iconSelected = navigate.getIcon().get(1);
            }
            // The same normal and selected pair fills both icon slots of the ModuleItem.
            moduleItems.add(
                    new ModuleItem(navigate.getName(),
                            icon, iconSelected,
                            icon, iconSelected, navigate.getCategory(),
                            navigate.isBigIco()));
        }
        // moduleItems is fully filled before loadTabels and initTableFragment run.
        loadTabels();

        initTableFragment(AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getNavigates());
        // Paired with the removal in onDestroy, so this activity is only registered while it is
        // alive.
        LBSChooseListener.getInstance().addLBSChoosedListener(this);
    }

    @Override
    public void broadcastRecivehandle(Intent intent) {
        // The base class handles the intent first; only the extra action is checked here.
        super.broadcastRecivehandle(intent);
        // Putting the constant first means an intent with a null action simply fails the test
        // instead of throwing.
        if ("OpenWeather".equals(intent.getAction())) {
            //打开天气模块
            ArticleItem articleItem = new ArticleItem();
            articleItem.setId(Long.valueOf(1234567890));//id设置为1234567890
            articleItem.setIsComment("0");
            articleItem.setLinkNews(false);
            articleItem.setType(4);//网页新闻
            articleItem.setUrl(getString(R.string.xichangweather_htmladdress));
            String strTitle = getString(R.string.weather_title);
            articleItem.setTitle(strTitle);
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setCatname(strTitle);
            // Opens the page through the shared news click handler, using the article's type 4 and
            // a catalog named with the same weather title.
            NewsItemClickUtils.OpenItemNewsHandle(this, articleItem.getType(), articleItem, catalogItem, 0, false);
        }
    }

    @Override
    public void lbsCityChoosed(CatalogItem catalogItem,Fragment fromFragment,boolean showtitle) {
        //更新frame上的LBS城市项
        updateTableFrameStyleLBSItem(catalogItem, fromFragment,showtitle);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy so no city callbacks reach this activity
        // during teardown.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this);
        super.onDestroy();
    }
}
