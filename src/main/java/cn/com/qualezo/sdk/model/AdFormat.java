package cn.com.qualezo.sdk.model;

/** Ad placement formats; the code is the name the ad server uses. */
public enum AdFormat {
    /**
     * Each code is sent as the at= parameter. Changing one changes what the server receives.
     */
    Banner("banner"),
    Itst("itst"),
    Video("video");

    private final String code;

    AdFormat(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
