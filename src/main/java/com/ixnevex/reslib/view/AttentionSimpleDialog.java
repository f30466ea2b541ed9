/*
 * SimpleDialog variant with its own theme and layout. Both constructors ignore defStyle and always
 * use AttentionProgressDialogStyle.
 */
package com.ixnevex.reslib.view;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.reslib.R;

public class AttentionSimpleDialog extends SimpleDialog {

    public AttentionSimpleDialog(Context context) {
        this(context, 0);
    }

    public AttentionSimpleDialog(Context context, int defStyle) {
        super(context, R.style.AttentionProgressDialogStyle);

        // The SimpleDialog constructor already dispatched to this override, so the content view is
        // set a second time here.
        setDialogStyle(context);
    }

    @Override
    protected void setDialogStyle(Context context) {
        setContentView(R.layout.attention_simple_dialog_contentlayout);

        progressTextTips = (TextView) findViewById(R.id.progressTextTips);
    }

}
