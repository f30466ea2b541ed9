/*
 * Adapts a fixed list of prebuilt views to a ViewPager: the page count is the list size and each
 * page object is the view itself. instantiateItem detaches a view from any current parent before
 * adding it at the front of the container, and destroyItem just removes it, so the same views are
 * reused instead of recreated.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: banner的适配器
 */
public class ImagePageAdapter extends PagerAdapter {

    /**
     * Stored by addImagePageAdapterListener; a later call replaces the earlier listener.
     */
    private ImagePageAdapterListener mListener;
    private List<View> banners;

    public ImagePageAdapter(Context context, ArrayList<View> views) {
        banners = views;
    }

    public void addImagePageAdapterListener(ImagePageAdapterListener listener) {
        mListener = listener;
    }

    public interface ImagePageAdapterListener {
        View dispalyImage(int position);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i("test", "position:" + position);
        View tempView = banners.get(position);
        if (tempView.getParent() == null) {
            container.addView(tempView, 0);
        } else {
            //  如果contentView已经有了parent,应该先移除它
            ((ViewGroup) tempView.getParent()).removeView(tempView);
            container.addView(tempView, 0);
        }
        return tempView;
    }
}
