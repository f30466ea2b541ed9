/*
 * Shows a vertical share panel: an optional text or image header above a grid of share targets,
 * with taps on grid cells reported to a caller-supplied listener. Callers configure it through
 * chained setters and the grid data setter, then call build. build posts a task that runs 200 ms
 * later, and only that task adds the header and the grid, so it uses whatever settings exist when
 * it runs. The empty header holder is added at construction; the grid is added only when the
 * adapter has items. Taps are found by hit-testing grid children when the finger lifts, then
 * passed through onItemClick to ItemClickInfoListener along with the item from the adapter's list.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.LogUtil;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.newsmodule.R;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * 可以提供自定义的分享显示.<br/>
 * 可以通过 builder 设置内容
 */
public class ShareComponent extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Values for setTopLocation: addTopContent gives the header holder horizontal-center gravity
     * for 1 and left gravity for 2; any other value leaves its gravity unchanged.
     */
    public static final int TOP_LOCATION_CENTER = 1;
    public static final int TOP_LOCATION_LEFT = 2;

    /**
     * Values for setTopType: addTopContent adds a text header for 1, an image header for 2, and
     * nothing for 3 or any other value.
     */
    public static final int TOP_TYPE_TEXT = 1;
    public static final int TOP_TYPE_IMAGE = 2;
    public static final int TOP_TYPE_NONE = 3;

    /**
     * Marker annotation with no elements, kept at runtime and allowed only on methods.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface AdapterViewItemClicked {

    }

    private String TAG = getClass().getSimpleName();
    /**
     * Header text shown when the top type is text; replaced by setTargetText.
     */
    private String mShareTarget = "- 分享到 -";//分享的目标
    private int mHeadTextColor = Color.BLACK;
    /**
     * Declared as 28, but init sets it to 16 before any header exists; TextView.setTextSize treats
     * the value as sp.
     */
    private float mHeadTextSize = 28;
    private Context mContext;
    private TextView tv_top;
    private GridView shareGrid;
    private GridAdaptor adaptor;
    private LinearLayout llcontainer;
    private View sharePlatforms;
    /**
     * Column count given to the share grid in addBottom.
     */
    private int defaultCloums = 5;

    /**
     * Read only when addTopContent runs, so it must be set before the task posted by build fires.
     */
    private int mTopType = TOP_TYPE_NONE;//top显示类型 
    private int mTopLocation = TOP_LOCATION_CENTER;//top的位置，默认居中
    private String mImageUrl = "";

    public ShareComponent(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ShareComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ShareComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);

    }

    /**
     * Called by every constructor. It stacks children vertically and sets 20 raw pixels (not dp)
     * of top and bottom padding. The adapter is created here so setShareGridAdaptorData can fill
     * it before build. The header holder is added now so it always sits above the grid that
     * addBottom appends later.
     */
    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        // 为此ShareComponent加点头部垂直(上和下)的padding...
        setPadding(0, 20, 0, 20);

        mHeadTextSize = 16;

        adaptor = new GridAdaptor();

        //大父布局
        addTopContainer();
    }

    /**
     * Adds the empty, full-width header holder that addHeadText or addHeadImage fill later. Its 15
     * dp side padding affects only views placed inside it; the 10 dp top and bottom margins take
     * effect because these layout params belong to this vertical LinearLayout.
     */
    private void addTopContainer() {
        llcontainer = new LinearLayout(mContext);
        llcontainer.setPadding(dpToPx(15, mContext), 0, dpToPx(15, mContext), 0);//在内部添加的View才有效

        // margin
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(10, mContext);
        params.bottomMargin = dpToPx(10, mContext);
        llcontainer.setLayoutParams(params);

        addView(llcontainer);
    }

    /**
     * 提供给外部接口，在settype后，执行此方法，可以刷新
     */
    public void addTopContent() {
        // Gravity is set on the holder, so it positions whatever header view is added after it;
        // each call adds a new header view rather than replacing an earlier one.
        if (llcontainer != null) {
            //设置xy对齐方式
            if (mTopLocation == TOP_LOCATION_CENTER) {
                llcontainer.setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (mTopLocation == TOP_LOCATION_LEFT) {
                llcontainer.setGravity(Gravity.LEFT);
            }
        }

        //添加不同类型的top 文字或图片
        switch (mTopType) {
            case TOP_TYPE_TEXT:
                addHeadText();
                break;
            case TOP_TYPE_IMAGE:
                addHeadImage();
                break;
            case TOP_TYPE_NONE:
                break;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.0, 15 dp gives
     * 30.5 and becomes 30; at density 1.5, 5 dp gives 8.0 and becomes 8.
     */
    public int dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding: 45 px at density 1.5 gives 30.5 and becomes 30.
     */
    public int px2DP(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Measures as a normal LinearLayout and only logs the resulting size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        LogUtil.i(TAG, "onMeasure : measuredWidth " + measuredWidth + " measuredHeight : " + measuredHeight);
    }


    /**
     * Adds a TextView with the current target text, color and size to the header holder. It
     * returns without change if the holder is missing or the top type is not text, so a direct
     * call cannot add text to an image or empty header.
     */
    private void addHeadText() {

        if (llcontainer == null) {
            return;
        }
        if (mTopType != TOP_TYPE_TEXT) {
            return;
        }

        tv_top = new TextView(mContext);

        tv_top.setTextColor(mHeadTextColor);
        tv_top.setText(mShareTarget);
        tv_top.setTextSize(mHeadTextSize);
        tv_top.getPaint();

        llcontainer.addView(tv_top);
    }

    /**
     * Adds a network image as wide as the holder, with a fixed height from resources and gray as
     * its default background color, then starts loading mImageUrl. It does nothing when the URL is
     * null or empty, so an image top type without a URL shows no header.
     */
    private void addHeadImage() {
        if (llcontainer == null || TextUtils.isEmpty(mImageUrl)) {
            return;
        }

        NetImageViewX imageX = new NetImageViewX(mContext);

        float dimension = mContext.getResources().getDimension(R.dimen.dimen43);
        imageX.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dimension));
        imageX.defaultBackGroundColor = Color.GRAY;
        imageX.setDefaultRes();
        imageX.load(mImageUrl);
        llcontainer.addView(imageX);


    }

    /**
     * 提供给外部接口，用来设定分享目标
     *
     * @param text 例如-分享到-
     * @return
     */
    public ShareComponent setTargetText(String text) {
        // Only stored; the text is read when addHeadText runs, so a change after the header is
        // built does not update it.
        mShareTarget = text;
        return this;
    }

    /**
     * 提供给外部接口，用来设定分享目标类型，图片，文字，无（不显示）
     *
     * @return
     */
    public ShareComponent setTopType(int type) {
        mTopType = type;
        return this;
    }

    /**
     * 提供给外部接口，用来设定分享目标的位置，居中左
     *
     * @return
     */
    public ShareComponent setTopLocation(int lo) {
        mTopLocation = lo;
        return this;
    }

    /**
     * 提供给外部接口，用来设定分享目标文字的大小
     *
     * @return
     */
    public ShareComponent setTargetTextSize(int size) {
        // Applies only to a header added after this call; the value goes to TextView.setTextSize
        // as sp.
        mHeadTextSize = size;
        return this;
    }

    /**
     * 默认N个分享平台
     */
    private void addBottom() {
        // Inflates the share grid from its layout resource and appends it below the header. If the
        // adapter has no items it returns right after inflating, so nothing is added, and data set
        // later cannot appear without another build.
        sharePlatforms = LayoutInflater.from(mContext).
                inflate(R.layout.detailcomponent_gridstyle_share, null);
        sharePlatforms.setBackgroundColor(Color.TRANSPARENT);
        sharePlatforms.setPadding(0, 0, 0, 0);


        float sharegrid_columnwidth = getResources().getDimension(R.dimen.sharegrid_columnwidth);
        float sharegrid_columntxt_pdtop = getResources().getDimension(R.dimen.sharegrid_columntxt_pdtop);

        int size = adaptor.getCount();
        if (size == 0) {
            return;
        }
        int rows = size / defaultCloums;
        int dpToPx = dpToPx(5, mContext);//gridview的上下padding

        shareGrid = (GridView) sharePlatforms.findViewById(R.id.shareGrid);
        shareGrid.setBackgroundColor(Color.TRANSPARENT);
        // With five columns, seven items fill one full row and two cells of a second row.
        shareGrid.setNumColumns(defaultCloums);


        shareGrid.setAdapter(adaptor);
        shareGrid.setFocusable(false);

        // Passes touches on the grid's outer view to that view's own onTouchEvent and returns
        // whatever it reports as consumed.
        sharePlatforms.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return sharePlatforms.onTouchEvent(event);
            }
        });

        // 抬起时按坐标找到被点中的item，转交给onItemClick
        shareGrid.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps are located by hand when the finger lifts: each visible child's bounds are
                // checked against the touch point, and the first match is reported.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    for (int i = 0; i < shareGrid.getChildCount(); i++) {
                        View childAt = shareGrid.getChildAt(i);
                        int vLeft = childAt.getLeft();
                        int vTop = childAt.getTop();
                        int vRight = childAt.getRight();
                        int vBottom = childAt.getBottom();
                        Rect rect = new Rect(vLeft, vTop, vRight, vBottom);
                        // Child bounds and event coordinates are both relative to the grid, so no
                        // offset is needed; the child index i is passed as both position and id.
                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            // 可以认为是在item上面点击了,position设置跟id一样大
                            ShareComponent.this.onItemClick(shareGrid, childAt, i, i);
                            break;
                        }
                    }
                }
                // Returning false leaves the event to the grid's normal handling, such as
                // scrolling and pressed states.
                return false;
            }
        });

        // Added after the header holder, so the grid sits below it.
        addView(sharePlatforms, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }

    /**
     * Read by addHeadImage; an empty value means no image header is added.
     */
    public ShareComponent setTargetImageUrl(String url) {
        mImageUrl = url;
        return this;
    }

    /**
     * 在所有的setxxx()之后调用<br/>
     */
    public ShareComponent build() {
        // Returns at once, because the header and grid are added by the delayed task, so those
        // views do not exist right after this call. Each call posts its own task, which adds
        // another header and grid.
        lazyAdd();
        return this;
    }

    /**
     * Posts to this view's message queue, so the task runs on the UI thread after 200 ms; the
     * header content is created before the grid is appended.
     */
    private void lazyAdd() {
        // 延迟200ms再添加头部和分享网格
        postDelayed(new Runnable() {
            @Override
            public void run() {
                addTopContent();
                addBottom();
            }
        }, 200);
    }


    /**
     * The adapter keeps the caller's list itself, not a copy. addBottom reads its size to decide
     * whether to add the grid, so data must be set before the delayed build task runs.
     */
    public ShareComponent setShareGridAdaptorData(List<ShareGridItem> gridItemList) {
        if (adaptor != null) {
            this.adaptor.gridItemList = gridItemList;
        }

        return this;
    }

    /**
     * Adapter for the share grid; a null list counts as zero items, and getItem then returns null.
     */
    protected class GridAdaptor extends BaseAdapter {

        public List<ShareGridItem> gridItemList = null;


        @Override
        public int getCount() {
            return gridItemList == null ? 0 : gridItemList.size();
        }

        @Override
        public ShareGridItem getItem(int position) {
            return gridItemList == null ? null : gridItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Always 0; the id reported to listeners comes from the touch handler instead.
            return 0;
        }

        /**
         * Reuses the row view and its holder when the grid passes one back. Every row gets its
         * icon and label; only the likes item also gets the badge and selected-state updates.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sharegrid_itemmodule, null);

                mViewHolder = new ViewHolder();
                mViewHolder.shareGridItemImg = (ImageView) convertView.findViewById(R.id.shareGridItemImg);
                mViewHolder.shareGirdItemTxt = (TextView) convertView.findViewById(R.id.shareGirdItemTxt);
                mViewHolder.badgeView = new com.ixnevex.umeng_social_sdk_res_lib.view.BadgeView(mContext);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.shareGridItemImg.setImageResource(getItem(position).resId);


            ShareGridItem item = getItem(position);


            // Compares the label with a constant, so the label must not be null.
            if (item.label.equals(ShareGridDataUtil.Likes)) {

                int badgeViewColor = item.getBadgeViewColor();
                // A badge color of 0 is treated as unset and replaced by a fixed default color.
                if (badgeViewColor == 0) {
                    badgeViewColor = Color.parseColor("#d3321b");
                }

                mViewHolder.badgeView.setBackground(8, badgeViewColor);//设置背景色，圆角dp
                mViewHolder.badgeView.setTargetView(mViewHolder.shareGridItemImg);

                mViewHolder.badgeView.setText(item.getSupportCount() + "");
                // A count of zero or less hides the badge: a count of 3 shows "3", while 0 leaves
                // the badge gone.
                if (item.getSupportCount() <= 0) {
                    mViewHolder.badgeView.setVisibility(View.GONE);
                } else {
                    mViewHolder.badgeView.setVisibility(View.VISIBLE);
                }


                // Only 0 and 1 change the icon's selected state; any other value keeps whatever
                // state the reused view already had.
                if (item.getIsSupport() == 0) {
                    mViewHolder.shareGridItemImg.setSelected(false);
                } else if (item.getIsSupport() == 1) {
                    mViewHolder.shareGridItemImg.setSelected(true);
                }

            }


            mViewHolder.shareGirdItemTxt.setText(getItem(position).label);

            return convertView;
        }


        class ViewHolder {

            ImageView shareGridItemImg;// shareGridItemImg
            TextView shareGirdItemTxt;// shareGirdItemTxt
            //类似一个文本标签
            com.ixnevex.umeng_social_sdk_res_lib.view.BadgeView badgeView;
        }
    }

    /**
     * Forwards a tap to the registered listener, along with the matching item from the adapter's
     * list; nothing happens without a listener. The position must be a valid index into that list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickInfoListener != null && adaptor != null) {
            itemClickInfoListener.onItemClicked(parent, view, position, id, adaptor.gridItemList.get(position));
        }
    }

    /**
     * Callback that receives the grid tap and the ShareGridItem at that position.
     */
    public interface ItemClickInfoListener {
        void onItemClicked(AdapterView<?> parent, View view, int position, long id, ShareGridItem clickedItemInfo);
    }

    private ItemClickInfoListener itemClickInfoListener;

    public ShareComponent setOnItemClickInfoListener(ItemClickInfoListener listener) {
        this.itemClickInfoListener = listener;
        return this;
    }

}
