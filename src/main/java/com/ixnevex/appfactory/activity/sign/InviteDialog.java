/*
 * Shows an invitation code in a dialog that neither Back nor an outside touch dismisses. The close
 * icon dismisses it, reports RESULT_OK on the host activity and lets ConcernUtil choose the
 * follow-up screen. It then finishes the host and, when an AmbushDetail was given, opens
 * InteractActivity with it. Long-pressing the code copies it to the clipboard. setData must be
 * called before either action, because both use the stored activity.
 */
package com.ixnevex.appfactory.activity.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.net.HqyUserSDK;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.albumsh.InteractActivity;
import com.ixnevex.appfactory.utils.ConcernUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.interactsdk.model.AmbushDetail;

public class InviteDialog extends Dialog implements View.OnClickListener,View.OnLongClickListener {
    private Activity activity;
    private ImageView close;
    private TextView code;
    AmbushDetail ambushDetail;

    public InviteDialog(Context context) {
        this(context, 0);
    }

    /**
     * The theme argument is not used; the dialog always takes ProgressDialogStyle.
     */
    public InviteDialog(Context context, int theme) {
        super(context, R.style.ProgressDialogStyle);
        // The layout is inflated here so the close and code views exist before setData fills them.
        setDialogStyle(context);
        setCancelable(false);
    }

    public void setData(Activity activity,String invite, AmbushDetail ambushDetail){
        this.activity = activity;
        code.setText(invite);
        code.setOnLongClickListener(this);
        this.ambushDetail = ambushDetail;
    }
    protected void setDialogStyle(Context context) {
        // 点击其他区域不能取消
        this.setContentView(R.layout.invite_dialog_layout);
        setCanceledOnTouchOutside(false);
        close = findViewById(R.id.inviteClose);
        code = findViewById(R.id.inviteCode);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The host is finished before InteractActivity starts, so that start goes through the
        // application context and needs the new-task flag.
        cancel();
        activity.setResult(Activity.RESULT_OK);
        ConcernUtil.judgeSubPanelOrFollowActivity(activity);
        activity.finish();
        if(ambushDetail != null){
            Intent intent = new Intent();
            intent.setClass(HqyUserSDK.application, InteractActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data", ambushDetail);
            HqyUserSDK.application.startActivity(intent);
        }


    }

    @Override
    public boolean onLongClick(View view) {
        // Copies the shown code as plain text with no label and confirms with a toast; returning
        // false leaves the long click unconsumed.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData copyCode = ClipData.newPlainText(null, code.getText().toString());
        cmb.setPrimaryClip(copyCode);
        if (cmb.hasPrimaryClip()) {
            cmb.getPrimaryClip().getItemAt(0).getText();
        }
        Utility.showToast(activity,activity.getString(R.string.inviteCodeCopy));
        return false;
    }
}
