// Small replacement of library PictureSelector v2 (LuckSiege) for this app: only the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The options of one gallery pick; forResult opens the gallery. */
public class PictureSelectionModel {
    static final String EXTRA_MIME_TYPE = "picture_selector_mime_type";
    static final String EXTRA_MAX_SELECT = "picture_selector_max_select";
    static final String EXTRA_SELECTION_MODE = "picture_selector_selection_mode";
    static final String EXTRA_COMPRESS = "picture_selector_compress";
    static final String EXTRA_COMPRESS_QUALITY = "picture_selector_compress_quality";
    static final String EXTRA_MIN_COMPRESS_KB = "picture_selector_min_compress_kb";
    static final String EXTRA_GIF = "picture_selector_gif";
    static final String EXTRA_SELECTED = "picture_selector_selected";
    static final String EXTRA_SELECT_TYPE = "picture_selector_select_type";

    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private int cropCompressQuality = 90;
    private int minimumCompressSize = 100;
    private boolean isGif;
    private boolean enableCrop;
    private int imageSpanCount = 4;
    private boolean enablePreviewAudio = true;
    private boolean previewImage = true;
    private boolean previewVideo = true;
    private boolean isCamera = true;
    private int selectType = 1;
    private final ArrayList<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Images over minimumCompressSize KB get a JPEG copy at cropCompressQuality. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.cropCompressQuality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    /** Whether GIF images may be picked. */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    /** Media already picked; they stay in the result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia.clear();
        if (selectionMedia != null) this.selectionMedia.addAll(selectionMedia);
        return this;
    }

    /** Stored only: the system picker used here does no cropping. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** Stored only: the system picker lays out its own grid. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** Stored only: the system picker has its own preview. */
    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        this.enablePreviewAudio = enable;
        return this;
    }

    /** Stored only: the system picker has its own preview. */
    public PictureSelectionModel previewImage(boolean enable) {
        this.previewImage = enable;
        return this;
    }

    /** Stored only: the system picker has its own preview. */
    public PictureSelectionModel previewVideo(boolean enable) {
        this.previewVideo = enable;
        return this;
    }

    /** Stored only: the system picker offers its own sources. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /**
     * 2: the caller keeps the earlier picks itself, so only the new picks come back; any other
     * value returns the earlier picks (selectionMedia) with the new ones.
     */
    public PictureSelectionModel setSelectType(int selectType) {
        this.selectType = selectType;
        return this;
    }

    /** Opens the gallery; the picked media come back in onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) return;
        // Unlike the library, which shows its own grid of media, this opens a screen that only
        // passes the pick to the system document picker.
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(EXTRA_MIME_TYPE, mimeType)
                .putExtra(EXTRA_MAX_SELECT, maxSelectNum)
                .putExtra(EXTRA_SELECTION_MODE, selectionMode)
                .putExtra(EXTRA_COMPRESS, compress)
                .putExtra(EXTRA_COMPRESS_QUALITY, cropCompressQuality)
                .putExtra(EXTRA_MIN_COMPRESS_KB, minimumCompressSize)
                .putExtra(EXTRA_GIF, isGif)
                .putExtra(EXTRA_SELECT_TYPE, selectType)
                .putParcelableArrayListExtra(EXTRA_SELECTED, selectionMedia);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
