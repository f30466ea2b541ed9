/*
 * Shows a horizontally paged image banner. Callers add items with addItem, may pick a title mode
 * with setTitlePosition, then call updateLayout, which builds the dot indicators, pads the list
 * for looping, installs AdvAdapter on the ViewPager and starts auto-switching. Auto-switching runs
 * through MyHandler: each message names a page to move to, and the handler queues the next tick
 * switchInterval later. Touch events, page selection and window attach/detach cancel or reschedule
 * that tick. In loop mode the list holds a copy of the last item in front and of the first item at
 * the end, and onPageSelected jumps from either copy to its real page.
 */
package com.ixnevex.assembly.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.assemblyl.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NetImageBanner extends LinearLayout implements ViewPager.OnPageChangeListener {

    @Override
    public String toString() {
        return "NetImageBanner [switchInterval=" + switchInterval + "]";
    }

    public NetImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext is set before inflate because inflate uses it; field initializers have already
        // run at this point and left it null.
        mContext = context;
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.NetImageBanner);
        if (types != null){
                // Defaults to true when the attribute is not given.
                autoInflate = types.getBoolean(R.styleable.NetImageBanner_autoInflate,true);
                types.recycle();
        }

        // inflate can be overridden, so a subclass version runs here, before that subclass's own
        // field initializers.
        if (autoInflate)
            inflate();

    }

    public NetImageBanner(Context context) {
        this(context,null);
        mContext = context;
    }

    public NetImageBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, null);
        mContext = context;
    }

    public NetImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, null);
        mContext = context;
    }

    protected Context mContext = null;
    public float DefaultDelta = 0.5625f;
    /**
     * Uses getContext() because this initializer runs before the constructor body sets mContext.
     * 180dp at density 2.0 gives 360 px.
     */
    public int defaultHeight = dip2px(getContext(), 180);

    /**
     * Each page is the item's own NetImageView, so instantiateItem returns the view itself and
     * isViewFromObject compares identity. Once updateLayout has run, views is the same list object
     * as mItems, loop copies included, so getCount counts the copies too.
     */
    protected final class AdvAdapter extends PagerAdapter {
        protected List<ImageItem> views = null;

        public AdvAdapter(List<ImageItem> views) {
            this.views = views;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int itemPosition) {
            NetImageView v = views.get(itemPosition).image;
            v.setScaleType(v.getScaleType());
            // Each instantiation calls load again with the URL stored in the view.
            v.load(v.imageUrl);

            v.postInvalidate();
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In loop mode page 0 holds the copy of the last item, so pages are one ahead
                    // of real indexes. With [C', A, B, C, A'], tapping A (page 1) reports 0, and
                    // page 0 gives -1, which is clamped to 0.
                    int index = itemPosition;
                    if (mItems.size() > 1 && allowLoopTouch)
                        index--;
                    // With no listener set, the call throws inside this try and the tap is
                    // ignored.
                    try {
                        if (index < 0)
                            index = 0;
                        mListener.onClick(NetImageBanner.this, index, null);

                    } catch (Exception e) {

                    }
                }
            });
            try {
                // A view can have only one parent, so it is detached from any earlier container
                // first; addView would otherwise throw.
                ViewParent p = v.getParent();
                if (p != null) {
                    ViewGroup parent = (ViewGroup) p;
                    parent.removeView(v);
                }
                container.addView(v);
            } catch (Exception ex) {

            }

            v.requestLayout();
            v.invalidate();
            return v;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the page's view by position; any failure, such as a position past a list
            // that has since shrunk, is swallowed.
            try {
                ((ViewPager) container).removeView(views.get(position).image);
            } catch (Exception e) {
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One dot view per real item, in order; initPoint rebuilds it and setPoint indexes it.
     */
    private ArrayList<ImageView> mHotPoint = null;

    protected ViewPager mViewPager = null;
    public TextView textDesc = null;
    public TextView textDesc_top = null;
    public ViewGroup dotContainer = null;
    /**
     * False while a finger is down or moving. MyHandler stops rescheduling when this is false and
     * mDragged is true.
     */
    protected boolean mIsContinue = true;
    protected AtomicInteger what = new AtomicInteger(0);
    /**
     * Set by every scroll state change and cleared only on ACTION_DOWN.
     */
    private boolean mDragged = false;
    /**
     * Delay in milliseconds between automatic page switches.
     */
    public int switchInterval = 5 * 1000;
    /**
     * ARGB color for the focused-dot tint and for the counter's first character; the default is
     * opaque red.
     */
    public int currentFocusItemColor = 0xffff0000;
    protected RelativeLayout mContainer;
    public TextView currentImage;
    /**
     * Title mode read by updateLayout and onPageSelected: 0 uses the bottom label with textDesc, 1
     * the top label with textDesc_top, 6 mJxTitleText, and 2 hides the labels. Other values change
     * no layout and set no title.
     */
    public int position = 0;
    public TextView mJxTitleText;

    public int getResLayout(){
        return  R.layout.lib_image_banner;
    }

    public View bottomLabelLayout;
    public View topLabelLayout;
    public boolean autoInflate =true;


    boolean initilized = false;
    /**
     * Only the first call inflates. It binds the child views by id and creates mViewHandler, so
     * updateLayout, cleanAll and setPoint depend on it having run.
     */
    public void inflate(){
        if (initilized)
            return;

        initilized = true;
        LayoutInflater mInflater = (LayoutInflater) (mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(getResLayout(), this);


        bottomLabelLayout = findViewById(R.id.bottomLabelLayout);
        // The bottom label is 20% of the screen width, e.g. 216 px on a 1080 px wide display.
        bottomLabelLayout.getLayoutParams().height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.2f);
        bottomLabelLayout.requestLayout();

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one attached to the pager.
        mViewPager.setOffscreenPageLimit(5);

        textDesc = (TextView) findViewById(R.id.textDesc);
        dotContainer = (ViewGroup) findViewById(R.id.dotContainer);
        mViewHandler = new MyHandler(mViewPager);
        mContainer = (RelativeLayout) findViewById(R.id.container);
        currentImage = (TextView) findViewById(R.id.currentImage);



    }

    /**
     * Enables loop mode when there are at least two items: the padded list plus the jumps in
     * onPageSelected.
     */
    public boolean allowLoopTouch = true;
    /**
     * When false, updateLayout, setPoint, touch release and window attach queue no tick.
     */
    public boolean autoSwitch = true;

    /**
     * Holds the pager only weakly, so queued messages do not keep it reachable.
     */
    protected class MyHandler extends Handler {
        WeakReference<ViewPager> mViewPager;

        MyHandler(ViewPager vp) {
            mViewPager = new WeakReference<ViewPager>(vp);
        }

        @Override
        public void handleMessage(Message msg) {
            // A negative arg1, as sent after a touch is released, moves nothing and only restarts
            // the cycle.
            if (msg.arg1 >= 0) {
                mViewPager.get().setCurrentItem(msg.arg1);
            }
            // While a touch is in progress the chain of ticks ends here; releasing the touch
            // queues a new one.
            if (mDragged && !mIsContinue)
                return;

            Message msg2 = mViewHandler.obtainMessage();
            // In loop mode the target may be the trailing copy, and onPageSelected then jumps back
            // to page 1. Otherwise the last page wraps to 0: with 3 items, page 2 is followed by
            // page 0.
            if (allowLoopTouch)
                msg2.arg1 = mViewPager.get().getCurrentItem() + 1;
            else {
                if (mViewPager.get().getCurrentItem() >= mItems.size() - 1)
                    msg2.arg1 = 0;
                else
                    msg2.arg1 = mViewPager.get().getCurrentItem() + 1;
            }
            msg2.what = 0;
            // Clearing first leaves this as the only queued tick.
            mViewHandler.removeMessages(0);
            mViewHandler.sendMessageDelayed(msg2, switchInterval);
            super.handleMessage(msg);
        }
    }

    /**
     * Stops ticks and drops each item's image reference before cleanAll, because cleanAll empties
     * the list this loop walks.
     */
    protected void clearCache() {

        if (mViewHandler != null)
            mViewHandler.removeMessages(0);


        if (mItems != null)// 防止内存异常释放
            for (ImageItem item : mItems) {
                if (item.image != null && item.image.getDrawable() != null) {
                    if (item.image.getDrawable() instanceof BitmapDrawable)
                        ((BitmapDrawable) item.image.getDrawable()).getBitmap();
                    item.image = null;
                }
            }

        cleanAll();
        isFirst = true;
        System.gc();
    }

    /**
     * Adds one dot per entry in mItems, the first one focused. Existing dots in dotContainer are
     * not removed here; cleanAll removes them.
     */
    protected void initPoint() {
        mHotPoint = new ArrayList<ImageView>();
        LinearLayout.LayoutParams mLayoutParams = null;
        for (int i = 0; i < mItems.size(); i++) {
            ImageView iv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.hotpoint, null);
            mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                iv.setImageResource(getBannerDotFocusRes());
            } else {
                iv.setImageResource(getBannerDotNormalRes());
            }

            dotContainer.addView(iv, mLayoutParams);

            mHotPoint.add(iv);
        }
    }

    protected int getBannerDotFocusRes(){
        return R.drawable.lib_banner_dot_focus;
    }

    protected int getBannerDotNormalRes(){
        return R.drawable.lib_banner_dot_normal;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 gives 7.5 + 0.5, stored
     * as 8.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void addItem(String imgUrl, final CharSequence desc) {
        addItem(imgUrl, desc, 0);
    }

    /**
     * The placeholder is defrId when positive, otherwise the default banner thumbnail. defaultRes
     * is kept so initPagerExtraPrev_End can give loop copies the same placeholder. Items appear
     * only after updateLayout.
     */
    public void addItem(String imgUrl, final CharSequence desc, int defrId) {
        if (mItems == null)
            return;

        NetImageView iv = new NetImageView(getContext());
        iv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if (defrId > 0) {
            iv.defaultRes = defrId;
            iv.setImageResource(defrId);
        } else {
            iv.defaultRes = R.drawable.default_thumbnail_banner;
            iv.setImageResource(R.drawable.default_thumbnail_banner);
        }
        // A null or empty URL leaves only the placeholder.
        if (!TextUtils.isEmpty(imgUrl))
            iv.load(imgUrl);

        mItems.add(new ImageItem(iv, desc, null));
    }


    public void addItem(String imgUrl, final CharSequence desc, Drawable defrId) {
        if (mItems == null)
            return;

        NetImageView iv = new NetImageView(getContext());
        iv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // A non-null drawable is kept as defaultDrawable; loop copies clone it through its
        // constant state.
        if (defrId != null) {
            iv.defaultDrawable = defrId;
            iv.setImageDrawable(defrId);
        } else {
            iv.defaultRes = R.drawable.default_thumbnail_banner;
            iv.setImageResource(R.drawable.default_thumbnail_banner);
        }


        if (!TextUtils.isEmpty(imgUrl))
            iv.load(imgUrl);
        mItems.add(new ImageItem(iv, desc, null));
    }

    /**
     * With no URL, the given drawable stays as the image.
     */
    public void addItem(Drawable drawable, final CharSequence desc) {
        addItem(null, desc, drawable);
    }



    public void addItem(int defrId, final CharSequence desc) {
        addItem(null, desc, defrId);
    }

    /**
     * Dereferences mViewPager before anything else, so inflate must already have run. Every later
     * step is null-checked, and any failure is printed rather than thrown.
     */
    public void cleanAll() {
        mViewPager.removeAllViews();
        try {
            if (mViewHandler != null)
                mViewHandler.removeMessages(0);
            if (mItems != null)
                mItems.clear();

            if (dotContainer != null)
                dotContainer.removeAllViews();

            // The adapter shares mItems, so notifying lets the pager drop its pages now that the
            // list is empty.
            if (bannerPagerAdapter != null)
                bannerPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public interface OnItemClickListener {
        /**
         * index is the real item index after the loop shift; the click handler always passes a
         * null tag.
         */
        void onClick(NetImageBanner banner, int index, Object tag);
    }

    public class ImageItem {
        public NetImageView image;
        public CharSequence title;
        public Object tag;

        public ImageItem(NetImageView image, CharSequence title, Object tag) {
            this.image = image;
            this.title = title;
            this.tag = tag;
        }
    }

    protected OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    protected Handler mViewHandler = null;
    protected ArrayList<ImageItem> mItems = new ArrayList<ImageItem>();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the queued tick stops auto-switching while the view is detached;
        // onAttachedToWindow restarts it.
        if (mViewHandler != null)
            mViewHandler.removeMessages(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when the banner is built and non-empty and no tick is already queued, so
        // reattaching does not double the cycle.
        if (autoSwitch && mViewHandler != null && bannerPagerAdapter != null && mItems != null
                && mItems.size() > 0 && !mViewHandler.hasMessages(0)) {
            Message msg2 = mViewHandler.obtainMessage();
            msg2.arg1 = mViewPager.getCurrentItem() + 1;
            msg2.what = 0;
            mViewHandler.sendMessageDelayed(msg2, switchInterval);
        }
    }

    public List<ImageItem> getItems() {
        return mItems;
    }

    /**
     * Sets the container height to defaultHeight; change defaultHeight before updateLayout to
     * resize the banner.
     */
    public void updateLayoutParam() {
        mContainer.getLayoutParams().height = defaultHeight;
        mContainer.getLayoutParams();
    }

    AdvAdapter bannerPagerAdapter = null;

    /**
     * Builds the banner from the items added so far, and does nothing with no items. A second call
     * without cleanAll appends another set of dots and another pair of loop copies.
     */
    public void updateLayout() {
        if (mItems == null || mItems.size() == 0)
            return;

        if (mItems.size() > 0)
            updateLayoutParam();

        // Mode 2 hides bottomLabelLayout, and no other branch here makes it visible again.
        if (position == 1) {
            bottomLabelLayout.setBackgroundColor(Color.TRANSPARENT);
            if (topLabelLayout != null)
                topLabelLayout.setVisibility(View.VISIBLE);
            if (mJxTitleText != null)
                mJxTitleText.setVisibility(GONE);
        } else if (position == 0) {
            if (topLabelLayout != null)
                topLabelLayout.setVisibility(View.GONE);
            if (mJxTitleText != null)
                mJxTitleText.setVisibility(GONE);

            bottomLabelLayout.getLayoutParams().height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.2f);
            bottomLabelLayout.requestLayout();
            bottomLabelLayout.setBackground(getResources().getDrawable(R.drawable.banner_text_gradientbg));

        } else if (position == 6) {
            if (topLabelLayout != null)
                topLabelLayout.setVisibility(View.GONE);
            if (mJxTitleText != null)
                mJxTitleText.setVisibility(View.VISIBLE);
            bottomLabelLayout.setBackgroundColor(Color.TRANSPARENT);
        }  else if (position == 2) {

            if (topLabelLayout != null)
                topLabelLayout.setVisibility(View.GONE);
            if (bottomLabelLayout != null)
                bottomLabelLayout.setVisibility(View.GONE);
            if (mJxTitleText!=null)
                mJxTitleText.setVisibility(GONE);

        }
        // Dots are created before the loop copies are added, so there is one dot per real item.
        initPoint();

        if (mItems.size() > 1 && allowLoopTouch)
            initPagerExtraPrev_End();

        // An existing adapter is reused and pointed at mItems. It shares that list, so later
        // changes show after notifyDataSetChanged.
        if (bannerPagerAdapter == null)
            bannerPagerAdapter = new AdvAdapter(mItems);
        else
            bannerPagerAdapter.views = mItems;

        if (position == 1) {
            if (textDesc_top != null)
                textDesc_top.setText(mItems.get(0).title);
        } else if (position == 0) {
            textDesc.setText(mItems.get(0).title);
        } else if (position == 6) {
            if (mJxTitleText != null)
                mJxTitleText.setText(mItems.get(0).title);
        }

        mViewPager.setAdapter(bannerPagerAdapter);

        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        // Every touch event first cancels the queued tick. DOWN falls through to MOVE and pauses.
        // UP and CANCEL fall through to default and resume, and queue a tick with arg1 -1 that
        // waits one interval before moving. Returning false leaves the gesture to the pager.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mViewHandler.removeMessages(0);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDragged = false;
                    case MotionEvent.ACTION_MOVE:
                        mIsContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (autoSwitch) {
                            Message msg2 = mViewHandler.obtainMessage();
                            msg2.arg1 = -1;
                            msg2.what = 0;
                            mViewHandler.sendMessageDelayed(msg2, switchInterval);
                        }

                    default:
                        mIsContinue = true;
                        break;
                }
                return false;
            }
        });

        if (mItems.size() > 1 && allowLoopTouch) {
            // Page 1 is the first real item. A left swipe from it lands on the copy at page 0, and
            // onPageSelected then moves to the real last page.
            mViewPager.setCurrentItem(1);// 防止一开始往左边滑动
            setPoint();
            if (autoSwitch) {
                Message msg2 = mViewHandler.obtainMessage();
                msg2.arg1 = mViewPager.getCurrentItem() + 1;
                msg2.what = 0;
                mViewHandler.sendMessageDelayed(msg2, switchInterval);
            }
        } else {
            mViewPager.setCurrentItem(0);
            setPoint();
            if (autoSwitch) {
                Message msg2 = mViewHandler.obtainMessage();
                msg2.arg1 = mViewPager.getCurrentItem() + 1;
                msg2.what = 0;
                mViewHandler.sendMessageDelayed(msg2, switchInterval);
            }
        }
    }

    /**
     * Wraps the list for looping: [A, B, C] becomes [C', A, B, C, A']. Each copy is a new
     * NetImageView with its source's placeholder, URL and title and a null tag. Each call grows
     * the list by two.
     */
    protected void initPagerExtraPrev_End() {
        ImageItem item = null;
        NetImageView image = null;

        image = mItems.get(mItems.size() - 1).image;
        NetImageView netImageView = new NetImageView(getContext());
        netImageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if (image.defaultDrawable != null)
            netImageView.setImageDrawable(image.defaultDrawable.getConstantState().newDrawable());
        else if (image.defaultRes > 0)
            netImageView.setImageResource(image.defaultRes);
        else
            netImageView.setImageResource(R.drawable.default_thumbnail_banner);

        if (!TextUtils.isEmpty(image.imageUrl))
            netImageView.load(image.imageUrl);

        item = new ImageItem(netImageView, mItems.get(mItems.size() - 1).title, null);

        image = mItems.get(0).image;
        NetImageView netImageView2 = new NetImageView(getContext());
        netImageView2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (image.defaultDrawable != null)
            netImageView2.setImageDrawable(image.defaultDrawable.getConstantState().newDrawable());
        else if (image.defaultRes > 0)
            netImageView2.setImageResource(image.defaultRes);
        else
            netImageView2.setImageResource(R.drawable.default_thumbnail_banner);

        if (!TextUtils.isEmpty(image.imageUrl))
            netImageView2.load(image.imageUrl);

        ImageItem item2 = new ImageItem(netImageView2, mItems.get(0).title, null);

        // Inserting at 0 shifts every real item up by one; setPoint, the click handler and
        // onPageSelected undo that shift.
        mItems.add(0, item);
        mItems.add(item2);
    }

    /**
     * Maps the pager page to a real index and marks that dot: in [C', A, B, C, A'], page 2 gives
     * index 1. On page 0 the index is -1, so no dot is focused and the counter is not updated. In
     * loop mode it also replaces the queued tick with one for the next page.
     */
    protected void setPoint() {
        int pag = mViewPager.getCurrentItem();
        if (mItems.size() > 1 && allowLoopTouch) {
            pag = pag - 1;
            if (autoSwitch) {// 自动滚动
                mViewHandler.removeMessages(0);
                Message msg2 = mViewHandler.obtainMessage();
                msg2.arg1 = mViewPager.getCurrentItem() + 1;
                msg2.what = 0;
                mViewHandler.sendMessageDelayed(msg2, switchInterval);
            }
        }
        ImageView imageView = null;
        for (int i = 0; i < mHotPoint.size(); i++) {
            imageView = mHotPoint.get(i);
            if (i == pag) {
                Drawable drawable = mContext.getResources().getDrawable(getBannerDotFocusRes());
                // A subclass that returns false from needTintFocustDotColor keeps the drawable's
                // own colors.
                if (needTintFocustDotColor())
                    drawable = Utility.tintDrawable(currentFocusItemColor,drawable);
                imageView.setImageDrawable(drawable);
                setCurrentPicDes(pag);
            } else {
                imageView.setImageResource(getBannerDotNormalRes());
            }
        }
        requestLayout();
        invalidate();

        // Dot visibility is managed only while the counter text is hidden; a single item hides the
        // dots.
        if (currentImage.getVisibility() == View.GONE) {
            if (mItems.size() > 1)
                dotContainer.setVisibility(View.VISIBLE);
            else
                dotContainer.setVisibility(View.GONE);
        }
    }

    protected boolean needTintFocustDotColor(){
            return  true;
    }

    /**
     * Writes a 1-based counter, such as "2/3" for i = 1 with three dots. The color and 18sp size
     * spans cover only the first character, so in "12/15" only the "1" is styled.
     */
    protected void setCurrentPicDes(int i) {
        int textSize = 18;
        float fontSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());

        SpannableString spanString = new SpannableString((i + 1) + "/" + mHotPoint.size());
        ForegroundColorSpan span = new ForegroundColorSpan(currentFocusItemColor);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) fontSize);
        spanString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentImage.setText(spanString);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Every state change marks mDragged, so pausing in MyHandler effectively depends on
        // mIsContinue.
        mDragged = true;
    }

    /**
     * Forces a relayout and redraw of that page's image; an index outside the list is ignored.
     */
    protected void loadCurrentIndexImg(int postion) {
        try {
            NetImageView image = mItems.get(postion).image;
            image.requestLayout();
            image.invalidate();
        } catch (Exception e) {

        }
    }

    boolean isFirst = true;

    /**
     * In loop mode a copy never stays selected. With [C', A, B, C, A'] (size 5), page 0 jumps to 3
     * and page 4 jumps to 1, both without animation. The jump is posted 50 ms later, so it runs
     * after this callback returns; it clears ticks before setPoint queues the next one. Real pages
     * only update the dots.
     */
    @Override
    public void onPageSelected(int page) {
        loadCurrentIndexImg(page);
        if (mItems.size() > 1 && allowLoopTouch) {
            if (page < 1) {
                final int postion = mItems.size() - 2;
                mViewHandler.removeMessages(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewHandler.removeMessages(0);
                        mViewPager.setCurrentItem(postion, false);
                        setPoint();
                    }
                }, 50);
            } else if (page >= mItems.size() - 1) {
                mViewHandler.removeMessages(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewHandler.removeMessages(0);
                        mViewPager.setCurrentItem(1, false);
                        setPoint();
                    }
                }, 50);

                // The title is then read from page 1, the real first item. Page 0 keeps index 0,
                // whose copy carries the last item's title, so titles stay correct on copies.
                page = 1;
            } else {
                setPoint();
            }
        } else {
            setPoint();
        }

        if (position == 1) {
            if (textDesc_top != null)
                textDesc_top.setText(mItems.get(page).title);
        } else if (position == 0) {
            textDesc.setText(mItems.get(page).title);
        } else if (position == 6) {
            if (mJxTitleText != null)
                mJxTitleText.setText(mItems.get(page).title);
        }
    }

    /**
     * Takes effect at the next updateLayout or page change; the accepted values are those listed
     * on position.
     */
    public void setTitlePosition(int position) {
        this.position = position;
    }

}
