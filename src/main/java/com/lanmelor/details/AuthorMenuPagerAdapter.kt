/*
 * Serves ViewPager pages straight from the activity's frags list, so the page count and page order
 * follow that list. Page titles are read by position from a shared AtomicReference. That reference
 * must hold a list at least as long as frags.
 */
package com.lanmelor.details

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.concurrent.atomic.AtomicReference

class AuthorMenuPagerAdapter : FragmentPagerAdapter {

    /**
     * Read again on each getPageTitle call, so swapping the list inside the reference changes
     * titles without building a new adapter.
     */
    private var titleList: AtomicReference<out List<String>?>
    private var activity: MediaAuthorDetailActivity

    constructor(titleList: AtomicReference<out List<String>?>, fm: FragmentManager  , _activity: MediaAuthorDetailActivity) : super(fm){
        this.titleList=titleList
        activity=_activity
    }

     override fun getItem(position: Int): Fragment {
        return activity.frags[position]
    }

    override fun getCount(): Int {
       return activity.frags.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Throws NullPointerException if the reference holds null, and IndexOutOfBoundsException
        // if the list is shorter than the position.
        return titleList.get()!![position]
    }

    // Pages are kept; nothing is destroyed.
    override fun destroyItem(container: View, position: Int, `object`: Any) {
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

}
