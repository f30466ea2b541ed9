/*
 * Small replacement of library CollapsedTextView (com.zly.widget) for this app: a TextView that
 * shows long text folded to a few lines, ending in "…" and an expand tip; tapping the tip shows
 * the whole text followed by a collapse tip, and tapping that folds it again. Short text is shown
 * as it is.
 */
package com.zly.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class CollapsedTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;
    private static final String EXPAND_TIP = "展开";
    private static final String COLLAPSE_TIP = "收起";
    private static final int TIP_COLOR = Color.parseColor("#FF3F80C0");

    private CharSequence original;
    private boolean internalSet;
    private boolean collapsible;
    private boolean expanded;
    private int formattedWidth = -1;

    public CollapsedTextView(Context context) {
        super(context);
    }

    /**
     * XML attributes such as collapsedLines are ignored in this stub, unlike the library; lines
     * and tips are fixed.
     */
    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!internalSet) {
            original = text;
            expanded = false;
            collapsible = false;
            formattedWidth = -1;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (original == null || width <= 0 || width == formattedWidth) {
            return;
        }
        formattedWidth = width;
        boolean wasCollapsible = collapsible;
        collapsible = layoutOf(original, width).getLineCount() > COLLAPSED_LINES;
        if (collapsible || wasCollapsible) {
            show();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void show() {
        CharSequence shown;
        if (!collapsible) {
            shown = original;
        } else if (expanded) {
            shown = withTip(original, " ", COLLAPSE_TIP);
        } else {
            int cut = layoutOf(original, formattedWidth).getLineVisibleEnd(COLLAPSED_LINES - 1);
            shown = withTip(original.subSequence(0, cut), "…", EXPAND_TIP);
            while (cut > 0 && layoutOf(shown, formattedWidth).getLineCount() > COLLAPSED_LINES) {
                cut--;
                shown = withTip(original.subSequence(0, cut), "…", EXPAND_TIP);
            }
        }
        internalSet = true;
        try {
            setText(shown);
        } finally {
            internalSet = false;
        }
        if (collapsible) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private CharSequence withTip(CharSequence text, String separator, String tip) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(separator);
        int start = sb.length();
        sb.append(tip);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TIP_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private StaticLayout layoutOf(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
