package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixnevex.model.eventbus.event.AfpCatalogEventResult;
import com.ixnevex.model.eventbus.utils.NavigateAdUtils;
import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.DetailTestSupport;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.fragment.youzan.YouZanDataInvoker;
import com.ixnevex.model.news.YouZanMsgReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.reslib.util.AdApiUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.admode.IAdResultItem;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * What the back end serves besides content: a column's pop-up ad, the player's ad, a column's
 * second floor and the shop sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsAndExtrasTest {
    AppServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = DetailTestSupport.startBackEnd();
        app = RuntimeEnvironment.getApplication();
        // The ad host must be set before AdApiUtils.init() so the ad client points at this server.
        DataInvokeUtil.ADAPI = server.baseUrl();
        AdApiUtils.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both outcomes fill the reference so a wait always ends. A fault becomes a "failed ..."
     * string, which makes the later cast or comparison fail visibly.
     */
    static <T> DataInvokeCallBack<T> into(AtomicReference<Object> got) {
        return new DataInvokeCallBack<T>() {
            @Override public void success(T data) { got.set(data); }
            @Override public void fault(Object error) { got.set("failed " + error); }
        };
    }

    /** The Live column's ad slot (afp_ad in the config) gets its creative, ready for the pop-up. */
    @Test
    public void liveColumnGetsItsAd() throws Exception {
        Navigate live = null;
        // The last navigate named "Live" is used; if none exists, null is passed on.
        for (Navigate n : AppFactoryGlobalConfig.getAppServerConfigInfo(app).getNavigates()) if ("Live".equals(n.getName())) live = n;
        CatalogItem column = AppModuleUtils.getNavigateArgs(live);
        NavigateAdUtils.getInstance().getAfpData(column, "live-ad");
        // The result arrives as a sticky event, so it can be read after it was posted.
        assertTrue(DetailTestSupport.await(() -> EventBus.getDefault().getStickyEvent(AfpCatalogEventResult.class) != null));
        AfpCatalogEventResult result = EventBus.getDefault().getStickyEvent(AfpCatalogEventResult.class);
        IAdResultItem ad = (IAdResultItem) result.getData().getAdResults().get(0);
        assertEquals("Winter market on the square", ad.getAdTitle());
        assertEquals(server.baseUrl() + "files/ad_market.png", ad.getSrcUrl());
    }

    /** A video article's player gets its column's ad before the video (position 1) from the ad host. */
    @Test
    @Config(application = MultipleDexApplication.class)
    public void videoArticleGetsItsColumnsAdBeforeTheVideo() throws Exception {
        // the park video as a report: its text with the video on top
        server.store().update("articles", "id", 105, a -> a.put("content", "<p>Two years in four minutes.</p>"));
        ArticleItem article = new ArticleItem();
        article.setId(105);
        article.setType(1);
        Intent intent = new Intent(app, ImageTextDetailActivity.class).putExtra("data", article);
        View root = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // Waits until the player view exists and has its start ads, which arrive after the
        // activity is set up.
        assertTrue(DetailTestSupport.await(() -> root.findViewById(R.id.mBaiduPlayer) != null
                && !((VideoPlayer) root.findViewById(R.id.mBaiduPlayer)).adstartList.isEmpty()));
        AdDataInvoker.AdDataReciver.AdvItemX ad = (AdDataInvoker.AdDataReciver.AdvItemX) ((VideoPlayer) root.findViewById(R.id.mBaiduPlayer)).adstartList.get(0);
        assertEquals(server.baseUrl() + "media/ad_before.mp4", ad.src);
    }

    /** The shop page signs the user in to the shop. */
    @Test
    public void shopSignInOfTheUser() throws Exception {
        // Gives user 1 the token t1; the shop token expected below is "yz_" followed by that
        // token.
        server.store().update("users", "userid", "1", u -> u.put("token", "t1"));
        AtomicReference<Object> got = new AtomicReference<>();
        new YouZanDataInvoker(AdsAndExtrasTest.<YouZanMsgReciver>into(got)).getYouZanToken("1");
        assertTrue(DetailTestSupport.await(() -> got.get() != null));
        assertEquals("yz_t1", ((YouZanMsgReciver) got.get()).access_token);
    }
}
