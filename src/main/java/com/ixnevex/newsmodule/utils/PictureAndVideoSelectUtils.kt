/*
 * Lets a fragment pick up to MAX images and videos through PictureSelector and keeps the chosen
 * media in three lists. checkPermission must come first; once permissions are granted it opens the
 * gallery for the requested type. The host then forwards its activity result to onActivityResult.
 * That call sorts the media into imageList and videoList, rebuilds totalList and passes it to
 * selectResultListener. removeItem keeps the three lists in step when the user drops an entry.
 */
package com.ixnevex.newsmodule.utils

import android.Manifest
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState
import io.reactivex.functions.Consumer

class PictureAndVideoSelectUtils (activity: FragmentActivity, max: Int) {

    val TAG = PictureAndVideoSelectUtils::class.java.simpleName

    /**
     * Both permissions are requested together, and the picker opens only when the callback reports
     * true; on denial nothing happens.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA
        , Manifest.permission.RECORD_AUDIO)

    private val mActivity: FragmentActivity = activity

    /**
     * totalList is always rebuilt as imageList followed by videoList, so it reflects the other two
     * only after onActivityResult or removeItem.
     */
    val imageList: MutableList<LocalMediaWithState> = mutableListOf()
    var videoList: MutableList<LocalMediaWithState> = mutableListOf()
    var totalList: MutableList<LocalMediaWithState> = mutableListOf()

    // selection type passed to the picker; 2 keeps earlier picks when new results arrive
    private var mSelectType: Int = 2

    /**
     * Upper bound on the combined count of held images and videos.
     */
    private val MAX: Int = max

    fun checkPermission (type: Int, fragment: Fragment) {

    AppPermissionUtils.doAuthPermissionCall(mActivity, Consumer<Boolean> {
        if (it) {
            permissionsOK(type, fragment)
            }
        }, permissions, false)

    }

    private fun permissionsOK (type: Int, fragment: Fragment) {
        when (type) {

            /**
             * 全部, 图片和视频同时可选择
             */
            PictureConfig.TYPE_ALL -> {

                // For example, with MAX 9 and 9 items held, the toast is shown and no picker
                // opens.
                if (totalList.size >= MAX) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_plused)
                    return
                }

                var mType = type
                var mGalleryType = PictureMimeType.ofAll()
                // Once a video is held, only images may be picked, so the one-video limit holds.
                if (videoList.size > 0) {
                    mGalleryType = PictureMimeType.ofImage()
                }

                // The media already held is handed to the picker so it can show them as selected.
                val selectionMedia: MutableList<LocalMedia> = mutableListOf()
                totalList.forEach {
                    selectionMedia.add(it.localMedia)
                }
                // The remaining quota is passed on, so MAX 9 with 4 held allows 5 more. forResult
                // uses the type as the request code, so the result returns to the matching branch
                // of onActivityResult.
                PictureSelector.create(fragment)
                    .openGallery(mGalleryType)
                    .maxSelectNum(MAX - totalList.size)
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .isGif(false)
                    .enablePreviewAudio(false)
                    .previewImage(false)
                    .isCamera(true)
                    .setSelectType(mSelectType)
                    .selectionMedia(selectionMedia)
                    .previewVideo(false)
                    .forResult(mType)

            }

            /**
             * 仅图片, 支持GIF图
             */
            PictureConfig.TYPE_IMAGE -> {

                // Counts images and videos separately rather than using totalList, so the check
                // holds even when totalList has not been rebuilt.
                if (imageList.size + videoList.size >= MAX) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_plused)
                    return
                }

                val selectionMedia: MutableList<LocalMedia> = mutableListOf()
                imageList.forEach {
                    selectionMedia.add(it.localMedia)
                }
                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(MAX - totalList.size)
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .isGif(true)
                    .previewImage(false)
                    .isCamera(true)
                    .selectionMedia(selectionMedia)
                    .forResult(PictureConfig.TYPE_IMAGE)

            }

            /**
             * 仅视频
             */
            PictureConfig.TYPE_VIDEO -> {

                if (imageList.size + videoList.size >= MAX) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_plused)
                    return
                }

                // At most one video may be held, and the picker below is limited to a single
                // choice.
                if (videoList.size > 0) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_max_video)
                    return
                }

                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .isCamera(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewVideo(false)
                    .forResult(PictureConfig.TYPE_VIDEO)
            }
            else -> {

            }

        }
    }

    interface OnSelectResultListener {
        fun selectResult(totalList: List<LocalMediaWithState>?)
    }

    var selectResultListener: OnSelectResultListener? = null

    /**
     * Returns true only when data is non-null and requestCode is one of the three types;
     * resultCode is not consulted. For an unknown code the lists are still rebuilt and the
     * listener still notified before false is returned.
     */
    fun onActivityResult (requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        data?.run {
            return when (requestCode) {

                /**
                 * 全部
                 */
                PictureConfig.TYPE_ALL -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    Log.d(TAG, "TYPE_ALL ::: ${selectList.size}")
                    val imageMediaList: MutableList<LocalMedia> = mutableListOf()
                    val videoMediaList: MutableList<LocalMedia> = mutableListOf()
                    selectList.forEach {

                        // Media that is neither video nor image is dropped. mimeType is
                        // overwritten with the PictureConfig type constant, so later code sees the
                        // type code rather than the picker's value.
                        if (isVideo(it)) {
                            it.mimeType = PictureConfig.TYPE_VIDEO
                            videoMediaList.add(it)
                        } else if (isImage(it)) {
                            it.mimeType = PictureConfig.TYPE_IMAGE
                            imageMediaList.add(it)
                        }
                    }
                    // With the default select type of 2, new picks are appended to the held lists;
                    // any other value replaces them.
                    if (mSelectType != 2) {
                        imageList.clear()
                        videoList.clear()
                    }
                    buildLocalMediaList(imageMediaList, imageList)
                    buildLocalMediaList(videoMediaList, videoList)
                    true
                }

                /**
                 * 仅图片
                 */
                PictureConfig.TYPE_IMAGE -> {
                    if (mSelectType != 2) {
                        imageList.clear()
                    }

                    buildLocalMediaList(PictureSelector.obtainMultipleResult(data), imageList)
                    true
                }

                /**
                 * 仅视频
                 */
                PictureConfig.TYPE_VIDEO -> {
                    if (mSelectType != 2) {
                        videoList.clear()
                    }
                    buildLocalMediaList(PictureSelector.obtainMultipleResult(data), videoList)
                    true
                }

                else -> false

            }.run {

                // In the trailing run block, this is the Boolean from the when, so the rebuild and
                // the listener call happen before that value is returned.
                totalList.clear()
                totalList.addAll(imageList)
                totalList.addAll(videoList)

                if (selectResultListener != null) {
                    selectResultListener?.selectResult(totalList)
                }

                this
            }
        }
        return false
    }

    // 处理选择后的本地资源数据
    private fun buildLocalMediaList(mediaList: List<LocalMedia>?, videoList: MutableList<LocalMediaWithState>) {
        // A null or empty result leaves the target list unchanged; the parameter named videoList
        // receives whichever list the caller passes.
        if (!mediaList.isNullOrEmpty()) {
            mediaList.forEach {
                videoList.add(LocalMediaWithState(it))
            }
        }
    }

    /**
     * 判断是否是视频
     *
     * @param localMedia
     * @return 是否是视频
     */
    private fun isVideo(localMedia: LocalMedia): Boolean {
        // Compares the pictureType prefix without regard to case, so "VIDEO/mp4" counts as a
        // video.
        return localMedia.pictureType.lowercase().startsWith("video/")
    }

    /**
     * 判断是否是图片
     *
     * @param localMedia
     * @return 是否是图片
     */
    private fun isImage(localMedia: LocalMedia): Boolean {
        return localMedia.pictureType.lowercase().startsWith("image/")
    }

    /**
     * Removes the first matching entry from each list; a list that lacks it is left unchanged, and
     * selectResultListener is not notified.
     */
    fun removeItem (removeItem: LocalMediaWithState) {
        imageList.remove(removeItem)
        videoList.remove(removeItem)
        totalList.remove(removeItem)
    }

}
