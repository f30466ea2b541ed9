/*
 * Pager adapter over a fixed list of prebuilt page views. The object returned for each page is the
 * View itself, so isViewFromObject is an identity comparison. Pages are added to and removed from
 * the container as the pager asks; exceptions from adding or removing are swallowed.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class Assembly_viewpagerAdpter extends PagerAdapter {

    public List<View> mListViews;
    public Assembly_viewpagerAdpter (List<View> mListViews) {

        this.mListViews = mListViews;

    }

    public int getCount() {
        return  mListViews.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /*
     * 销毁position位置的界面
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView(  mListViews.get(position));
        }catch (Exception e){

        }


    }

    /*
     * 在ViewPager布局中添加position位置的View,并且返回该View
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, and addView throws IllegalStateException otherwise. So
        // the page is first removed from any parent it is still attached to.
        try {
            ViewParent viewParent =  mListViews.get(position).getParent();
            if(viewParent!=null){

                 ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(  mListViews.get(position));
            }
            container.addView(  mListViews.get(position));
        } catch (Exception e) {
        }
        return   mListViews.get(position);
    }



    /**
     * Keeps PagerAdapter's default, which reports every page as POSITION_UNCHANGED, so
     * notifyDataSetChanged does not rebuild existing pages.
     */
    public int getItemPosition(Object object) {

        return super.getItemPosition(object);
    }

}
