/*
 * Loads one catalog's channels and week dates in a single request, then inflates the content stub
 * and plays the selected channel as live video or live audio in one shared container. initOther
 * builds the invokers and calls loadData. success fills the channel and date adapters and switches
 * to the first channel. switchChannel fetches the article detail, and doLiveChannelPlayHandle
 * picks the video or audio path from its type. playVideoLive fills lineMap, videoPlayObj and
 * cdnEncrypt, which handleReplay and the playback callback read later. Pausing and resuming are
 * coordinated through beforeFuckIsPlay across choose, pause and hide events.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.fbnavsk.navPaddingTopMatch
import com.pelrelia.nav2.fragment.HqySBFragment
import com.ixnevex.appfactory.cache.AppConfig
import com.ixnevex.assembly.util.DateParse
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth
import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer
import com.ixnevex.model.activity.FragmentActivityBase
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.ArticleItemReciver
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.model.VideoPlayObj
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl
import com.ixnevex.newsmodule.service.AudioItem
import com.ixnevex.newsmodule.utils.LiveMediaPlayBackInvoker
import com.ixnevex.newsmodule.utils.NewsDetailInvoker
import com.ixnevex.newsmodule.utils.NewsListDataInvoker
import com.ixnevex.newsmodule.utils.ShareGridPopUtils
import com.ixnevex.newsmodule.utils.VideoAddressGet
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own callback for the channel-list request: dataInvoker delivers NavLiveData to
 * success and fault below.
 */
class NavigateLiveFragment : HqySBFragment(), DataInvokeCallBack<NavLiveData> {

    private var mLoadingView: View? = null
    private var mEmptyContent: View? = null

    /**
     * Inflated in initFuckContent after a successful list request; until then only the loading and
     * empty views are on screen.
     */
    private var fuckContent: ViewStub? = null

    /**
     * Starts as the view found in the inflated layout, but playVideoLive replaces it with a new
     * VideoPlayer for each video channel.
     */
    private var player: VideoPlayer? = null
    /**
     * loadData always sends page 1 with 200 items, and neither value changes in this class, so the
     * whole list comes back in one page.
     */
    private var pageIndex = 1
    private var perPageSize = 200

    /**
     * Set from the navigate style_other radio_bitmap value in success; playAudioLive applies it to
     * each new audio view.
     */
    private var radioImageUrl: String? = null

    //extra
    private var catalog: CatalogItem? = null
    /**
     * Holds the live lines of the current video channel; handleReplay's LIVE branch reuses it to
     * go from a replay back to live.
     */
    private var videoPlayObj = VideoPlayObj()
    /**
     * Maps each line title to its reviewUrl; handleReplay takes the first entry's value as the
     * base for a playback request.
     */
    private val lineMap = mutableMapOf<String, String>()//清晰度对应回看地址
    /**
     * Read from AppConfig in initFuckContent and forced to true after playVideoLive builds a line
     * list, so later video channels hide the center play button.
     */
    private var isAutoPlay: Boolean = false
    private var programFragment: NavigateLiveProgramFragment? = null
    /**
     * Records whether anything was playing when the fragment was paused, hidden or unchosen;
     * choosed resumes playback only when this is true.
     */
    private var beforeFuckIsPlay: Boolean = false

    //invoker
    private var dataInvoker: NewsListDataInvoker? = null
    private var detailInvoker: NewsDetailInvoker? = null
    private var liveMediaPlayBackInvoker: LiveMediaPlayBackInvoker? = null

    //adpater
    private var dateAdapter: NavLiveProgramDateAdapter? = null
    private var channelTableAdapter: NavLiveChannelTableAdapter? = null
    private var navLiveDropDownListAdapter: NavLiveDropDownListAdapter? = null

    //content view
    private var programDateList: RecyclerView? = null
    private var liveChannelTableList: RecyclerView? = null
    private var navLiveShare: View? = null
    private var moreChannelLayout: View? = null

    // 首次点击返回按钮的时间
    protected var mExitTime: Long = 0

    //drop down view
    private var dropDownChannelView: View? = null
    private var closeChannelList: View? = null
    private var dropDownChannelList: RecyclerView? = null
    /**
     * @var 音频播放器
     */
    private var audioPlayer: AudioLiveView? = null

    override fun getLayoutResID(): Int = R.layout.navigate_livefragment

    /**
     * Binds only the views that exist before the stub is inflated; tapping the empty view retries
     * loadData with the same catalog id.
     */
    override fun initView() {
        fuckContent = findViewById(R.id.fuckContent) as ViewStub?
        mLoadingView = findViewById(R.id.mLoadingView)
        mEmptyContent = findViewById(R.id.mEmptyContent)
        mEmptyContent!!.setOnClickListener { loadData() }
    }

    /**
     * Invokers are built before loadData because loadData dereferences dataInvoker with !!.
     */
    override fun initOther() {
        super.initOther()
        catalog = fragmentArguments?.getParcelable("catalog")
        //响应者
        dataInvoker = NewsListDataInvoker(this)
        // Playback result for handleReplay's REPLAY branch: when state is true and data.url is
        // non-empty, the player's media is swapped for one standard-quality line and autoplayed;
        // any missing piece goes to fault, which only shows a snackbar, so the player stopped in
        // handleReplay stays stopped.
        liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
            override
            fun success(data: BaseMessageReciver) {
                Log.d(TAG, "LivePlayBackUrlReciver success")
                if (data.state) {

                    val jsonObj = data.orginData.optJSONObject("data")
                    Log.d(TAG, "LivePlayBackUrlReciver success$data")
                    if (jsonObj != null) {
                        val url = jsonObj.optString("url")
                        if (null != url && url.isNotEmpty()) {

                            val url = jsonObj.optString("url")
                            player?.setErrorViewVisible(android.view.View.GONE)
                            player?.stop()
                            val obj = VideoPlayObj()
                            val li = VideoPlayObj.VideoLineItem()
                            // cdnEncrypt is whatever playVideoLive or playAudioLive stored last.
                            li.setCdnEncypt(cdnEncrypt)
                            obj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                            obj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                            li.address = url
                            li.quality = getString(R.string.standard_quility)
                            obj.mediaItem.add(li)
                            // Clearing first leaves the replay object as the only media, so index
                            // 0 passed to playVideobj points at it.
                            player?.mediaObjs?.clear()
                            player?.addMediaObjs(obj)
                            player?.setAutoPlay(true)
                            if (obj.mediaItem.size > 0) {
                                player?.setBegin(true)
                                player?.playVideobj(0)
                            }
                            // The audio view, if one was ever created, gets the same URL and CDN
                            // settings as the video player.
                            if (audioPlayer != null) {
                                val list = ArrayList<MediaMusicItem>(1)
                                val audioItem = AudioItem()
                                audioItem.url = url
                                audioItem.cdnEncrypt = cdnEncrypt
                                audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                                audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                                list.add(audioItem)
                                audioPlayer!!.setData(list)
                            }
                        } else {
                            //地址错误
                            fault(null)
                        }
                    } else {
                        //回看错误
                        fault(null)
                    }

                } else {
                    fault(null)
                }
            }

            override
            fun fault(data: Any?) {
                Log.d(TAG, "LivePlayBackUrlReciver fault")
                ViewUtils.showSnackBar(mRootView, R.string.getplaybackurlerror)
            }
        })
        loadData()
    }

    /**
     * Uses an empty id when no catalog argument was given; each call sends a fresh NavLiveData
     * receiver.
     */
    private fun loadData() {
        val id = catalog?.catid ?: ""
        dataInvoker!!.getArticleListById(id, pageIndex, perPageSize, false, NavLiveData())
    }

    /**
     * Hides the loading and empty views and inflates the stub before any lookup, because every
     * view found below exists only inside the inflated layout.
     */
    private fun initFuckContent() {
        mLoadingView?.visibility = android.view.View.GONE
        mEmptyContent?.visibility = android.view.View.GONE
        fuckContent?.inflate()
        //view
        navLiveShare = findViewById(R.id.navLiveShare)
        dropDownChannelView = findViewById(R.id.dropDownChannelView)
        closeChannelList = findViewById(R.id.closeChannelList)
        dropDownChannelList = findViewById(R.id.dropDownChannelList) as RecyclerView?
        moreChannelLayout = findViewById(R.id.moreChannelLayout)
        navLiveDropDownListAdapter = NavLiveDropDownListAdapter(activity!!)
        // Copies the channel table's data and selection into the dropdown adapter, so the dropdown
        // shows a snapshot and opens scrolled to the current channel.
        moreChannelLayout?.setOnClickListener {
            dropDownChannelView?.visibility = android.view.View.VISIBLE
            navLiveDropDownListAdapter!!.data.clear()
            navLiveDropDownListAdapter!!.data.addAll(channelTableAdapter!!.data)
            navLiveDropDownListAdapter!!.selectedIndex = channelTableAdapter!!.selectedIndex
            dropDownChannelList?.adapter = navLiveDropDownListAdapter
            dropDownChannelList?.scrollToPosition(channelTableAdapter!!.selectedIndex)
        }
        // Hides the dropdown, empties its data and detaches its adapter; the channel listener also
        // calls it after every tap.
        val closeList: (View?) -> Unit = {
            dropDownChannelView?.visibility = android.view.View.GONE
            navLiveDropDownListAdapter!!.data.clear()
            dropDownChannelList?.adapter = null
        }
        closeChannelList?.setOnClickListener(closeList)
        dropDownChannelList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        // Shares the currently selected channel; does nothing while the channel list is empty.
        navLiveShare?.setOnClickListener {
            if (channelTableAdapter!!.data.size > 0) {
                ShareGridPopUtils.show(activity, channelTableAdapter!!.data[channelTableAdapter!!.selectedIndex], catalog, false, false, mRootView)
            }
        }
        //player
        player = findViewById(R.id.videoPlayer) as VideoPlayer?
        setUpLivePlayer()
        // When autoplay is off in AppConfig, the loading view is hidden and the big play button is
        // shown instead.
        isAutoPlay = AppConfig(activity).isAutoplay
        if (!isAutoPlay) {
            player?.hideLoadingView()
        }
        player?.setAutoPlay(isAutoPlay)
        player?.centerBigPlay!!.setVisibility(if (!isAutoPlay) android.view.View.VISIBLE else android.view.View.GONE)
        // Full screen stays off until playerListener.onPrepared turns it on, which needs
        // setVideoPlayerListener to have attached the listener.
        player?.toggleFullScreenEnable(false)
        //view
        programDateList = findViewById(R.id.programDateList) as RecyclerView?
        liveChannelTableList = findViewById(R.id.liveChannelTableList) as RecyclerView?
        player?.hideButtonBack()
        //recyclerview
        programDateList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, false)
        liveChannelTableList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, false)
        //set adapter
        dateAdapter = NavLiveProgramDateAdapter(activity)
        programDateList?.adapter = dateAdapter
        // Taps on the already selected date are ignored; otherwise the program fragment, if
        // present, is refreshed with the selected channel's vid (empty when there are no channels)
        // and the tapped date.
        dateAdapter!!.setItemClickListener { position, model, adapter ->
            if (position != dateAdapter!!.selectedIndex) {
                val item = dateAdapter!!.getItem(position)
                dateAdapter!!.selectedIndex = position
                var table: ArticleItem? = null
                if (channelTableAdapter!!.data.size > 0) {
                    table = channelTableAdapter!!.data!![channelTableAdapter!!.selectedIndex]
                }
                if (programFragment != null) {
                    val vid = table?.vid ?: ""
                    programFragment!!.updateDate(vid, item.date!!)
                }
            }
        }
        //channel
        channelTableAdapter = NavLiveChannelTableAdapter(activity)
        liveChannelTableList?.adapter = channelTableAdapter
        // Shared by the channel table and the dropdown. A new selection syncs both selectedIndex
        // values, switches channel, then creates or refreshes the program fragment for the
        // selected date. The table scrolls only when the tap came from the dropdown: tapping index
        // 3 in the dropdown while 0 is selected sets both adapters to 3, scrolls the table to 3
        // and closes the dropdown.
        val listener: (position: Int, model: Boolean, adapter: BaseRecyclerAdapter<*>) -> Unit = { position, model, adapter ->
            if (position != channelTableAdapter!!.selectedIndex) {
                channelTableAdapter!!.selectedIndex = position
                navLiveDropDownListAdapter!!.selectedIndex = position
                val table: ArticleItem = channelTableAdapter!!.getItem(position) as ArticleItem
                switchChannel(table)
                val date: NavDateItem? = dateAdapter!!.data.getOrNull(dateAdapter!!.selectedIndex)
                if (programFragment == null && date != null) {
                    addProgramListFragment(channelTableAdapter!!.getItem(position).vid, date.date!!)
                }
                if (programFragment != null && date != null) {
                    programFragment!!.updateDate((channelTableAdapter!!.getItem(position)).vid, date.date!!, true)
                }
                if (adapter is NavLiveDropDownListAdapter) {
                    liveChannelTableList?.scrollToPosition(position)
                }
                closeList(null)
            } else {
                closeList(null)
            }
        }
        channelTableAdapter!!.setItemClickListener(listener)
        navLiveDropDownListAdapter!!.setItemClickListener(listener)
    }

    /**
     * 切换频道方法
     */
    private fun switchChannel(table: ArticleItem) {
        player?.stop()
        player?.release()
        audioPlayer?.stop()
        audioPlayer?.release()
        detailInvoker = NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReciver> {
            override fun success(data: ArticleItemReciver) {
                val item = data.articleItem
                doLiveChannelPlayHandle(item)
            }

            override fun fault(data: Any?) {
                showErrorView()
            }
        })
        val id = "${table.id}"
        detailInvoker!!.getArticleById(id, "", catalog?.catid)
    }

    /** The live set-up of the column's player: no back, collect, share, episodes or guide buttons. */
    private fun setUpLivePlayer() {
        // Runs for the layout player and again for each player playVideoLive creates, since each
        // new instance starts with its own defaults.
        player?.hideButtonBack()
        player?.isLive = true
        player?.fullScreenAdd2WindowContentLayer = true
        player?.setCollectionBtnVisible(false)
        player?.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(activity).mainColor)
        player?.setControlanthologyEnable(false)
        player?.setControlProgrammeEnable(false)
        player?.setShareBtnVisible(false)
        player?.setControlProgrammeAlarmEnable(false)
    }

    /**
     * Dereferences player with !!, so it needs a player to exist; it shows the big play button and
     * the error view after stopping.
     */
    private fun showErrorView() {
        player?.centerBigPlay!!.visibility = android.view.View.VISIBLE
        player!!.stop()
        player!!.setErrorViewVisible(android.view.View.VISIBLE)
        ViewUtils.showSnackBar(mRootView, R.string.getlivestreamerror)
    }

    /**
     * Taken from the media JSON's cdnConfigEncrypt field; handleReplay encrypts it for the
     * playback request.
     */
    private var cdnEncrypt: String? = null
    /**
     * Replaces the container's content with a fresh VideoPlayer, re-applies live settings and the
     * listener, then parses the article's video JSON into lines. If the address array is empty or
     * any step throws, the error view is shown.
     */
    private fun playVideoLive(item: ArticleItem) {
        val playerContainer = requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer)
        playerContainer.removeAllViews()
        player = VideoPlayer(requireContext())
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        playerContainer.addView(player, layoutParams)
        setUpLivePlayer()
        try {
            setVideoPlayerListener()
            player?.setAutoPlay(false)
            player?.centerBigPlay!!.setVisibility(if (isAutoPlay) View.GONE else View.VISIBLE)
            player?.showVideoTitleInfo(item.title)
            val videoObject = JSONObject(item.getVideo()) //Video返回的是JSON对象字符串
            //get Live address
            val jsonArray = VideoAddressGet.getAddress(videoObject)
            if ((jsonArray?.length() ?: 0) > 0) {
                player?.stop()
                // The media list and lineMap are cleared together, so both always describe the
                // same channel.
                videoPlayObj.mediaItem.clear() //先清空
                lineMap.clear()
                videoPlayObj.title = item.title
                videoPlayObj.setVID(item.vid)
                var poster = ""
                poster = videoObject.optString("poster", "")
                player?.setPoster(poster)
                cdnEncrypt = videoObject.optString("cdnConfigEncrypt")
                videoPlayObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                videoPlayObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                val sdkTenantId = getResources().getString(R.string.tenantid)
                val jiangxiTenantId = getResources().getString(R.string.tenant_jiangxi)
                var i = 0
                val size = jsonArray.length()
                while (i < size) {
                    val line =
                        jsonArray.optJSONObject(i)
                    val lineName = line.optString("title")
                    var ourl = ""
                    // When the tenantid resource equals the tenant_jiangxi resource, each line's
                    // liveStream field is used as the address; otherwise its url field is used.
                    ourl = if (sdkTenantId == jiangxiTenantId) {
                        line.optString("liveStream")
                    } else {
                        line.optString("url")
                    }
                    val path =
                        line.optString("reviewUrl")
                    // Keyed by line title, so two lines with the same title keep only the last
                    // reviewUrl. The map is cleared per channel together with the media list.
                    lineMap.put(lineName, path) //回看备用
                    // Lines are added in array order with their title as quality; for lines titled
                    // A then B, A is at index 0 and is the one playVideobj(0) starts.
                    val ll = VideoPlayObj.VideoLineItem()
                    ll.address = ourl
                    ll.quality = lineName
                    ll.setCdnEncypt(cdnEncrypt)
                    videoPlayObj.mediaItem.add(ll)
                    i++
                }
                player!!.mediaObjs.clear()
                player!!.addMediaObjs(videoPlayObj)
                if (videoPlayObj.mediaItem.size > 0) {
                    player!!.playVideobj(0)
                }
                isAutoPlay = true
            } else {
                showErrorView()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e(TAG, "" + ex.message)
            showErrorView()
        }
    }

    /**
     * Replaces the container's content with a new audio view. A null item shows a play error at
     * once. Otherwise the audio JSON must hold an ANDROID array and cdnConfigEncrypt, or the
     * JSONException branch shows the play error.
     */
    private fun playAudioLive(item: ArticleItem?) {
        val playerContainer = requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer)
        playerContainer.removeAllViews()
        audioPlayer = AudioLiveView(requireContext())
        audioPlayer?.setBackgroundImageUrl(radioImageUrl)
        playerContainer.addView(audioPlayer)
        if (item == null) {
            //这里的音频可能失效了，后台删除了音频但是app端栏目还存在
            audioPlayer?.showPlayError()
            return
        }
        audioPlayer?.setLogo(item.logo)
        val mediaObj: JSONArray
        try {
            val jData = JSONObject(item.audio)
            // getJSONArray and getString throw when the key is missing, which sends the whole
            // parse to the error branch rather than playing a partial list.
            mediaObj = jData.getJSONArray("ANDROID")
            cdnEncrypt = jData.getString("cdnConfigEncrypt")
            val list = ArrayList<MediaMusicItem>()
            for (i in 0 until mediaObj.length()) {
                val li = mediaObj.getJSONObject(i)
                val audioItem = AudioItem()
                audioItem.url = li.getString("url")
                audioItem.cdnEncrypt = cdnEncrypt
                audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                list.add(audioItem)
            }
            audioPlayer?.setData(list)
        } catch (e: JSONException) {
            //媒体加载失败
            audioPlayer?.showPlayError()
        }
    }

    /**
     * Type 3 plays video and type 10 plays audio; any other type does nothing, so the container
     * keeps its old view while both players were already stopped in switchChannel.
     */
    private fun doLiveChannelPlayHandle(item: ArticleItem?) {
        if (item == null) {
            showErrorView()
            return
        }
        when (item.type) {
            3 -> playVideoLive(item)
            10 -> playAudioLive(item)
            else -> {
            }
        }
    }

    /**
     * Selects the date item whose date equals today as yyyyMMdd; when several match the last one
     * wins, and when none match selectedIndex keeps its value. The scroll is posted so it runs
     * after the list lays out the new data.
     */
    private fun updateDateList() {
        val date = Date()
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val today = dateFormat.format(date)
        val find = forEach@{ index: Int, item: NavDateItem ->
            if (item.date == today) {
                dateAdapter!!.selectedIndex = index
            }
        }
        for ((index, item) in dateAdapter!!.data.withIndex()) {
            find(index, item)
        }
        dateAdapter!!.notifyDataSetChanged()
        programDateList!!.post {
            if (dateAdapter!!.data.size > 0) {
                programDateList!!.scrollToPosition(dateAdapter!!.selectedIndex)
            }
        }
    }

    /**
     * Refreshes the table and switches to the channel at index 0 without changing selectedIndex;
     * with an empty list nothing is played.
     */
    private fun updateTableChannel() {
        channelTableAdapter!!.notifyDataSetChanged()
        if (channelTableAdapter!!.data.size > 0) {
            val item = channelTableAdapter!!.getItem(0)
            switchChannel(item)
        }
    }

    /**
     * Passes VideoId and Date as arguments and commits immediately so programFragment is attached
     * before any updateDate call; the fuckProgramList container exists only after the stub is
     * inflated.
     */
    private fun addProgramListFragment(vid: String, date: String) {
        programFragment = NavigateLiveProgramFragment()
        val bundle = Bundle()
        bundle.putString("VideoId", vid)
        bundle.putString("Date", date)
        programFragment!!.arguments = bundle
        val fragmentManager = this.childFragmentManager
        fragmentManager.beginTransaction()
                .add(R.id.fuckProgramList, programFragment!!)
                .commitNowAllowingStateLoss()
    }

    /**
     * Resumes both players only when unChooseHandle found one of them playing.
     */
    override fun choosed() {
        super.choosed()
        if (beforeFuckIsPlay) {
            player?.resume()
            audioPlayer?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        unChooseHandle()
    }

    /**
     * Re-runs choosed only when the fragment is currently the chosen one.
     */
    override fun onResume() {
        super.onResume()
        if (hadChoosed) {
            choosed()
        }
    }

    override fun unChosoed() {
        super.unChosoed()
        unChooseHandle()
    }

    /**
     * When either player is playing, it sets the flag, marks pagePause and pauses both; otherwise
     * it clears the flag so a later choosed does not start playback.
     */
    private fun unChooseHandle() {
        if ((player?.isPlaying ?: false) || (audioPlayer?.isPlaying() ?: false)) {
            beforeFuckIsPlay = true
            player?.pagePause = true
            player?.pause()
            audioPlayer?.pause()
        } else {
            beforeFuckIsPlay = false
        }
    }

    /**
     * Destroys the invokers, stops both players and removes the program fragment only while the
     * child manager can still run transactions.
     */
    override fun onDestroy() {
        super.onDestroy()
        detailInvoker?.destory()
        dataInvoker?.destory()
        player?.stop()
        if (audioPlayer != null) {
            audioPlayer!!.stop()
        }
        if (programFragment != null && !childFragmentManager.isDestroyed) {
            val fragmentManager = this.childFragmentManager
            fragmentManager.beginTransaction()
                    .remove(programFragment!!)
                    .commitNowAllowingStateLoss()
        }
        if (liveMediaPlayBackInvoker != null) {
            liveMediaPlayBackInvoker!!.destory()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            unChooseHandle()
        }
    }

    /**
     * A false state is routed to fault. The content is set up first with empty adapters, then the
     * channels are filled and the first one plays, and the dates are filled with today selected.
     * The program fragment is added only when both lists are non-empty: with 5 channels and 7
     * dates where today is index 2, channel 0 plays and the fragment opens for channel 0's vid on
     * the date at index 2.
     */
    override fun success(data: NavLiveData) {
        if (data.state) {
            val orgin = data.orginData
            val floatWinOrgin = orgin?.optJSONObject("data")
            val haveFloatWin = FloatButtonGroup.haveFloatField(floatWinOrgin)
            if (haveFloatWin) {
                initFloatWin(floatWinOrgin)
            } else {
                hideFloatWin()
            }
            initFuckContent()
            updateDateList()
            updateTableChannel()
            if (data.articleList!!.size > 0) {
                channelTableAdapter!!.data.clear()
                channelTableAdapter!!.data.addAll(data.articleList!!)
                updateTableChannel()
            }
            if (data.weekList != null && data.weekList!!.isNotEmpty()) {
                dateAdapter!!.data.addAll(data.weekList!!)
                updateDateList()
            }
            val mProgramVid = if (data.weekList != null && data.weekList!!.isNotEmpty() && (data.articleList != null && data.articleList!!.isNotEmpty())) {
                data.articleList!![0].vid
            } else {
                ""
            }
            if (data.weekList != null && (data.weekList!!).isNotEmpty() && (data.articleList != null && data.articleList!!.isNotEmpty())) {
                var mProgramDate = data.weekList!![dateAdapter!!.selectedIndex].date
                if (mProgramDate != null && mProgramDate.isNotEmpty()) {
                    addProgramListFragment(mProgramVid + "", mProgramDate!!)
                }
            }
            // style_other is cast to a string map, and its radio_bitmap value becomes the audio
            // background.
            if (data.navigate != null && data.navigate!!["style_other"] != null) {
                val style = data.navigate!!["style_other"] as HashMap<String, String>
                //配图字段
                radioImageUrl = style["radio_bitmap"]
                audioPlayer?.setBackgroundImageUrl(radioImageUrl)
            }
        } else {
            fault(data)
        }
        Log.v(TAG, "radioImageUrl$radioImageUrl")
    }

    /**
     * Shows the empty view, whose click handler retries loadData.
     */
    override fun fault(data: Any?) {
        System.out.println("error" + data.toString())
        mLoadingView?.visibility = android.view.View.GONE
        mEmptyContent?.visibility = android.view.View.VISIBLE
    }

    /**
     * In the REPLAY state it takes the first lineMap entry's reviewUrl, parses the item's start
     * and end times and requests a playback URL with cdnEncrypt encrypted by the CDN key and iv;
     * the result arrives in the callback set up in initOther. LIVE reloads videoPlayObj. Any other
     * state, or an empty lineMap, leaves the player stopped. Exceptions such as an unparsable time
     * are printed and swallowed.
     */
    internal fun handleReplay(item: ProgramListItem) {
        try {
            player?.setErrorViewVisible(android.view.View.GONE)
            player?.stop()
            player?.setAutoPlay(true)
            val iterator: Iterator<Map.Entry<String, String>> = lineMap.entries.iterator()
            val state = ProgramListItem.getItemState(item)
            if (ProgramListItem.GuideItemState.REPLAY == state) {
                if (iterator.hasNext()) {
                    val entry: Map.Entry<String, String> = iterator.next()
                    val url: String = entry.value
                    val startTimeDate = DateParse.parseDate(item.getStarttime(), null)
                    val endTimeDate = DateParse.parseDate(item.getEndtime(), null)
                    val starttime: String = "&starttime=" + "" + startTimeDate!!.getTime()
                    val endtime: String = "&endtime=" + "" + endTimeDate!!.getTime()
                    if (liveMediaPlayBackInvoker != null) {
                        val cdnEncypt = URLAuth.EncrptMode(cdnEncrypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                        //获得回放地址
                        liveMediaPlayBackInvoker!!.getLiveUrlPlayBackUrl(url, cdnEncypt?.getCode(), startTimeDate.getTime(), endTimeDate.getTime())
                    }
                }
            } else if (ProgramListItem.GuideItemState.LIVE == state) {
                player?.mediaObjs?.clear()
                player?.setAutoPlay(true)
                player?.isLiveReplay = false
                player?.addMediaObjs(videoPlayObj)
                if (videoPlayObj.mediaItem.size > 0) {
                    player?.setBegin(true)
                    player?.playVideobj(0)
                }
            }
            setVideoPlayerListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Moves the player view from its current parent into the activity's content view; the cast
     * assumes the player is attached.
     */
    private fun enterFullScreen() {
        val player = player?:return
        val parent = player.parent as ViewGroup
        parent.removeView(player)
        val windowDecor = requireActivity().findViewById<ViewGroup>(android.R.id.content)
        windowDecor.addView(player);
    }
    /**
     * Moves the player back from the content view into videoPlayerContainer.
     */
    private fun exitFullScreen() {
        val player = player?:return
        val parent = player.parent as ViewGroup
        parent.removeView(player)
        val playerContainer = requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer)
        playerContainer.addView(player)
    }
    /**
     * One listener shared by every player instance: full screen is enabled once media is prepared,
     * and toggling reparents the view.
     */
    private val playerListener = object : VideoPlayerListenerImpl() {
        override fun onPrepared(currentMediaIndex: Int) {
            super.onPrepared(currentMediaIndex)
            player?.toggleFullScreenEnable(true)
        }

        override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
            if (isFullScreen) {
                enterFullScreen()
            } else {
                exitFullScreen()
            }
        }

    }
    /**
     * Disables full screen before attaching the listener, so onPrepared is what enables it for
     * each new media.
     */
    private fun setVideoPlayerListener() {
        player?.toggleFullScreenEnable(false)
        player?.setOnPlayerListener(playerListener)
    }

    /**
     * When the host is a FragmentActivityBase, its key events are routed to onKeyDown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()

        val activity = requireActivity()
        if (activity is FragmentActivityBase) {
            activity.setOnKeyCodeListener(object : FragmentActivityBase.OnKeyListener {
                override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
                    return this@NavigateLiveFragment.onKeyDown(keyCode, event)
                }
            }, true)
        }
    }

    /**
     * Back is always consumed: it leaves full screen if active, and otherwise goes to exitApp;
     * other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //返回键退出应用程序
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            val player = player
            if (player != null && player.isFullScreen) {
                player.toggleFullScreen()
                return true
            } else {
                //监控/拦截/屏蔽返回键
                exitApp()
                return true
            }
        }
        return false
    }

    /**
     * A press more than 2000 ms after the previous one only shows a toast; a press within 2000 ms
     * finishes the activity. Presses at t and t+1500 ms finish it, while t and t+2500 ms show the
     * toast twice. The time is updated on every press.
     */
    fun exitApp() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(requireContext(), R.string.exit_app, Toast.LENGTH_SHORT).show()
        } else {
            requireActivity().finish()
        }
        mExitTime = System.currentTimeMillis()
    }
}
