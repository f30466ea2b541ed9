/*
 * Shows a list of articles as a one-line-per-row vertical ticker that advances by itself. Each
 * article becomes a row in mHorseNightContainer inside mHorseNightScroller. ScrollHandle loops on
 * two messages: 0 scrolls down one row height and schedules the next step, and -1 moves the row
 * that scrolled out to the end and snaps back to the top, so rows cycle without end. Touch
 * scrolling is blocked, the loop pauses and resumes with window attach and detach, and clicks open
 * either the tapped article or the component itself.
 */
package com.ixnevex.newsmodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.AppFontToolKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HorseNightView extends RelativeLayout {

    protected int mContainerMesureWidh = 0; //时间轴容器的宽度

    protected int mContainerMesurHeight = 0; //时间轴容器的高度

    /**
     * Filled in, together with the two fields above, by the container's pre-draw listener in
     * addHorsenightItem.
     */
    protected int mContainerLookWidth = 0; //滚动区域可视高度

    RelativeLayout mScrollerContainer; //滚动容器

    /**
     * Message 0 is a scroll step and message -1 is the row rotation that follows it.
     */
    protected ScrollHandle mHandler = new ScrollHandle();

    /**
     * Reset to 0 and used as the scroll target when new rows are built, which puts the list back
     * at its top.
     */
    private int moveSum = 0;

    /**
     * Split evenly as top and bottom padding with integer division, so 15 gives 7 px each and 14
     * px in total.
     */
    protected int topMargin = 15; // 条目上下内边距之和

    /**
     * Despite its name, this holds a row height in pixels, which is how far each step scrolls;
     * every row's pre-draw listener overwrites it, so the last row measured wins.
     */
    public int moveSpeed = 0;

    /**
     * Delay between scroll steps: 5 * 1000 = 5000 ms.
     */
    protected long uptimeMillis = 5 * 1000;

    protected String TAG = getClass().getName();

    /**
     * Row tags are positions in this list, and HorsecListener looks articles up in it.
     */
    protected List<ArticleItem> hotDataItems;

    protected LinearLayout mHorseNightContainer;

    protected HorseNightScroller mHorseNightScroller;

    protected TextView ass_top_titel;

    protected ImageButtonX mTop_back;

    protected NetImageViewE ass_top_titel_image;

    /**
     * Set by refreshData: true when it had rows to show, false when both new and old data were
     * empty.
     */
    public boolean hadAdded = false;

    protected class ScrollHandle extends Handler {

        /**
         * Remembers across a detach whether a scroll step was pending, so onAttachedToWindow knows
         * to restart the loop.
         */
        protected boolean flag = false;
        /**
         * Scratch list used only during a rotation and emptied afterwards.
         */
        List<View> views = new ArrayList<View>();

        int dip2px(float dip) {
            float scale = getResources().getDisplayMetrics().density;

            // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15 dip at density
            // 1.5 gives 22.5 + 0.5 = 23.
            return (int) (dip * scale + 0.5f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Arrives 255 ms after a scroll step, once the smooth scroll has moved the list down
            // one row.
            if (msg.what == -1) {
                // 滚动结束后把第一条移到末尾，并复位滚动位置
                if (mHorseNightContainer.getChildCount() > 1) {
                    // Example: rows A, B, C scrolled down one row show B; after this block the
                    // order is B, C, A at scroll offset 0, which still shows B, so the jump back
                    // to the top is invisible.
                    View child = mHorseNightContainer.getChildAt(0);
                    mHorseNightContainer.removeView(child);

                    for (int i = 0; i < mHorseNightContainer.getChildCount(); i++)
                        views.add(mHorseNightContainer.getChildAt(i));
                    views.add(child);
                    mHorseNightContainer.removeAllViews();

                    mHorseNightScroller.computeScroll();
                    // The reset must happen while the container is empty and before the rows are
                    // re-added in their new order.
                    mHorseNightScroller.scrollTo(2, 0);

                    for (View view : views)
                        mHorseNightContainer.addView(view);

					// Cleared so the next rotation does not re-add these views a second time.
					views.clear();
                }
            } else {
                // Any message other than -1 is a step: scroll by one row, queue the rotation, then
                // queue the next step, so the loop runs until its messages are removed.
                mHorseNightScroller.smoothScrollTo(2, moveSpeed);
                sendEmptyMessageDelayed(-1, 255);
                mHandler.sendEmptyMessageDelayed(0, uptimeMillis);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public HorseNightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflate = LayoutInflater.from(context);
        // No parent is passed here; the root is attached by the addView call that follows.
        View mHorseNightRoot = mInflate.inflate(R.layout.home_horse_night_news, null);
        addView(mHorseNightRoot);

        mScrollerContainer = (RelativeLayout) mHorseNightRoot.findViewById(R.id.mScrollerContainer);
        mHorseNightContainer = (LinearLayout) mHorseNightRoot.findViewById(R.id.mHorseNightContainer);
        mHorseNightScroller = (HorseNightScroller) mHorseNightRoot.findViewById(R.id.mHorseNightScroller);
        ass_top_titel = (TextView) mHorseNightRoot.findViewById(R.id.ass_top_titel);
        mTop_back = (ImageButtonX) mHorseNightRoot.findViewById(R.id.mTop_back);
        ass_top_titel_image = (NetImageViewE) mHorseNightRoot.findViewById(R.id.ass_top_titel_image);

        int maincolor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        mTop_back.setTint(maincolor, maincolor);

        // Both listeners exist before any data arrives; addHorsenightItem fills in their
        // componentItem later.
        horsecListener=new HorsecListener();
        moreListener=new MoreListener();
        ass_top_titel.setOnClickListener(moreListener);
        ass_top_titel_image.setOnClickListener(moreListener);
        mTop_back.setOnClickListener(moreListener);

        // 屏蔽手动滚动
        mHorseNightScroller.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }



    public HorseNightView(Context context) {
        this(context, null);
    }

    /**
     * Removes both message kinds as well as the rows, so no step or rotation left over from
     * earlier can run against the new rows.
     */
    public void removeAllData() {
        mHandler.views.clear();
        this.mHorseNightContainer.removeAllViews();
        mHandler.removeMessages(0);
        mHandler.removeMessages(-1);

    }

    /**
     * Type 1 shows the component title as text in the main color, type 2 loads the title string
     * into the image view, and other types leave both title views unchanged.
     */
    public void addHorsenightItem(final List<ArticleItem> data,  ComponentItem componentItem, int type) {
        moreListener.componentItem=componentItem;
        if(type==1){
            ass_top_titel.setVisibility(View.VISIBLE);
            ass_top_titel.setText(componentItem.getTitle());
            ass_top_titel.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
        }else if(type==2){
            ass_top_titel_image.setVisibility(View.VISIBLE);
            ass_top_titel_image.load(componentItem.getTitle());
        }


        // Stops any pending step and scrolls back to the top before new rows are added.
        mHandler.removeMessages(0);
        mHandler.flag = false;
        this.moveSum = 0;
        this.mHorseNightScroller.smoothScrollTo(2, moveSum);
        for (int i = 0; i < data.size(); i++) {
            final LinearLayout itemHorseNightContainer = new LinearLayout(this.getContext());
            // Records this row's height once, after layout, as the scroll distance, then
            // unregisters itself.
            itemHorseNightContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    moveSpeed = itemHorseNightContainer.getMeasuredHeight();
                    itemHorseNightContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            itemHorseNightContainer.setOrientation(LinearLayout.HORIZONTAL);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(-1, -2);
            ll0.gravity = Gravity.CENTER;

            itemHorseNightContainer.setPadding(0, topMargin / 2, 0, topMargin / 2);
            itemHorseNightContainer.setLayoutParams(ll0);

            final TextView textView = new TextView(getContext());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // If the font cannot be applied, the row keeps the default font.
            try {
                AppFontToolKt.setTextViewFont(textView);
            } catch (Exception e) {
            }

            final ArticleItem mItemData = data.get(i);
            // One listener serves every row; the row's tag tells which article was tapped.
            horsecListener.componentItem=componentItem;
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(-2, -2);
            ll1.gravity = Gravity.CENTER;
            textView.setLayoutParams(ll1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // ll1 is the same object already set on the text view, so this margin is applied at
            // layout.
            ll1.leftMargin = 8;
            textView.setTextColor(getResources().getColor(android.R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.intime_report_size));

            String cc = mItemData.getTitle();

            String startmark = getResources().getString(R.string.home_newstype_startmark);
            // A title that begins with the start mark carries a type prefix; only the part after
            // the first end mark is shown.
            if (!TextUtils.isEmpty(cc) && cc.startsWith(startmark)) {
                String endmark = getResources().getString(R.string.home_newstype_endmark);
                String newsType = cc.substring(0, cc.indexOf(endmark)).replace(startmark, "").replace(endmark, "");
                String newsTitle = cc.substring(cc.indexOf(endmark) + 1);

                cc = newsTitle;
            } else {

                 getResources().getString(R.string.news_report);

            }



            textView.setText(cc);

            itemHorseNightContainer.addView(textView);
            this.mHorseNightContainer.addView(itemHorseNightContainer);

            itemHorseNightContainer.setOnClickListener(horsecListener);
            // Tags travel with the row views during rotation, so a tap still maps to the right
            // article after rows are reordered.
            itemHorseNightContainer.setTag(i);

        }

        // Runs once after the rows are laid out to record sizes and start the loop.
        this.mHorseNightContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                HorseNightView.this.getViewTreeObserver().removeOnPreDrawListener(this);

                mContainerMesureWidh = mHorseNightContainer.getMeasuredWidth();

                mContainerMesurHeight = mHorseNightContainer.getMeasuredHeight() * 2;

                mContainerLookWidth = mHorseNightScroller.getMeasuredHeight();

               // A single row never scrolls.
               if(data.size()>1) {
                   mHandler.sendEmptyMessageDelayed(0, uptimeMillis);
               }
                return true;
            }
        });

    }

    /**
     * Non-empty new data replaces the list. Empty or null data rebuilds the previous list. If
     * there is nothing either way, only hadAdded is cleared and the rows stay as they are.
     */
    public void refreshData(List<ArticleItem> mDatas,  ComponentItem componentItem, int type) {


        if (mDatas != null && mDatas.size() > 0) {
            hotDataItems = mDatas;
            try {
                hadAdded = true;
            } catch (Exception e) {
            }
            this.removeAllData();
            addHorsenightItem(hotDataItems,componentItem,type);

        } else if (hotDataItems != null && hotDataItems.size() > 0) {
            //刷新时，如果返回数据为空则保留已加载的数据


            try {
                hadAdded = true;
            } catch (Exception e) {
            }
            this.removeAllData();
            addHorsenightItem(hotDataItems,componentItem,type);

        } else {
            try {
                hadAdded = false;
            } catch (Exception e) {
            }

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts after a full uptimeMillis delay rather than the time that was left.
        if (mHandler.flag) {
            mHandler.flag = false;
            mHandler.sendEmptyMessageDelayed(0, uptimeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the step message is removed here, so a rotation already queued still runs while the
        // view is detached.
        mHandler.flag = mHandler.hasMessages(0);
        mHandler.removeMessages(0);
    }


    HorsecListener horsecListener;
    class HorsecListener implements OnClickListener{

        ComponentItem componentItem;
        @Override
        public void onClick(View v) {

            // The tag is the row's position in the list passed to addHorsenightItem; refreshData
            // sets hotDataItems to that same list.
            int index=(Integer)v.getTag();

            JSONObject orginDataObject = hotDataItems.get(index).orginDataObject;

            ComponentClickUtils.OpenItemComponent(v.getContext(),componentItem,orginDataObject);
        }
    }


    MoreListener moreListener;
    class MoreListener implements OnClickListener{

        ComponentItem componentItem;
        @Override
        public void onClick(View v) {
                // Does nothing until addHorsenightItem has set componentItem, and it passes no
                // article data.
                if(componentItem!=null){
                    ComponentClickUtils.OpenItemComponent(HorseNightView.this.getContext(),componentItem,null);
                }
        }
    }


}
