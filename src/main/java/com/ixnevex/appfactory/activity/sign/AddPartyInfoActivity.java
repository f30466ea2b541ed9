/*
 * Collects a user's party membership details from a form, checks them and submits them through a
 * PartyInfoInvoker whose callback reports the outcome. onCreate binds the views, then builds the
 * invoker around an AddPartyInfoCallBack. Tapping the join-time row opens a date picker that
 * writes the chosen year and month into the join-time text. Tapping the submit button runs the
 * checks in getInputText and, if they pass, sends the form values with the stored user's id, token
 * and mobile. An accepted submission shows a toast and closes the screen; a rejected one shows the
 * server's message; a failed call shows a generic failure toast.
 */
package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.view.DatePickerDialog;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.PartyInfoInvoker;

import java.util.Calendar;

public class AddPartyInfoActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {

    private EditText partyName;
    private EditText partyID;
    private EditText partyDepart;
    private EditText partyNumb;
    private TextView partyJoinTime;
    private Button sumbit;
    private View partyJoinLayout;


    /**
     * Created in initNetWorkTools and only used when submit is tapped; every result it gets goes
     * to an AddPartyInfoCallBack.
     */
    private PartyInfoInvoker partyDataInvoker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initNetWorkTools();
    }

    private void initView() {
        setTitle(R.string.party_data);
        partyName = (EditText) Utility.findViewById(mRootView, R.id.party_name);
        partyID = (EditText) Utility.findViewById(mRootView, R.id.party_id);
        partyDepart = (EditText) Utility.findViewById(mRootView, R.id.party_depart);
        partyNumb = (EditText) Utility.findViewById(mRootView, R.id.party_numb);
        partyJoinTime = (TextView) Utility.findViewById(mRootView, R.id.party_joinTime);
        sumbit = (Button) Utility.findViewById(mRootView, R.id.partyBtn);
        partyJoinLayout = Utility.findViewById(mRootView, R.id.party_joinTimeLayout);

        partyJoinLayout.setOnClickListener(this);
        sumbit.setOnClickListener(this);
    }

    private void initNetWorkTools() {
        AddPartyInfoCallBack partyInfoCallBack = new AddPartyInfoCallBack();
        partyDataInvoker = new PartyInfoInvoker(partyInfoCallBack);
    }
    
    /**
     * Declared as an inner class rather than a static one so it can use the activity as the toast
     * context and call finish on it.
     */
    class AddPartyInfoCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {
            // When state is false, the text shown comes from the "message" key of the raw JSON;
            // optString returns an empty string if that key is absent, so the toast is then blank.
            if (data.state) {
                Toast.makeText(AddPartyInfoActivity.this, R.string.submit_partyinfo_succ, Toast.LENGTH_SHORT)
                        .show();
                finish();
            } else {
                String message = data.orginData.optString("message");
                Toast.makeText(AddPartyInfoActivity.this, message, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public void fault(Object errmsg) {
            Toast.makeText(AddPartyInfoActivity.this, R.string.submit_partyinfo_failed, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Trims all five fields, then checks them in a fixed order: name, id, department and join time
     * must be non-empty, and the id must pass Utility.isPersonID. The first failing check shows
     * its own toast and returns without sending anything. The number field is never checked and is
     * sent even when empty. For example, a name of "   " trims to "" and gives the name-empty
     * toast.
     */
    private void getInputText() {
        String name = partyName.getText().toString()
                .trim();
        String id = partyID.getText().toString()
                .trim();
        String depart = partyDepart.getText().toString()
                .trim();
        String numb = partyNumb.getText()
                .toString()
                .trim();
        String jointime = partyJoinTime.getText()
                .toString()
                .trim();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.partyinfo_nameempty, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, R.string.partyinfo_idnoempty, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(depart)) {
            Toast.makeText(this, R.string.partyinfo_partydepempty, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(jointime)) {
            Toast.makeText(this, R.string.partyinfo_jointimeempty, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The format check runs only after the emptiness checks, so a blank id gets the empty-id
        // message rather than the format error.
        if (!Utility.isPersonID(id)) {
            Toast.makeText(this, R.string.partyinfo_iderror, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The mobile number is taken from the stored UserInfo, not from the form, and is sent
        // together with a platform string read from resources.
        String platform = getResources().getString(R.string.platform_appfactory);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        String mobile = userInfo.getMobile();
        partyDataInvoker.addPartyInfo(userInfo.getUserid(), userInfo.getToken(), name, mobile, id, depart,
                jointime, numb, platform);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.partyBtn) {
            getInputText();
        } else if (v.getId() == R.id.party_joinTimeLayout) {
            // The dialog opens on today's date.
            Calendar c = Calendar.getInstance();

            DatePickerDialog dialog = new DatePickerDialog(this, 0,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // DatePicker months count from 0, so one is added; the day is dropped
                            // and the month is zero-padded to two digits, so month index 8 gives a
                            // value ending in "-09".
                            String format = String.format("%d-%02d", year, month + 1);
                            partyJoinTime.setText(format);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            dialog.show();

        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_add_party_info;
    }
}
