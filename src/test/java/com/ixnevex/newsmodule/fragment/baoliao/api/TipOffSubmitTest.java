package com.ixnevex.newsmodule.fragment.baoliao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.Catalog;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.ResourceMode;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoListModel;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.net.HqyUserSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import okhttp3.RequestBody;

/**
 * Sending a tip-off as the tip-off form does it (BaoLiaoFragment): catalogues, a picture and a
 * video uploaded, then the tip-off posted with them; it waits for review in the sender's own list
 * (MyBaoLiaoListFragment's request and parser).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipOffSubmitTest {
    AppServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The user SDK reads its application from this static field, so it is set before any
        // request below is built.
        HqyUserSDK.application = app;
        DataInvokeUtil.initVariable(app);
        // Each test gets its own server; everything below reaches it through baseUrl(), so nothing
        // depends on a fixed port.
        server = AppServer.start(0);
        // This must be set before getLanmeLorApi() is first used, or the config request would not
        // go to this server.
        DataInvokeUtil.ServerURL = server.baseUrl();
        // the hosts of the tip-off services come from the served config
        FileUtil.initPackage(app);
        // blockingFirst() waits for the config answer; only its "data" object is handed to
        // initServerConfig.
        JSONObject config = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(config.optJSONObject("data"), false, app);
        // The two API clients take their hosts from the config, so they must be initialised after
        // initServerConfig.
        CMSApi.init();
        VMSApi.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The suffix is everything from the last dot, e.g. "crossing.jpg" gives ".jpg". A name without
     * a dot makes substring(-1) throw. The file holds plain text, not real media.
     */
    private static File file(String name, String text) throws Exception {
        File f = File.createTempFile(name, name.substring(name.lastIndexOf('.')));
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void tipOffWithPictureAndVideoWaitsForReviewInTheSendersList_noCatalogueIsRefused() throws Exception {
        String tenant = "appfactory";
        // execute() runs the call synchronously on the test thread.
        CatalogListBeen catalogues = CMSApi.getBlApi().getRevelationCatalogList(tenant).execute().body();
        assertEquals("0000", catalogues.getReturnCode());
        // The first catalogue must be Traffic; its id is the one the tip-off is filed under below.
        Catalog traffic = catalogues.getReturnData().getCatalog().get(0);
        assertEquals("Traffic", traffic.getName());

        Map<String, RequestBody> params = new HashMap<>();
        params.put("TenantID", CMSApi.convertToRequestBody(tenant));
        Map<LocalMediaWithState, File> pictures = new HashMap<>();
        pictures.put(new LocalMediaWithState(null), file("crossing.jpg", "picture bytes"));
        SubmitImageReturnData picture = CMSApi.getBlApi().uploadImg(params, CMSApi.filesToMultipartBodyParts(pictures, new HashMap<>())).execute().body();
        assertEquals(200, picture.getState());

        // The video goes to an upload servlet named by a relative path with the tenant and type in
        // the query. It reuses the same form parts map as the picture upload.
        SubmitVideoReturnData video = VMSApi.getBlApi().uploadVideo("servlet/BlUploadServlet?TenantID=" + tenant + "&type=video", params,
                VMSApi.filesToMultipartBodyParts(Collections.singletonList(file("clip.mp4", "video bytes")))).execute().body();
        assertTrue(video.isState());

        List<ResourceMode> resources = new ArrayList<>();
        // The third argument is 1 for the picture and 2 for the video. The list is sent as a JSON
        // array string, not as separate parts.
        resources.add(new ResourceMode(picture.getData().get(0).getUrl(), picture.getData().get(0).getFilename(), 1, ""));
        resources.add(new ResourceMode(video.getData().get(0).getUrl(), video.getData().get(0).getFilename(), 2, ""));
        SubmitRevelationReturnData sent = CMSApi.getBlApi().addRevelation(tenant, traffic.getId(), "Pothole on Bridge Street", "0", "Reader Wang", "Wang",
                JSON.toJSONString(resources), "App", "1", "13800000001", "", "", "android", "", "0", "13800000001", "0", "", "1", "Bridge Street", "", "").execute().body();
        // The answer's description is the failure message, so a refusal shows the back end's
        // reason.
        assertEquals(sent.getReturnDesc(), "0000", sent.getReturnCode());

        // the sender's list as the my-tip-offs page reads it: the "waiting" tab (1,3,4,5) holds it
        BaoLiaoListModel mine = DataInvokeUtil.getLanmeLorApi().getMyTipOff("1", "1,3,4,5", 1, 20)
                .compose(TransUtils.fastJSonTransform(BaoLiaoListModel.class)).blockingFirst();
        assertTrue(mine.isState());
        // Exactly one entry is expected. The server is fresh for each test, so the list holds only
        // the tip-off just sent.
        assertEquals(1, mine.getData().getMeta().size());
        BaoLiaoMeta waiting = mine.getData().getMeta().get(0);
        assertEquals("Pothole on Bridge Street", waiting.getContent());
        assertEquals("Traffic", waiting.getCatalogName());
        // Status 1 is one of the statuses the "waiting" tab asks for.
        assertEquals(1, waiting.getStatus());
        assertEquals(picture.getData().get(0).getUrl(), waiting.getImage().get(0));
        // The listed video only has to contain the uploaded URL, not equal it.
        assertTrue(waiting.getVideo().get(0).contains(video.getData().get(0).getUrl()));
        assertEquals(1, mine.getData().getPaging().getLastPage());
        // the "more tip-offs" link under the list opens the Tip-offs navigate
        assertEquals("1", mine.getData().getMore_tipoff().getIs_turn_more_tipoff());
        assertEquals("4", mine.getData().getMore_tipoff().getTurn_more_tipoff_navigateid());
        // getNavigate() is JSON text. It is wrapped under a key in an object literal so org.json,
        // which accepts the unquoted key, can parse it and read its name.
        assertEquals("Tip-offs", new JSONObject("{navigate:" + mine.getData().getMore_tipoff().getNavigate() + "}")
                .getJSONObject("navigate").getString("name"));

        // Catalogue "99" is not among the listed catalogues; the resources are an empty array and
        // the phone fields are blank.
        SubmitRevelationReturnData refused = CMSApi.getBlApi().addRevelation(tenant, "99", "No catalogue", "0", "Reader Wang", "Wang",
                "[]", "App", "1", "", "", "", "android", "", "0", "", "0", "", "1", "", "", "").execute().body();
        // Any return code other than "0000" counts as a refusal.
        assertNotEquals("0000", refused.getReturnCode());
    }
}
