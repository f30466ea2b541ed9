package com.ixnevex.appfactory.activity.redenvelope;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.base.BaseRefreshFragment;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.redenvelope.MyReceivedRedEnvelopeFragment;
import com.ixnevex.appfactory.fragment.redenvelope.MyWaitReceivedRedEnvelopeFragment;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;

/**
 * 我的红包: the user's red envelopes in two tabs, those still to be received and those received.
 * "status_wait" opens on the first tab, otherwise the received ones show.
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
        tabs.setOnCheckedChangeListener((group, checkedId) -> show(checkedId == R.id.redEnvelopeWaitTab
                ? (BaseRefreshFragment<?, ?, ?>) new MyWaitReceivedRedEnvelopeFragment() : new MyReceivedRedEnvelopeFragment()));
        tabs.check(getIntent().getBooleanExtra("status_wait", false) ? R.id.redEnvelopeWaitTab : R.id.redEnvelopeReceivedTab);
    }

    void show(BaseRefreshFragment<?, ?, ?> fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.redEnvelopeContent, fragment)
                .commitNowAllowingStateLoss();
        fragment.choosed();
    }
}
