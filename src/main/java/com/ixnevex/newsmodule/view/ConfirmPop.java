/*
 * Shows a centred confirmation popup inflated from dialog_layout_, with a title, a message and a
 * confirm text whose click action the caller supplies.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

public class ConfirmPop extends PopupWindow {
    private Context context;
    private TextView tx_make_sure;
    private TextView tx_content;
    private TextView tx_title;
    public ConfirmPop(Context context){
        super(context);
        this.context=context;
        init();
    }
    public ConfirmPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }
    /**
     * The popup is full width and as tall as its content; it takes focus and closes on outside
     * touches. The zero-colour ColorDrawable gives it a transparent background.
     */
    private void init(){
        View v= LayoutInflater.from(context).inflate(R.layout.dialog_layout_,null);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x0000));
        tx_make_sure=v.findViewById(R.id.tx_make_sure);
        tx_content=v.findViewById(R.id.tx_content);
        tx_title=v.findViewById(R.id.tx_title);
    }
    /**
     * The texts are set again on each call, so one instance can be shown again with new words; the
     * listener alone decides what confirming does.
     */
    public void show(View rootView,String title,String content, View.OnClickListener onClickListener){
        tx_title.setText(title);
        tx_content.setText(content);
        tx_make_sure.setOnClickListener(onClickListener);
        showAtLocation(rootView, Gravity.CENTER,0,0);
    }
}
