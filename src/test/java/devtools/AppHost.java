package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import cn.com.qualezo.sdk.common.Constants;
import com.example.circleandburst.constant.JHConstant;
import com.example.circleandburst.net.JHBaseUrl;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.ixnevex.assembly.httpc.HttpClientUtils;
import com.ixnevex.newsmodule.utils.ZhsdWifiUtil;
import com.ixnevex.reslib.service.statistic.StatisticService;
import com.ixnevex.reslib.util.AdApiUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanvezo.app.network.NetworkClient;
import com.pelrelia.android.analytics.HqyAgent;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.renvimex.datacollect.net.DataCollectNetInvoker;
import com.veldetro.project.gxapp.GXConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;

/**
 * What the device does for the app in a run: every host setting the app reads (README, fixed hosts)
 * pointed at the back-end stand-in, and the services the app starts run as Android runs them.
 * The app's shared AsyncHttpClient (HttpClientUtils) keeps one HttpContext for all its requests, where Apache's
 * client stores each request's connection; a request whose interceptors read the connection of one that has just
 * finished fails ("Connection has been shut down"). So the services run one at a time, each once the client's
 * requests before it have been answered.
 */
public final class AppHost {
    private final Application app;
    private final Map<String, Service> running = new HashMap<>();
    private int startId;
    private final AtomicInteger requests = new AtomicInteger();

    public AppHost(Application app) {
        this.app = app;
        // Counts every request the shared client runs. With no core threads and a
        // SynchronousQueue, each request gets a thread at once and none waits in a queue. Idle
        // threads end after 60 s.
        HttpClientUtils.mHttpClient.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                // Counted before it is handed over, so a request is in flight from the moment it
                // is submitted.
                requests.incrementAndGet();
                super.execute(request);
            }

            @Override
            protected void afterExecute(Runnable request, Throwable failure) {
                // afterExecute also runs when the request threw, so a failed request still leaves
                // the count.
                requests.decrementAndGet();
            }
        });
    }

    /** Waits (up to the client's timeout and a little more) until the shared client has no request in flight. */
    private void awaitRequests() throws InterruptedException {
        // At most 300 × 50 ms = 15 s; after that it returns quietly with requests still open.
        for (int i = 0; i < 300 && requests.get() > 0; i++) Thread.sleep(50);
    }

    /** Every host setting at the stand-in whose base URL ("http://127.0.0.1:port/") is url. */
    public void pointAt(String url) throws Exception {
        String root = url.substring(0, url.length() - 1);
        DataInvokeUtil.ServerURL = url;
        DataInvokeUtil.ADAPI = url;
        AdApiUtils.init();
        HqyUserSDK.ApiUrl = url;
        HqyLiveSDK.ApiUrl = url;
        Constants.adHost = root;
        NetworkClient.host = root;
        DataCollectNetInvoker.resetBaseUrlHost(root.replace("http://", ""));
        HqyAgent.reSetBaseUrl(root);
        JHPreferencesUtils.putString(app, JHConstant.BASE_URL_KEY, root);
        JHPreferencesUtils.putString(app, JHConstant.UPLOAD_IMAGE_KEY, root + "/jh");
        JHBaseUrl.burst_url = root + "/jh";
        JHBaseUrl.upload_video = root + "/jh/vms/servlet/BlUploadServlet";
        // Called before the GXConfig hosts are assigned, so the values below are the last ones
        // written.
        GXConfig.initGXConfig(app);
        GXConfig.host_factory = url;
        GXConfig.host_spider = url;
        GXConfig.host_cms = url + "cms_api/";
        ZhsdWifiUtil.ServiceURL = url + "open/service";
        // ServerURL is a private static field, reached by reflection and set with a null target.
        Field statistics = StatisticService.class.getDeclaredField("ServerURL");
        statistics.setAccessible(true);
        statistics.set(null, url);
    }

    /**
     * Runs the services started since the last call: each created once (again after it stopped itself), then started,
     * one at a time once the shared client's requests have been answered.
     */
    public void runStartedServices() throws Exception {
        // Keeps taking intents until none is left, which includes services started by the ones run
        // earlier in this loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            awaitRequests();
            String name = intent.getComponent().getClassName();
            Service service = running.get(name);
            // A service that stopped itself is built and created again, as Android recreates it on
            // its next start.
            if (service == null || shadowOf(service).isStoppedBySelf()) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                service = Robolectric.buildService(cls, intent).create().get();
                running.put(name, service);
            }
            // startId counts across all services, starting at 1.
            service.onStartCommand(intent, 0, ++startId);
        }
        awaitRequests();
    }
}
