package com.pelrelia.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.gift.GiftSendDialog;
import com.pelrelia.live.component.model.callback.LiveImgUploadResult;
import com.pelrelia.live.component.model.callback.LiveRoomListResult;
import com.pelrelia.live.component.view.holder.livemsg.HqyLiveMsgListLayoutHolder;
import com.pelrelia.live.sdk.controller.HqyImgUploadController;
import com.pelrelia.live.sdk.controller.HqyLiveListController;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.IImageUploadData;
import com.pelrelia.live.sdk.net.HqyLiveApi;
import com.pelrelia.live.sdk.net.HqyLiveSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules the live jobs rest on: the gift dialog's checks, how chat lines read, room paging and
 * server refusals, image upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRulesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LiveTestSupport.initSdk(app);
    }

    @Test
    public void aGiftIsSentOnlyBySignedInViewersWithAGiftAndACount() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<HqyIMMsgEntity> sent = new ArrayList<>();
        GiftSendDialog dialog = new GiftSendDialog();
        dialog.setSendCall(sent::add);
        dialog.show(host);
        LiveTestSupport.idle();
        View view = dialog.getView();
        View send = view.findViewById(R.id.hqyLiveSendGiftBtn);
        RecyclerView gifts = view.findViewById(R.id.hqyLiveGiftList);
        // A RecyclerView has no child views until it is measured and laid out; without this,
        // getChildAt(7) would be null.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1080, 400);

        // Signing in with null leaves no viewer, so sending must be refused first.
        LiveTestSupport.signIn(app, null);
        send.performClick();
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());

        LiveTestSupport.signIn(app, "6");
        send.performClick();
        assertEquals("Choose a gift first", ShadowToast.getTextOfLatestToast());

        // The eighth gift, at index 7, is the one the message below carries: Castle, type 8.
        gifts.getChildAt(7).performClick();
        ((TextView) view.findViewById(R.id.hqyLiveSendGiftNumTxt)).setText("0");
        send.performClick();
        assertTrue(sent.isEmpty());
        assertTrue(dialog.isAdded());

        // a cleared count sends nothing and leaves the dialog open
        ((TextView) view.findViewById(R.id.hqyLiveSendGiftNumTxt)).setText("");
        send.performClick();
        assertTrue(sent.isEmpty());
        assertTrue(dialog.isAdded());

        ((TextView) view.findViewById(R.id.hqyLiveSendGiftNumTxt)).setText("2");
        send.performClick();
        assertEquals(1, sent.size());
        assertEquals("Castle", sent.get(0).getGiftName());
        assertEquals(8, sent.get(0).getGiftType());
        assertEquals(2, sent.get(0).getGiftCount());
        // The sender's name comes from the signed-in viewer 6.
        assertEquals("Viewer 6", sent.get(0).getSendName());
    }

    @Test
    public void chatLinesNameTheSenderInTheirColour() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View layout = LayoutInflater.from(host).inflate(R.layout.hqylive_msglist, null);
        HqyLiveMsgListLayoutHolder holder = new HqyLiveMsgListLayoutHolder(layout);
        HqyIMMsgEntity join = new HqyIMMsgEntity();
        join.setMsgType(HqyIMMsgEntity.MsgType.JOIN_ROOM.getValue());
        join.setSendName("Viewer 3");
        HqyIMMsgEntity text = new HqyIMMsgEntity();
        text.setMsgType(HqyIMMsgEntity.MsgType.TXT_MSG.getValue());
        text.setSendName("Viewer 3");
        text.setMsgText("hello");
        // level 0 and no level badge among the images: the line goes out without one
        text.setSendLevel(0);
        holder.insertMsg(join);
        holder.insertMsg(text);

        RecyclerView list = layout.findViewById(R.id.hqyLiveMsgListView);
        // Measured and laid out for the same reason as the gift list, so both message rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        CharSequence joinLine = ((TextView) list.getChildAt(0).findViewById(R.id.hqyLiveMsgItem)).getText();
        CharSequence textLine = ((TextView) list.getChildAt(1).findViewById(R.id.hqyLiveMsgItem)).getText();
        assertEquals("Welcome to the live room! Viewer 3 joined the room", joinLine.toString());
        // The name is followed by a colon and two spaces; no badge comes before it at level 0.
        assertEquals("Viewer 3:  hello", textLine.toString());
        Spanned spanned = (Spanned) joinLine;
        // The first colour span covers only the sender's name, not the rest of the line.
        ForegroundColorSpan nameSpan = spanned.getSpans(0, joinLine.length(), ForegroundColorSpan.class)[0];
        assertEquals("Viewer 3", joinLine.subSequence(spanned.getSpanStart(nameSpan), spanned.getSpanEnd(nameSpan)).toString());
        // The name takes its colour from hqylive_msgname_graycolor.
        assertEquals(host.getResources().getColor(R.color.hqylive_msgname_graycolor), nameSpan.getForegroundColor());
    }

    @Test
    public void roomsComePageByPageAndAnUnknownGroupIsRefused() throws Exception {
        HqyLiveListController controller = new HqyLiveListController();
        List<List<IHqyLiveRoomItem>> pages = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        HqyLiveListController.GetLiveListCallBack callBack = new HqyLiveListController.GetLiveListCallBack() {
            @Override
            public void getLiveRoomListResult(List<IHqyLiveRoomItem> items) {
                pages.add(items);
            }

            @Override
            public void getLiveRoomListError(String error) {
                errors.add(error);
            }
        };
        // Two rooms per page over three rooms: page 1 holds 2, page 2 holds 1, page 3 is empty.
        for (int page = 1; page <= 3; page++) {
            controller.getLiveRoomList(HqyLiveSDK.GroupId, page, 2, LiveRoomListResult.class, callBack);
            // A lambda can capture only effectively final locals, so the changing page number is
            // copied first.
            int expected = page;
            // Each page is awaited before the next request, so pages stays in request order.
            LiveTestSupport.waitFor(() -> pages.size() == expected);
        }
        assertEquals(2, pages.get(0).size());
        assertEquals(1, pages.get(1).size());
        assertEquals("Zhao Travels", pages.get(1).get(0).getAnchor_name());
        assertEquals(0, pages.get(2).size());

        // An unknown group comes back through getLiveRoomListError with the server's message, not
        // as an empty page.
        controller.getLiveRoomList("other-group", 1, 2, LiveRoomListResult.class, callBack);
        LiveTestSupport.waitFor(() -> !errors.isEmpty());
        assertEquals("No such live group", errors.get(0));
        controller.dispose();
    }

    @Test
    public void aTaskImageIsUploadedAndServedBack() throws Exception {
        File image = File.createTempFile("cover", ".jpg");
        // JPEG start and end markers around three filler bytes, so the download can be compared
        // byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        List<String> urls = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        HqyImgUploadController.UploadLiveImageCallBack callBack = new HqyImgUploadController.UploadLiveImageCallBack() {
            @Override
            public void uploadLiveImgSuccess(IImageUploadData imageUrl) {
                urls.add(imageUrl.getFile_url());
            }

            @Override
            public void uploadLiveImgFailed(String error) {
                errors.add(error);
            }
        };
        HqyImgUploadController controller = new HqyImgUploadController();
        controller.uploadmage(image, HqyLiveApi.PIC_UPLOAD_TYPE_TASK, LiveImgUploadResult.class, callBack);
        LiveTestSupport.waitFor(() -> !urls.isEmpty());
        // The returned address lies under the server's files path with the task-image prefix.
        assertTrue(urls.get(0).startsWith(LiveTestSupport.server().baseUrl() + "files/nrl_task_pic-"));
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            // The served file must match the uploaded bytes exactly.
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // An upload type other than the task type is refused with the server's message.
        controller.uploadmage(image, "avatar", LiveImgUploadResult.class, callBack);
        LiveTestSupport.waitFor(() -> !errors.isEmpty());
        assertEquals("Unknown upload_type", errors.get(0));
    }
}
