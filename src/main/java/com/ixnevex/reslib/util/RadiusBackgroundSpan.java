package com.ixnevex.reslib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.ixnevex.reslib.R;

public class RadiusBackgroundSpan extends ReplacementSpan { // 继承ReplacementSpan

    private int mSize; // 字体的总长度
    private int mColor; // 背景颜色
    int bgColorWith;
    private int mRadius; // 圆角半径
    private int mTextColor; // 字体颜色
    private Context mContext;
    private int height;

    /**
     * 给Span加背景的构造函数
     *
     * @param context
     * @param color
     * @param textColor
     * @param radius
     * @param height
     */

    public RadiusBackgroundSpan(Context context, int color, int textColor, int radius, int height) { // 构造函数
        mContext = context;
        mColor = color;
        mRadius = radius;
        mTextColor = textColor;
        this.height = height;

    }

    /**
     * @param paint 文本画笔
     * @param text  字符串文本
     * @param start 字符串开始位置
     * @param end   字符串结束位置
     * @param fm    跨距的大小说明,一般是null
     * @return
     */

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) { // 获取span的大小
        // 计算paint的宽度作为整个背景的宽度
        bgColorWith = (int) (paint.measureText(text, start, end) + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen4) * 2);

        // 获取字符串的宽度和两边间距之和
        mSize = (int) (paint.measureText(text, start, end) + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen4) * 3); // 是整个字符串的长度
        // The background is text width plus two dimen4 paddings, while the reported size adds a
        // third dimen4 as a gap after it. For example, with text 40px and dimen4 8px the
        // background is 56px and the span is 64px. fm is left untouched, so the line height does
        // not grow.
        return mSize;
    }


    /**
     * Relies on getSize having run first, since bgColorWith is only set there.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // 绘制圆角实心矩形
        paint.setColor(mColor); // 设置矩形颜色
        paint.setAntiAlias(true); // 抗锯齿


        float px = paint.descent() - paint.ascent(); // 字体的高
        // px is how much taller the requested height is than the font. With height 40 and font
        // height 30, px is 10.
        px = height - px;
        // The top is raised by px, so the rectangle is exactly height tall and ends at the
        // descent.
        canvas.drawRoundRect(new RectF(x, y + paint.ascent() - px, x + bgColorWith, y + paint.descent()), mRadius, mRadius, paint); // 绘制圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

        paint.setColor(mTextColor); // 设置字体颜色
        // Text starts one dimen4 in and is lifted by half the extra height, which centres it
        // vertically in the taller background.
        canvas.drawText(text, start, end, x + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen4), y - px / 2, paint); // 绘制字体

    }

}
