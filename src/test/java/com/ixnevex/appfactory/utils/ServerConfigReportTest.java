package com.ixnevex.appfactory.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** A config served for another tenant is refused and reported back with where it came from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerConfigReportTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Package and DataInvokeUtil variables are set from the application before the URL is
        // pointed at this server.
        FileUtil.initPackage(app);
        DataInvokeUtil.initVariable(app);
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        // Puts back the static values the test changed, TenantId among them.
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void aConfigOfAnotherTenantIsReported() throws Exception {
        // the back end keeps what arrives at the report address as it keeps statistics
        server.route("api/configuration/report", server.route("api/statistics"));
        // The tenant asked for differs from the "appfactory" tenant of the served config.
        DataInvokeUtil.TenantId = "another-tenant";
        List<String> outcome = new CopyOnWriteArrayList<>();
        new ServerConfigRx().loadServerConfig(new ServerConfigRx.ConfigSecondNavCallBack() {
            @Override
            public void ready(JSONObject jsonObject) {
                outcome.add("ready");
            }

            @Override
            public void failed() {
                outcome.add("failed");
            }

            @Override
            public void getBaseConfig(JSONObject baseConfig) {
            }
        }, false);
        // Polls up to about 5 s for either callback.
        for (int i = 0; i < 200 && outcome.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback, failed; ready never comes for a config of another tenant.
        assertEquals("[failed]", outcome.toString());
        List<com.alibaba.fastjson.JSONObject> reports = server.store().where("uploads", u -> "api/configuration/report".equals(u.getString("path")));
        assertEquals(1, reports.size());
        com.alibaba.fastjson.JSONObject report = reports.get(0).getJSONObject("fields");
        // The report names the served config's tenant, not the one asked for.
        assertEquals("appfactory", report.getString("tenant"));
        assertTrue(report.getString("url").startsWith(server.baseUrl() + "api/configuration"));
        assertTrue(report.getString("content").contains("\"tenantid\":\"appfactory\""));
    }
}
