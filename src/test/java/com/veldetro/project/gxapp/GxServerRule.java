package com.veldetro.project.gxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelrelia.app.user.model.UserInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Starts the back-end stand-in, points the module's hosts (GXConfig) at it and readies xUtils,
 * as the app's start does.
 */
public class GxServerRule extends ExternalResource {
    public AppServer server;
    public Application app;

    @Override
    protected void before() throws Throwable {
        server = AppServer.start(0);
        app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        GXConfig.isInit = true;
        GXConfig.host_factory = server.baseUrl();
        GXConfig.host_spider = server.baseUrl();
        GXConfig.host_cms = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs in stored user 1 (Reader Wang). */
    public void signIn() {
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\",\"nickname\":\"Reader Wang\",\"avatar\":\"\",\"mobile\":\"13800000001\"}", app);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds without failing; the caller's next assertion reports what
        // never arrived.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets the server's answer come back on its own thread before the next idle
            // runs it on the main looper.
            Thread.sleep(20);
        }
        // One last pass runs what the answer posted after the condition turned true, such as
        // finishBack.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
