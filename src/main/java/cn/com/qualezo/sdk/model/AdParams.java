package cn.com.qualezo.sdk.model;

/**
 * Result of the ad server's init call for one slot: the server's slot id, the request target
 * (sent back as rqsturl), the package key, the mraid.js version and the mraid.js address.
 * Ready marks a slot whose parameters must be fetched again before the next request.
 */
public class AdParams {
    private final String slotId;
    private final String appId;
    private final String packageKey;
    private final String token;
    private final String pageUrl;
    /**
     * The only mutable field. It starts false.
     */
    private boolean ready;

    /**
     * No argument is checked. Nulls are kept as given.
     */
    public AdParams(String slotId, String appId, String packageKey, String token, String pageUrl) {
        this.slotId = slotId;
        this.appId = appId;
        this.packageKey = packageKey;
        this.token = token;
        this.pageUrl = pageUrl;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing here resets the flag once it is set.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
