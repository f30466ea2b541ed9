/*
 * Runs a form screen where a signed-in user writes a titled question with name, phone and
 * location, attaches images and videos, and sends it to a target department. onSubmit checks the
 * fields in a fixed order and resets the upload state. It then sorts the picked media by MIME type
 * and starts two upload chains: one for images and one for videos. Each chain sends one file per
 * request and calls itself again from its callback, gathering returned ids or URLs into shared
 * fields. When both imageOk and videoOk are true, addAskingPolitics posts the form map and closes
 * the progress dialog.
 */
package com.dralania.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.cloudist.acplibrary.ACProgressFlower
import com.baidu.mapapi.search.core.PoiInfo
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.pelrelia.nav2.fragment.HqySBFragment
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.OnDeleteListener
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi
import com.ixnevex.newsmodule.fragment.baoliao.api.ProgressRequestBody
import com.ixnevex.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.ixnevex.newsmodule.fragment.baoliao.api.VMSApi
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData
import com.ixnevex.newsmodule.fragment.baoliao.model.add.VideoReturnData
import com.ixnevex.newsmodule.fragment.baoliao.model.polotics.PoliticsImageReturnData
import com.ixnevex.newsmodule.fragment.baoliao.model.polotics.PoliticsSubmitImageReturnData
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.newsmodule.utils.PictureAndVideoSelectUtils
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Locale
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own click listener, the result listener of its media picker and the delete
 * listener of its grid adapter, so initView must run before any of those callbacks fire.
 */
open class NeedToAskingPoliticsFragment : HqySBFragment(), View.OnClickListener,
    PictureAndVideoSelectUtils.OnSelectResultListener, OnDeleteListener {


    /**
     * The view fields are filled by findViewById in initView and may stay null if the layout lacks
     * the id, so every use goes through a null check or a safe call.
     */
    private var mTvLocation: TextView? = null
    private var mImageAddPicture: ImageView? = null
    private var mEdRealName: EditText? = null
    private var mTvAskingPoliticsContentNumber: TextView? = null
    private var mEdPhoneNumber: EditText? = null
    private var mEdAskingPoliticsTitle: EditText? = null
    private var mEdAskingPoliticsContent: EditText? = null
    /**
     * protected so subclasses can read or change the label; onSubmit refuses to submit while its
     * text is empty.
     */
    protected var mTvAskingPoliticsObjectName: TextView? = null
    lateinit var pictureAndVideoSelectUtils: PictureAndVideoSelectUtils

    private var mRecycler: RecyclerView? = null
    private var adapter: BaoLiaoAdapter? = null
    private var mTvCancel: TextView? = null
    /**
     * protected so subclasses can restyle or rebind the commit button set up in initView.
     */
    protected var mTvSureCommit: TextView? = null
    private var dialog: ACProgressFlower? = null
    /**
     * Completion flags for the two upload chains. onSubmit resets both to false, and each is set
     * true when its list was empty or its last file has uploaded. Both callbacks test imageOk &&
     * videoOk, so addAskingPolitics runs once the second of the two chains finishes.
     */
    var imageOk = false
    var videoOk = false


    /**
     * Starts the video chain. With no videos it only marks videoOk, because the image callback
     * will do the final submit. Otherwise it copies the list into the working queue and loads just
     * the head into the file and progress maps, so the request carries one file.
     */
    private fun submitVideo() {
        if (pictureAndVideoSelectUtils.videoList.size == 0) {
            videoOk = true
            return
        }
        videoLoadLocalMedia.clear()
        videoLoadLocalMedia.addAll(pictureAndVideoSelectUtils.videoList)
        // Always true after the non-empty check above; the head item is uploaded first and the
        // rest wait in the queue.
        if (videoLoadLocalMedia.size > 0) {
            videoFileList.clear()
            videoProgressMap.clear()
            videoProgressMap[videoLoadLocalMedia[0]] = Progress(videoLoadLocalMedia[0])
            // A compressed item is sent from its compressPath, otherwise from its original path;
            // the image chain uses the same rule.
            if (videoLoadLocalMedia[0].localMedia.isCompressed) {
                videoFileList[videoLoadLocalMedia[0]] =
                    File(videoLoadLocalMedia[0].localMedia.compressPath)
            } else {
                videoFileList[videoLoadLocalMedia[0]] =
                    File(videoLoadLocalMedia[0].localMedia.path)
            }
            submitVideoAudioSingle()
        }
    }

    /**
     * Working queue for videos: index 0 is the file in flight and is removed only after its upload
     * succeeds.
     */
    private val videoLoadLocalMedia = ArrayList<LocalMediaWithState>()
    /**
     * Both maps are cleared before each request and hold only the current head, keyed by the same
     * item so the progress callback matches the file part.
     */
    internal var videoFileList: MutableMap<LocalMediaWithState, File> = HashMap()
    internal var videoProgressMap: MutableMap<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> =
        HashMap()
    /**
     * Comma-joined URLs of the uploaded videos, for example "u1" after the first success and
     * "u1,u2" after the second; onSubmit resets it to empty.
     */
    var interactionInfoVideoUrl = ""
    /**
     * One entry per uploaded video; addAskingPolitics turns the url and path of each entry into
     * the interactionInfoFileName text.
     */
    var interactionInfoFileNameList = ArrayList<VideoReturnData>()
    /**
     * Uploads the single video now in videoFileList, with the tenant id both as a form part and in
     * the path string passed as the first argument. On success it records data[0], pops the queue
     * and calls itself for the next video until the queue is empty.
     */
    private fun submitVideoAudioSingle() {
        val partMap = HashMap<String, RequestBody>()
        partMap["TenantID"] = VMSApi.convertToRequestBody(
            getString(R.string.tenantid)
        )
        partMap["type"] = VMSApi.convertToRequestBody("video")
        val filename = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid)
        VMSApi.getBlApi().uploadVideo(
            filename,
            partMap,
            VMSApi.filesToMultipartBodyParts(videoFileList, videoProgressMap)
        ).enqueue(object : Callback<SubmitVideoReturnData> {
            override fun onResponse(
                call: Call<SubmitVideoReturnData>,
                response: Response<SubmitVideoReturnData>
            ) {
                // The callback can arrive after the fragment has left its activity; getString and
                // the toasts need it attached, so the reply is dropped.
                if (activity == null) return
                try {
                    // A null body throws here, and the empty catch below turns that into the same
                    // end as a failed state: the dialog is dismissed and no more uploads start.
                    if (response.body()!!.isState) {
                        val data: List<VideoReturnData> = response.body()!!.data
                        if (TextUtils.isEmpty(interactionInfoVideoUrl)) {
                            interactionInfoVideoUrl = data[0].url
                        } else {
                            interactionInfoVideoUrl += "," + data[0].url
                        }
                        interactionInfoFileNameList.add(data[0])
                        if (videoLoadLocalMedia.size > 0) {
                            videoLoadLocalMedia.removeAt(0)
                        }
                        // Re-checked after the removal: a remaining item becomes the new head and
                        // is uploaded, while an empty queue marks the video chain done.
                        if (videoLoadLocalMedia.size > 0) {
                            videoFileList.clear()
                            videoProgressMap.clear()
                            videoProgressMap[videoLoadLocalMedia[0]] =
                                Progress(videoLoadLocalMedia[0])
                            if (videoLoadLocalMedia[0].localMedia.isCompressed) {
                                videoFileList[videoLoadLocalMedia[0]] =
                                    File(videoLoadLocalMedia[0].localMedia.compressPath)
                            } else {
                                videoFileList[videoLoadLocalMedia[0]] =
                                    File(videoLoadLocalMedia[0].localMedia.path)
                            }
                            submitVideoAudioSingle()
                        } else {
                            videoOk = true
                        }
                        // Whichever chain finishes last triggers the final submit; if images are
                        // still uploading, the image callback makes this call instead.
                        if (imageOk && videoOk) {
                            addAskingPolitics()
                        }
                        // Returning keeps the progress dialog on screen while later uploads or the
                        // final submit run; only the failure paths below dismiss it.
                        return
                    } else {
                        Utility.showToast(
                            activity,
                            getString(R.string.baoliao_upload_video_fail)
                        )
                    }
                } catch (e: Exception) {
                }
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

            // A network failure stops the video chain for good: videoOk stays false, so
            // addAskingPolitics is never reached in this round.
            override fun onFailure(call: Call<SubmitVideoReturnData>, t: Throwable) {
                if (activity == null) return
                Utility.showToast(
                    activity,
                    getString(R.string.baoliao_upload_video_fail)
                )
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        })
    }

    /**
     * Comma-joined image ids from the server, for example returned ids 11 then 12 give "11,12";
     * sent as "images" only when non-empty.
     */
    var imageIds = ""
    /**
     * Starts the image chain the same way as submitVideo. With no images it marks imageOk at once.
     * Otherwise it queues the images and loads only the head into fileList and imageProgressMap.
     */
    private fun submitImage() {
        if (pictureAndVideoSelectUtils.imageList.size == 0) {
            imageOk = true
            return
        }
        if (pictureAndVideoSelectUtils.imageList.size > 0) {
            upImageLoadLocalMedia.clear()
            upImageLoadLocalMedia.addAll(pictureAndVideoSelectUtils.imageList)
        }
        if (upImageLoadLocalMedia.size > 0) {
            fileList.clear()
            imageProgressMap.clear()
            if (upImageLoadLocalMedia[0].localMedia.isCompressed) {
                fileList[upImageLoadLocalMedia[0]] =
                    File(upImageLoadLocalMedia[0].localMedia.compressPath)
            } else {
                fileList[upImageLoadLocalMedia[0]] =
                    File(upImageLoadLocalMedia[0].localMedia.path)
            }
            imageProgressMap[upImageLoadLocalMedia[0]] = Progress(upImageLoadLocalMedia[0])
            upLoadImageSingle()
        }
    }

    /**
     * Working image queue: index 0 is in flight and is popped only after a reply with state 200.
     */
    internal var upImageLoadLocalMedia: MutableList<LocalMediaWithState> =
        ArrayList()
    internal var fileList: MutableMap<LocalMediaWithState, File> = HashMap()
    internal var imageProgressMap: MutableMap<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> =
        HashMap()

    /*
     * 上传图片
     */
    private fun upLoadImageSingle() {
        val partMap = HashMap<String, RequestBody>()
        spiderCmsApi!!.uploadImages(
            partMap,
            CMSApi.filesToMultipartBodyParts(fileList, imageProgressMap),
            getString(R.string.tenantid)
        ).enqueue(object :
            Callback<PoliticsSubmitImageReturnData> {
            override fun onResponse(
                call: Call<PoliticsSubmitImageReturnData>,
                response: Response<PoliticsSubmitImageReturnData>
            ) {
                if (activity == null) return
                try {
                    // The image API signals success with state 200, whereas the video API uses a
                    // boolean isState.
                    if (response.body()!!.state == 200) {
                        val politicsImageReturnData: PoliticsImageReturnData =
                            response.body()!!.data
                        if (TextUtils.isEmpty(imageIds)) {
                            imageIds = politicsImageReturnData.returnIDs[0].toString() + ""
                        } else {
                            imageIds += "," + politicsImageReturnData.returnIDs[0]
                        }
                        if (upImageLoadLocalMedia.size > 0) {
                            upImageLoadLocalMedia.removeAt(0)
                        }
                        if (upImageLoadLocalMedia.size > 0) {
                            fileList.clear()
                            imageProgressMap.clear()
                            imageProgressMap[upImageLoadLocalMedia[0]] =
                                Progress(upImageLoadLocalMedia[0])
                            if (upImageLoadLocalMedia[0].localMedia.isCompressed) {
                                fileList[upImageLoadLocalMedia[0]] =
                                    File(upImageLoadLocalMedia[0].localMedia.compressPath)
                            } else {
                                fileList[upImageLoadLocalMedia[0]] =
                                    File(upImageLoadLocalMedia[0].localMedia.path)
                            }
                            upLoadImageSingle()
                        } else {
                            imageOk = true
                        }
                        if (imageOk && videoOk) {
                            addAskingPolitics()
                        }
                        return
                    } else {
                        // The server's own message is shown on a non-200 state, then the dialog is
                        // dismissed below and the chain stops.
                        Utility.showToast(activity, response.body()!!.message)
                    }
                } catch (e: Exception) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    e.printStackTrace()
                    return
                }
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

            override fun onFailure(call: Call<PoliticsSubmitImageReturnData>, t: Throwable) {
                if (activity == null) return
                Utility.showToast(
                    activity,
                    getString(R.string.baoliao_upload_image_fail)
                )
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

        })
    }
    /**
     * Builds the string map for the addPolitics call from the form fields, the stored user info
     * and the upload results, then subscribes and dismisses the dialog on either outcome. It is
     * reached either straight from onSubmit when nothing is attached or from the last upload
     * callback.
     */
    private fun addAskingPolitics() {
        val userInfo = UserInfo.getUserInfo(activity!!)
        val mRealName = "${mEdAskingPoliticsContent?.text}"
        // An empty name field falls back to the realName stored in the user info.
        var realName = "${mEdRealName?.text}"
        if (TextUtils.isEmpty(realName)) {
            realName = userInfo.realName
        }
        val phoneNumber = "${mEdPhoneNumber?.text}"
        val address: String
        address = if (!TextUtils.isEmpty("${mTvLocation?.text}")) {
            "${mTvLocation?.text}"
        } else if (AppFactoryGlobalConfig.locationAddress != null) {
            AppFactoryGlobalConfig.locationAddress.address
        } else {
            ""
        }
        val map = HashMap<String, String>()
        // The layout must contain cb_allow_contact, because the non-null cast throws otherwise.
        // When it is checked, both phone and name must be present.
        val needContact = (mRootView.findViewById<View>(R.id.cb_allow_contact) as CheckBox).isChecked
        if (needContact && (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(realName))) {
            ToastUtil.showCustomView(activity!!, "姓名和联系电话不能为空")
            return
        }
        // The allow-contact choice is sent as the text "1" or "0".
        map["allowConnection"] = if (needContact) "1" else "0"
        map["nickName"] = userInfo.nickname
        map["realyName"] = realName
        map["mobile"] = phoneNumber
        map["avatar"] = userInfo.avatar
        map["address"] = "${mTvLocation?.text}"

        map["userId"] = userInfo.userid
        map["title"] = "${mEdAskingPoliticsTitle?.text}"
        map["content"] = mRealName

        // Video keys are added only when at least one video uploaded, so a text-only or image-only
        // question omits them.
        if (!TextUtils.isEmpty(interactionInfoVideoUrl)) {
            map["interactionInfoVideoUrl"] = interactionInfoVideoUrl
            // Builds an object-like text of url to path pairs; two videos give
            // {"u1":"p1","u2":"p2"}, where the first pair has no leading comma because the text is
            // still just "{".
            var interactionInfoFileName = "{"
            for (data in interactionInfoFileNameList) {
                if (interactionInfoFileName == "{") {
                    interactionInfoFileName += "\"" + data.url + "\":\"" + data.path + "\""
                } else {
                    interactionInfoFileName += ",\"" + data.url + "\":\"" + data.path + "\""
                }
            }
            interactionInfoFileName += "}"
            Log.d(TAG, "interactionInfoFileName ::::  $interactionInfoFileName")
            map["interactionInfoFileName"] = interactionInfoFileName
        }
        if (!TextUtils.isEmpty(imageIds)) {

            map["images"] = imageIds
        }

        // platid comes from the "targetDepartment" argument and may be replaced by the catid from
        // getPoliticsCatid; an empty or null value leaves the key out.
        if (!TextUtils.isEmpty(platid)) {

            map["targetDepartment"] = platid!!
        }

        DataInvokeUtil.getLanmeLorApi().addPolitics(map).compose(RxUtils.schedulersTransformer())
            .subscribe(object :
                Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(jsonObject: JSONObject) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    // Success is judged by the boolean "state" in the reply, and only then is the
                    // server message shown and the success hook run.
                    if (jsonObject.optBoolean("state")) {
                        Utility.showToast(activity, jsonObject.optString("message"))
                        Log.d(TAG, "addPolitics onNext result : $jsonObject")
                        onAddAskingPoliticsSuccess()
                    } else {
                        Utility.showToast(activity, "上传失败")
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d(
                        TAG,
                        "addPolitics  error " + e.message
                    )
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    Utility.showToast(activity, "上传失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Hook run after a successful submission; by default it closes the host activity, and
     * subclasses may override it.
     */
    protected open fun onAddAskingPoliticsSuccess() {
        if (activity != null) {
            activity!!.finish()
        }
    }
    private var spiderCmsApi: SpiderCmsApi.ISpiderCmsApi? = null


    /**
     * Binds the form views, creates the media picker and the progress dialog, and wires the click
     * listeners. It fills the location from the cached address or a one-off Baidu location
     * request, and applies the server-configured button colours.
     */
    override fun initView() {
        pictureAndVideoSelectUtils = PictureAndVideoSelectUtils(activity!!, 9)
        pictureAndVideoSelectUtils.selectResultListener = this
        dialog = ACProgressFlower.Builder(activity)
            .direction(100)
            .bgColor(0xff555555.toInt())
            .bgAlpha(0.90f)
            .sizeRatio(0.2f)
            .themeColor(Color.WHITE)
            .fadeColor(Color.DKGRAY).build()
        mTvAskingPoliticsObjectName =
            findViewById(R.id.tv_asking_politics_object_name) as TextView?
        if (mTvAskingPoliticsObjectName != null) {
            // The label starts from the TITLE argument, with empty as the default;
            // getPoliticsCatid may later overwrite it with the category name.
            mTvAskingPoliticsObjectName!!.text = fragmentArguments.getString(TITLE, "")
        }
        mEdAskingPoliticsTitle =
            findViewById(R.id.ed_asking_politics_title) as EditText?
        if (null != mEdAskingPoliticsTitle) {
            mEdAskingPoliticsTitle!!.setHorizontallyScrolling(true)
        }
        mEdAskingPoliticsContent = findViewById(R.id.content) as EditText?
        if (mEdAskingPoliticsContent != null) {
            // Keeps the counter label current as the user types, for example 25 characters show
            // "25/1000"; the text itself is not cut here.
            mEdAskingPoliticsContent!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val number =
                        if (TextUtils.isEmpty(mEdAskingPoliticsContent?.text)) 0 else mEdAskingPoliticsContent?.text!!.length
                    val contentNumber = "$number/1000"
                    mTvAskingPoliticsContentNumber?.text = contentNumber
                }
            })
        }
        mRecycler = findViewById(R.id.recyclerView) as RecyclerView?
        if (mRecycler != null) {
            // The attached media show as a three-column grid fed by BaoLiaoAdapter, which reports
            // deletions back through onDelete.
            mRecycler!!.layoutManager = GridLayoutManager(activity, 3)
        }
        adapter = BaoLiaoAdapter(context, this)
        mRecycler?.adapter = adapter
        mTvLocation = findViewById(R.id.tv_location) as TextView?
        mTvLocation?.setOnClickListener(this)
        // Without a cached address the Baidu locator is started. Both of its callbacks dispose it,
        // and the label is set only when an address string came back, so on failure the label
        // stays empty until the user picks a place.
        if (AppFactoryGlobalConfig.locationAddress == null || TextUtils.isEmpty(
                AppFactoryGlobalConfig.locationAddress.address
            )
        ) {
            /***  百度定位  */
            val baiduLocationUtils = BaiduLocationUtils()
            baiduLocationUtils.start(activity, object : BaiduLocationUtils.BaiduLocationListener {
                override fun getLocationSuccess(baiduLocationModel: BaiduLocationUtils.BaiduLocationModel) {
                    if ((baiduLocationModel.address != null
                                && !TextUtils.isEmpty(
                            baiduLocationModel.address.address
                        ))) {
                        mTvLocation?.text = baiduLocationModel.address.address
                    }
                    baiduLocationUtils.dispose()
                }

                override fun getLocationFailed() {
                    baiduLocationUtils.dispose()
                }
            })
        } else {
            // 本地定位
            mTvLocation?.text = AppFactoryGlobalConfig.locationAddress.address
        }
        mEdRealName = findViewById(R.id.b_name) as EditText?
        mTvAskingPoliticsContentNumber =
            findViewById(R.id.tv_content_number) as TextView?
        mEdPhoneNumber = findViewById(R.id.b_phone) as EditText?
        mTvCancel = findViewById(R.id.tv_cancel) as TextView?
        mTvCancel?.setOnClickListener(this)
        mTvSureCommit = findViewById(R.id.tv_sure_commit) as TextView?
        mTvSureCommit?.setOnClickListener(this)
        // Colours are applied in order, and a later one overrides an earlier one: the main colour,
        // then the nav bar colour when it starts with "#", then the text colour. Color.parseColor
        // throws on a malformed value, and the catch then skips the remaining steps and keeps the
        // defaults.
        try {
            if (mTvSureCommit != null) {
                mTvSureCommit!!.setBackgroundColor(
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
                )
            }
            val navBarColor =
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).customDetailNavigateBgColor
            if (!TextUtils.isEmpty(navBarColor)) {
                if (navBarColor.startsWith("#")) {
                    if (mTvSureCommit != null) {
                        mTvSureCommit!!.setBackgroundColor(Color.parseColor(navBarColor))
                    }
                }
            }
            val contentColor =
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_top_color
            if (contentColor.isNotEmpty()) {
                if (mTvSureCommit != null) {
                    mTvSureCommit!!.setTextColor(Color.parseColor(contentColor))
                }
            }
        } catch (e: Exception) {
        }
        mImageAddPicture = findViewById(R.id.image_add_picture) as ImageView?
        mImageAddPicture?.setOnClickListener(this)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_need_to_asking_polotics
    /**
     * Target department id sent with the submission; empty until initOther reads the arguments.
     */
    var platid: String? = ""
    /**
     * Reads the target department from the arguments, giving null when there are none. Unless
     * NEEDINVOKECONTENTLISTAPI is passed as false, it looks the id up to get its catid and display
     * name.
     */
    override fun initOther() {
        platid = if (arguments != null) {
            requireArguments().getString("targetDepartment")
        } else null
        if (fragmentArguments.getBoolean(NEEDINVOKECONTENTLISTAPI, true)) {
            getPoliticsCatid(platid)
        }
    }

    /**
     * Routes taps by view id: the location label opens the place picker, cancel closes the
     * activity, the add button opens the media picker, and commit runs onSubmit. Other ids are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_location -> {
                val locationPoiIntent = Intent(activity, BaoLiaoLocationActivity::class.java)
                // The request code must match the one checked in onActivityResult, where the
                // picked PoiInfo is read.
                startActivityForResult(locationPoiIntent, 12358)
                return
            }
            R.id.tv_cancel -> {
                if (activity != null) {
                    activity!!.finish()
                }
                return
            }
            R.id.image_add_picture -> {
                pictureAndVideoSelectUtils.checkPermission(0, this)
                return
            }
            R.id.tv_sure_commit -> {
                onSubmit()
                return
            }
        }
        return
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: login, target,
     * title, content, name, then phone presence and format, then location. An unsigned user is
     * sent to login instead. Subclasses may override it, so mTvSureCommit and
     * mTvAskingPoliticsObjectName are protected.
     */
    protected open fun onSubmit() {
        val userInfo = UserInfo.getUserInfo(activity!!)
        if (!userInfo.isLogin) {
            LoginUtils.invokeLogin(activity)
            return
        }
        if (TextUtils.isEmpty("${mTvAskingPoliticsObjectName?.text}")) {
            ToastUtil.show(activity, "请选择问政对象")
            return
        }
        if (TextUtils.isEmpty("${mEdAskingPoliticsTitle?.text}")) {
            ToastUtil.show(activity, "请填写标题")
            return
        }
        if (TextUtils.isEmpty("${mEdAskingPoliticsContent?.text}")) {
            ToastUtil.show(activity, "请填写内容")
            return
        }
        if (TextUtils.isEmpty("${mEdRealName?.text}")) {
            ToastUtil.show(activity, "请填写姓名")
            return
        }
        val phoneNumber = "${mEdPhoneNumber?.text}"
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(activity, "请填写正确的手机号码")
            return
        } else if (!Utility.isMobileNO(phoneNumber)) {
            ToastUtil.show(activity, "请填写正确的手机号码")
            return
        }
        if (TextUtils.isEmpty("${mTvLocation?.text}")) {
            ToastUtil.show(activity, "请填写地点")
            return
        }
        // The dialog stays up through all uploads, and a touch outside cannot close it; it is
        // dismissed only by a failure path or by the addPolitics reply.
        if (dialog != null) {
            dialog!!.show()
        }
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
        }
        // Clears everything left over from an earlier attempt, so a resubmission re-uploads every
        // file and does not append to the old ids and URLs.
        imageOk = false
        videoOk = false
        imageIds = ""
        interactionInfoFileNameList.clear()
        interactionInfoVideoUrl = ""
        pictureAndVideoSelectUtils.videoList.clear()
        pictureAndVideoSelectUtils.imageList.clear()
        // Sorts the picked items by the MIME prefix of pictureType, ignoring case: "video/mp4"
        // goes to videoList, "image/jpeg" goes to imageList, and any other type is not uploaded.
        for (localMediaWithState in pictureAndVideoSelectUtils.totalList) {

            if (localMediaWithState.localMedia.pictureType.lowercase(Locale.getDefault()).startsWith("video/")) {
                pictureAndVideoSelectUtils.videoList.add(localMediaWithState)
            } else if (localMediaWithState.localMedia.pictureType.lowercase(Locale.getDefault())
                    .startsWith("image/")
            ) {
                pictureAndVideoSelectUtils.imageList.add(localMediaWithState)
            }
        }
        if (pictureAndVideoSelectUtils.imageList.size == 0
            && pictureAndVideoSelectUtils.videoList.size == 0
        ) {
            addAskingPolitics()
            return
        }
        // The image API is created lazily on first use and reused on later submits; submitImage
        // relies on it being non-null.
        if (spiderCmsApi == null) {
            spiderCmsApi = SpiderCmsApi.getSpiderCmsApi(context)
        }
        if (spiderCmsApi == null) {
            Log.e(TAG, "spiderCmsApi always null please check ")
            return
        }
        // Both chains start here, one after the other. An empty list just sets its flag, so the
        // remaining chain's callback finds both flags set and submits.
        submitImage()
        submitVideo()
    }

    /**
     * Looks up the given department id through the content-list API and does nothing for a null or
     * empty id. It reads data.meta.catid, falling back to the id itself, and when the result is
     * non-empty replaces platid. A non-empty data.meta.catname also replaces the target label.
     */
    fun getPoliticsCatid(id: String?) {

        if (TextUtils.isEmpty(id)) {
            return
        }
        DataInvokeUtil.getLanmeLorApi()
            .getContentList(id, 1, 1, "")
            .compose(RxUtils.schedulersTransformer())
            .subscribe(Consumer { jsonObject ->
                val catid = jsonObject.optJSONObject("data")
                    ?.optJSONObject("meta")
                    ?.optString("catid", id)
                if (catid != null && catid.isNotEmpty()) {
                    platid = catid
                    var title: String? = ""
                    title = jsonObject.optJSONObject("data")?.optJSONObject("meta")
                        ?.optString("catname", "")
                    if (title != null && title.isNotEmpty()) {
                        mTvAskingPoliticsObjectName?.text = title
                    }
                }
                Log.w("FUCK", "${catid}")
            }, PoliticsCatidErrorConsumer)
    }


    /**
     * The media picker gets the first chance at every result; only results it does not claim are
     * checked for the place-picker code, and the rest go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (pictureAndVideoSelectUtils.onActivityResult(requestCode, resultCode, data)){
            Log.d(TAG, "onActivityResult deal by pictureAndVideoSelectUtils")
            return
        }
        if (requestCode == 12358 && data != null) {
            // Only the address of the returned PoiInfo is kept, and a missing extra leaves the
            // label unchanged.
            val poi = data.getParcelableExtra<PoiInfo>("location")
            poi?.let {
                mTvLocation?.text = poi.address
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Upload callback for one item. It finds that item's index in the picker's totalList and
     * updates the adapter entry at the same index, so the adapter's selectList must stay in the
     * same order as totalList.
     */
    inner class Progress(var localMedia: LocalMediaWithState) :
        ProgressRequestBody.UploadCallbacks {
        override fun onProgressUpdate(percentage: Int) {
            try {
                // An item no longer in totalList gives index -1; the resulting exception is caught
                // and the update is skipped.
                val position = pictureAndVideoSelectUtils.totalList.indexOf(localMedia)
                (adapter!!.selectList[position] as LocalMediaWithState).progress = percentage
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError() {
            Log.d(TAG, "Progress  onError ")
        }

        /**
         * Forces the item to show 100 percent and marks it done with isState, whatever the last
         * reported percentage was.
         */
        override fun onFinish() {
            Log.d(TAG, "Progress  onFinish position")
            val position = pictureAndVideoSelectUtils.totalList.indexOf(localMedia)
            (adapter!!.selectList[position] as LocalMediaWithState).progress = 100
            (adapter!!.selectList[position] as LocalMediaWithState).isState = true
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Argument keys: TITLE sets the initial target label, and NEEDINVOKECONTENTLISTAPI turns the
     * catid lookup in initOther on or off.
     */
    companion object {
        const val TITLE ="title"
        const val NEEDINVOKECONTENTLISTAPI = "needInvokeContentListApi"
    }
    /**
     * The picker reports its full current selection here, and the adapter list is replaced with
     * it, which keeps the index order that Progress relies on.
     */
    override fun selectResult(totalList: List<LocalMediaWithState>?) {
        adapter?.setSelectList(totalList)
    }

    /**
     * Removal goes through the picker so that its totalList, and through it the next selectResult,
     * drops the item.
     */
    override fun onDelete(deleteItem: LocalMediaWithState) {
        pictureAndVideoSelectUtils.removeItem(deleteItem)
    }
}
