/*
 * Hooks view creation for an Activity. Every TextView gets the app font, and custom attribute
 * handlers replace the default ones: textSize becomes TextSize4AdapterTitle and fuck_buy_tag
 * becomes a FuckByMarkView marker. The constructor registers the tag so the base factory checks
 * for it. updateFuckBuyMark later walks the recorded inflated views and enables or disables those
 * carrying the marker.
 */
package com.ixnevex.reslib.util.infalte;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.IAttribute;
import com.google.android.factory2.model.InflatedView;
import com.google.android.factory2.view.layoutInflate.Factory2Impl;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.reslib.R;
import com.ixnevex.reslib.util.AppFontToolKt;

public class InflateFactory2Impl extends Factory2Impl {
    
    Activity activity;
    
    public InflateFactory2Impl(@NonNull Activity activity) {
        // A non-AppCompat activity passes null to the base factory.
        super((activity instanceof AppCompatActivity) ? (AppCompatActivity) activity :null);
        this.activity = activity;

        // Without this registration, createAttribute would never be asked for fuck_buy_tag.
        needCheckedAttributes.add(FuckByMarkView.fuck_buy_tag);
    }


    @Override
    public void handleAttribute(AttributeSet attributeSet, View view) {
        super.handleAttribute(attributeSet, view);
        
        if(view!= null && view instanceof TextView){
            AppFontToolKt.setTextViewFont((TextView)view);
        }
    }
    
    @Override
    public IAttribute createAttribute(String attributeName) {
        // When the app language matches language_jx, every attribute name yields null, so neither
        // the custom handlers nor the base ones are created.
        if(Utility.checkLanguageCodeEquals(activity.getResources().getString(R.string.language_jx), activity))
            return null;

        if(Attribute.AttributeNameEnum.textSize.toString().equals( attributeName )){
             return new TextSize4AdapterTitle();
        }
        else if(FuckByMarkView.fuck_buy_tag.equals(attributeName)){
            return new FuckByMarkView(activity);
        }
        return super.createAttribute(attributeName);
    }


    @Override
    public void destory(){
        // Releases the Activity; createAttribute reads it, so it must not run after this call.
        activity = null;
        super.destory();
    }


    public void updateFuckBuyMark(boolean isCanBuy){
        // A view carrying several markers is set to the same enabled state once per marker.
        for(InflatedView inflatedView: this.getInflatedViews()){
            for(IAttribute iAttribute: inflatedView.attributes){
                if(iAttribute instanceof FuckByMarkView){
                    inflatedView.view.setEnabled( isCanBuy );
                }
            }
        }
    }

}
