/*
 * Builds a tab strip for the MagicIndicator library from a list of title strings. setTitles wraps
 * the list in an adapter that makes one color-changing title view per entry, cut to textCont
 * characters, and one rounded line indicator, both tinted with the server-configured main color.
 * The adapter goes into the nested navigator subclass. When that navigator is attached, it puts
 * fixed-width transparent gaps between titles. On the first pre-draw it either lets the titles
 * wrap and scroll (more than three) or stretches them across the parent and centers them. Taps
 * reach the optional OnTitleClickListener with the index and the full, uncut title.
 */
package com.dralania.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.AppFontToolKt;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 根据标题列表创建导航的指示器控件
 * Navigation indicator built from a list of titles
 */
public class AppFactoryMagicIndicator extends MagicIndicator {

    /**
     * Replaced by a new navigator on every setTitles call.
     */
    private CommonNavigator commonNavigator;
    private ArrayList<String> titles;

    /**
     * 限制标题长度
     */
    private int textCont = 6;

    public AppFactoryMagicIndicator(Context context) {
        super(context);
    }

    public AppFactoryMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置标题名称的长度
     *
     * @param textCont
     */
    public void setTextCont(int textCont) {
        // textCont is read only when a title view is built, so titles already built keep their old
        // length. A value of zero turns every non-empty title into empty text.
        this.textCont = textCont;
    }

    /**
     * set titles and create Navigator for MagicIndicator
     *
     * @param titles
     */
    public void setTitles(final ArrayList<String> titles) {
        // Stored for reference only; the adapter reads the final parameter it captured, not this
        // field.
        this.titles = titles;
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs rather than an exception.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                AppFontToolKt.setTextViewFont(colorTransitionPagerTitleView);

                // Example with textCont 6: "Breaking News" (13 chars) becomes subSequence(0, 6) =
                // "Breaki". Titles of 6 chars or fewer, empty or null pass through unchanged.
                CharSequence charSequence = titles.get(index);
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.length() > textCont) {
                        charSequence = charSequence.subSequence(0, textCont); // 截取至 textCont 个字符
                    }
                }
                colorTransitionPagerTitleView.setText(charSequence);
                // The main color is looked up from the app config each time a title view is built.
                colorTransitionPagerTitleView.setSelectedColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                colorTransitionPagerTitleView.setNormalColor(0xff666666);
                // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.size_16));
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTitleClickListener != null) {
                            // Reports the untruncated string from the list, not the shortened text
                            // on screen.
                            onTitleClickListener.onTitleClick(index, titles.get(index));
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // All three sizes are resolved to pixels from dimension resources.
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.dimen1)); // 线段高度
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dimen44)); // 线段宽度
                indicator.setRoundRadius(context.getResources().getDimension(R.dimen.dimen3));
                // Different start and end interpolators make the line's two ends move at different
                // speeds while swiping between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                return indicator;
            }
        };
        // Uses the subclass below so its custom title layout runs on attach.
        commonNavigator = new AppFactoryCommonNavigator(getContext());
        commonNavigator.setAdapter(adapter);
        this.setNavigator(commonNavigator);
    }


    private OnTitleClickListener onTitleClickListener;

    public OnTitleClickListener getOnTitleClickListener() {
        return onTitleClickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    /**
     * Callback for title taps; index matches the position in the titles list.
     */
    public interface OnTitleClickListener {
        void onTitleClick(int index, String title);
    }


    /**
     * 修改 CommonNavigator
     */
    public static class AppFactoryCommonNavigator extends CommonNavigator {

        public AppFactoryCommonNavigator(Context context) {
            super(context);
        }

        @Override
        public void onAttachToMagicIndicator() {
            // super must run first so the title container exists before layoutTitle reads it.
            super.onAttachToMagicIndicator();
            layoutTitle(getContext());
        }

        /**
         * 修改标题布局
         *
         * @param context
         */
        private void layoutTitle(final Context context) {
            final LinearLayout titleContainer = getTitleContainer();
            // Dividers appear only between titles, never before the first or after the last, so
            // they act purely as spacing.
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            // The gap width in pixels. The divider bitmap is this wide and 1 px tall, and a new
            // ALPHA_8 bitmap starts fully transparent.
            int paddingComm = context.getResources().getDimensionPixelOffset(R.dimen.dimen20);

            //修改分割线
            titleContainer.setDividerDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(paddingComm, 1, Bitmap.Config.ALPHA_8)));

            // Assumes the container sits directly inside a FrameLayout; any other parent type
            // would throw here.
            FrameLayout frameLayout = (FrameLayout) titleContainer.getParent();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            // The frame fills the navigator's width so the container can later be sized or
            // centered against it.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.setLayoutParams(layoutParams);
            // Widths are only known after layout, so sizing waits until just before the first
            // draw.
            titleContainer.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            try {
                                int childCount = titleContainer.getChildCount();

                                System.out.println("AppFactoryMagicIndicator  childCount " + childCount);


                                int width = titleContainer.getWidth();
                                for (int i = 0; i < childCount - 1; i++) {
                                    if (titleContainer.getChildAt(i).getRight() > width) {
                                        break;
                                    }
                                }

                                // With four or more titles the container wraps its content and can
                                // scroll. With three or fewer it is set to the parent's width and
                                // the titles are centered.
                                if (childCount > 3) {
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleContainer.getLayoutParams();
                                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    titleContainer.setGravity(Gravity.NO_GRAVITY);
                                    titleContainer.setLayoutParams(layoutParams);
                                } else {

                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleContainer.getLayoutParams();
                                    // getParent here is the navigator's own parent, since this
                                    // code runs inside the navigator subclass.
                                    int ParentWidth = ((ViewGroup) getParent()).getWidth();
                                    layoutParams.width = ParentWidth;
                                    titleContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                                    titleContainer.setLayoutParams(layoutParams);
                                }
                            } catch (Exception e) {
                                // Any cast or null error is printed and swallowed, so the draw
                                // still proceeds with the default layout.
                                e.printStackTrace();
                            }

                            // Removing the listener makes the sizing run only once. Left in place,
                            // it would reset layout params and request layout before every frame.
                            titleContainer.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);

                            // Returning true lets the pending draw go ahead.
                            return true;
                        }
                    });

        }

        @Override
        public void setAdapter(CommonNavigatorAdapter adapter) {
            // Only delegates to CommonNavigator; no extra behavior is added.
            super.setAdapter(adapter);

        }
    }

}
