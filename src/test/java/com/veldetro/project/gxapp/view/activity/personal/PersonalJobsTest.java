package com.veldetro.project.gxapp.view.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.GxServerRule;
import com.veldetro.project.gxapp.model.api.HttpCent;
import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;
import com.veldetro.project.gxapp.view.activity.PickVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Video upload and the live licence form of the personal screens, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalJobsTest {
    @Rule
    public GxServerRule rule = new GxServerRule();

    /** Signs in user 1 with the given review states and fetches the spider access token, as the app holds it. */
    private void signIn(int status, int liveStatus) throws Exception {
        // status and liveStatus go into the stored user as numbers; both tests pass 4 and 1.
        com.pelrelia.app.user.model.UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\",\"nickname\":\"Reader Wang\",\"avatar\":\"\",\"mobile\":\"13800000001\",\"status\":"
                + status + ",\"liveStatus\":" + liveStatus + "}", rule.app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An array slot, because the anonymous callback can only write through an effectively
        // final local; null means no answer yet.
        final Object[] token = new Object[1];
        HttpCent.getInstance(host).getToken(new DataCallBack<Object>() {
            @Override
            public void dataBack(Object result, int order) {
                token[0] = result;
            }

            @Override
            public void errorBack(String error, int order) {
                // An error stores a non-null value, so the wait ends at once and the assertion
                // below fails instead of waiting out 15 seconds.
                token[0] = "";
            }

            @Override
            public void solve(String type) {
            }

            @Override
            public void finishBack() {
            }
        }, 1);
        GxServerRule.await(() -> token[0] != null);
        // The whole answer, which carries access_token, is kept as one string without parsing.
        assertTrue(String.valueOf(token[0]).contains("access_token"));
        // commit() writes at once, so the screens opened next read the token from gx_token.
        rule.app.getSharedPreferences("gx_token", Context.MODE_PRIVATE).edit().putString("token", String.valueOf(token[0])).commit();
    }

    @Test
    public void pickedVideoIsUploadedWithItsTitle() throws Exception {
        signIn(4, 1);
        // The file holds 16 bytes ("short clip bytes"), which the stored upload's size must match.
        File video = File.createTempFile("clip", ".mp4");
        byte[] bytes = "short clip bytes".getBytes("UTF-8");
        Files.write(video.toPath(), bytes);
        // The device's media store holds the one clip.
        DeviceVideos.path = video.getPath();
        // Registered under the media store authority, so the picker's video query reaches
        // DeviceVideos.
        Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        upload.findViewById(R.id.rl_local).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(PickVideoActivity.class.getName(), pick.getComponent().getClassName());

        PickVideoActivity picker = Robolectric.buildActivity(PickVideoActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        // The first cell is built from the adapter and clicked as a view, not through the grid's
        // item click.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent chosen = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChooseVideoResult.class.getName(), chosen.getComponent().getClassName());

        ChooseVideoResult result = Robolectric.buildActivity(ChooseVideoResult.class, chosen).setup().get();
        ((EditText) result.findViewById(R.id.albumNameTxt)).setText("Park opening");
        result.findViewById(R.id.sure).performClick();
        // Waits until the result screen finishes after sending.
        GxServerRule.await(result::isFinishing);

        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one upload carries this title, from user 1 and with the file's 16 bytes.
        List<JSONObject> uploads = rule.server.store().where("uploads", u -> "Park opening".equals(u.getString("title")));
        assertEquals(1, uploads.size());
        assertEquals("1", uploads.get(0).getString("user"));
        assertEquals(bytes.length, uploads.get(0).getIntValue("size"));
    }

    /** The media store of a device with one video on it. */
    public static class DeviceVideos extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns are the caller's projection, and MatrixCursor throws if that projection
            // does not have exactly three columns; every query gets this one row, whatever its uri
            // or selection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "clip", 3000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void licenceFormRefusesABadCode_andSubmitsAGoodOne() throws Exception {
        signIn(4, 1);
        LicenseActivity form = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // Confirm is pressed only after the form's check data has loaded.
        GxServerRule.await(() -> form.realNameCheckBean != null);
        EditText code = form.findViewById(R.id.ev_license);

        // Spaces alone count as no code.
        code.setText("   ");
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入直播执照编码", ShadowToast.getTextOfLatestToast());
        // "-" and "/" count as special characters: nothing reaches the server and the form stays
        // open.
        code.setText("GX-2026/01");
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("不允许输入特殊字符", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.server.store().all("live_licences").isEmpty());
        assertFalse(form.isFinishing());

        code.setText("GX202601");
        form.findViewById(R.id.tv_confirm).performClick();
        GxServerRule.await(form::isFinishing);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("GX202601", rule.server.store().find("live_licences", "userId", "1").getString("code"));
        // Submitting moves the user's liveStatus from 1 to 2.
        assertEquals(2, rule.server.store().find("users", "userid", "1").getIntValue("liveStatus"));
    }
}
