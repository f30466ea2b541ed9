/*
 * Holds a titled, paged horizontal grid component whose cells come from
 * ChooseTableNavigateComponentAdaptor. The constructor connects the adaptor and the
 * PagingScrollHelper to the RecyclerViewX. The grid layout manager is attached only when
 * setViewHolderData handles widget code 999912, after which the scroll helper is told to pick up
 * that manager. For that code, the title text, alignment and colour are applied, and the list
 * height is derived from the row width and the component's width-to-height ratio. If the row has
 * not been measured yet, the height waits for the first pre-draw. Any other widget code leaves the
 * holder's views and adaptor as they were.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.widget.HorizontalGridRecyclerViewLayoutManager;
import com.ixnevex.assembly.widget.PagingScrollHelper;
import com.ixnevex.assembly.widget.RecyclerViewX;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class ChooseTableComponentHolder extends BaseViewHolder {
    protected RecyclerViewX tableRecyclerView;
    protected TextView componentTitle;

    HorizontalGridRecyclerViewLayoutManager layoutManager;
    PagingScrollHelper scrollHelper;
    ChooseTableNavigateComponentAdaptor adaptor = null;

    public ChooseTableComponentHolder(View itemView) {
        super(itemView);
        tableRecyclerView = Utility.findViewById(itemView, R.id.tableRecyclerView);
        componentTitle = Utility.findViewById(itemView, R.id.componentTitle);

        // Starts as a grid of 1 row by 2 columns. The bind path below sets the rows and columns
        // again before the manager is attached.
        layoutManager = new HorizontalGridRecyclerViewLayoutManager(1, 2);
        scrollHelper = new PagingScrollHelper();
        adaptor = new ChooseTableNavigateComponentAdaptor();
        tableRecyclerView.setAdapter(adaptor);
        scrollHelper.setUpRecycleView(tableRecyclerView);
    }

    public void setViewHolderData(final ComponentItem componentItem) {
        boolean canRun = false;

        switch (componentItem.getWidget()) {
            case 999912: {
                go2EqualsOneRowHandle(componentItem);
                canRun = true;
                break;
            }
        }
        // Order matters here: the adaptor gets its data first, then the layout manager is set, and
        // updateLayoutManger runs last so the scroll helper works with the manager that is now on
        // the view.
        if (canRun) {
            adaptor.setComponentItem(componentItem);
            tableRecyclerView.setLayoutManager(layoutManager);
            scrollHelper.updateLayoutManger();
        }
    }

    protected void go2EqualsOneRowHandle(final ComponentItem componentItem) {
        componentTitle.setText(componentItem.getTitle());
        layoutManager.setRows(2);
        layoutManager.setColumns(componentItem.getCol());
        layoutManager.setColumns(3);
        // set RecyclerView Height.
        int itemWithdpixels = rootView.getMeasuredWidth();

        // A width of 0 means the root view has not been measured yet. The listener removes itself
        // before doing any work, so the height is computed only once, on the first pre-draw.
        if (itemWithdpixels == 0) {
            //view还没画出来
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = rootView.getMeasuredWidth();
                    measureRecyclerHeight(componentItem, height);
                    return true;
                }
            });
        } else {
            measureRecyclerHeight(componentItem, itemWithdpixels);
        }

        if (TextUtils.isEmpty(componentItem.getTitle())) {
            componentTitle.setVisibility(View.GONE);
        } else {
            componentTitle.setVisibility(View.VISIBLE);

            // Alignment code 1 centres the title horizontally, and code 2 pins it to the parent's
            // start. Any other code keeps the title's current layout params.
            if (componentItem.getText_align() == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.alignWithParent = true;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                componentTitle.setLayoutParams(layoutParams);
            } else if (componentItem.getText_align() == 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.alignWithParent = true;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                componentTitle.setLayoutParams(layoutParams);
            }

            // The title colour is the app's main colour from the server config, applied only when
            // a title is shown.
            componentTitle.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
        }


    }

    /**
     * The height is the width divided by the component's width/height ratio. A 720 px row with a
     * component of 16 by 9 gives a ratio of about 1.78 and a height of 405 px. A component height
     * of 0 gives a height of 0.
     */
    protected final void measureRecyclerHeight(ComponentItem componentItem, int itemWithdpixels) {
        float wOfh = componentItem.getWidth() * 1.0f / componentItem.getHeight();
        int itemHeight = (int) ((itemWithdpixels / wOfh));

        ViewGroup.LayoutParams layoutParams1 = tableRecyclerView.getLayoutParams();
        layoutParams1.height = itemHeight;
        tableRecyclerView.setLayoutParams(layoutParams1);
    }


    /**
     * This grid variant hides the title and takes both rows and columns straight from the
     * component item. It does not change the height or attach the layout manager.
     */
    protected void go2GridStyleHandle(ComponentItem componentItem) {
        componentTitle.setVisibility(View.GONE);//不显示标题栏
        layoutManager.setRows(componentItem.getRow());
        layoutManager.setColumns(componentItem.getCol());


    }


}
