/*
 * Sets up process-wide libraries in stages. initMust configures the image loader and the xutils
 * library for a given Application. initNormal starts the live module, and initOther refreshes the
 * stored login and registers push handling. initMofunSDK points Core at an API host. Every stage
 * except initMust reaches the Application through AppDoSomething.doSomething.getApp(), so that
 * object must already hold it. Image bytes pass through a header-adding downloader and then an
 * image-format check before the loader decodes them.
 */
package com.ixnevex.appfactory.dexapplication;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.controller.SignInController;
import com.pelrelia.app.user.interfaces.ILoginStateRefreshResult;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.igexin.sdk.PushManager;
import com.evvaren.app.core.activities.app.Core;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.ModifyNickNameActivity;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.FileFormatUtils;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.view.WebBrowserCookie;
import com.ixnevex.reslib.broadcast.AfterFinishPushNewsReciver;
import com.ixnevex.project.jinanaar.JiNanLightTowerSDK;
import com.ixnevex.reslib.util.JiNanTenant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xutils.x;

public class AppInit {
    /**
     * One receiver instance for the whole process. Keeping it static lets initOther unregister the
     * earlier registration before registering again, so repeated calls leave one active
     * registration.
     */
    static final AfterFinishPushNewsReciver FINISH_PUSH_NEWS = new AfterFinishPushNewsReciver();

    /**
     * 必须加载的应用
     */
    public static void initMust(Application mainApplication) {
        // A null Application skips every step silently, including ImageLoader setup, so the
        // singleton stays unconfigured.
        if (mainApplication != null) {
            AppDoSomething.doSomething.initMust(mainApplication);
            initImageLoader(mainApplication);
            x.Ext.init(mainApplication);
        }
    }

    /**
     * Builds the global ImageLoader config: disk-only caching under cacheDir/imageloader/, RGB_565
     * bitmaps (2 bytes per pixel instead of 4), power-of-two downsampling, FIFO task order and
     * hashed cache file names.
     */
    static void initImageLoader(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        //当需要添加referer头时设置这个
        if ("1".equals(context.getResources().getString(R.string.open_image_refere))) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", context.getResources().getString(R.string.img_referer_key));
            builder.extraForDownloader(extraHeaders);
        }
        DisplayImageOptions options = builder.build();

        File diskCacheDir = FileUtil.createDirectory(context.getCacheDir().getAbsolutePath() + "/imageloader/");
        ImageLoaderConfiguration.Builder builder1 = new ImageLoaderConfiguration.Builder(context);
        builder1.defaultDisplayImageOptions(options);
        builder1.diskCache(new UnlimitedDiskCache(diskCacheDir));
        // Priority 9 is one below Thread.MAX_PRIORITY (10), so loader threads run ahead of
        // normal-priority work.
        builder1.threadPriority(9);
        // Both 20 * 1000 arguments are in milliseconds: a 20-second connect timeout and a
        // 20-second read timeout.
        BaseImageDownloader baseImageDownloader = new BaseImageDownloader(context, 20 * 1000, 20 * 1000) {
            @Override
            protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                Log.i("test", "imgurl:" + url);
                HttpURLConnection conn = super.createConnection(url, extra);
                // Unchecked cast. extra comes from extraForDownloader, so it is either the Referer
                // map or null; with the flag off, the connection is returned unchanged.
                Map<String, String> headers = (Map<String, String>) extra;
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                return conn;
            }
        };
        // The header-setting downloader is wrapped, so every stream passes the format check in
        // SlowNetworkImageDownloader first.
        builder1.imageDownloader(new SlowNetworkImageDownloader(baseImageDownloader));
        builder1.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        builder1.tasksProcessingOrder(QueueProcessingType.FIFO);
        builder1.writeDebugLogs(); //加入这句会打印log

        ImageLoaderConfiguration config = builder1.build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Decorator over another ImageDownloader that accepts only BMP, GIF, JPEG or PNG content, so a
     * non-image body served at an image URL fails as an IOException instead of reaching the
     * decoder.
     */
    static class SlowNetworkImageDownloader implements ImageDownloader {
        private ImageDownloader wrappedDownloader;

        public SlowNetworkImageDownloader(ImageDownloader wrappedDownloader) {
            this.wrappedDownloader = wrappedDownloader;
        }

        @Override
        public InputStream getStream(String imageUri, Object extra) throws IOException {
            InputStream inputStream = wrappedDownloader.getStream(imageUri, extra);
            // The same stream is returned after this probe, so the probe must leave it readable
            // from its first byte.
            FileFormatUtils.FileType fileType = FileFormatUtils.getType(inputStream, false);
            if (fileType == FileFormatUtils.FileType.BMP
                    || fileType == FileFormatUtils.FileType.GIF
                    || fileType == FileFormatUtils.FileType.JPEG
                    || fileType == FileFormatUtils.FileType.PNG) { // 防止返回错误的图片
                // HTTP and HTTPS streams are wrapped in FlushedInputStream, which keeps skip()
                // from stopping early on network streams. Other schemes, such as file or assets,
                // are returned as they are.
                switch (Scheme.ofUri(imageUri)) {
                    case HTTP:
                    case HTTPS:
                        return new FlushedInputStream(inputStream);
                    default:
                        return inputStream;
                }
            }
            // Any other detected type, including an unrecognised one, makes this load fail.
            throw new IOException("not a image format");
        }
    }

    /**
     * 需要在该模块初始化之前加载的SDK，一般封装在Application的onCreate中
     */
    public static void initNormal() {
        // getApp() must already return the Application here, because initLiveSDK receives it
        // directly.
        AppDoSomething.doSomething.initNormal();
        HqyLiveModule.initLiveSDK(AppDoSomething.doSomething.getApp());
    }

    /**
     * 其他可略过的应用
     */
    public static void initOther() {
        /**login*/
        if (JiNanTenant.isParty(AppDoSomething.doSomething.getApp())) {
            // The two tenant checks are independent. An app matching both runs both auto-logins,
            // and neither one affects the refresh below.
            JiNanLightTowerSDK.autoLoginParty(AppDoSomething.doSomething.getApp());
        }
        if (JiNanTenant.isJiNanQunCheng(AppDoSomething.doSomething.getApp())) {
            JiNanLiveSDKRefelect.autoLogin(AppDoSomething.doSomething.getApp());
        }
        // 自动刷新一起用户信息
        UserInfo userInfo = UserInfo.getUserInfo(AppDoSomething.doSomething.getApp());
        // Only a stored logged-in user triggers a refresh; a logged-out user skips straight to
        // push setup.
        if (userInfo.isLogin()) {
            SignInController signInController = new SignInController();
            signInController.autoSaveUserInfo = true;
            signInController.refreshLoginInfo(userInfo.getToken(), userInfo.getUserid(), userInfo.getPlatform(), true, new ILoginStateRefreshResult<UserInfo>() {
                @Override
                public void loginStateRefreshSuccess(UserInfo userInfo) {
                    try {
                        // The raw response is parsed again to read isSensitivity. "1" opens
                        // ModifyNickNameActivity with hasSensitiveWords=true. NEW_TASK is required
                        // because the start comes from the Application context, not an Activity.
                        // Parse errors are printed and ignored.
                        JSONObject jsonObject = new JSONObject(userInfo.getOriginData());
                        if ("1".equals(jsonObject.optString("isSensitivity"))) {
                            Intent intent = new Intent(AppDoSomething.doSomething.getApp(), ModifyNickNameActivity.class);
                            intent.putExtra("hasSensitiveWords", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppDoSomething.doSomething.getApp().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed refresh leaves the stored login as it is.
                @Override
                public void loginStateRefreshFailed(String info) {

                }

                @Override
                public void userExpired(String userid) {
                    // Order on expiry: cookies, then local logout, then the live module relogs
                    // with UserInfo read again after logout, and finally the tenant SDK signs out.
                    WebBrowserCookie.clearCookie(AppDoSomething.doSomething.getApp());
                    UserInfo.loginOut(AppDoSomething.doSomething.getApp());
                    HqyLiveModule.loginOutReLogin(UserInfo.getUserInfo(AppDoSomething.doSomething.getApp()),null);
                    if (JiNanTenant.isJiNanQunCheng(AppDoSomething.doSomething.getApp())) {
                        JiNanLiveSDKRefelect.signOut();
                    }
                }
            });
        }
        /**个推*/
        PushManager.getInstance().initialize(AppDoSomething.doSomething.getApp(), PushMessageService.class);
        // Pages opened from a push say when they close (FINISH_PUSHNEWS); registered once a process.
        LocalBroadcastManager pushNews = LocalBroadcastManager.getInstance(AppDoSomething.doSomething.getApp());
        // The handle is set before each registration, so the receiver carries OPEN_HOME whenever a
        // FINISH_PUSHNEWS broadcast arrives.
        FINISH_PUSH_NEWS.finishReadHandle = PushMessageService.OPEN_HOME;
        // Unregistering first keeps a second initOther call from adding a duplicate registration.
        // LocalBroadcastManager ignores a receiver that was never registered.
        pushNews.unregisterReceiver(FINISH_PUSH_NEWS);
        pushNews.registerReceiver(FINISH_PUSH_NEWS, new IntentFilter(AfterFinishPushNewsReciver.FINISH_PUSHNEWS));
        // new Handler() binds to the calling thread's Looper, so initOther must run on a thread
        // that has one. The 3000 ms delay gives push registration time before its client id is
        // read and saved to getui_id.txt.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String clientid = PushManager.getInstance().getClientid(AppDoSomething.doSomething.getApp());
                Log.w("FUCK", "clientId:" + clientid);
                FileUtil.saveData(clientid, FileUtil.CACHE, "getui_id.txt");
            }
        }, 3000);

    }

    public static void initMofunSDK(String apiHost) {
        if (!URLUtil.isNetworkUrl(apiHost)) {
            apiHost = "http://admin.test-api.example/api/";
        }
        if ("/".equals(apiHost.substring(apiHost.length() - 1))) {
            apiHost = apiHost.substring(0, apiHost.length() - 1);
        }
        Core.init(AppDoSomething.doSomething.getApp())
                .withApiHost(apiHost)
                .config();
    }
}
