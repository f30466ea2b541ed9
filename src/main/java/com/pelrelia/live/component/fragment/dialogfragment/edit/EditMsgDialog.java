/*
 * Dialog for typing and sending a text message. A click on the send button first checks login; a
 * logged-out user gets a toast and, if one resolves, the activity for the action
 * "<package>.login". Otherwise, when the input has text and a sendCall has been set, it hides the
 * keyboard, dismisses, builds a text message entity and passes it to sendCall. Taps on the root
 * view close the dialog, and with no sendCall set, send clicks do nothing.
 */
package com.pelrelia.live.component.fragment.dialogfragment.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.BaseDialogFragment;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.utils.IntentUtils;
import com.pelrelia.live.component.utils.ViewUtils;

/**
 *  一个编辑传送消息的 dialog
 */

public class EditMsgDialog extends BaseDialogFragment implements View.OnClickListener {

    EditText hqyLiveMsgInput;

    Button hqyLiveSendMsgBtn;

    ILiveMsgSendCall sendCall;

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_sendmsgtxt;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hqyLiveMsgInput =   view.findViewById(R.id.hqyLiveMsgInput);
        hqyLiveSendMsgBtn =   view.findViewById(R.id.hqyLiveSendMsgBtn);

        hqyLiveSendMsgBtn.setOnClickListener(this);

        // Taps on the root view that no child handles hide the keyboard and close the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBroad(hqyLiveMsgInput);
                dismiss();
            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        if (!userInfo.isLogin()) {
            ViewUtils.showToast(v.getContext(), R.string.hqylive_nologintips);
            //跳转到登录页
            Intent intent = new Intent();
            intent.setAction(v.getContext().getPackageName() + ".login");
            // The login screen is started only when IntentUtils reports a matching activity;
            // either way the click ends here.
            if (IntentUtils.queryIntentActivities(v.getContext(), intent)) {
                startActivity(intent);
            }
            return;
        }

        // TextUtils.isEmpty rejects only zero-length text, so input such as "  " still passes and
        // is sent.
        if (!TextUtils.isEmpty(hqyLiveMsgInput.getText().toString()) && sendCall != null) {
            hideKeyBroad(hqyLiveMsgInput);
            dismiss();

            // The text is read from the field after dismiss, which works because the field still
            // refers to the same EditText.
            HqyIMMsgEntity msgEntity = HqyIMMsgEntity.buildTxtMsg(hqyLiveMsgInput.getText(), UserInfo.getUserInfo(v.getContext()));
            sendCall.sendMsg(msgEntity);
        }
    }

    public ILiveMsgSendCall getSendCall() {
        return sendCall;
    }

    public void setSendCall(ILiveMsgSendCall sendCall) {
        this.sendCall = sendCall;
    }
}
