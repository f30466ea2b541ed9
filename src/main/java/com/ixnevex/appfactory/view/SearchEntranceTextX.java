/*
 * Shows a search prompt like SearchEntranceText, with the same text, colour and background but a
 * red search icon and different dimension resources. Each of the three constructors calls
 * initStyle after the superclass constructor, so these values replace any text or background set
 * in XML. The icon sits on the left when Utility.isBirdLanguageConfig is true for the context and
 * on the right otherwise.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;

public class SearchEntranceTextX extends TextView{
    public SearchEntranceTextX(Context context) {
        super(context);
        initStyle(context);
    }

    public SearchEntranceTextX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public SearchEntranceTextX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }
    /**
     * Protected and called from every constructor, so a subclass can replace the whole style in
     * one place.
     */
    protected void initStyle(Context context){
        setText(R.string.search_text_prompt);
        setTextColor(getResources().getColor(R.color.search_edtext_bar));
        int paddings =  getResources().getDimensionPixelSize(R.dimen.dime_six);
        setBackground(context.getResources().getDrawable(R.drawable.comment_pinglun_tankuang));
        Drawable drawble = context.getResources().getDrawable(R.drawable.red_search_img);
        int _dime_three =  context.getResources().getDimensionPixelSize(R.dimen.dime_three);
        drawble.setBounds(_dime_three,_dime_three,_dime_three,_dime_three);
        // The branch changes only where the icon sits; text, colour and background are the same in
        // both cases.
        if(Utility.isBirdLanguageConfig(getContext())){
            setCompoundDrawablesWithIntrinsicBounds(drawble,null,null,null);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawble, null);
        }
    }
}
