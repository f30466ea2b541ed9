// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: push settings (orientation).
package flylive.stream.model;

public class FlyLiveConfig {
    public enum ORIENTATION {
        ORIENTATION_PORTRAIT,
        ORIENTATION_LANDSCAPE
    }

    private ORIENTATION rotation = ORIENTATION.ORIENTATION_PORTRAIT;

    public static FlyLiveConfig obtain() {
        return new FlyLiveConfig();
    }

    public void setRoatation(ORIENTATION rotation) {
        this.rotation = rotation;
    }

    public ORIENTATION getRoatation() {
        return rotation;
    }
}
