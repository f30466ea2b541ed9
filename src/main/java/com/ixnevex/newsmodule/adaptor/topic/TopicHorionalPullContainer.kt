/*
 * Wraps a ViewPager in a RelativeLayout and, while the pager shows its last page, lets a leftward
 * horizontal drag slide an inner container sideways and ask a listener to load more.
 * onFinishInflate finds the pager, the label and the container by id and registers this view as
 * the pager's page listener. dispatchTouchEvent decides when to take over a drag and sets the
 * shared intercept flag, which onInterceptTouchEvent and onDraw read. When the finger lifts, a
 * Scroller moves the container back, and computeScroll applies its position each frame while
 * onDraw paints a rounded backdrop and a bulge that follows the pull.
 */
package com.ixnevex.newsmodule.adaptor.topic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.Scroller
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R

import kotlin.math.abs

class TopicHorionalPullContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int=0)
    :RelativeLayout(context,attrs,defStyle),ViewPager.OnPageChangeListener{

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The label is visible only on the last page: with four pages, position 3 gives currentItem 4,
     * which equals count.
     */
    override fun onPageSelected(position: Int) {
        val currentItem = position+1
        if(viewPager!=null&&viewPager?.adapter!=null&&currentItem==viewPager?.adapter?.count){
            moreText?.visibility=VISIBLE
        }else{
            moreText?.visibility= INVISIBLE
        }
    }

    var viewPager:ViewPager?=null
    var viewPagerContainer:RelativeLayout?=null

    var paint:Paint=Paint()

    /**
     * Set when a last-page drag is taken over and cleared on up or cancel; while it is true, every
     * event is intercepted and consumed here.
     */
    var intercept:Boolean=false

    var downX:Float=0f
    var downY:Float=0f
    var moveX:Float=0f
    private var pullScroller:Scroller=Scroller(context)
    var pullMoreListener:PullMoreListener?=null
    var moreText:TextView?=null

    /**
     * The platform touch slop in pixels; shorter drags are ignored, and three slops mark the
     * load-more threshold.
     */
    private var minTouchSlop:Int=0
    init { val viewConfiguration=ViewConfiguration.get(context!!)
        minTouchSlop=viewConfiguration.scaledTouchSlop
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        viewPager=findViewById(R.id.viewPager)
        moreText=findViewById(R.id.moreText)
        viewPagerContainer = findViewById(R.id.viewPagerContainer)
        viewPager?.addOnPageChangeListener(this)
        val topicFlag=findViewById<TextView>(R.id.topicFlag)
        topicFlag?.run { this.background = DefaultBgUtil.generateRoundShapeDrawable(context.resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius), DefaultBgUtil.getTintColor(context)) }
    }
    /**
     * Once intercept is set, children stop receiving events; otherwise RelativeLayout's default
     * decision applies.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        Log.w("FUCK","intercept:"+intercept+"  onInterceptTouchEvent  "+ev.action+"  x:"+ev.x+" y:"+ev.y)
        if(intercept){
            return true
        }else{
            return super.onInterceptTouchEvent(ev)
        }
    }
    // On the last page a leftward horizontal drag is taken over to pull the pager container and trigger "load more"
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if(ev.action== MotionEvent.ACTION_DOWN){
            downX=ev.x
            moveX=ev.x
            downY=ev.y
        }else if(ev.action== MotionEvent.ACTION_MOVE) {
            val len=if(viewPager!!.adapter==null) 0 else viewPager!!.adapter!!.count
                if(len>0&&(viewPager!!.currentItem+1==len)) {
                    // moveValue is the distance from the down point; value is the negated step
                    // since the last applied move, so a finger moving left gives a positive
                    // scrollBy and shifts the container's content left.
                    val moveValue=(ev.x-downX).toInt()
                    val value=-(ev.x-moveX)
                    if(abs(ev.x-downX)>abs(ev.y-downY)&&abs(ev.x-downX)>minTouchSlop){
                        if(ev.x<downX&&!intercept) {
                            intercept = true
                            // A copy of the current event, turned into ACTION_CANCEL, makes the
                            // pager drop its own drag before this view starts consuming the moves.
                            val cancel=MotionEvent.obtain(ev)
                            cancel.action=MotionEvent.ACTION_CANCEL
                            super.dispatchTouchEvent(cancel)
                            cancel.recycle()
                            // Stops ancestors from intercepting the rest of the gesture.
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    if(intercept){
                        if(ev.x<downX) {
                            // With a slop of 8 px, a leftward drag of 24 px or more switches the
                            // label to the load-more text.
                            if (abs(ev.x-downX) >= minTouchSlop * 3) {
                                moreText?.setText(R.string.loadmore)
                            } else {
                                moreText?.setText(R.string.view_more)
                            }
                        }else{
                            moreText?.setText(R.string.view_more)
                        }
                    }
                    // The check uses the distance from the down point, so past the slop every move
                    // applies; moveX is updated so the next step is incremental.
                    if(intercept&&abs(moveValue)>=minTouchSlop){
                        moveX = ev.x
                        Log.w("FUCK", "法克来了===============value:" + value)
                        viewPagerContainer?.scrollBy((value).toInt(), 0)

                    }
                    if(intercept){
                        return true
                    }
                }


        }else if(ev.action== MotionEvent.ACTION_CANCEL||ev.action==MotionEvent.ACTION_UP){
            if(intercept) {
                val scrollX = viewPagerContainer!!.scrollX
                // Scrolls from the current scrollX back to 0 with a duration equal to the
                // distance: a scrollX of 120 gives dx -120 over 120 ms.
                pullScroller.startScroll(scrollX, 0, scrollX * -1, 0, abs(scrollX))
                parent.requestDisallowInterceptTouchEvent(false)
                intercept = false
                // Load more is requested only when the gesture ends as a mostly horizontal
                // leftward drag of at least three touch slops. The container snaps back either way.
                if(abs(ev.x-downX)>abs(ev.y-downY)){
                    if (ev.x < downX && abs(ev.x-downX) >= minTouchSlop * 3) {
                        moreText?.setText(R.string.view_more)
                        pullMoreListener?.pullMore(this)
                    }
                }
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun onDraw(canvas: Canvas) {

        val len=if(viewPager!!.adapter==null) 0 else viewPager!!.adapter!!.count
        // With no pages, or when not on the last page, nothing extra is drawn.
        if(len== 0||(viewPager!!.currentItem+1!=len)){
            super.onDraw(canvas)
            return
        }
        paint.color=0xffeeeeee.toInt()
        paint.isAntiAlias=true
        paint.style = Paint.Style.FILL
        val radio=context.resources.getDimension(R.dimen.dimen4)
        // The rectangle runs from the label's width plus dimen5 left of the right edge to the
        // right edge, and vertically matches the container.
        val rectF=RectF((measuredWidth-moreText!!.measuredWidth).toFloat()-context.resources.getDimension(R.dimen.dimen5),viewPagerContainer!!.top.toFloat(),
            measuredWidth.toFloat(),viewPagerContainer!!.top.toFloat()+viewPagerContainer!!.measuredHeight)
        canvas.drawRoundRect(rectF,radio,radio,paint)
        // The bulge is drawn while dragging or while the snap-back Scroller is still running;
        // computeScrollOffset also advances that Scroller.
        if(intercept||pullScroller.computeScrollOffset()){
            // Bulge on the left edge that follows the container's pull distance
            val path=Path()
            val leftX=rectF.left+radio/4f
            path.moveTo(leftX,rectF.top)
            // Both control points share one x, which lies half the container's scrollX left of
            // leftX, so a scrollX of 100 pushes the curve about 50 px outward.
            val controlX= leftX-viewPagerContainer!!.scrollX/2f
            path.cubicTo(controlX,rectF.top+(rectF.bottom-rectF.top)/4f,
                controlX,rectF.top+(rectF.bottom-rectF.top)/4f*3,
                leftX,rectF.bottom)
            canvas.drawPath(path,paint)
        }
        super.onDraw(canvas)
    }
    override fun computeScroll() {
        super.computeScroll()
        if(pullScroller.computeScrollOffset()) {
            viewPagerContainer?.scrollTo(pullScroller.currX,0)

        }
        // A redraw is posted on every call, so onDraw and this method run again on the next frame.
        postInvalidate()
    }
    /**
     * Called with this container once per release that meets the load-more threshold.
     */
    interface PullMoreListener{
        fun pullMore(container:TopicHorionalPullContainer)
    }
}
