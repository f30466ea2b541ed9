package com.ixnevex.newsmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.config.NewsDetailStyleConfig;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.OtherFunctionBean;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.renvimex.datacollect.collect.DataCollectRequest;
import com.renvimex.datacollect.net.DataCollectNetInvoker;
import com.renvimex.dlna.service.DLNAPlayService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** The back-end stand-in with the app pointed at it and its config applied, for the detail-page tests. */
public final class DetailTestSupport {
    private DetailTestSupport() {
    }

    /**
     * Call before any detail page is built; the caller stops the returned server.
     */
    public static AppServer startBackEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh event bus for this test: the shared one keeps the pages of earlier tests and a
        // main-thread poster that may still count a message the last test's looper dropped.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field cleared, EventBus.getDefault() builds a new bus on its next use.
        bus.set(null, null);
        DataInvokeUtil.initVariable(app);
        AppServer server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
        FileUtil.initPackage(app);
        // blockingFirst waits for the config reply, so the config is applied before any page reads
        // it.
        JSONObject config = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(config.optJSONObject("data"), false, app);
        // the share platforms the detail pages offer (the stand-in's config has no share block)
        OtherFunctionBean functions = AppFactoryGlobalConfig.getAppServerConfigInfo(app).getOtherFunction();
        // The login platforms are reused as the share platforms.
        functions.share = functions.login;
        // and the detail pages' bars: title bar shown, every bottom control in the usual order
        NewsDetailStyleConfig bars = new NewsDetailStyleConfig();
        bars.setShowTopBar(true);
        bars.setLinkedHashSet(new LinkedHashSet<>(Arrays.asList(NewsDetailStyleConfig.COMMENT_BOX,
                NewsDetailStyleConfig.COMMENT_BUTTON, NewsDetailStyleConfig.LIKE_BUTTON,
                NewsDetailStyleConfig.COLLECT_BUTTON, NewsDetailStyleConfig.SHARE_BUTTON)));
        AppFactoryGlobalConfig.getAppServerConfigInfo(app).newsDetailConfig = bars;
        // the page events the detail pages report, sent to the stand-in's host
        DataCollectNetInvoker.resetBaseUrlHost(server.baseUrl().replace("http://", "").replace("/", ""));
        DataCollectRequest.initDataCollect(app, "1", "1.0", "detail test", "appfactory", "");
        serveDlna(app);
        return server;
    }

    /** The DLNA service the video player binds to when it is attached. */
    public static void serveDlna(Application app) {
        DLNAPlayService dlna = Robolectric.buildService(DLNAPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLNAPlayService.class), dlna.onBind(null));
    }

    /**
     * Runs the main looper until the condition holds (the back end answers on its own threads), up to
     * 20 s: a loaded machine (CI) answers much later than an idle one.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 2000 rounds with a 10 ms sleep give the 20 s limit.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        // One last check after the final sleep; false means the condition never held.
        return condition.getAsBoolean();
    }
}
