/*
 * Dialog panel shown inside a layout, with a title, body text and okay and cancel buttons,
 * inflated into this RelativeLayout. Callers attach it to a ViewGroup with attachView, fill in the
 * texts and set the public dialogListener. Okay only notifies the listener; cancel notifies it and
 * then removes the panel from its parent through dismiss.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

public class InnerDialogView extends RelativeLayout {

    /**
     * Callbacks for the two buttons; the cancel callback runs before the panel is removed.
     */
    public interface InnerDialogListener{
        void innerDialogOkAction();
        void innerDialogCancelAction();
    }

    protected TextView dialogTitile;
    protected TextView content;
    protected Button dialog_okay;
    protected Button dialog_cancel;
    protected View contentView;

    public InnerDialogView(Context context) {
        super(context);
        initContentView(context);
    }

    public InnerDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);
    }

    public InnerDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    protected void initContentView(Context context){
        // Inflating with this as root attaches the layout here and returns this view, so
        // contentView is the panel itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.innerview_dialog,this);
        dialogTitile = (TextView) Utility.findViewById(contentView,R.id.dialogTitile);
        content = (TextView) Utility.findViewById(contentView,R.id.content);
        dialog_okay = (Button) Utility.findViewById(contentView,R.id.dialog_okay);
        dialog_cancel = (Button) Utility.findViewById(contentView,R.id.dialog_cancel);
        // Wired once here. The click handlers read dialogListener at click time, so it can be set
        // or swapped later, and null means no callback.
        setInnerDialogListener();
    }

    public void setTitle(String str){
        dialogTitile.setText(str);
    }

    public void setTitle(int id){
        // Takes a string resource id, unlike the String overload.
        dialogTitile.setText(id);
    }

    public void setDialogContent(String str){
        content.setText(str);
    }

    public void setDialogContent(int id){
        content.setText(id);
    }

    public void setOkayLabel(String str){
        dialog_okay.setText(str);
    }

    public void setOkayLabel(int id){
        dialog_okay.setText(id);
    }

    public void setCancelLabel(String str){
        dialog_cancel.setText(str);
    }

    public void setCancelLabel(int id){
        dialog_cancel.setText(id);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public InnerDialogListener dialogListener;
    protected void setInnerDialogListener(){
        this.dialog_okay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The okay button does not dismiss the panel; the listener decides.
                if(null != dialogListener){
                    dialogListener.innerDialogOkAction();
                }
            }
        });
        this.dialog_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != dialogListener){
                    dialogListener.innerDialogCancelAction();
                }
                dismiss();
            }
        });
    }

    public void attachView(ViewGroup group){
        // Adding a panel that already has a parent throws, so dismiss it first when moving it.
        group.addView(this);
    }

    public void dismiss(){

        // With no parent there is nothing to remove, so a second dismiss does nothing.
        if(null != this.getParent()) {
            try {
                ((ViewGroup)(this.getParent())).removeView(this);
            }catch (Exception E){
                E.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
