package com.ixnevex.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.collection.CollectionListActivity;
import com.ixnevex.appfactory.activity.msg.MsgCenterActivity;
import com.ixnevex.appfactory.activity.msg.SystemMsgDetailActivity;
import com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity;
import com.ixnevex.appfactory.activity.share.ShareAppActivity;
import com.ixnevex.appfactory.adaptor.NewUserCenterRecyclerAdaptor;
import com.ixnevex.appfactory.fragment.collection.CollectionListFragment;
import com.ixnevex.model.H5LinkItem;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.activity.MemberActivity;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.chat.ChatInfoActivity;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the launcher, signed in, through the home's "Me" tab (the user centre) to the pages its
 * served entries open: every entry type to its page, favourites with a swiped row deleted, the app
 * shared with the config's address, red envelopes with the withdrawals record, the message
 * centre's notices with a tapped one opened, and the membership goods.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreEntriesTest {
    /**
     * start is shared with the helper, so the server and app it sets up are the ones these tests
     * use.
     */
    final LaunchedHomeTest launched = new LaunchedHomeTest();
    final StartTest start = launched.start;
    HomeActivityBase home;
    RecyclerView entries;

    @Before
    public void setUp() throws Exception {
        launched.setUp();
        // Reader Wang signed in earlier (the token the back end gave)
        start.server.store().update("users", "userid", "1", u -> u.put("token", "t1"));
        // The saved token matches the t1 written to the server's user row just above.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "1").put("token", "t1").put("nickname", "Reader Wang")
                .put("messageUserId", "1").put("invitationCode", "W1A2B3"), start.app);
    }

    @After
    public void tearDown() throws Exception {
        launched.tearDown();
    }

    /** The launched home with its "Me" tab chosen, once the user centre lists its entries. */
    void openUserCentre() throws Exception {
        // Child 5 of the tab group and entry 5 of the navigate buffer must be the same Me tab, so
        // both indices follow the tab order.
        home = start.home();
        ((RadioButton) home.homeTableGuideGroup.getChildAt(5)).setChecked(true);
        // Idling runs the tab switch, so the fragment at buffer 5 has a view before it is read.
        ShadowLooper.idleMainLooper();
        entries = home.mSecondNavigateBuffer.get(5).getView().findViewById(R.id.userCenterEntries);
        // Waiting for all 13 served entries means every tap below finds its row.
        assertTrue(DetailTestSupport.await(() -> entries.getAdapter().getItemCount() == 13));
    }

    /** Taps the entry of the type and gives the page it starts. */
    Intent tap(String type) {
        // A RecyclerView creates view holders only for rows it has laid out, and
        // findViewHolderForAdapterPosition gives null for any other row. So the list is laid out
        // 4000 px tall, tall enough for all 13 entries.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 4000);
        List<H5LinkItem> links = ((NewUserCenterRecyclerAdaptor<H5LinkItem>) entries.getAdapter()).getmContentListData();
        for (int i = 0; i < links.size(); i++) {
            // Every entry of the type is tapped. If none matches, nothing is started and tap
            // returns null.
            if (type.equals(links.get(i).getType())) entries.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // The start is taken out of the queue, so the next tap reads only its own page.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void everyEntryOpensItsPage() throws Exception {
        openUserCentre();
        // The order of the rows is the order of the taps, and the lists are compared whole, so the
        // failure shows which row opened the wrong page.
        String[][] pages = {
                {"myCollection", "com.ixnevex.appfactory.activity.collection.CollectionListActivity"},
                {"myHistory", "com.ixnevex.newsmodule.activity.UserWatchHistoryActivity"},
                {"myComment", "com.ixnevex.appfactory.activity.sign.UserHomepageActivity"},
                {"myDownload", "com.ixnevex.newsmodule.activity.UserDownloadIngActivity"},
                {"mySubscribe", "com.lanmelor.activity.MySubscribeActivity"},
                {"myRedEnvelope", "com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity"},
                {"myLive", "com.pelrelia.live.component.activity.liveprofile.HqyLiveProfileActivity"},
                {"myChat", "com.pelrelia.chat.ChatListActivity"},
                {"myMember", "com.ixnevex.newsmodule.activity.MemberActivity"}};
        List<String> opened = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (String[] page : pages) {
            expected.add(page[1]);
            Intent intent = tap(page[0]);
            // every page is in the manifest
            assertEquals(page[1], start.app.getPackageManager().getActivityInfo(intent.getComponent(), 0).name);
            opened.add(intent.getComponent().getClassName());
        }
        assertEquals(expected, opened);
    }

    /** The chat entry's list, and a chat page as a row opens it, show their titles under a back arrow. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatListAndChatPageShowTheirTitlesAndBackArrows() throws Exception {
        openUserCentre();
        Activity chats = LaunchedHomeTest.open(tap("myChat"));
        assertEquals("我的消息", ((TextView) chats.findViewById(R.id.mTitlebar_name)).getText().toString());
        assertTrue(chats.findViewById(R.id.mTop_back).isShown() && ((ImageView) chats.findViewById(R.id.mTop_back)).getDrawable() != null);
        LaunchedHomeTest.screenshot(chats, "chat_list");
        // The chat page is opened with the extras a row passes, so no conversation has to be
        // listed first.
        Activity chat = LaunchedHomeTest.open(new Intent(chats, ChatInfoActivity.class).putExtra("messageUserId", "2")
                .putExtra("chatName", "Reader Li").putExtra("type", TIMConversationType.C2C));
        assertEquals("Reader Li", ((TextView) chat.findViewById(R.id.mTitlebar_name)).getText().toString());
        assertTrue(chat.findViewById(R.id.mTop_back).isShown() && ((ImageView) chat.findViewById(R.id.mTop_back)).getDrawable() != null);
        LaunchedHomeTest.screenshot(chat, "chat_page");
    }

    @Test
    public void favouritesListTheCollectedArticleAndASwipedRowIsDeleted() throws Exception {
        // The article is collected before the centre opens, so the favourites list loads with it
        // as its only row.
        DataInvokeUtil.getLanmeLorApi().toCollection("1", start.server.baseUrl() + "files/bus.png", 1, "102",
                "Night buses run every 20 minutes.", "Winter bus timetable starts Monday", 1, "").blockingFirst();
        openUserCentre();
        CollectionListActivity favourites = Robolectric.buildActivity(CollectionListActivity.class, tap("myCollection")).setup().get();
        CollectionListFragment list = (CollectionListFragment) favourites.getSupportFragmentManager().findFragmentById(R.id.collectionContainer);
        ListView rows = list.getView().findViewById(R.id.mCatalogContentItemListView);
        assertTrue(DetailTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        assertEquals("Favourites", ((TextView) favourites.findViewById(R.id.mTitlebar_name)).getText().toString());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Winter bus timetable starts Monday", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // the row's swipe menu: its first button deletes
        list.onMenuItemClick(0, null, 0);
        // Both the list and the server's store are checked, so a row removed only from the screen
        // fails the second assert.
        assertTrue(DetailTestSupport.await(() -> rows.getAdapter().getCount() == 0));
        assertTrue(start.server.store().where("collections", c -> "1".equals(c.getString("userid"))).isEmpty());
    }

    @Test
    public void sharedAppCarriesTheConfigsAddressAndQrCode() throws Exception {
        openUserCentre();
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class, tap("shareApp")).setup().get();
        // the title bar's share button, then the panel's "copy link"
        share.findViewById(R.id.mTitlebar_MoreContainer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // The panel is read from the application's latest popup, so no other popup may open
        // between the touch and this line.
        GridView panel = shadowOf(start.app).getLatestPopupWindow().getContentView().findViewById(R.id.shareGridView);
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            // The item is found by its copy-link label, not by position, so the order of the
            // panel's items can change.
            if (ShareGridDataUtil.CopyLink.equals(((ShareGridItem) panel.getAdapter().getItem(i)).label)) panel.performItemClick(null, i, i);
        }
        ClipboardManager clipboard = (ClipboardManager) start.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is built on the server's base URL.
        assertEquals(start.server.baseUrl() + "page/download.html?share=true", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The texts the recycler shows once laid out. */
    static List<String> texts(RecyclerView list, int id) {
        // Only children laid out in the 1080 by 1920 px box are counted, so a longer list returns
        // just its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> got = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) got.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return got;
    }

    @Test
    public void redEnvelopesOpenOnTheReceivedAndShowTheWaitingAndTheWithdrawals() throws Exception {
        openUserCentre();
        MyRedEnvelopeActivity envelopes = Robolectric.buildActivity(MyRedEnvelopeActivity.class, tap("myRedEnvelope")).setup().get();
        // A one-element array lets the lambdas below read the recycler after it is looked up again
        // on each tab change, since a plain local would have to be effectively final.
        RecyclerView[] list = {envelopes.findViewById(R.id.redEnvelopeContent).findViewById(R.id.recyclerView)};
        assertTrue(DetailTestSupport.await(() -> list[0].getAdapter().getItemCount() == 1));
        assertEquals("[Shared an article]", texts(list[0], R.id.tv_title).toString());

        ((RadioButton) envelopes.findViewById(R.id.redEnvelopeWaitTab)).setChecked(true);
        // The recycler is looked up again after the tab change, so the count is read from the list
        // the new tab shows.
        list[0] = envelopes.findViewById(R.id.redEnvelopeContent).findViewById(R.id.recyclerView);
        assertTrue(DetailTestSupport.await(() -> list[0].getAdapter().getItemCount() == 1));
        assertEquals("[Sign-in week]", texts(list[0], R.id.tv_title).toString());

        ((RadioButton) envelopes.findViewById(R.id.redEnvelopeWithdrawTab)).setChecked(true);
        list[0] = envelopes.findViewById(R.id.redEnvelopeContent).findViewById(R.id.recyclerView);
        assertTrue(DetailTestSupport.await(() -> list[0].getAdapter().getItemCount() == 2));
        // The amounts are checked in their shown two-decimal form, in list order.
        assertEquals("[2.00, 5.00]", texts(list[0], R.id.tv_money).toString());
    }

    @Test
    public void aTappedSystemMessageOpensItsDetail() throws Exception {
        openUserCentre();
        MsgCenterActivity messages = Robolectric.buildActivity(MsgCenterActivity.class, tap("myMessage")).setup().get();
        // Idling lets the message fragment attach before its recycler is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView notes = messages.findViewById(R.id.msgFragmentContainer).findViewById(R.id.recyclerView);
        assertTrue(DetailTestSupport.await(() -> notes.getAdapter().getItemCount() == 2));
        assertEquals("[Your tip-off was answered, Welcome]", texts(notes, R.id.msgTitle).toString());
        // Child 0 is the first title listed above, so the detail checked is the answer notice.
        notes.getChildAt(0).performClick();
        SystemMsgDetailActivity detail = Robolectric.buildActivity(SystemMsgDetailActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        assertEquals("Your tip-off was answered", ((TextView) detail.findViewById(R.id.msgTitile)).getText().toString());
        assertEquals("The traffic office replied to your tip-off about East Gate.",
                ((TextView) detail.findViewById(R.id.msgContent)).getText().toString());
    }

    @Test
    public void membershipListsItsGoodsAndTheFirstIsOffered() throws Exception {
        openUserCentre();
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, tap("myMember")).setup().get();
        RecyclerView goods = member.findViewById(R.id.recycler_view);
        assertTrue(DetailTestSupport.await(() -> goods.getAdapter().getItemCount() == 2));
        // the buy button under the goods
        android.view.ViewGroup screen = (android.view.ViewGroup) goods.getParent();
        TextView buy = (TextView) screen.getChildAt(screen.indexOfChild(goods) + 1);
        // The id confirms that the sibling right after the goods list is the buy button.
        assertEquals(R.id.tv_buy, buy.getId());
        assertEquals("[VIP 1 month, VIP 1 year]", texts(goods, R.id.tv_title).toString());
        assertTrue(buy.isShown());
        // No goods item is tapped, yet the button names VIP 1 month, so the first item is chosen
        // from the start.
        assertEquals("Buy now: VIP 1 month", buy.getText().toString());
    }
}
