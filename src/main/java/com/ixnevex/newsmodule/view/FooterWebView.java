/*
 * A frame that fills a list row and hosts a NavigateLinkFragment for a catalog item, using its own
 * generated id as the fragment container. Each call to setCatalogData swaps in a fresh fragment
 * and commits immediately. Measuring copies the current height of mCatalogContentItemListView,
 * which callers must assign before the first layout pass. During a move gesture, while the view's
 * top is at or above its parent's top, the parent is asked to stop intercepting touches.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.fragment.webview.NavigateLinkFragment;

public class FooterWebView extends FrameLayout
{
	NavigateLinkFragment fragment;

	public ExpandableListView mCatalogContentItemListView;

	public FooterWebView(@NonNull Context context)
	{
		this(context, null);
	}

	public FooterWebView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public FooterWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// AbsListView.LayoutParams are the type an AbsListView expects, so a list can accept this
		// view as a child.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		// A unique id lets the fragment transaction find this view as its container.
		int id = generateViewId();
		this.setId(id);
	}

	public void setCatalogData(CatalogItem mContenachildCatalogItem, FragmentManager supportFragmentManager)
	{
		FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

		// The previous fragment, if any, is dropped in the same transaction.
		if (null != fragment)
		{
			fragmentTransaction.remove(fragment);
		}
		fragment = new NavigateLinkFragment();
		fragment.hadChoosed = true;
		int id = this.getId();
		fragmentTransaction.replace(id, fragment);
		Bundle bundle = new Bundle();
		bundle.putParcelable("catalog", mContenachildCatalogItem);
		fragment.setArguments(bundle);
		fragmentTransaction.show(fragment);
		// Runs synchronously and does not throw if the host's state has already been saved.
		fragmentTransaction.commitNowAllowingStateLoss();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is forced to the list view's current height, which is 0 until that list has
		// been laid out.
		int height = mCatalogContentItemListView.getHeight();
		int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		setMeasuredDimension(width, mCatalogContentItemListView.getHeight());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		Log.e("", "==yoake==" + ev.getY());
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				// A top at or above 0 means this view has reached the top of its parent.
				if (getTop() <= 0)
				{
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}

		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}
}
