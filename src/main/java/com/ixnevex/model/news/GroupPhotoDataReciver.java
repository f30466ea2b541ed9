package com.ixnevex.model.news;

import java.io.Serializable;

/**
 * A photo gallery's answer; each picture is a PhotoItem with its full image, thumbnail and note.
 */
public class GroupPhotoDataReciver extends BaseMessageReciver {

    /**
     * Serializable with a fixed version id, so the picture list can be put in a Bundle and passed
     * between screens.
     */
    public static class PhotoItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private String image;
        /**
         * thumb is the small picture, and image the full one.
         */
        private String thumb;
        private String note;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
