/*
 * Shows one channel's program guide for a single date in a RecyclerView and passes taps on replay
 * or live items up to the parent NavigateLiveFragment. updateDate is the entry point: it builds a
 * channel-plus-date key, restores the replay row last chosen under that key from chooseIndexMap,
 * clears the list, and starts a VideoLiveProgramListInvoker request. On a successful response the
 * rows are filled, the list scrolls to the live or chosen row, and a repeating timer starts. Each
 * reload and onDestroy tear down the previous invoker and timer first.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.LiveProgramListReciver
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.utils.VideoLiveProgramListInvoker

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.HashMap
import java.util.concurrent.TimeUnit

class NavigateLiveProgramFragment : BaseFragment() {

    private var programList: RecyclerView? = null
    private var adapter: NavLiveProgramListAdapter? = null
    private var programListInvoker: VideoLiveProgramListInvoker? = null
    /**
     * Key for the remembered selection, built as video id plus date, so video "7" with date "d1"
     * gives "7d1". The click handler depends on updateDate having set it.
     */
    var currentDate: String? = null

    /**
     * Handle of the repeating redraw started after a successful load. It is replaced on each load.
     */
    private var disposeAble: Disposable? = null
    /**
     * Period of the redraw timer, in seconds.
     */
    private val interval = 10L
    private var noProgram: TextView? = null

    // 选择过得所有直播的日期
    private var chooseIndexMap: MutableMap<String, Int> = HashMap()

    override fun getLayoutResID(): Int {
        return R.layout.navigate_liveprogram
    }

    override fun initView() {
        programList = findViewById(R.id.programList) as RecyclerView?
        noProgram = findViewById(R.id.noProgram) as TextView?
        programList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this.activity, true)

        adapter = NavLiveProgramListAdapter(this.activity)
        programList?.adapter = adapter
        // An adapter chooseIndex of -1 means the live broadcast is followed and no replay row is
        // chosen. Every tap ends in a full redraw, even when no choice changed.
        adapter!!.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(position: Int, isLongClick: Boolean, adapter: BaseRecyclerAdapter<Any>) {
                val item = this@NavigateLiveProgramFragment.adapter!!.getItem(position)

                val state = ProgramListItem.getItemState(item)
                if (state == ProgramListItem.GuideItemState.REPLAY) {
                    // A tap on the replay row that is already chosen changes nothing. A new choice
                    // is stored under currentDate so it comes back when the same channel and date
                    // are loaded again.
                    if (position != this@NavigateLiveProgramFragment.adapter!!.chooseIndex) {
                        this@NavigateLiveProgramFragment.adapter!!.chooseIndex = position
                        chooseIndexMap[currentDate!!] = position
                        // 通知回看的时间点
                        val fragment = this@NavigateLiveProgramFragment.parentFragment
                        if (fragment != null && fragment is NavigateLiveFragment) {
                            fragment.handleReplay(this@NavigateLiveProgramFragment.adapter!!.getItem(position))
                        }
                    }
                } else if (state == ProgramListItem.GuideItemState.LIVE) {
                    // A tap on the live row reports only when a replay was chosen. Returning to
                    // live clears the adapter choice but leaves the stored map entry unchanged.
                    if (this@NavigateLiveProgramFragment.adapter!!.chooseIndex != -1) {
                        this@NavigateLiveProgramFragment.adapter!!.chooseIndex = -1
                        // 通知回到直播
                        val fragment = this@NavigateLiveProgramFragment.parentFragment
                        if (fragment != null && fragment is NavigateLiveFragment) {
                            fragment.handleReplay(this@NavigateLiveProgramFragment.adapter!!.getItem(position))
                        }
                    }
                }
                this@NavigateLiveProgramFragment.adapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun initOther() {
        super.initOther()
        // A fetch happens only when both the channel id and the date arguments are non-empty.
        // Otherwise only the empty-state text is shown.
        val channelId = getFragmentArguments().getString(VideoID)
        val replayDate = getFragmentArguments().getString(Date)
        if (!(channelId).isNullOrEmpty() && !(replayDate).isNullOrEmpty()) {
            updateDate(channelId!!, replayDate!!)
        } else
            setNoProgramListVisible(View.VISIBLE)
    }


    @JvmOverloads
    fun updateDate(videoId: String, date: String, isChangeChannel: Boolean = false) {
        currentDate = videoId + date
        // The old invoker is destroyed before it is replaced, so only the newest request stays
        // referenced.
        programListInvoker?.destory()
        // Switching channel clears every remembered choice. Otherwise the stored index is
        // restored: if index 3 was chosen under "7d1", returning to "7d1" sets chooseIndex back to
        // 3. A missing key or a negative value resets to live.
        if (isChangeChannel) {
            adapter!!.chooseIndex = -1
            chooseIndexMap.clear()
            chooseIndexMap[currentDate!!] = -1
        } else {
            if (!chooseIndexMap.containsKey(currentDate!!) || chooseIndexMap[currentDate!!]!! <= -1) {
                chooseIndexMap[currentDate!!] = -1
                adapter!!.chooseIndex = -1
            } else {
                adapter!!.chooseIndex = chooseIndexMap[currentDate!!]!!
            }
        }
        // Old rows are removed and the timer is stopped before fetching, so the previous date's
        // list is not shown or redrawn while the request is pending.
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        clearTimer()
        programListInvoker = VideoLiveProgramListInvoker(object : DataInvokeCallBack<LiveProgramListReciver> {
            // Scrolls to the live item, or to the chosen replay item if one is selected
            var findLive: (Int, ProgramListItem) -> Unit = { index, item ->
                if (adapter!!.chooseIndex == -1) {

                    if (ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.LIVE)
                        programList?.scrollToPosition(index)
                } else {
                    // The loop checks every row. If several rows match, each one scrolls the list,
                    // so the last match decides the final position.
                    if (index == adapter!!.chooseIndex)
                        programList?.scrollToPosition(index)
                }
            }

            // On failure the rows are already cleared, so only the empty-state text remains.
            override fun fault(data: Any?) {
                println(data)
                setNoProgramListVisible(View.VISIBLE)
            }

            override fun success(data: LiveProgramListReciver) {
                // Only the first group's programList is displayed. A false state or an empty first
                // group shows the empty-state text instead.
                if (data.state && data.programListItems?.size!! > 0 && data.programListItems[0].programList?.size!! > 0) {
                    adapter!!.data.addAll(data.programListItems[0].programList)
                    adapter!!.notifyDataSetChanged()
                    for ((index, guidItem) in adapter!!.data.withIndex()) {
                        findLive(index, guidItem)
                    }

                    // The redraw timer runs only after a load succeeds.
                    this@NavigateLiveProgramFragment.timerUpdateProgramList()
                    setNoProgramListVisible(View.GONE)
                } else {
                    setNoProgramListVisible(View.VISIBLE)
                }
            }
        })

        programListInvoker?.getLiveVideoProgramList(videoId, date)
    }

    private fun setNoProgramListVisible(value: Int) {
        noProgram?.visibility = value
    }

    /**
     * Releases the request and the timer so neither outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        programListInvoker?.destory()
        adapter?.data?.clear()
        clearTimer()
    }

    private fun timerUpdateProgramList() {
        clearTimer()
        // The initial delay is 0, so the first redraw happens at once and then repeats every
        // interval seconds. Each redraw rebinds all rows.
        disposeAble = Observable.interval(0, interval, TimeUnit.SECONDS)
            .compose<Long>(RxUtils.schedulersTransformer())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    private fun clearTimer() {
        // Disposes only a live subscription. The reference is kept, and calling this again is
        // harmless.
        if (disposeAble != null && !disposeAble!!.isDisposed) {
            disposeAble?.dispose()
        }
    }

    /**
     * Argument keys read in initOther.
     */
    companion object {
        const val VideoID = "VideoId"
        const val Date = "Date"
    }
}
