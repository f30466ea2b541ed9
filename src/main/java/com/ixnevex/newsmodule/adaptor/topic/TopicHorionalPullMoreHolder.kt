/*
 * Shows an article's special sub-items as a horizontal ViewPager of image-and-title cards inside a
 * TopicHorionalPullContainer, and opens the parent article when the container reports a pull-more.
 * getView must run first, because it sets the container field and every later step reaches the
 * container through null-safe calls. setCMSStyleItemData refills the shared TopicItemAdapter,
 * attaches it to the pager and, when there are items, posts the holder itself as a Runnable. That
 * run() jumps to page 0 and calls onPageSelected, which sets the pager's margins for the current
 * position.
 */
package com.ixnevex.newsmodule.adaptor.topic

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.views.RoundAngleImageView
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSStyleItemHandle
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import kotlin.jvm.JvmField

class TopicHorionalPullMoreHolder : BaseCMSStyleTag, CMSStyleItemHandle,ViewPager.OnPageChangeListener, Runnable {
    var articleItem: ArticleItem? = null
    @JvmField
    var topicHorionalPullContainer: TopicHorionalPullContainer? = null
    @JvmField
    var adapter = TopicItemAdapter()

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Start margin is always dimen10 and end margin is dimen20, plus dimen5 on the last page so
     * the final card leaves extra room on the right. With 3 items, pages 0 and 1 end at dimen20
     * and page 2 at dimen20+dimen5. With one item, page 0 is also the last, so the nested check
     * applies.
     */
    override fun onPageSelected(position: Int) {
        topicHorionalPullContainer?.apply {
            val pagleft = itemView.resources.getDimensionPixelOffset(R.dimen.dimen20)
            val paddleft = itemView.resources.getDimensionPixelOffset(R.dimen.dimen10)
            val params = (viewPager?.layoutParams as ViewGroup.MarginLayoutParams)
            //第一个要加一个padding
            if (position == 0) {
                params.marginStart = paddleft
                params.marginEnd = pagleft
                //如果只有一个，右面多留出一个位置
                if (position == adapter.count - 1) {
                    params.marginEnd = (pagleft + context.resources.getDimension(R.dimen.dimen5)).toInt()
                }
            } else if (position in 1..(adapter.count - 2)) {
                params.marginStart = paddleft
                params.marginEnd = pagleft
            } else if (position == (adapter.count - 1)) {
                params.marginEnd = (pagleft + context.resources.getDimension(R.dimen.dimen5)).toInt()
                params.marginStart = paddleft
            }
            // Assigning the params back makes the pager lay itself out again with the new margins.
            viewPager?.layoutParams = params
        }
    }

    /**
     * Called explicitly because ViewPager reports no selection when it is already on the requested
     * page, so the margins would stay unset.
     */
    override fun run() {
        topicHorionalPullContainer?.viewPager?.setCurrentItem(0, false)
        onPageSelected(0)
    }

    constructor(view: View?) : super(view)

    /**
     * The more text stays hidden unless there is exactly one item. A null special list runs the
     * lambda after the elvis, which clears the data and reattaches the adapter, so the pager shows
     * no pages.
     */
    override fun setCMSStyleItemData(item: ArticleItem?) {
        inflate()
        articleItem = item
        topicHorionalPullContainer?.apply {
            moreText?.visibility = View.INVISIBLE
        }
        item?.special?.let {
            adapter.data.clear()
            adapter.data.addAll(it)
            if (it.size == 1) {
                topicHorionalPullContainer?.apply {
                    moreText?.visibility = View.VISIBLE
                }
            }
            // Keeps up to three pages on each side of the current one alive.
            topicHorionalPullContainer?.viewPager?.offscreenPageLimit = 3
            topicHorionalPullContainer?.viewPager?.adapter = adapter
            //延迟回到第一页并设定边距
            if (it.size > 0) {
                // Posting this holder runs run() on the view's thread after 200 ms.
                topicHorionalPullContainer?.postDelayed(this@TopicHorionalPullMoreHolder, 200)
            }
        } ?: {
            adapter.data.clear()
            topicHorionalPullContainer?.viewPager?.adapter = adapter
        }.invoke()
    }

    override fun getView() {
        // Assumes the first child of itemView is the container; any other view type makes this
        // cast throw.
        topicHorionalPullContainer = (itemView as ViewGroup).getChildAt(0) as TopicHorionalPullContainer
        topicHorionalPullContainer?.apply {
            pullMoreListener = object : TopicHorionalPullContainer.PullMoreListener {
                override fun pullMore(view: TopicHorionalPullContainer) {
                    // Reads articleItem at pull time, so it opens the item from the latest bind.
                    articleItem?.let {
                        NewsItemClickUtils.OpenItemNewsHandle(view.context, it.type, it as Parcelable, CatalogItem())
                    }
                }
            }
        }
        // Pages right of the current one move 2 px left and pages to the left move 2 px right.
        // Position 0 keeps whatever translation it last had.
        topicHorionalPullContainer?.viewPager?.setPageTransformer(true, ViewPager.PageTransformer { page, position ->
            if (position > 0) {
                page.translationX = -2.0f
            } else if (position < 0) {
                page.translationX = +2.0f
            }
        })
        topicHorionalPullContainer?.viewPager?.addOnPageChangeListener(this)
    }

    override fun inflate() {
        super.inflate()
    }

    /**
     * Each page's inflated view serves as both the page key and the page view, so isViewFromObject
     * just compares them.
     */
    class TopicItemAdapter : PagerAdapter() {
        var data: MutableList<ArticleItem> = mutableListOf()
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val view: View? = LayoutInflater.from(container.context).inflate(R.layout.pull_more_topic_itemadapter, null)
            val image = view?.findViewById<RoundAngleImageView>(R.id.image)
            val title = view?.findViewById<TextView>(R.id.title)
            val topAdverVideoInfoBean = AppFactoryGlobalConfig.getAppServerConfigInfo(container.context)
            // Rounded corners apply only when the server config asks for them.
            if (topAdverVideoInfoBean.isRound && image != null) {
                image!!.radius = container.context.resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius)
            }
            GlideUtils.loadUrl(data[position].logo, image, AppFactoryGlobalConfig.defaultImageLoadDrawable, null, true)
            title?.text = data[position].title

            container.addView(view, 0)

            view?.setOnClickListener {
                // Indexes data at click time, so the position is looked up in whatever list the
                // adapter holds then.
                NewsItemClickUtils.OpenItemNewsHandle(container.context, data[position].type, data[position] as Parcelable, CatalogItem())
            }

            return view!!
        }

        override fun destroyItem(container: View, position: Int, obj: Any) {
            // Removes the page only if it is still attached to a parent.
            if (obj is View) {
                if (obj.parent != null) {
                    (obj.parent as ViewGroup).removeView(obj)
                }
            }
        }

        override fun getCount(): Int {
            return data.size
        }
    }
}
