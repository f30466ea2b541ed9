package com.ixnevex.appfactory.activity.redenvelope;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.base.BaseRefreshFragment;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.redenvelope.MyReceivedRedEnvelopeFragment;
import com.ixnevex.appfactory.fragment.redenvelope.MyReceivedRedEnvelopeFragmentKt;
import com.ixnevex.appfactory.fragment.redenvelope.WithdrawalsRecordFragment;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;

/**
 * 我的红包: the user's red envelopes in tabs, those still to be received, those received (each
 * list by its "status") and the withdrawals record. "status_wait" opens on the first tab,
 * otherwise the received ones show.
 */
public class MyRedEnvelopeActivity extends BaseBackActivity4NoDetail {

    RadioGroup tabs;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_red_envelope;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.red_envelope_title);
        tabs = findViewById(R.id.redEnvelopeTabs);
        // Each tab change builds a new fragment, so no list state is kept between tabs. The
        // withdrawals tab is also given RED_ENVELOPE_RECEIVE as its status.
        tabs.setOnCheckedChangeListener((group, checkedId) -> show(checkedId == R.id.redEnvelopeWithdrawTab
                ? (BaseRefreshFragment<?, ?, ?>) new WithdrawalsRecordFragment() : new MyReceivedRedEnvelopeFragment(),
                checkedId == R.id.redEnvelopeWaitTab ? MyReceivedRedEnvelopeFragmentKt.RED_ENVELOPE_UN_RECEIVE
                        : MyReceivedRedEnvelopeFragmentKt.RED_ENVELOPE_RECEIVE));
        // This must come after the listener is set: checking the tab fires the listener, and that
        // shows the first page.
        tabs.check(getIntent().getBooleanExtra("status_wait", false) ? R.id.redEnvelopeWaitTab : R.id.redEnvelopeReceivedTab);
    }

    void show(BaseRefreshFragment<?, ?, ?> fragment, int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so it is in place before choosed() runs
        // on it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.redEnvelopeContent, fragment)
                .commitNowAllowingStateLoss();
        fragment.choosed();
    }
}
