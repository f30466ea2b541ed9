package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.ModifyNickNameDate;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.pelrelia.app.user.model.UserInfo;

/**
 * 修改昵称: edits the signed-in user's nickname. Opened from the profile page, or at start when the
 * server flags the current nickname as sensitive ("hasSensitiveWords"), which is then said above
 * the field. A saved nickname is stored in the local user too.
 */
public class ModifyNickNameActivity extends BaseBackActivity4NoDetail {

    EditText nickNameEdit;
    TextView sensitiveTips;
    Button saveButton;
    ModifyNickNameDate modifyNickNameDate;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.modify_nickname);
        nickNameEdit = findViewById(R.id.nickNameEdit);
        sensitiveTips = findViewById(R.id.sensitiveTips);
        saveButton = findViewById(R.id.saveNickName);

        UserInfo userInfo = UserInfo.getUserInfo(this);
        nickNameEdit.setText(userInfo.getNickname());
        // The hint is shown only when the caller flagged the current nickname. It defaults to
        // hidden.
        sensitiveTips.setVisibility(getIntent().getBooleanExtra("hasSensitiveWords", false) ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(v -> save());
    }

    void save() {
        final String nickName = nickNameEdit.getText().toString().trim();
        // The name is trimmed first, so a name of spaces only counts as empty and is never sent.
        if (TextUtils.isEmpty(nickName)) {
            Toast.makeText(this, R.string.nickname_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        final UserInfo userInfo = UserInfo.getUserInfo(this);
        // The button stays off while the request runs and is turned back on for both outcomes, so
        // a second tap can't send twice.
        saveButton.setEnabled(false);
        modifyNickNameDate = new ModifyNickNameDate(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver result) {
                saveButton.setEnabled(true);
                if (result.state) {
                    // The local user is updated only after the server accepted the name.
                    userInfo.setNickname(nickName);
                    userInfo.saveUserInfo(ModifyNickNameActivity.this);
                    Toast.makeText(ModifyNickNameActivity.this, R.string.nickname_saved, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The server's message is shown when it gives one, otherwise the generic
                    // failure text.
                    Toast.makeText(ModifyNickNameActivity.this, TextUtils.isEmpty(result.message)
                            ? getString(R.string.nickname_save_failed) : result.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fault(Object error) {
                saveButton.setEnabled(true);
                Toast.makeText(ModifyNickNameActivity.this, R.string.nickname_save_failed, Toast.LENGTH_SHORT).show();
            }
        });
        modifyNickNameDate.modifynickname(userInfo.getUserid(), null, nickName, userInfo.getPlatform(), this);
    }

    @Override
    protected void onDestroy() {
        if (modifyNickNameDate != null) {
            modifyNickNameDate.destory();
        }
        super.onDestroy();
    }
}
