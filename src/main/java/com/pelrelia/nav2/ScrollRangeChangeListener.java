package com.pelrelia.nav2;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.views.RadioButtonX;

/**
 * Follows the list of a tab's page: while the list is scrolled further than its own height the tab
 * is activated (it then stands for "back to top"), otherwise not.
 */
public class ScrollRangeChangeListener extends RecyclerView.OnScrollListener {
    private final RadioButtonX radioButtonX;

    public ScrollRangeChangeListener(RadioButtonX radioButtonX) {
        this.radioButtonX = radioButtonX;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The offset is the total scroll from the top. For example, 1200 > 1000 px of list height
        // activates the tab.
        radioButtonX.setActivated(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight());
    }
}
