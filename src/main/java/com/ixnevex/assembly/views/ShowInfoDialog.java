/*
 * Dialog that sets an info layout under a fixed style and exposes its six text views as public
 * fields. Callers fill in their text and attach click handlers, since the class attaches none.
 */
package com.ixnevex.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixnevex.assemblyl.R;

public class ShowInfoDialog extends Dialog {
    public TextView mTxHaveNum;
    public TextView mTxTishi,
            text_btu_cance, text_btu_ok, tx_ts_left, tx_ts_right;

    /**
     * The views can be used as soon as the constructor returns, because the content view is set
     * here rather than in onCreate.
     */
    public ShowInfoDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.lib_showinfodialog);
        mTxTishi = (TextView) findViewById(R.id.title_name);
        mTxHaveNum = (TextView) findViewById(R.id.tx_jifen_num);
        text_btu_cance = (TextView) findViewById(R.id.text_btu_cance);
        text_btu_ok = (TextView) findViewById(R.id.text_btu_ok);
        tx_ts_left = (TextView) findViewById(R.id.tx_ts_left);
        tx_ts_right = (TextView) findViewById(R.id.tx_ts_right);
    }
}
