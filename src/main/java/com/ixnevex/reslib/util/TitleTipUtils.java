/*
 * Puts a tip label in front of title text on a TextView and both sets and returns the result. The
 * tip gets a RadiusBackgroundSpan, built from two fixed colors, marginLeft and the view's text
 * size, plus an absolute font size; spacingtext keeps the view's own style.
 */
package com.ixnevex.reslib.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * 正文标题前带圆角背景的tip标签
 */
public class TitleTipUtils {

    public static CharSequence titleTipUtils(TextView titleTipTextView, final String tipText, String spacingtext, final float tipfontsize, final int marginLeft) {
        // The trailing space lies outside both spans, so with tipText "Hot" the spans cover 0 to
        // 3, and spacingtext appended at index 4 does not widen the inclusive size span.
        CharSequence titleTip = tipText + " ";

        // spacingtext is not in this builder; it is appended once below, after the tip.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleTip);

        spannableStringBuilder.setSpan(
                new RadiusBackgroundSpan(titleTipTextView.getContext(), 0xfff49525, 0xffffffff, marginLeft, (int) titleTipTextView.getTextSize())
                , 0, tipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new AbsoluteSizeSpan((int) tipfontsize)
                , 0, tipText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();

        spannableStringBuilder2.append(spannableStringBuilder);
        spannableStringBuilder2.append(spacingtext);
        titleTipTextView.setText(spannableStringBuilder2);
        return spannableStringBuilder2;

    }
}
