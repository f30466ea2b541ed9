package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixnevex.model.eventbus.event.AfpCatalogEventResult;
import com.ixnevex.model.eventbus.utils.NavigateAdUtils;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.DetailTestSupport;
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
        DataInvokeUtil.ADAPI = server.baseUrl();
        AdApiUtils.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        for (Navigate n : AppFactoryGlobalConfig.getAppServerConfigInfo(app).getNavigates()) if ("Live".equals(n.getName())) live = n;
        CatalogItem column = AppModuleUtils.getNavigateArgs(live);
        NavigateAdUtils.getInstance().getAfpData(column, "live-ad");
        assertTrue(DetailTestSupport.await(() -> EventBus.getDefault().getStickyEvent(AfpCatalogEventResult.class) != null));
        AfpCatalogEventResult result = EventBus.getDefault().getStickyEvent(AfpCatalogEventResult.class);
        IAdResultItem ad = (IAdResultItem) result.getData().getAdResults().get(0);
        assertEquals("Winter market on the square", ad.getAdTitle());
        assertEquals(server.baseUrl() + "files/ad_market.png", ad.getSrcUrl());
    }

    /** The video player asks for its ad before the video (position 1). */
    @Test
    public void playerGetsItsAdBeforeTheVideo() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        new AdDataInvoker(AdsAndExtrasTest.<AdDataInvoker.AdDataReciver>into(got)).getVideoAd("1", server.baseUrl(), "appfactory", 1);
        assertTrue(DetailTestSupport.await(() -> got.get() != null));
        AdDataInvoker.AdDataReciver ads = (AdDataInvoker.AdDataReciver) got.get();
        assertEquals(5, ads.totaltime);
        assertEquals(server.baseUrl() + "media/ad_before.mp4", ads.adList.get(0).src);
    }

    /** The shop page signs the user in to the shop. */
    @Test
    public void shopSignInOfTheUser() throws Exception {
        server.store().update("users", "userid", "1", u -> u.put("token", "t1"));
        AtomicReference<Object> got = new AtomicReference<>();
        new YouZanDataInvoker(AdsAndExtrasTest.<YouZanMsgReciver>into(got)).getYouZanToken("1");
        assertTrue(DetailTestSupport.await(() -> got.get() != null));
        assertEquals("yz_t1", ((YouZanMsgReciver) got.get()).access_token);
    }
}
