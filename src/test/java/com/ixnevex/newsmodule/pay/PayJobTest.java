package com.ixnevex.newsmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;
import beecloudpaysdk.utils.net.PayDataInvokeUtils;

/**
 * Paying for content: with no payment service behind the app, coins and money payments answer
 * unpaid, and a user with no coins is sent to top up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayJobTest {
    AppServer server;
    Activity activity;
    final List<String> outcomes = new ArrayList<>();
    /**
     * Outcomes are recorded in order, so a retry shows up as a second entry.
     */
    final BuyStatusListener listener = new BuyStatusListener() {
        @Override
        public boolean onBuySuccess() {
            outcomes.add("bought");
            return true;
        }

        @Override
        public void onBuyFail() {
            outcomes.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        // A saved user with id 1 and token t1 is what the pay dialogs send with their requests.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\",\"avatar\":\"\"}", RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The paid answer is static state; resetting it keeps a paid setting from carrying into
        // the next test.
        PayDataInvokeUtils.setPaidAnswer(false);
        server.stop();
    }

    /**
     * The normal and member prices are equal unless a test sets the member price apart.
     */
    static ArticleItem article(String price) {
        ArticleItem item = new ArticleItem();
        item.setTitle("Paid story");
        item.setType(1);
        item.setPrice(price);
        item.setVip_price(price);
        item.setCps_id("cps1");
        item.setGoodsID("goods1");
        return item;
    }

    /**
     * Polls for up to about 5 s. The final idle runs callbacks queued by the last change before
     * the check.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", done.call());
    }

    @Test
    public void userWithNoCoinsIsSentToTopUpAndCoinPaymentIsRefused() throws Exception {
        // A price of 3 with a user who has no coins must switch the dialog to the charge-list
        // mode.
        final GoldCoinPayDialog dialog = new GoldCoinPayDialog(activity, article("3"), "{}", listener, false, GoldCoinPayDialog.XIAOFEI);
        dialog.show();
        final Button payButton = dialog.findViewById(R.id.payButton);
        waitFor(() -> dialog.getPayMode() == dialog.getModeGetChargeList());
        // The button text is compared literally, so changing the string resource text breaks this.
        assertEquals("余额不足 请立即充值", payButton.getText().toString());

        // the top-up packages come from the payment service, which is not there
        payButton.performClick();
        // The button is clickable again only once the charge-list request has answered.
        waitFor(payButton::isClickable);
        assertEquals(dialog.getModeGetChargeList(), dialog.getPayMode());
        // Without packages the money list stays hidden and the mode does not change.
        assertEquals(View.GONE, dialog.findViewById(R.id.moneyList).getVisibility());

        // spending coins on the article is refused as well
        dialog.quxiaofei();
        waitFor(() -> !outcomes.isEmpty());
        assertEquals("[failed]", outcomes.toString());
        assertEquals(activity.getText(R.string.pay_fail), ((TextView) dialog.findViewById(R.id.fucktitle)).getText().toString());
        // After a refused payment the button offers another try.
        assertEquals("重新支付", payButton.getText().toString());
    }

    @Test
    public void moneyPaymentAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
        PayDialog dialog = new PayDialog(activity, article("1.50"), "1",
                PayDialog.sourceJSONString(article("1.50"), "购买文章", ""), listener);
        dialog.show();
        dialog.showPayMethodLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pay_dialog_price, "1.50"),
                ((TextView) dialog.findViewById(R.id.payDialogTitle)).getText().toString());
        RecyclerView types = dialog.findViewById(R.id.payTypeList);
        // Two payment types are expected in the list.
        assertEquals(2, types.getAdapter().getItemCount());

        Button confirm = dialog.findViewById(R.id.payConfirm);
        confirm.performClick();
        waitFor(() -> !outcomes.isEmpty());
        assertEquals("[failed]", outcomes.toString());
        // A failed payment leaves the dialog open, so the same confirm button can be pressed
        // again.
        assertTrue(dialog.isShowing());

        // From here the payment service answers paid for the same dialog and button.
        PayDataInvokeUtils.setPaidAnswer(true);
        confirm.performClick();
        waitFor(() -> outcomes.size() == 2);
        assertEquals("[failed, bought]", outcomes.toString());
        // A successful payment closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paidContentStaysLockedAndBothPricesAreOfferedToANonMember() throws Exception {
        final TextView buy = new TextView(activity);
        final TextView vipBuy = new TextView(activity);
        final TextView locked = new TextView(activity);
        final TextView content = new TextView(activity);
        buy.setVisibility(View.GONE);
        vipBuy.setVisibility(View.GONE);
        locked.setVisibility(View.GONE);
        NormalPayUtil.Others others = new NormalPayUtil.Others() {
            public TextView openView() { return buy; }
            public TextView getVipPayView() { return vipBuy; }
            public String operation() { return "购买文章"; }
            public List<View> paidView() { return Arrays.<View>asList(content); }
            public List<View> payView() { return Arrays.<View>asList(locked); }
        };
        ArticleItem item = article("2");
        item.setVip_price("1");
        // The member price is set apart (2 against 1) and switched on, so a non-member is offered
        // both buttons.
        item.setIs_vip_price(1);
        // The callback would record "content" if the article were opened as paid; it must stay
        // unrecorded.
        new NormalPayUtil(activity, new CatalogItem(), others, meta -> outcomes.add("content")).judgeShowPayView(item);
        // The pay view appears asynchronously, so the test waits on it before checking the rest.
        waitFor(() -> locked.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.VISIBLE, vipBuy.getVisibility());
        assertEquals(String.format(activity.getString(R.string.pay_amount), "2"), buy.getText().toString());
        assertEquals(String.format(activity.getString(R.string.vip_pay_amount), "1"), vipBuy.getText().toString());
        assertTrue(outcomes.isEmpty());
    }
}
