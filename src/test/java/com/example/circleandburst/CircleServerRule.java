package com.example.circleandburst;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.example.circleandburst.constant.JHConstant;
import com.example.circleandburst.net.JHBaseUrl;
import com.example.circleandburst.net.JHRequestCallBack;
import com.example.circleandburst.user.JHUserInfoBean;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHPreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import appserver.AppServer;

/**
 * Starts the back-end stand-in on 127.0.0.1 and points the module's settings at it: the
 * preferences base_url and upload_img, and the JHBaseUrl fields.
 */
class CircleServerRule extends ExternalResource {
    AppServer server;
    String root;
    Context context;

    @Override
    protected void before() throws Throwable {
        context = RuntimeEnvironment.getApplication();
        // the clock starts again in every test, the tap guard's last tap time does not
        java.lang.reflect.Field lastClick = com.example.circleandburst.utils.JHAppUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE lies far in the past, yet now minus it cannot overflow;
        // Long.MIN_VALUE itself would wrap when subtracted.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // The loader must be swapped before any page builds an image request.
        offlineImages();
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one.
        server = AppServer.start(0);
        String base = System.getProperty(AppServer.URL_PROPERTY);
        root = base.substring(0, base.length() - 1);
        JHPreferencesUtils.putString(context, JHConstant.BASE_URL_KEY, root);
        JHPreferencesUtils.putString(context, JHConstant.UPLOAD_IMAGE_KEY, root + "/jh");
        // These static fields keep their values across tests in the same process, so each test
        // sets them again to its own port.
        JHBaseUrl.burst_url = root + "/jh";
        JHBaseUrl.upload_video = root + "/jh/vms/servlet/BlUploadServlet";
    }

    /**
     * Pictures are not fetched in tests: some pages show fixed pictures on outside hosts, and
     * tests reach 127.0.0.1 only. Every network picture fails to load (the placeholder stays).
     */
    private void offlineImages() {
        // Replacing the loader, rather than prepending one, leaves no other loader for GlideUrl to
        // fall back to.
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        return new LoadData<>(url, new DataFetcher<InputStream>() {
                            @Override
                            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                // Fails at once without opening a connection, so image loads never
                                // hold up the looper idling.
                                callback.onLoadFailed(new IOException("no pictures from the network in tests"));
                            }

                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public Class<InputStream> getDataClass() {
                                return InputStream.class;
                            }

                            @Override
                            public DataSource getDataSource() {
                                return DataSource.REMOTE;
                            }
                        });
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // Accepting every URL means no network picture slips past this loader.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Caches a signed-in user as the app's login screen does. */
    void signIn(String userid, String nickname) {
        JHUserInfoBean bean = new JHUserInfoBean();
        bean.setUserid(userid);
        bean.setNickname(nickname);
        bean.setAvatar(root + "/files/avatar" + userid + ".png");
        JHUserInfoManger.cacheUserInfo(context, bean);
    }

    /** What came back through a JHRequestCallBack, in order. */
    static class Reply implements JHRequestCallBack {
        final List<String> events = new ArrayList<>();
        String data;
        String error;
        /**
         * Stays at -1 until a callback supplies a request code.
         */
        int code = -1;

        @Override
        public void dataBack(String data, int requestCode) {
            events.add("data");
            this.data = data;
            this.code = requestCode;
        }

        @Override
        public void errorBack(String error, int requestCode) {
            events.add("error");
            this.error = error;
            this.code = requestCode;
        }

        @Override
        public void finishBack() {
            events.add("finish");
        }
    }

    /** Sends a request and runs the main looper until its answer has been delivered. */
    static Reply call(Consumer<JHRequestCallBack> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        long end = System.currentTimeMillis() + 15000;
        // The loop stops at the first data or error. A finishBack delivered after the data is not
        // waited for. On a 15 s timeout it returns with both fields null.
        while (reply.data == null && reply.error == null && System.currentTimeMillis() < end) {
            // The request runs off the main thread, so the loop sleeps to let it progress and then
            // idles the looper to deliver its posted callbacks.
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        return reply;
    }
}
