/*
 * Gift-picker dialog. onViewCreated fills the adapter with up to eight gift drawables looked up by
 * name, shows them through HorizontalGridRecyclerViewLayoutManager(2, 4) with PagingScrollHelper
 * paging, and wires the close and send clicks. A send checks login, a selected gift, a count other
 * than "0" that parses as an int, and a set sendCall. It then builds a gift message from the name
 * at the selected index, the count and a one-based gift number, sends it, hides the keyboard and
 * dismisses. The adapter's selectedIndex carries the list selection into the send step.
 */
package com.pelrelia.live.component.fragment.dialogfragment.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.gift.HqyLiveGiftListAdapter;
import com.pelrelia.live.component.fragment.dialogfragment.BaseDialogFragment;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.utils.IntentUtils;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.widget.HorizontalGridRecyclerViewLayoutManager;
import com.pelrelia.live.component.widget.PagingScrollHelper;

public class GiftSendDialog extends BaseDialogFragment implements View.OnClickListener {

    LinearLayout hqyLiveGiftPageIndex;

    RecyclerView hqyLiveGiftList;

    TextView hqyLiveSendGiftBtn;

    TextView hqyLiveCharge;

    EditText hqyLiveSendGiftNumTxt;

    HorizontalGridRecyclerViewLayoutManager gridRecyclerViewLayoutManager;

    HqyLiveGiftListAdapter hqyLiveGiftListAdapter;

    PagingScrollHelper pagingScrollHelper;

    ILiveMsgSendCall sendCall;

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_giftdialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared by the root view and the close button, so both hide the keyboard before closing.
        View.OnClickListener outSideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss
                hideKeyBroad(hqyLiveSendGiftNumTxt);
                dismiss();
            }
        };

        view.setOnClickListener(outSideClickListener);

        // 拦截内容区域的点击，避免触发外部关闭
        view.findViewById(R.id.contentContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        view.findViewById(R.id.hqyGiftDialogCloseBtn).setOnClickListener(outSideClickListener);

        hqyLiveGiftPageIndex = view.findViewById(R.id.hqyLiveGiftPageIndex);
        hqyLiveGiftList = view.findViewById(R.id.hqyLiveGiftList);

        hqyLiveSendGiftBtn = view.findViewById(R.id.hqyLiveSendGiftBtn);
        hqyLiveCharge = view.findViewById(R.id.hqyLiveCharge);
        hqyLiveSendGiftNumTxt = view.findViewById(R.id.hqyLiveSendGiftNumTxt);

        hqyLiveGiftListAdapter = new HqyLiveGiftListAdapter(view.getContext());

        // Looks up hqylive_gift_withtxt_1 through _8 in mipmap; any id not above zero is skipped,
        // so the list can hold fewer than eight entries.
        for (int i = 1; i <= 8; i++) {
            String drawableName = "hqylive_gift_withtxt_" + i;
            int drawableId = ViewUtils.getResId(getActivity(), drawableName, "mipmap");
            if (drawableId > 0) {
                hqyLiveGiftListAdapter.getData().add(drawableId);
            }
        }

        gridRecyclerViewLayoutManager = new HorizontalGridRecyclerViewLayoutManager(2, 4);

        hqyLiveGiftList.setLayoutManager(gridRecyclerViewLayoutManager);

        pagingScrollHelper = new PagingScrollHelper();

        hqyLiveGiftList.setAdapter(hqyLiveGiftListAdapter);
        // The helper is attached after the layout manager and adapter are set on the list.
        pagingScrollHelper.setUpRecycleView(hqyLiveGiftList);

        hqyLiveSendGiftBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        // Logged-out users get a toast and, if one resolves, the "<package>.login" activity, and
        // nothing is sent.
        if (!userInfo.isLogin()) {
            ViewUtils.showToast(v.getContext(), R.string.hqylive_nologintips);
            //跳转到登录页
            Intent intent = new Intent();
            intent.setAction(v.getContext().getPackageName() + ".login");
            if (IntentUtils.queryIntentActivities(v.getContext(), intent)) {
                startActivity(intent);
            }
            return;
        }

        // A selectedIndex of -1 means no gift has been chosen.
        if (hqyLiveGiftListAdapter.selectedIndex == -1) {//未选择礼品
            ViewUtils.showToast(v.getContext(), R.string.hqylive_giftnochoose);
            return;
        }

        // Only the literal "0" is rejected here; an empty or non-numeric count is rejected when
        // it is parsed below.
        if ("0".equals(hqyLiveSendGiftNumTxt.getText().toString()) || sendCall == null) {
            return;
        }

        // The gift names array is indexed by the same selectedIndex as the adapter.
        String[] giftName = v.getContext().getResources().getStringArray(R.array.hqy_gift_names);

        int giftIndex = hqyLiveGiftListAdapter.selectedIndex;//礼品index

        int selectednum;
        try {
            // A count beyond int range, such as 3000000000, throws NumberFormatException, and the
            // click then returns without sending.
            selectednum = Integer.valueOf(hqyLiveSendGiftNumTxt.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        //发送礼品
        HqyIMMsgEntity msgEntity = HqyIMMsgEntity.buildSendGiftMsg(giftName[giftIndex], selectednum, giftIndex + 1, userInfo);

        // The entity carries the selected index plus one as the gift number, so selection 0 is
        // sent as 1. It is sent before the keyboard is hidden and the dialog dismissed.
        sendCall.sendMsg(msgEntity);

        hideKeyBroad(hqyLiveSendGiftNumTxt);

        dismiss();
    }

    public ILiveMsgSendCall getSendCall() {
        return sendCall;
    }

    public void setSendCall(ILiveMsgSendCall sendCall) {
        this.sendCall = sendCall;
    }
}
