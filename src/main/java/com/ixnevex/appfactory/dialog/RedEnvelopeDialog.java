/*
 * Shows a dialog with up to two red envelopes from a caller-supplied RedEnvelopeListData and lets
 * the user claim one, claim all, or open MyRedEnvelopeActivity. setRedEnvelopeListData must be
 * called before the dialog is shown, because onCreate runs initView and then initData, and
 * initData throws when the list is missing or empty. Each claim button sends receiveRedEnvelope
 * with a "type" parameter: "1" plus a red_code claims a single envelope, and "2" claims all of
 * them. On success the views switch from the claim state to the received state. On failure a toast
 * shows the server's error description or a fixed message.
 */
package com.ixnevex.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity;
import com.ixnevex.appfactory.model.RedEnvelopeData;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RedEnvelopeDialog extends Dialog {

    private ImageView closeImage;
    private TextView  tvMoreRedEnvelope;

    private View redEnvelopArea1;
    private View redEnvelopArea2;
    private TextView allRedEnvelope;

    /**
     * Set by the caller before show. A successful claim-all changes the status of its entries in
     * place, so the caller's object sees the change.
     */
    private RedEnvelopeListData redEnvelopeListData;


    /**
     * Uses the red envelope dialog theme by default.
     */
    public RedEnvelopeDialog(@NonNull Context context) {
        this(context, R.style.red_envelope_theme_dialog);
    }

    public RedEnvelopeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RedEnvelopeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_envelope);
        // initView must come first, because initData fills the area views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        closeImage = findViewById(R.id.image_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvMoreRedEnvelope = findViewById(R.id.tv_more_red_envelope);
        tvMoreRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyRedEnvelopeActivity.class);
                // Opens the envelope list with the "status_wait" extra set to true, then closes
                // this dialog.
                intent.putExtra("status_wait", true);
                getContext().startActivity(intent);
                dismiss();
            }
        });


        redEnvelopArea1 = findViewById(R.id.red_envelop_area_1);
        redEnvelopArea2 = findViewById(R.id.red_envelop_area_2);

        findViewById(R.id.tv_get_all_red_envelope).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserInfo.getUserInfo(getContext()).getUserid());
                // Type "2" claims every envelope at once, so no red_code is sent.
                params.put("type", "2");
                DataInvokeUtil.getLanmeLorApi().receiveRedEnvelope(params)
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // optBoolean returns false when "state" is missing, so a
                                    // response without it is handled as a failure.
                                    if (jsonObject.optBoolean("state")) {
                                        //领取成功
                                        for (RedEnvelopeData redEnvelopeData : redEnvelopeListData.getMeta()) {
                                            redEnvelopeData.setStatus(1);
                                        }
                                        // Redraws both areas from the updated statuses just before
                                        // the dialog closes.
                                        initData();
                                        dismiss();
                                    } else {
                                        // If the response has no "error" object, optJSONObject
                                        // returns null and the NullPointerException is caught
                                        // below, which shows the fixed failure message instead.
                                        Utility.showToast(getContext(), jsonObject.optJSONObject("error").optString("description"));
                                    }
                                } catch (Exception e) {
                                    Utility.showToast(getContext(), "领取红包失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network and stream errors get the same fixed message as an
                                // unreadable response.
                                Utility.showToast(getContext(), "领取红包失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    public void setRedEnvelopeListData(RedEnvelopeListData redEnvelopeListData) {
        this.redEnvelopeListData = redEnvelopeListData;
    }

    private void initData() {
        // Enforces the precondition of a non-empty list, so the empty-list return below is not
        // reached after this check.
        if (redEnvelopeListData == null || redEnvelopeListData.getMeta() == null || redEnvelopeListData.getMeta().size() == 0) {
            throw new RuntimeException("redEnvelopeListData is null please set the data before show ");
        }
        List<RedEnvelopeData> data = redEnvelopeListData.getMeta();
        if (data == null || data.size() == 0) {
            return;
        }
        // Only the first two entries are shown. For example, with three entries the third is
        // ignored, and with one entry the second area is hidden.
        initRedEnvelopeItemData(data.get(0), redEnvelopArea1);
        if (data.size() > 1) {
            initRedEnvelopeItemData(data.get(1), redEnvelopArea2);
        } else {
            redEnvelopArea2.setVisibility(View.GONE);
        }

    }

    /**
     * 根据列表中的实体类对象填充view
     *
     * @param redEnvelopeData 数据实体类
     * @param result          填充进去得view
     */
    private void initRedEnvelopeItemData(RedEnvelopeData redEnvelopeData, View result) {
        //显示红包金额
        TextView tvMoney = result.findViewById(R.id.tv_money);
        // Each area is filled through its own child views, so the same item layout serves both
        // areas.
        tvMoney.setText(redEnvelopeData.getReceive_price());
        //红包标题
        TextView tvRedTitle = result.findViewById(R.id.tv_red_envelope_title);
        tvRedTitle.setText(redEnvelopeData.getScene_name());
        //时间
        TextView tvRedTime = result.findViewById(R.id.tv_red_envelope_time);
        // The layout's current text acts as the format template, and the formatted end time is
        // inserted into it.
        tvRedTime.setText(String.format(tvRedTime.getText().toString(), redEnvelopeData.getEnd_time_format()));
        //设置领取状态
        TextView tvRedEnvelopState = result.findViewById(R.id.tv_red_envelope_state);
        TextView tvRedEnvelopStateReceive = result.findViewById(R.id.tv_red_envelope_state_receive);
        // Status 0 means unclaimed and shows the claim button. Any other value shows the received
        // label instead.
        if (redEnvelopeData.getStatus() == 0) {
            //未领取
            tvRedEnvelopState.setVisibility(View.VISIBLE);
            tvRedEnvelopStateReceive.setVisibility(View.GONE);
        } else {
            tvRedEnvelopState.setVisibility(View.GONE);
            tvRedEnvelopStateReceive.setVisibility(View.VISIBLE);
        }
        // The listener is attached whatever the status, but a hidden claim button cannot be
        // tapped.
        tvRedEnvelopState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserInfo.getUserInfo(getContext()).getUserid());
                // Type "1" claims one envelope, which is identified by its red_code.
                params.put("type", "1");
                params.put("red_code", redEnvelopeData.getRed_code());
                DataInvokeUtil.getLanmeLorApi().receiveRedEnvelope(params)
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    if (jsonObject.optBoolean("state")) {
                                        //领取成功
                                        tvRedEnvelopState.setVisibility(View.GONE);
                                        tvRedEnvelopStateReceive.setVisibility(View.VISIBLE);
                                    } else {
                                        Utility.showToast(getContext(), jsonObject.optJSONObject("error").optString("description"));
                                    }
                                } catch (Exception e) {
                                    Utility.showToast(getContext(), "领取红包失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Utility.showToast(getContext(), "领取红包失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }


}
