/*
 * Offers the same horizontal filter strip as a Dialog, built from the list given to the
 * constructor. The constructor inflates the shared layout, sets it as content, finds the strip,
 * and calls setGallery, which offsets the strip and attaches a FilterAdapter.
 */
package com.veldetro.project.gxapp.view.activity.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.FilterBean;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.view.adapter.FilterAdapter;
import com.veldetro.project.gxapp.view.defindview.HorizontalListView;

import java.util.List;

public class CarmeaPopup extends Dialog {
    HorizontalListView hlist;
    public CarmeaPopup(@NonNull Context context,List<FilterBean> list) {
        super(context);
        // The layout is inflated without a parent and then set as content, so findViewById on the
        // dialog can locate the strip afterward.
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_carmea,null);
        setContentView(inflate);
        hlist=(HorizontalListView)findViewById(R.id.hlist);
        setGallery(context,list);
    }
    private void setGallery(Context context,List<FilterBean> list){
        // Only the first filter's icon sets the offset; an empty list makes get(0) throw.
        Drawable drawable = context.getDrawable(list.get(0).getIcon());
        ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)hlist.getLayoutParams();
        // The context is cast to Activity to read the width, so building this dialog from a
        // non-Activity context fails with ClassCastException; with 1080 width and a 100 px icon
        // the left margin is -1040 px.
        margin.setMargins(-(MyUtils.getWidth((Activity) context)/2+drawable.getIntrinsicWidth()*5), margin.topMargin, margin.rightMargin, margin.bottomMargin);
        hlist.setLayoutParams(margin);
        FilterAdapter filterAdapter = new FilterAdapter(list, context);
        hlist.setAdapter(filterAdapter);
    }
}
