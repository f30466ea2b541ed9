// Small replacement of library Banner 1.x (youth5201314) for this app: only the members the app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping image pager that turns pages by itself every delayTime ms, with dots (and titles,
 * by style) over its bottom. Set images, loader and options, then call start().
 * Styles: 0 nothing over the images, 1 dots, 2 page number, 3 number and title,
 * 4 dots and title, 5 title with dots beside it.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private static final int LOOP = 1000;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final LinearLayout bottomBar;
    private final TextView bannerTitle;
    private final TextView numIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Object> imageUrls = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    private int bannerStyle = 1;
    private int indicatorGravity = Gravity.CENTER;
    private int count;
    private boolean started;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        bottomBar.setPadding(pad, pad / 2, pad, pad / 2);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerTitle = new TextView(context);
        bannerTitle.setTextColor(0xffffffff);
        bannerTitle.setSingleLine();
        bottomBar.addView(bannerTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        numIndicator = new TextView(context);
        numIndicator.setTextColor(0xffffffff);
        bottomBar.addView(numIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Banner setImages(List<?> images) {
        imageUrls.clear();
        if (images != null) imageUrls.addAll(images);
        count = imageUrls.size();
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles.clear();
        if (titles != null) this.titles.addAll(titles);
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** Where the dots sit in the bottom bar, as a Gravity value. */
    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images set and starts turning them. */
    public Banner start() {
        started = true;
        setupStyle();
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(count > 1 ? count * (LOOP / 2) : 0, false);
        viewPager.setScrollable(count > 1);
        showPage(0);
        startAutoPlay();
        return this;
    }

    public Banner update(List<?> images) {
        setImages(images);
        return start();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        if (isAutoPlay && count > 1 && delayTime > 0) handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private void setupStyle() {
        boolean dots = bannerStyle == 1 || bannerStyle == 4 || bannerStyle == 5;
        boolean title = (bannerStyle == 3 || bannerStyle == 4 || bannerStyle == 5) && !titles.isEmpty();
        boolean number = bannerStyle == 2 || bannerStyle == 3;
        bannerTitle.setVisibility(title ? VISIBLE : GONE);
        numIndicator.setVisibility(number && count > 0 ? VISIBLE : GONE);
        indicator.setVisibility(dots && count > 1 ? VISIBLE : GONE);
        indicator.setGravity(indicatorGravity | Gravity.CENTER_VERTICAL);
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        bottomBar.setVisibility(bannerStyle == 0 ? GONE : VISIBLE);
    }

    private void showPage(int real) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == real ? 0xffffffff : 0x88ffffff);
            indicator.getChildAt(i).setBackground(circle);
        }
        if (real < titles.size()) bannerTitle.setText(titles.get(real));
        numIndicator.setText(count == 0 ? "" : (real + 1) + "/" + count);
    }

    private int toRealPosition(int position) {
        return count == 0 ? 0 : position % count;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showPage(toRealPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return count > 1 ? count * LOOP : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toRealPosition(position);
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = imageView;
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) imageLoader.displayImage(getContext(), imageUrls.get(real), view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(real);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
