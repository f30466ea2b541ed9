/*
 * Extends NetImageViewOld so that each placeholder moment also paints a background: the drawable
 * resource when defaultBackGroundResId is positive, otherwise defaultBackGroundColor. Loading,
 * placeholder and failure paths apply loadingScaleType, which every constructor sets to
 * CENTER_INSIDE. onLoadingComplete clears the background to transparent and switches to
 * loadCompleteScaleType before calling the parent.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class OldNetImageViewX extends NetImageViewOld {

    @DrawableRes
    public int defaultBackGroundResId;

    public int defaultBackGroundColor =Color.GRAY;

    public OldNetImageViewX(Context context) {
        super(context);
        // Subclass field initializers run only after super returns. During the parent's attribute
        // reading, the overridden setDefaultRes therefore sees defaultBackGroundColor as 0 and
        // loadingScaleType still as CENTER_CROP.
        loadingScaleType = ScaleType.CENTER_INSIDE;
    }

    public OldNetImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingScaleType = ScaleType.CENTER_INSIDE;
    }

    public OldNetImageViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingScaleType = ScaleType.CENTER_INSIDE;
    }


    @Override
    public void setDefaultRes(){
        if(defaultBackGroundResId>0)
            setBackgroundResource(defaultBackGroundResId);
        else{
            setBackgroundColor(defaultBackGroundColor);
        }
        setScaleType(loadingScaleType);
        super.setDefaultRes();
    }

    @Override
    public void load(String imgUrl) {
        if(defaultBackGroundResId>0)
            setBackgroundResource(defaultBackGroundResId);
        else{
            setBackgroundColor(defaultBackGroundColor);
        }
        setScaleType(loadingScaleType);
        super.load(imgUrl);
    }

    @Override
    public void setDefaultRes(boolean openDefaultRes){
        if(defaultBackGroundResId>0)
            setBackgroundResource(defaultBackGroundResId);
        else{
            setBackgroundColor(defaultBackGroundColor);
        }
        setScaleType(loadingScaleType);
        super.setDefaultRes(openDefaultRes);
        // Runs after super so the new background and scale type show even when super sets no
        // image.
        this.requestLayout();
        postInvalidate();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Runs after super, so the background and scale are applied after the placeholder is
        // restored.
        if(defaultBackGroundResId>0)
            setBackgroundResource(defaultBackGroundResId);
        else{
            setBackgroundColor(defaultBackGroundColor);
        }
        setScaleType(loadingScaleType);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Set before super so completeListener sees the final background and scale type.
        setBackgroundColor(Color.TRANSPARENT);
        setScaleType(loadCompleteScaleType);
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
