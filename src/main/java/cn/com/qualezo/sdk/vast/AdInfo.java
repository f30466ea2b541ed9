package cn.com.qualezo.sdk.vast;

/** A VAST Ad element: its id, sequence and InLine summary (null when the Ad has no InLine). */
public class AdInfo {
    private String name;
    /**
     * Defaults to 0 when never set.
     */
    private int sequence;
    private VastAd summary;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public VastAd getSummary() { return summary; }
    public void setSummary(VastAd summary) { this.summary = summary; }
}
