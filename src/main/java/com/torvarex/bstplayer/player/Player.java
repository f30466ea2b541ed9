package com.torvarex.bstplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvezo.app.view.VideoViewShell;

import java.util.ArrayList;
import java.util.List;

/**
 * The movie player: the lanvezo video view with its control layer on top (poster, title, start
 * button, picture quality, full screen, back). The page plays through the ControlListenerImpl it
 * sets and reports the play state back through mCurrentState and onPlayStateChanged
 * (1 buffering, 2 prepared, 3 playing, 7 complete).
 */
public class Player extends VideoViewShell {
    /**
     * Values the page passes to onPlayStateChanged. Any other value shows the poster and the start
     * button and hides the loading spinner.
     */
    public static final int STATE_BUFFERING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_COMPLETE = 7;
    /** onPlayModeChanged values: the normal and the full screen mode. */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    /** What the page does on the player's controls; every method does nothing unless overridden. */
    public static class ControlListenerImpl {
        /** pos: where to start; isComplete: whether the player library finished initialising. */
        public void startClick(long pos, boolean isComplete) {
        }

        /**
         * Sent by the start button when mCurrentState is STATE_COMPLETE, always with 0.
         */
        public void onRestartClick(long currentPos) {
        }

        /**
         * Sent after clarityIndex has moved on and the button already shows the new grade.
         */
        public void onClarityChanged(int clarityIndex, long currentPosition, Clarity clickItem) {
        }

        public void onPageFinish() {
        }

        /**
         * The player only keeps its fullScreen flag and changes no layout itself, so the page has
         * to.
         */
        public void onPlayModeChanged(int pannelogistate) {
        }

        /** The colour of the notice shown before playing over a mobile network. */
        public int onShowNetTip(int clarityIndex) {
            return Color.WHITE;
        }
    }

    /**
     * The page writes this; onPlayStateChanged does not. The start button reads it to choose
     * restart over play.
     */
    public int mCurrentState = 0;

    /**
     * Never null: the setter swaps null for this do-nothing default, so the click handlers call it
     * without a check.
     */
    private ControlListenerImpl controlListener = new ControlListenerImpl();
    private ImageView poster;
    private TextView titleView;
    private TextView startButton;
    private TextView clarityButton;
    private TextView lengthView;
    private ProgressBar loading;
    /**
     * Copies of the caller's lists, so later changes to those lists don't reach the player.
     */
    private final List<Clarity> clarities = new ArrayList<>();
    private final List<VideoRate> videoRates = new ArrayList<>();
    /**
     * Always a valid index into clarities, or 0 when it is empty.
     */
    private int clarityIndex;
    private boolean fullScreen;

    public Player(Context context) {
        super(context);
        initControls(context);
    }

    public Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls(context);
    }

    private void initControls(Context context) {
        FrameLayout layer = new FrameLayout(context);
        // the controls are white: a black screen keeps them readable before a picture shows
        layer.setBackgroundColor(Color.BLACK);
        // Added first, so the poster lies under every other control.
        poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layer.addView(poster, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = controlText(context, "‹");
        back.setOnClickListener(v -> {
            // In full screen, back only leaves full screen. The page is closed only from the
            // normal mode.
            if (fullScreen) {
                exitFullScreen();
            } else {
                controlListener.onPageFinish();
            }
        });
        top.addView(back);
        titleView = controlText(context, "");
        // Width 0 with weight 1: the title takes whatever room the buttons leave.
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        clarityButton = controlText(context, "");
        clarityButton.setOnClickListener(v -> {
            // One choice or none leaves nothing to switch to, so the tap does nothing.
            if (clarities.size() > 1) {
                // Steps round: with three choices, index 2 goes back to 0.
                clarityIndex = (clarityIndex + 1) % clarities.size();
                showClarity();
                controlListener.onClarityChanged(clarityIndex, getCurrentPosition(), clarities.get(clarityIndex));
            }
        });
        top.addView(clarityButton);
        TextView full = controlText(context, "⤢");
        full.setOnClickListener(v -> {
            if (fullScreen) {
                exitFullScreen();
            } else {
                // The flag is set before the call, so the listener already sees isFullScreen()
                // true.
                fullScreen = true;
                controlListener.onPlayModeChanged(MODE_FULL_SCREEN);
            }
        });
        top.addView(full);
        layer.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = controlText(context, "▶");
        startButton.setOnClickListener(v -> {
            // After the end the page restarts from 0 instead of resuming.
            if (mCurrentState == STATE_COMPLETE) {
                controlListener.onRestartClick(0);
            } else {
                autoPlay();
            }
        });
        layer.addView(startButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        layer.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        lengthView = controlText(context, "");
        layer.addView(lengthView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Added after the base constructor ran, so the control layer lies above anything that
        // constructor added.
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView controlText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding is in raw pixels, not dp.
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    public void setControlBarClickListener(ControlListenerImpl listener) {
        this.controlListener = listener != null ? listener : new ControlListenerImpl();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIsLive(boolean isLive) {
        lengthView.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }

    /** The length of the film in milliseconds, shown as m:ss. */
    public void setLength(long lengthMs) {
        // Example: 125000 ms gives 125 s, shown as "2:05". Minutes don't roll into hours, so
        // 3725000 ms shows "62:05". ROOT keeps the digits Latin.
        long seconds = lengthMs / 1000;
        lengthView.setText(String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
    }

    public View getPoster() {
        return poster;
    }

    public void setVideoRate(List<VideoRate> rates) {
        videoRates.clear();
        if (rates != null) {
            videoRates.addAll(rates);
        }
    }

    public void setClarity(List<Clarity> list, int currentIndex) {
        clarities.clear();
        if (list != null) {
            clarities.addAll(list);
        }
        // Clamped: with three choices, 5 becomes 2 and -1 becomes 0.
        clarityIndex = clarities.isEmpty() ? 0 : Math.max(0, Math.min(currentIndex, clarities.size() - 1));
        showClarity();
    }

    private void showClarity() {
        clarityButton.setText(clarities.isEmpty() ? "" : clarities.get(clarityIndex).grade);
    }

    /** Starts as a tap on the start button would, from where the film stands. */
    public void autoPlay() {
        controlListener.startClick(getCurrentPosition(), IsInitializedComplete());
    }

    /** Shows the controls for the state the page reports. */
    public void onPlayStateChanged(int state) {
        // Spinner only while buffering; poster hidden once prepared or playing; start button
        // hidden while playing or buffering.
        loading.setVisibility(state == STATE_BUFFERING ? View.VISIBLE : View.GONE);
        poster.setVisibility(state == STATE_PLAYING || state == STATE_PREPARED ? View.GONE : View.VISIBLE);
        startButton.setVisibility(state == STATE_PLAYING || state == STATE_BUFFERING ? View.GONE : View.VISIBLE);
        // After the end the button shows the restart sign, and a tap on it restarts instead of
        // playing on.
        startButton.setText(state == STATE_COMPLETE ? "↻" : "▶");
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        // The flag is cleared before the call, so the listener sees isFullScreen() false.
        fullScreen = false;
        controlListener.onPlayModeChanged(MODE_NORMAL);
    }

    /** The controls have no lock, so they are never locked. */
    public boolean isControBarLocked() {
        return false;
    }
}
