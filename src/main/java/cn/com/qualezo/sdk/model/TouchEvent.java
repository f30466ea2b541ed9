package cn.com.qualezo.sdk.model;

/**
 * Where and when the user touched an ad. The down/up points fill the $(TOUCH_START_X)...
 * $(TOUCH_END_Y) macros of click URLs; the rest goes with click tracking.
 */
public class TouchEvent {
    private int downX, downY, upX, upY;
    private int viewWidth, viewHeight;
    /**
     * Text fields start empty rather than null, so macro filling gets "" until a setter supplies a
     * value.
     */
    private String downPosition = "";
    private String touchTime = "";

    /**
     * Start is the touch-down point and end is the touch-up point. All are 0 when no touch was
     * recorded.
     */
    public int getStartX() { return downX; }
    public int getStartY() { return downY; }
    public int getEndX() { return upX; }
    public int getEndY() { return upY; }

    public void setDownX(int x) { downX = x; }
    public void setDownY(int y) { downY = y; }
    public void setUpX(int x) { upX = x; }
    public void setUpY(int y) { upY = y; }

    public int getViewWidth() { return viewWidth; }
    public int getViewHeight() { return viewHeight; }
    public void setViewWidth(int w) { viewWidth = w; }
    public void setViewHeight(int h) { viewHeight = h; }

    /** "x,y" of the touch-down point. */
    public String getDownPosition() { return downPosition; }
    public void setDownPosition(String p) { downPosition = p; }
    /** Same as {@link #setDownPosition(String)} (the banner's name for it). */
    public void setClickPosition(String p) { downPosition = p; }

    /** Milliseconds from the ad being shown to the touch. */
    public String getTouchTime() { return touchTime; }
    /**
     * Same rule as the down position: setClickDelay writes this field too.
     */
    public void setTouchTime(String t) { touchTime = t; }
    /** Same as {@link #setTouchTime(String)} (the banner's name for it). */
    public void setClickDelay(String t) { touchTime = t; }
}
