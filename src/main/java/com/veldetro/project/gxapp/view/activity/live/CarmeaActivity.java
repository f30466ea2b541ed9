/*
 * Shows a horizontal strip of filters from a FilterBean list passed in the intent. initView reads
 * the list, finds the strip, and calls setGallery, which shifts the strip left by a negative
 * margin and then attaches a FilterAdapter. initData does nothing.
 */
package com.veldetro.project.gxapp.view.activity.live;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.FilterBean;
import com.veldetro.project.gxapp.view.adapter.FilterAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;
import com.veldetro.project.gxapp.view.defindview.HorizontalListView;

import java.util.ArrayList;

public class CarmeaActivity extends BaseActivity {
    HorizontalListView hlist;
    ArrayList<FilterBean> filterBeanList;
    @Override
    protected int getLayout() {
        return R.layout.activity_carmea;
    }

    @Override
    public void initView() {
        // The list is read under an empty-string key, so the sender must store it under that same
        // key.
        filterBeanList=getIntent().getParcelableArrayListExtra("");
        hlist=(HorizontalListView) findViewById(R.id.hlist);
        setGallery();

    }

    @Override
    public void initData() {

    }
    private void setGallery(){
        // The first filter's icon sets the shift width, so the list must be non-null and non-empty
        // or this line throws.
        Drawable drawable = getDrawable(filterBeanList.get(0).getIcon());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)hlist.getLayoutParams();
        // Left margin = -(half the screen width + five icon widths); with a 1080 px screen and a
        // 100 px icon that is -(540 + 500) = -1040 px. Top, right and bottom margins are kept.
        margin.setMargins(-(dm.widthPixels/2+drawable.getIntrinsicWidth()*5), margin.topMargin, margin.rightMargin, margin.bottomMargin);
        hlist.setLayoutParams(margin);
        FilterAdapter filterAdapter = new FilterAdapter(filterBeanList, this);
        hlist.setAdapter(filterAdapter);

    }
}
