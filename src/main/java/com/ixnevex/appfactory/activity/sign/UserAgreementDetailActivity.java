package com.ixnevex.appfactory.activity.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.user.agreement.UserAgreementFragment;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;

/**
 * The user agreement (type 0) or the privacy policy (type 1) on a page of its own, from the sign-in
 * and settings pages.
 */
public class UserAgreementDetailActivity extends BaseBackActivity4NoDetail {

    /**
     * Starts page, which the caller picks and need not be this class, with the "type" extra: 0 is
     * the agreement, 1 the privacy policy.
     */
    public static void startActivity(Context context, int type, Class<? extends Activity> page) {
        Intent intent = new Intent(context, page);
        intent.putExtra("type", type);
        // A context that is not an Activity has no task to join, so the platform needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_agreement_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, and any type other than 1 gets the agreement title.
        int type = getIntent().getIntExtra("type", 0);
        setTitle(type == 1 ? R.string.privacy_policy_title : R.string.user_agreement_title);
        // After recreation the fragment manager restores the fragment itself, so replacing it
        // again would only add a fresh copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.userAgreementContent, UserAgreementFragment.getInstance(type))
                    .commitAllowingStateLoss();
        }
    }
}
