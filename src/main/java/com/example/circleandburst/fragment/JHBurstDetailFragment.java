package com.example.circleandburst.fragment;

import android.view.View;
import android.widget.ListView;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHBurstDetailEvaluateAdapter;
import com.example.circleandburst.bean.JHShareGridBean;

/**
 * Detail page of one of my tip-offs, with its comment list. The list page opens it without
 * naming a tip-off, so it starts empty.
 */
public class JHBurstDetailFragment extends JHABaseFragment {
    private JHBurstDetailEvaluateAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_burst_detail;
    }

    @Override
    protected void init() {
        getTvTitle().setText("爆料详情");
        // The right title button opens the share panel on the other circle pages. This page has
        // nothing to share, so it is hidden.
        getImRight().setVisibility(View.GONE);
        // Pulling is disabled both ways because this page fetches no data of its own.
        getRefresh().setEnableRefresh(false);
        getRefresh().setEnableLoadMore(false);
        ListView lvEvaluate = mRootView.findViewById(R.id.lv_burst_evaluate);
        mAdapter = new JHBurstDetailEvaluateAdapter(this);
        lvEvaluate.setAdapter(mAdapter);
    }

    /**
     * Left empty because this page opens no share panel.
     */
    @Override
    public void onClickShare(JHShareGridBean shareFlag) {
    }
}
