package cn.com.qualezo.sdk.types;

/**
 * Tracked ad events. The value is the event code of the ad response's tracking entries ("et")
 * and the key under which their URLs are stored.
 */
public enum TrackEvent {
    /**
     * Explicit codes, so reordering or adding constants keeps existing ones. Tracking URLs are
     * looked up by getValue(), and the Show track is sent with its code.
     */
    Show(1),
    Click(2),
    CustomClose(3),
    VideoStart(4),
    VastFirstQuartile(5),
    VastMidpoint(6),
    VastThirdQuartile(7),
    VastComplete(8),
    Download_completed(9),
    InAreaClick(10),
    OutAreaClick(11),
    AreaClickConfirm(12),
    AreaClickCancle(13),
    Email(14),
    Sms(15),
    Call(16),
    CreatCalendar(17),
    Resize(18),
    Expand(19),
    OpenVideo(20),
    StorePicture(21);

    private final int value;

    TrackEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The event with this code, or null. */
    public static TrackEvent fromValue(int value) {
        for (TrackEvent e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
