/*
 * Shows a search prompt as a plain TextView with a fixed text, colour, background, equal padding
 * on all sides and a search icon. Each of the three constructors calls initStyle after the
 * superclass constructor, so these values replace any text, background or padding set in XML. The
 * icon goes on the left when Utility.isBirdLanguageConfig returns true for the context and on the
 * right otherwise.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;

public class SearchEntranceText extends TextView{
    public SearchEntranceText(Context context) {
        super(context);
        initStyle(context);
    }

    public SearchEntranceText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public SearchEntranceText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }
    /**
     * Called from every constructor; a subclass that overrides it runs before its own fields are
     * initialised.
     */
    protected void initStyle(Context context){
        setText(R.string.search_text_prompt);
        setTextColor(getResources().getColor(R.color.search_edtext_bar));
        setBackground(context.getResources().getDrawable(R.drawable.comment_pinglun_tankuang));
        int paddings =  context.getResources().getDimensionPixelSize(R.dimen.searh_text_padding);
        setPadding(paddings,paddings,paddings,paddings);
        Drawable drawable = context.getResources().getDrawable(R.drawable.search_text_leftdrawable);
        // Only the side of the icon changes between the two cases; the same drawable is used at
        // its intrinsic size.
        if(Utility.isBirdLanguageConfig(getContext())){
            setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
