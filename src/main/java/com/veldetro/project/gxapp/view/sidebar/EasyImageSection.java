package com.veldetro.project.gxapp.view.sidebar;

/**
 * A sidebar section shown as an image (pinned items above the letters).
 */
public class EasyImageSection extends EasySection {
    public int imageResId;
    public int imageType;
    public int index;

    /**
     * The letter is empty, so the sidebar draws no text in this slot.
     */
    public EasyImageSection(int imageResId, int imageType, int index) {
        // Pass an empty string, not null, to the parent constructor.
        super("");
        this.imageResId = imageResId;
        this.imageType = imageType;
        this.index = index;
    }
}
