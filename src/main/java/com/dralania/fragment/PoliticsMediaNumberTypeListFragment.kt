/*
 * Shows a searchable list of authors, filtered by free text and by an author tag picked on a
 * bottom wheel panel. initView builds the search header and the hidden tag panel, and initOther
 * then starts a refresh and loads the tags into the wheel. When the base list load reaches success
 * with a list style, doSearch asks the author endpoint for matches to the current text and tag and
 * replaces the adapter data. searchString and selectPoliticsMediaNumberTypeGroupItem hold the
 * shared filter state, and every search reads both, so the two filters combine. Tapping an author
 * opens the asking activity for that author.
 */
package com.dralania.fragment

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.adapter.PoliticsMediaNumberRecyclerAdapter
import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import com.dralania.model.filter.PoliticsAuthorItem
import com.dralania.model.filter.PoliticsMediaNumberTypeGroupItem
import com.ixnevex.appfactory.view.WheelView
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.newsmodule.fragment.nav2.RecyclerListFragmentDataFromContentList
import com.ixnevex.reslib.util.DataInvokeUtil
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

class PoliticsMediaNumberTypeListFragment : RecyclerListFragmentDataFromContentList<PoliticsMediaNumberArticleListData,
        PoliticsMediaNumberRecyclerAdapter>(), BaseRecyclerAdapter.ItemClickListener {

    /**
     * The adapter's rows are set by doSearch from the author endpoint, so each entry is cast to
     * PoliticsAuthorItem. A null adapter or a detached fragment (null context) throws here.
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        var item=adapter!!.getData().get(index) as PoliticsAuthorItem
        NeedToAskingPoliticsActivity.startActivity(context!!,item.userName,item.authorId,item.authorId,false)
    }

    /**
     * Show and hide animations for wheelContent, loaded in initClassifyView. They stay null until
     * that runs, and the safe calls then skip the animation.
     */
    var showAnimation: Animation ?= null
    var hideAnimation: Animation ?= null
    private var searchSuspensionView: View? = null
    private var classifyView: View? = null
    private var wheelView: WheelView? = null
    private var wheelContent: View? = null
    /**
     * Position in politicsMediaNumberTypeGroupItemList of the wheel's current row. The wheel
     * listener sets it, getClassifyData resets it to 0, and only the confirm button reads it.
     */
    private var owo: Int = 0
    /**
     * Padding rows handed to wheelView.setOffset. The listener subtracts the same value, so with 2
     * a selectedIndex of 3 gives owo 1, the first tag loaded from the server.
     */
    private val offset = 2;

    override fun createReceiver(): PoliticsMediaNumberArticleListData {
        return PoliticsMediaNumberArticleListData()
    }

    /**
     * Repositions the shared state view before the base class shows it. The loading state sits
     * flush at the top, and other states are pushed down by the search bar's height so the bar
     * stays visible above them.
     */
    override fun showStateView(type: String?, forceDefault: Boolean) {
        if (TYPE_LOADING.equals(type)) {
            val params = loadingView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 0;
            loadingView.layoutParams = params
        } else {
            val params = loadingView.layoutParams as RelativeLayout.LayoutParams
            // Needs searchViewUtils to be built. initView shows the loading state before
            // initSearchView, which works only because the loading branch never touches the search
            // view.
            params.topMargin = searchViewUtils?.searchView!!.getLayoutParams().height;
            loadingView.layoutParams = params
        }
        super.showStateView(type, forceDefault)
    }

    private var selectPoliticsMediaNumberTypeGroupItem: PoliticsMediaNumberTypeGroupItem? = null
    private var bannerData = ArrayList<String>()
    private var politicsMediaNumberTypeGroupItemList: ArrayList<PoliticsMediaNumberTypeGroupItem> =
        ArrayList<PoliticsMediaNumberTypeGroupItem>()

    /**
     * Called when the base list load finishes. The author list itself comes from doSearch, which
     * runs only when the response carries politics_spider_list_style, so the adapter knows its
     * style before rows arrive.
     */
    override fun success(data: PoliticsMediaNumberArticleListData?) {
        if (data is PoliticsMediaNumberArticleListData) {
            if (data.politics_spider_list_style != null) {
                recyclerAdapter.listStyle = data.politics_spider_list_style

                doSearch()
            }
        }

        // Both indicators are stopped on every success, even when no search was started.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        //tip 全局设置
        if (pageIndex == 1) {
            val dataJson = data!!.orginData.optJSONObject("data")
            if (FloatButtonGroup.haveFloatField(dataJson)) {
                initFloatWin(dataJson)
            } else {
                hideFloatWin()
            }
            try {
                // hasComponent lets doSearch treat an empty author list as content when components
                // exist, instead of showing the no-content state.
                hasComponent = data.componentItems!=null&& data.componentItems.isNotEmpty()
                addComponent(data.componentItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var searchViewUtils: SearchViewUtils? = null
    private var searchString = ""

    /**
     * Builds the query from the current filters and replaces the whole adapter list on each
     * result, so results never pile up. An empty searchString adds no username_by_like key, and a
     * tag with an empty authorTagId adds no tag_id key. The default entry from getClassifyData has
     * an empty id, so choosing it searches every tag.
     */
    fun doSearch() {
        showStateView(TYPE_LOADING, false)
        val map = (HashMap<String, String>())
        if (searchString.length != 0) {
            map.put("username_by_like", searchString)
        }
        if (null != selectPoliticsMediaNumberTypeGroupItem) {
            if (selectPoliticsMediaNumberTypeGroupItem!!.authorTagId.length > 0) {
                map.put("tag_id", selectPoliticsMediaNumberTypeGroupItem!!.authorTagId)
            }
        }
        DataInvokeUtil.getLanmeLorApi().getPoliticsAuthorList(map)
            .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
            .compose(RxUtils.schedulersTransformer<AuthorListResult>())
            .subscribe(object : Observer<AuthorListResult> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }


                // A network or parse failure swaps the list for the network error state and leaves
                // the old adapter rows in place.
                override fun onError(e: Throwable) {
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                }

                override fun onNext(t: AuthorListResult) {
                    // A response whose state flag is false is shown as no content, without
                    // touching the current rows.
                    if (t.isState) {
                        recyclerAdapter.setData(t.data.meta)
                        // Example: zero authors and no components shows no content, while zero
                        // authors with components closes the state view so the components stay
                        // visible.
                        if (recyclerAdapter.data.isEmpty() && !hasComponent) {
                            showStateView(TYPE_NO_CONTENT, false)
                        } else {
                            closeStateView()
                        }
                        recyclerView.notifyDataSetChanged()
                    } else {
                        showStateView(TYPE_NO_CONTENT, false)
                    }
                }
            })
    }

    /**
     * The order matters here: the base views must exist before the search header is added to
     * headerViewContainer, and the tag panel is added to realyContentView. Load-more is off
     * because each search returns the full list in one call.
     */
    override fun initView() {
        super.initView()
        recyclerView.setNestedScrollingEnabled(true)
        refreshLayout.setEnableLoadMore(false)
        showStateView(TYPE_LOADING, false)
        initSearchView()
        initClassifyView()
        recyclerAdapter.setItemClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (searchSuspensionView != null) {
            activity!!.window.decorView.findViewById<ViewGroup>(android.R.id.content).removeView(searchSuspensionView)
        }
    }

    override fun needAd(): Boolean {
        return false;
    }

    private var hasComponent: Boolean=false
    /**
     * Builds the search bar inside the header with a floating suspension copy bound to the
     * activity. The bar is placed first in headerViewContainer and stretched to the screen width
     * in pixels.
     */
    private fun initSearchView() {
        searchViewUtils = SearchViewUtils.SearchViewBuilder(context!!).setSearchParent(headerViewContainer)
            .setSearchViewEventListener(object : OnSearchViewEventListener {
                override fun onShowSearchRelativeView() {
                }

                override fun onTextChange(text: String) {
                }

                // The start icon opens the tag panel. The show animation is cancelled and reset
                // first so a second tap restarts it from its first frame.
                override fun onStartImageClick() {
                    classifyView?.setVisibility(View.VISIBLE)
                    showAnimation?.cancel()
                    showAnimation?.reset()
                    wheelContent?.startAnimation(showAnimation)
                }

                // A submitted search replaces searchString and searches again with the current tag
                // kept.
                override fun onSearch(searchText: String) {
                    //tip 搜索实现类
                    searchString = searchText
                    doSearch();
                }

                override fun onCloseImageClick() {
                }

                override fun onCloseSearchRelativeView() {
                }
            })
            .needSuspensionView(activity!!, true).build()
        searchViewUtils?.searchEdit?.setHint("融媒号搜索")
        headerViewContainer?.addView(searchViewUtils!!.searchView, 0)
        var layoutParams = searchViewUtils?.searchView!!.getLayoutParams()
        layoutParams.width = resources.displayMetrics.widthPixels
        searchViewUtils?.searchView?.setLayoutParams(layoutParams)
    }

    /**
     * Inflates the bottom tag panel hidden into realyContentView and wires the wheel, cancel,
     * confirm and backdrop. Every way of closing the panel plays hideAnimation, and its end
     * listener is what sets the panel to GONE.
     */
    private fun initClassifyView() {
        classifyView =
            layoutInflater.inflate(R.layout.suggestion_bottomview, realyContentView, false)
        classifyView?.setVisibility(View.GONE)
        realyContentView?.addView(classifyView)
        wheelContent = classifyView?.findViewById(R.id.wheelContent)
        hideAnimation =
            AnimationUtils.loadAnimation(context, R.anim.bottom_share_hide)
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                classifyView?.setVisibility(View.GONE)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        showAnimation =
            AnimationUtils.loadAnimation(context, R.anim.bottom_share_show)

        //数据
        wheelView = findViewById(R.id.wheelView) as WheelView?
        wheelView?.drawLine(true)
        wheelView?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                super.onSelected(selectedIndex, item)
                Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
                // Only records the row. Nothing is searched until the confirm button is tapped.
                owo = selectedIndex - offset
            }
        })

        val context = context
        val resources = context!!.resources
        val density = resources.displayMetrics.density

        var tvCancel: TextView? = null
        var tvSure: TextView? = null
        if (classifyView != null) {
            tvCancel = classifyView!!.findViewById(R.id.tv_cancel)
        }
        if (tvCancel != null) {
            // Cancel closes the panel and keeps the previous tag selection.
            tvCancel.setOnClickListener {
                hideAnimation?.cancel()
                hideAnimation?.reset()
                wheelContent?.startAnimation(hideAnimation)
            }
        }
        if (null != tvCancel) {
            tvCancel.setBackgroundColor(Color.TRANSPARENT)
        }
        if (null != tvCancel) {
            tvCancel.setTextColor(Color.parseColor("#999999"))
        }
        if (null != tvCancel) {
            // getDimension returns pixels, and setTextSize(float) takes sp, so the value is
            // divided by density. Example: 48px at density 3.0 gives 16.
            tvCancel.setTextSize(context!!.resources.getDimension(R.dimen.size_16) / density)
        }
        if (classifyView != null) {
            tvSure = classifyView!!.findViewById(R.id.tv_sure)
        }
        if (null != tvSure) {
            tvSure.setBackgroundColor(Color.TRANSPARENT)
        }
        if (null != tvSure) {
            tvSure.setTextColor(Color.parseColor("#EA5655"))
        }
        if (null != tvSure) {
            tvSure.text = context!!.resources.getString(R.string.complete)
        }
        if (null != tvSure) {
            tvSure.setTextSize(context!!.resources.getDimension(R.dimen.size_16) / density)
        }
        if (tvSure != null) {
            // Confirm closes the panel, stores the tag at owo and searches again with the current
            // text.
            tvSure.setOnClickListener {
                hideAnimation?.cancel()
                hideAnimation?.reset()
                wheelContent?.startAnimation(hideAnimation)
                try {
                    selectPoliticsMediaNumberTypeGroupItem =
                        politicsMediaNumberTypeGroupItemList.get(owo);
                    Log.d(
                        TAG,
                        "selectedIndex: selectPoliticsMediaNumberTypeGroupItem  " + selectPoliticsMediaNumberTypeGroupItem!!.authorTagName
                    )
                    doSearch();
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (classifyView != null) {
            // A tap on the panel's backdrop closes it the same way cancel does.
            classifyView!!.setOnClickListener {
                hideAnimation?.cancel()
                hideAnimation?.reset()
                wheelContent?.startAnimation(hideAnimation)
            }
        }
        if (classifyView != null) {
            val viewDivider = classifyView!!.findViewById<View>(R.id.view_divider)
            if (null != viewDivider) {
                viewDivider.setVisibility(View.GONE)
            }
        }
    }

    /**
     * autoRefresh starts the base load whose success runs the first doSearch. getClassifyData
     * fills the wheel on its own, in parallel.
     */
    override fun initOther() {
        super.initOther()
        //tip 刷新一次
        refreshLayout.autoRefresh()
        getClassifyData()
    }

    /**
     * Seeds the wheel and the list with a default entry at position 0, whose empty tag id means no
     * tag filter, and selects it. The server's tags are then appended after it, so wheel labels
     * and list entries keep matching positions.
     */
    private fun getClassifyData() {
        bannerData.clear()
        selectPoliticsMediaNumberTypeGroupItem = PoliticsMediaNumberTypeGroupItem()
        selectPoliticsMediaNumberTypeGroupItem?.authorTagName = "全部";
        selectPoliticsMediaNumberTypeGroupItem?.authorTagId = "";
        bannerData.add(selectPoliticsMediaNumberTypeGroupItem!!.authorTagName)
        politicsMediaNumberTypeGroupItemList.add(selectPoliticsMediaNumberTypeGroupItem!!)

        DataInvokeUtil.getLanmeLorApi().politicsMediaNumberTypeGroup(HashMap())
            .compose(TransUtils.fastJSonTransform(PoliticsMediaNumberTypeGroupListData::class.java))
            .compose(RxUtils.schedulersTransformer<PoliticsMediaNumberTypeGroupListData>())
            .subscribe(
                Consumer { result ->
                    if (result.isState) {
                        if (!result.data.meta.isEmpty()) {
                            for (item in result.data.meta) {
                                bannerData.add(item.authorTagName)
                                politicsMediaNumberTypeGroupItemList.add(item)
                            }

                            // The offset is set only when tags arrived, and owo goes back to the
                            // default entry.
                            wheelView?.setOffset(offset)
                            owo = 0
                        }
                    }
                    // The wheel gets its items on success, on a false state and on error, so at
                    // least the default entry is always shown.
                    wheelView?.setItems(bannerData)
                }, Consumer { throwable ->
                    Log.d(TAG, "result $throwable")
                    wheelView?.setItems(bannerData)
                })
    }

    override fun getRecyclerAdapter(): PoliticsMediaNumberRecyclerAdapter {
        return PoliticsMediaNumberRecyclerAdapter(context!!)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_politics_media_number_recycler_list
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The !! throws if the helper returns no layout manager.
        return ViewUtils.generateRecyclerLinearLayoutManager(activity, true)!!
    }

}
