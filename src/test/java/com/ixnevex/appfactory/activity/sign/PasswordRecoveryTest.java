package com.ixnevex.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnevex.appfactory.R;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Forgotten password: the number gets an SMS code, a wrong code is refused, the right one leads to
 * the new password, which the back end then keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {
    static final String MOBILE = "13800000001";
    Application app;
    AppServer backEnd;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backEnd = AppServer.start(0);
        DataInvokeUtil.ServerURL = backEnd.baseUrl();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s, idling the main looper each time so posted
     * callbacks run; it fails with "timed out" if done never holds.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void typeCode(VerificationActivity activity, String code) {
        ViewGroup input = activity.findViewById(R.id.VerificationCodeInputView);
        // The last EditText child gets the whole code; with none, setText throws a
        // NullPointerException.
        EditText digits = null;
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) digits = (EditText) input.getChildAt(i);
        }
        digits.setText(code);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneResetsThePassword() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_phone_number)).setText(MOBILE);
        find.findViewById(R.id.bt_next_step).performClick();
        // The number page closes once it has opened the verification page.
        await(find::isFinishing);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        String sent = backEnd.store().lastSmsCode(MOBILE);
        // The code sent is four characters long.
        assertEquals(4, sent.length());

        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, next).setup().get();
        // Any code other than the one sent, so the refusal is certain.
        String wrong = sent.equals("0000") ? "1111" : "0000";
        typeCode(verification, wrong);
        verification.findViewById(R.id.bt_next_step).performClick();
        await(() -> "验证码不正确!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code opens nothing, and the same page takes the right code next.
        assertNull(shadowOf(verification).getNextStartedActivity());

        typeCode(verification, sent);
        verification.findViewById(R.id.bt_next_step).performClick();
        await(verification::isFinishing);
        Intent reset = shadowOf(verification).getNextStartedActivity();
        assertEquals(ResetPasswordWithForgetActivity.class.getName(), reset.getComponent().getClassName());

        ResetPasswordWithForgetActivity resetPage = Robolectric.buildActivity(ResetPasswordWithForgetActivity.class, reset).setup().get();
        ((EditText) resetPage.findViewById(R.id.et_reset_password)).setText("newpass1");
        ((EditText) resetPage.findViewById(R.id.et_reset_password_confirm)).setText("newpass2");
        resetPage.findViewById(R.id.bt_confirm_change).performClick();
        // No wait is needed: the mismatch is refused on the spot, before any request.
        assertEquals(app.getString(R.string.password_not_equals), ShadowToast.getTextOfLatestToast());

        ((EditText) resetPage.findViewById(R.id.et_reset_password_confirm)).setText("newpass1");
        resetPage.findViewById(R.id.bt_confirm_change).performClick();
        await(resetPage::isFinishing);
        assertEquals(ReSetPasswordSuccessActivity.class.getName(),
                shadowOf(resetPage).getNextStartedActivity().getComponent().getClassName());
        // The back end now holds the new password under the number.
        assertEquals("newpass1", backEnd.store().find("users", "mobile", MOBILE).getString("password"));
    }
}
