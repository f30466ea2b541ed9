/*
 * Text-size attribute that scales a TextView by the saved WebView zoom level. It resolves a base
 * size from a dimension resource, from a literal dimension string, or from the current size, in
 * that order. It remembers the first size it resolves and multiplies that size by the zoom
 * percentage on each update.
 */
package com.ixnevex.reslib.util.infalte;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.model.TextSize;
import com.google.android.factory2.utils.FactoryTools;

public class TextSize4AdapterTitle extends TextSize {

    float orginTextSize = 0;

    @Override
    public void updateAttribute(View view) {
        if(!(view instanceof TextView))
            return ;
        TextView textView = (TextView) view;
        
        float textSize = textView.getTextSize();

        if(getAttributeRefResId() > 0){
            textSize = view.getResources().getDimensionPixelSize(getAttributeRefResId());
        }
        else if(!TextUtils.isEmpty(getAttributeValue())){
            textSize = FactoryTools.getDimenType2PxValue(view.getContext(), getAttributeValue());
        }

        // Keeping the first size stops repeated updates from compounding. For example, 40px at
        // LARGE gives 44.8px, and a later update still starts from 40.
        if(orginTextSize == 0)
            orginTextSize = textSize;

        if(orginTextSize > 0){
            ImgTxtNewsFontControl.TYPE webViewFontSize = ImgTxtNewsFontControl.getWebViewFontSize(view.getContext());

            textSize = orginTextSize * (webViewFontSize.getZoomPercent()/100f);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
