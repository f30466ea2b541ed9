package com.ixnevex.barrage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.ixnevex.barrage.tool.Setting;
import com.ixnevex.barrage.until.BarrageUntil;
import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.CeshiActivtiy;
import com.ixnevex.cloud.ijkplayersdk.PlayerActivity;
import com.ixnevex.cloud.ijkplayersdk.obj.BarrageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarrageTest {

    @Test
    public void showsTheDanmuScreenAndSendsCommentsInTheChosenStyle() {
        CeshiActivtiy activity = Robolectric.buildActivity(CeshiActivtiy.class).setup().get();
        DanmakuSurfaceView danmu = activity.findViewById(R.id.danmu);
        assertEquals(View.VISIBLE, danmu.getVisibility());

        // the style the danmu settings panel stores: yellow, large, top row
        Context context = activity;
        // The colour is given as 0xRRGGBB without alpha; the item keeps it as lower-case hex,
        // "ffff00".
        Setting.settingColor(context, 0xffff00);
        // Size 3 is kept as the string "3"; an unset size reads 16.
        Setting.settingSize(context, 3);
        Setting.setBarLocConfig(context, 1);

        BarrageUntil barrage = new BarrageUntil(danmu);
        barrage.initDamu();
        // The text goes out unchanged, space included.
        barrage.addDamu(context, "你 是谁");
        barrage.addDamu(context, "第二条");

        assertEquals(2, barrage.getItems().size());
        BarrageItem first = barrage.getItems().get(0);
        assertEquals("你 是谁", first.val);
        assertEquals("ffff00", first.cl);
        assertEquals("3", first.sz);
        assertEquals("1", first.pos);

        // The button leads on to the player page.
        activity.findViewById(R.id.btn).performClick();
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsetDanmuStyleIsWhiteMediumFullScreen() {
        Context context = Robolectric.buildActivity(CeshiActivtiy.class).setup().get();
        // getLOC() takes no context, so setLOC(context) runs first.
        Setting.setLOC(context);
        assertEquals(0xffffff, Setting.getColor(context));
        assertEquals(16, Setting.getSize(context));
        assertEquals(0, Setting.getLOC());
        // No alarm time was ever set, so it reads null.
        assertEquals(null, Setting.getAlarmTime(context));
    }
}
