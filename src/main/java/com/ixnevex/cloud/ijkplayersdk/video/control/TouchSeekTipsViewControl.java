/*
 * Shows the overlay that appears while the user drags to change brightness, volume or playback
 * position. The overlay holds three panels, for light, sound and time, and each show method makes
 * the overlay and its own panel visible and hides the other two. Brightness and volume are turned
 * into percentages using the player's maximum values, while time values are formatted by Tools
 * helpers. hideSeekTipsView hides the whole overlay.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;

import java.text.DecimalFormat;

/**
 * 滑动进度，声音，亮度 提示视图
 */
public class TouchSeekTipsViewControl {

    private View view;

    private TextView timeText;
    private ImageView img_time;
    private ProgressBar progressBar;
    private TextView tv_total;
    /**
     * layout is the sound panel, layout_time the seek-time panel and layout_light the brightness
     * panel; at most one of them is visible at a time.
     */
    private RelativeLayout layout, layout_time, layout_light;

    private TextView soundText;
    private ImageView img_sound, img_light;
    private ProgressBar progress_light;
    private Context context;
    private VideoPlayer player;

    public TouchSeekTipsViewControl(Context context, VideoPlayer player, View touchSeekTipView) {
        this.context = context;
        this.player = player;
        this.view = touchSeekTipView;
        timeText = (TextView) touchSeekTipView
                .findViewById(R.id.tv_TouchSeekTips_postion);
        soundText = (TextView) touchSeekTipView
                .findViewById(R.id.touchSoundLabel);
        layout = (RelativeLayout) touchSeekTipView
                .findViewById(R.id.layout_touchSound);
        img_sound = (ImageView) touchSeekTipView
                .findViewById(R.id.img_touchsound);
        layout_time = (RelativeLayout) touchSeekTipView
                .findViewById(R.id.layout_TouchSeekTips_time);
        img_time = (ImageView) touchSeekTipView.findViewById(R.id.img_seekTips_time);
        progressBar = (ProgressBar) touchSeekTipView
                .findViewById(R.id.bar_TouchSeekTips);
        tv_total = (TextView) touchSeekTipView
                .findViewById(R.id.tv_TouchSeekTips_total);
        layout_light = (RelativeLayout) touchSeekTipView
                .findViewById(R.id.layout_light);
        img_light = (ImageView) touchSeekTipView.findViewById(R.id.img_light);
        progress_light = (ProgressBar) touchSeekTipView.findViewById(R.id.progress_light);
    }

    public void hideSeekTipsView() {
        view.setVisibility(View.GONE);
    }

    /**
     * 显示亮度
     *
     * @param light 当前亮度值
     */
    public void showLightTips(int light) {
        // Only the light panel stays visible; the sound and time panels are hidden.
        view.setVisibility(View.VISIBLE);
        layout_light.setVisibility(View.VISIBLE);

        layout.setVisibility(View.GONE);
        layout_time.setVisibility(View.GONE);
        // Scales the value to 0–100 using the player's maximum, e.g. 128 with a maximum of 255
        // gives about 50.2, which is truncated to 50.
        float percent = (float) light / player.getMaxLight() * 100;

        progress_light.setProgress((int) percent);
    }

    /**
     * 快退时间
     *
     * @param progress
     * @param total
     */
    public void showPrevTimeTips(int progress, int total) {
        // A non-positive position returns at once, leaving the overlay as it was.
        if (progress <= 0)
            return;
        view.setVisibility(View.VISIBLE);
        layout_light.setVisibility(View.GONE);
        // Passes the player's hour flag to the formatter for both the position and the total time.
        String timeStr = Tools.convertTimeFormat(progress,
                player
                        .getTimeLabelShowHour());
        timeText.setText(timeStr);
        img_time.setImageResource(R.drawable.seek_back);
        tv_total.setText("/"
                + Tools.convertTimeFormat(total,
                player
                        .getTimeLabelShowHour()));
        // The bar shows how far through the total the position is.
        progressBar.setProgress(Tools.Percent(progress, total));
        layout_time.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    /**
     * 快进时间
     *
     * @param progress
     * @param total
     */
    public void showNextTimeTips(int progress, int total) {
        // Same guard as the rewind tip: a zero or negative position does nothing.
        if (progress <= 0)
            return;

        layout_light.setVisibility(View.GONE);

        // Uses the single-argument formatter for both times, without the player's hour flag.
        String timeStr = Tools.convertTimeFormat(progress);
        layout.setVisibility(View.GONE);
        timeText.setText(timeStr);
        img_time.setImageResource(R.drawable.seek_advance);
        progressBar.setProgress(Tools.Percent(progress, total));
        tv_total.setText("/" + Tools.convertTimeFormat(total));
        view.setVisibility(View.VISIBLE);
        layout_time.setVisibility(View.VISIBLE);
    }

    public void showSoundVolume(int currentVolume) {
        layout_light.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);

        layout.setVisibility(View.VISIBLE);
        layout_time.setVisibility(View.GONE);
        // Converts the volume to a percentage, e.g. 7 of a maximum of 15 gives about 46.7.
        float percent = (float) currentVolume / player.getMaxVolume() * 100;
        // The "0" pattern rounds to a whole number, so 46.7 shows as "47"; values that round to 0
        // get the muted horn icon.
        String p = new DecimalFormat("0").format(percent);
        if (Integer.parseInt(p) == 0) {
            img_sound.setImageResource(R.drawable.horn_normal_0);
        } else {
            img_sound.setImageResource(R.drawable.horn_normal);
        }
        soundText.setText(p + "%");
    }


}
