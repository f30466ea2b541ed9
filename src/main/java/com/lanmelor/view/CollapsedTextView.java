package com.lanmelor.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a self-media post: folded to a few lines with an expand tip, the whole text with a
 * collapse tip after a tap (reported to expandListener). A post that links a web page ends in the
 * link string, which is drawn as a link and reported to lickClickListener with the address.
 */
public class CollapsedTextView extends AppCompatTextView {

    public interface ExpandListener {
        void isExpand(boolean isExpand);
    }

    public interface LinkClickListener {
        void linkClick(View view, String url);
    }

    private static final int COLLAPSED_LINES = 4;
    private static final String EXPAND_TIP = "全文";
    private static final String COLLAPSE_TIP = "收起";
    private static final int TIP_COLOR = 0xFF3F80C0;

    public ExpandListener expandListener;
    public LinkClickListener lickClickListener;

    private String linkString;
    private String linkAddress;
    private CharSequence showText;
    private boolean expanded;
    private int foldedWidth;
    private boolean internalSet;

    public CollapsedTextView(Context context) {
        super(context);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The words the text ends in when the post links a page. */
    public void setLinkString(String linkString) {
        this.linkString = linkString;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    /** Shows text folded, to be laid out for the view's width at the next measure. */
    public void setShowText(CharSequence text) {
        showText = text;
        expanded = false;
        foldedWidth = 0;
        internalSet = true;
        try {
            setText(withLink(text));
        } finally {
            internalSet = false;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!internalSet) {
            showText = null;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (showText == null || width <= 0 || width == foldedWidth) {
            return;
        }
        foldedWidth = width;
        show();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void show() {
        CharSequence full = withLink(showText);
        CharSequence shown;
        if (layoutOf(full).getLineCount() <= COLLAPSED_LINES) {
            shown = full;
        } else if (expanded) {
            shown = withTip(full, " ", COLLAPSE_TIP);
        } else {
            int cut = layoutOf(full).getLineVisibleEnd(COLLAPSED_LINES - 1);
            shown = withTip(full.subSequence(0, cut), "…", EXPAND_TIP);
            while (cut > 0 && layoutOf(shown).getLineCount() > COLLAPSED_LINES) {
                cut--;
                shown = withTip(full.subSequence(0, cut), "…", EXPAND_TIP);
            }
        }
        internalSet = true;
        try {
            setText(shown);
        } finally {
            internalSet = false;
        }
    }

    private CharSequence withLink(CharSequence text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        String s = text.toString();
        if (!TextUtils.isEmpty(linkString) && !TextUtils.isEmpty(linkAddress) && s.endsWith(linkString)) {
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (lickClickListener != null) {
                        lickClickListener.linkClick(widget, linkAddress);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(TIP_COLOR);
                    ds.setUnderlineText(false);
                }
            }, s.length() - linkString.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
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
                if (expandListener != null) {
                    expandListener.isExpand(expanded);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TIP_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private StaticLayout layoutOf(CharSequence text) {
        return new StaticLayout(text, getPaint(), foldedWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
