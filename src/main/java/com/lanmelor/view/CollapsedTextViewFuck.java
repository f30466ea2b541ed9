package com.lanmelor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that folds to a few lines, ending in "…" and an expand tip; tapping the tip shows the
 * whole text with a collapse tip, which folds it again. The tips are a text and, when
 * setShowTipsTextAndDrawable(true), a drawable after it, in the tips colour. mIsExpanded is the
 * current state (a list sets it before setText to restore a row); mShowWidth the text width the
 * folding was made for, 0 to fold again at the next measure. Each tap is reported to
 * showHideAllListener.
 */
public class CollapsedTextViewFuck extends AppCompatTextView {

    public interface ShowHideAllListener {
        void fuckShowHide(boolean show);
    }

    private static final int COLLAPSED_LINES = 4;

    public ShowHideAllListener showHideAllListener;
    public int mShowWidth;
    public boolean mIsExpanded;

    private CharSequence mOriginalText;
    private boolean mCollapsible;
    private boolean mInternalSet;
    private String mExpandedText = "展开";
    private String mCollapsedText = "收起";
    private Drawable mExpandedDrawable;
    private Drawable mCollapsedDrawable;
    private int mTipsColor = 0xFF3F80C0;
    private boolean mShowTipsTextAndDrawable;

    public CollapsedTextViewFuck(Context context) {
        super(context);
    }

    public CollapsedTextViewFuck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextViewFuck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTipsColor(int color) {
        mTipsColor = color;
    }

    /** Shown after the collapse tip, under the whole text. */
    public void setCollapsedDrawable(Drawable drawable) {
        mCollapsedDrawable = drawable;
    }

    /** Shown after the expand tip, under the folded text. */
    public void setExpandedDrawable(Drawable drawable) {
        mExpandedDrawable = drawable;
    }

    public void setCollapsedText(String text) {
        mCollapsedText = text;
    }

    public void setExpandedText(String text) {
        mExpandedText = text;
    }

    public void setShowTipsTextAndDrawable(boolean show) {
        mShowTipsTextAndDrawable = show;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mInternalSet) {
            mOriginalText = text;
            mCollapsible = false;
            if (mShowWidth > 0) {
                super.setText(text, type);
                show();
                return;
            }
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mOriginalText == null || width <= 0 || width == mShowWidth) {
            return;
        }
        mShowWidth = width;
        show();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void show() {
        mCollapsible = layoutOf(mOriginalText).getLineCount() > COLLAPSED_LINES;
        CharSequence shown;
        if (!mCollapsible) {
            shown = mOriginalText;
        } else if (mIsExpanded) {
            shown = withTip(mOriginalText, " ", mCollapsedText, mCollapsedDrawable);
        } else {
            int cut = layoutOf(mOriginalText).getLineVisibleEnd(COLLAPSED_LINES - 1);
            shown = withTip(mOriginalText.subSequence(0, cut), "…", mExpandedText, mExpandedDrawable);
            while (cut > 0 && layoutOf(shown).getLineCount() > COLLAPSED_LINES) {
                cut--;
                shown = withTip(mOriginalText.subSequence(0, cut), "…", mExpandedText, mExpandedDrawable);
            }
        }
        mInternalSet = true;
        try {
            setText(shown);
        } finally {
            mInternalSet = false;
        }
        if (mCollapsible) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private CharSequence withTip(CharSequence text, String separator, String tip, Drawable drawable) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(separator);
        int start = sb.length();
        sb.append(tip);
        if (mShowTipsTextAndDrawable && drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            sb.append(" ");
            sb.setSpan(new ImageSpan(drawable), sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mIsExpanded = !mIsExpanded;
                show();
                if (showHideAllListener != null) {
                    showHideAllListener.fuckShowHide(mIsExpanded);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mTipsColor);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private StaticLayout layoutOf(CharSequence text) {
        return new StaticLayout(text, getPaint(), mShowWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
