/*
 * Marks inflated views whose layout carries the fuck_buy_tag attribute. updateAttribute does
 * nothing, so this object only lets InflateFactory2Impl.updateFuckBuyMark find those views and
 * toggle their enabled state.
 */
package com.ixnevex.reslib.util.infalte;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.factory2.model.Attribute;

public class FuckByMarkView extends Attribute{

    public static final String fuck_buy_tag = "fuck_buy_tag";

    Context context;
    public FuckByMarkView(Activity context){
        this.context = context;
    }

    @Override
    public void updateAttribute(View view) {

    }

    /**
     * Pairs an Activity with an enabled flag; nothing shown here reads it.
     */
    public static class FUckByMarkViewUpdate {
        public final Activity context;
        public final boolean enable;

        public FUckByMarkViewUpdate(Activity context, boolean isCanBuy) {
            this.context = context;
            this.enable = isCanBuy;
        }
    }
}
