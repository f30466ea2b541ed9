package com.ixnevex.newsmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevex.reslib.util.DataInvokeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;

/**
 * Membership stays in force: the member state comes from the back end's pay assets, and a user
 * who has bought nothing is no member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberUtilsTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 200 × 25 ms, about 5 s. The main looper is idled each round so callbacks
     * posted to it get to run.
     */
    static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer from the member service", ref.get());
    }

    @Test
    public void userWhoBoughtNothingIsNoMember() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        MemberUtils utils = MemberUtils.getInstance("1");
        utils.getMemberInfo(new MemberUtils.MemberInfoCallback() {
            @Override
            public void onSuccess(MemberInfo memberInfo) {
                result.set(memberInfo);
            }

            @Override
            public void onFailed(Object r) {
                result.set("failed");
            }
        }, true);
        await(result);
        assertTrue(result.get() instanceof MemberInfo);
        assertFalse(((MemberInfo) result.get()).getIs_vip());
        assertEquals("1", ((MemberInfo) result.get()).getUser_id());

        final AtomicReference<Boolean> member = new AtomicReference<>();
        // There is no wait here. isMember must call back before it returns, using what
        // getMemberInfo has already fetched.
        utils.isMember(new MemberUtils.MemberCallback() {
            @Override
            public void isMember(boolean m) {
                member.set(m);
            }
        }, "1");
        assertEquals(Boolean.FALSE, member.get());
    }

    @Test
    public void membershipGoodsAreListedWithTheirAndroidPrice() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        MemberUtils.getInstance("1").getVipGoods(new MemberUtils.VipGoodsCallback() {
            @Override
            public void onSuccess(VipGoods goods) {
                result.set(goods);
            }

            @Override
            public void onFailed(Object r) {
                result.set("failed " + r);
            }
        });
        await(result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof VipGoods);
        // Index 1 is the one-year good, so the back end's order of goods matters.
        VipGoods.VipGood year = ((VipGoods) result.get()).getMeta().get(1);
        assertEquals("VIP 1 year", year.getGoods_name());
        // The price is compared as text, "128.00", and only the Android price is checked.
        assertEquals("128.00", year.getGoods_attr_info().getPrice().getAndroid());
    }

    @Test
    public void unknownUserGetsNoMembership() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        // An unknown user must end in onFailed, not in onSuccess with a non-member.
        MemberUtils.getInstance("no-such-user").getMemberInfo(new MemberUtils.MemberInfoCallback() {
            @Override
            public void onSuccess(MemberInfo memberInfo) {
                result.set(memberInfo);
            }

            @Override
            public void onFailed(Object r) {
                result.set("failed");
            }
        }, true);
        await(result);
        assertEquals("failed", result.get());
    }
}
