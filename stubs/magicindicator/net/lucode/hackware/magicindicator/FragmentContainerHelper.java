// Small replacement of library MagicIndicator for this app: only the members the app calls.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Drives MagicIndicators without a ViewPager, e.g. when the pages are swapped fragments. */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        if (magicIndicator != null) mMagicIndicators.add(magicIndicator);
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /** Selects selectedIndex and, when smooth, slides the indicator there from the last one. */
    public void handlePageSelected(final int selectedIndex, boolean smooth) {
        if (mScrollAnimator != null) mScrollAnimator.cancel();
        final int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        if (!smooth || from == selectedIndex) {
            for (MagicIndicator indicator : mMagicIndicators) indicator.onPageSelected(selectedIndex);
            return;
        }
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
            indicator.onPageSelected(selectedIndex);
        }
        mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mScrollAnimator.setDuration(mDuration);
        mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                float offset = value - position;
                for (MagicIndicator indicator : mMagicIndicators) indicator.onPageScrolled(position, offset, 0);
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (MagicIndicator indicator : mMagicIndicators) {
                    indicator.onPageScrolled(selectedIndex, 0, 0);
                    indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                    indicator.onPageSelected(selectedIndex);
                }
            }
        });
        mScrollAnimator.start();
    }
}
