package cn.com.qualezo.sdk.types;

/**
 * How an ad click opens its target: in the SDK's landing-page browser (pages and downloads) or
 * outside the app (another app or the system browser).
 */
public enum ClickType {
    /**
     * The codes are explicit, so reordering the constants does not change what fromValue matches.
     */
    LandingPage(1),
    Download(2),
    JumpToApp(3),
    SystemBrowser(4);

    private final int value;

    ClickType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this code, or null for an unknown code. */
    public static ClickType fromValue(int value) {
        for (ClickType t : values()) {
            if (t.value == value) return t;
        }
        // Callers must handle null for codes outside 1-4.
        return null;
    }
}
