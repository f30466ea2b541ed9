/*
 * A process-wide singleton that relays a chosen location catalog. onActivityResult reads the tag,
 * sameId and catalog extras from the result Intent and ignores results whose tag differs from the
 * fragment's FGTag.TagID. It then hands the catalog to the root fragment when that is an
 * ISecondFragment, and otherwise to every registered listener through noteLBSChooseChanged.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelrelia.nav2.interfaces.ISecondFragment;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.CatalogItem;

import java.util.ArrayList;

/**
 * 定位栏目 选择栏目的时候，回传选中项的实现类
 */
public class LBSChooseListener {
    public interface LBSCityChoosed {
        void lbsCityChoosed(CatalogItem newCatalog, Fragment fragment, boolean hadChanged);
    }

    static LBSChooseListener listener;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized LBSChooseListener getInstance() {
        if (listener == null) {
            listener = new LBSChooseListener();
        }
        return listener;

    }

    private LBSChooseListener() {

    }

    ArrayList<LBSCityChoosed> listenerList = new ArrayList<>();

    public synchronized void addLBSChoosedListener(LBSCityChoosed lbsCityChoosed) {
        // Duplicates are kept, so a listener added twice is notified twice, and each remove call
        // drops only one occurrence.
        listenerList.add(lbsCityChoosed);
    }

    public synchronized void removeLBSChoosedListener(LBSCityChoosed lbsCityChoosed) {
        if (listenerList.contains(lbsCityChoosed)) {
            listenerList.remove(lbsCityChoosed);
        }
    }

    /**
     * The request code LBSRefreshLocation passes when it calls onActivityResult by reflection.
     */
    public final static int Request = 10086;

    public synchronized void noteLBSChooseChanged(CatalogItem newCatalog, Fragment fragment, boolean hadChanged) {
        // Null entries are skipped; the method lock keeps other threads from adding or removing
        // listeners during the loop.
        for (LBSCityChoosed lbsCity : listenerList) {
            if (lbsCity != null) {
                lbsCity.lbsCityChoosed(newCatalog, fragment, hadChanged);
            }
        }
    }

    /**
     * LBSRefreshLocation resets this to false before it delivers a result.
     */
    public boolean hadHandle = false;

    public void onActivityResult(Intent data, BaseFragment f) {
        if (data == null) {
            return;
        }
        String tag = data.getStringExtra("tag");
        // A missing sameId extra counts as true.
        boolean hadChanged = data.getBooleanExtra("sameId", true);
        if (!f.FGTag.TagID.equals(tag)) {
            return;
        }
        CatalogItem catalog = data.getParcelableExtra("catalog");
        if (f.getRootFragment() instanceof ISecondFragment) {
            ((ISecondFragment) f.getRootFragment()).updateChildItemFragment(catalog, f, hadChanged);

        } else {
            noteLBSChooseChanged(catalog, f, hadChanged);
        }
    }
}
