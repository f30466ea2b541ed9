package cn.com.qualezo.sdk.model;

/**
 * A material loaded to the device: name is the local file path, enabled is false when the
 * downloaded file is not of a usable kind.
 */
public class Setting2 {
    private final String name;
    private final boolean enabled;

    /**
     * MaterialManager passes false only when the server body was empty. The path then names a file
     * that was not written.
     */
    public Setting2(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
