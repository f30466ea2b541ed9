/*
 * Scrolls a TextView's text sideways by posting itself as a Runnable that repeats every 35 ms.
 * onDraw measures the text width the first time it runs after each setText and resets the scroll
 * state. run moves nothing until that width exists. Then it shifts the scroll position by
 * speedPixels per tick, starting at minus the view width so the text enters from the right, and
 * starts over and counts a pass once the text has gone past its own width. Attach, visibility and
 * constructor paths remove pending callbacks before posting, so only one loop stays queued.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 *
 * @description 　跑马灯效果的textview
 */
public class MarqueeText extends TextView implements Runnable {

	private int currentScrollX = 0;//滚到x的坐标
	private int textWidth;//文本宽度
	private boolean isMeasure = false;//是否开始重画

	private Context context;

	private int speedPixels = 1;//文本滚动速度，如果想增加速度，请更改此处的数值
	private boolean scrollFinish = false;//文本滚动结束

	private int hasScrolledTimes = 0;

	public MarqueeText(Context context) {
		super(context);
		this.context = context;
		Log.i("构造MarqueeText","3");
		
		setAlpha(1.0f);
		removeCallbacks(this);
		post(this);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Log.i("构造MarqueeText","2");
		removeCallbacks(this);
		post(this);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		Log.i("构造MarqueeText","1");
		removeCallbacks(this);
		post(this);
	}

	@Override	
	public boolean isFocused() {	
		return true;	
	}
	
	public void getText_Width(){
		Paint p = getPaint();//获得画笔，并将其设置为和TextView里的字体等同
		String str = getText().toString();//获得文字内容
		// Uses the view's own Paint, so the width matches the current font and size.
		textWidth= (int) p.measureText(str);//测量字符串宽度
	}
	
	/**
	 * 重新绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 重画完毕,重置相关变量
		if (!isMeasure) {//文字宽度只需获取一次就可以了
			getText_Width();
			
			isMeasure = true;
			scrollFinish = false;
			// Setting isFirstTime again makes the next run start from the right edge.
			isFirstTime = true;
			hasScrolledTimes = 0;
		}
	}

	/**
	 * 重新绘制完毕，开始滚动文本
	 */
	private boolean isFirstTime = true;//文本是否初次进入屏幕
	@Override
	public void run() {
		// 重绘完毕后，才重绘文字，防止第一次开启控件时，重绘不了文字
		if (!scrollFinish && isMeasure) {
			if (isFirstTime) {
				// With a view 300 px wide, the scroll starts at -300, which puts the text just
				// beyond the right edge.
				scrollTo(-getWidth(), 0);
				currentScrollX = -getWidth();
				isFirstTime = false;
			}
			currentScrollX += speedPixels;
			scrollTo(currentScrollX, 0);// 滚动speedPixels像素
			// For text 500 px wide in a 300 px view at speed 1, one pass takes 800 ticks, about 28
			// seconds.
			if (getScrollX() >= textWidth) {

				hasScrolledTimes++;
				scrollTo(-getWidth(), 0);// 滚动到指定x、y坐标点
				currentScrollX = -getWidth();
			}
		}

		// The post is made even before the text is measured, so the loop keeps checking until
		// onDraw has run.
		this.postDelayed(this, 35);// 每隔35毫秒调用一次run方法,即滚动该view
	}



	/**
	 * 是否滚动完毕
	 * @return
	 */
	public boolean isScrollFinish() {
		return scrollFinish;
	}

	/**
	 * 设置文字滚动速度
	 * @param speed
	 */
	public void setSpeed(int speed) {
		// Pixels moved per 35 ms tick; 0 leaves the text still, and a negative value never reaches
		// textWidth.
		this.speedPixels = speed;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);

		// Makes the next onDraw measure the new text and start the scroll again.
		isMeasure = false;
	}

	/**
	 * 文字滚动了多少次
	 * @return
	 */
	public int getHasScrolledTimes() {
		return hasScrolledTimes;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Constructors have already posted once, so removing callbacks first keeps the loop from
		// running twice as fast.
		removeCallbacks(this);
		post(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(this);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			removeCallbacks(this);
			post(this);
		} else {
			removeCallbacks(this);
		}
	}
}
