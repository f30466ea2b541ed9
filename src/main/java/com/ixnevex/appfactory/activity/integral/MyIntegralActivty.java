/*
 * Shows the signed-in user's points balance and a list of point-earning tasks, and signs the user
 * in for the day when the page opens. onCreate sets up the views and then checks today's sign-in
 * status. If the check fails, or returns a status of 0 or none, sign() posts a sign-in and shows a
 * result dialog; otherwise the day is marked as signed. Every branch ends in requestdata(), which
 * fills the balance, the task list and the points-mall entry. onResume also calls requestdata(),
 * so the page refreshes whenever it comes back to the foreground.
 */
package com.ixnevex.appfactory.activity.integral;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.IntehrallistAdapter;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 我的积分页面
 */
public class MyIntegralActivty extends BaseBackActivity implements AdapterView.OnItemClickListener {
    /**
     * Header, list, balance and loading views are bound in initView from ids in the
     * activity_integral layout.
     */
    ImageView imageView1;
    TextView jinrujifenshangcheng;// 进入积分商城
    View integral_rela;// 上边的区域
    public ListView intagral_list;
    TextView integral_text;// 积分值
    /**
     * Receives bannerData only after a refresh returns at least one task.
     */
    public IntehrallistAdapter intehrallistAdapter;
    /**
     * Created in initView as a CopyOnWriteArrayList. onItemClick indexes it by list position, so
     * its order must match what the adapter shows.
     */
    List<ArticleItem> bannerData;
    View mLoadingView;
    /**
     * One shared click handler for the points-mall entry; requestdata updates its jifen_url on
     * each successful refresh.
     */
    IntegralMall listener;
    /**
     * Set to true when the status check reports today as signed or when sign() gets is_sign 1.
     */
    boolean isSign = false;

    /**
     * Passed to setResult as the result code, not as a request code, together with an "isSign"
     * extra.
     */
    public static final int REQUEST_CODE = 12315;//请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from reading or applying the "title" extra is printed and ignored, so the
        // page still opens.
        try {
            setTitle(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The builder must exist before getSignStatus runs, because every sign() callback reuses
        // it to build its dialog.
        mDialogBuilder = new AlertDialog.Builder(this);
        initView();
        getSignStatus(UserInfo.getUserInfo(this));
    }

    /**
     * Asks the server whether the user has signed in on today's date, formatted as yyyy-MM-dd from
     * the device clock.
     */
    private void getSignStatus(final UserInfo userInfo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String date = simpleDateFormat.format(new Date());
        DataInvokeUtil.integralSignStatus(date, userInfo.getUserid(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                int status = 0;
                // A missing "data" object throws here, and the exception is caught. Status then
                // stays 0, which leads to a sign-in attempt.
                try {
                    JSONObject jsonObject = result.orginData.optJSONObject("data");
                    status = jsonObject.optInt("status", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //请求成功，开始获取状态
                if (status == 0) {
                    // 如果今天没签到，那么执行签到
                    sign(userInfo);
                } else {
                    isSign = true;
                    requestdata();
                }
            }

            // A failed status check is treated the same as "not signed", so the sign-in is posted
            // anyway.
            @Override
            public void Failure(Object result) {
                //请求失败，直接执行签到
                sign(userInfo);
            }

            // Other responses are ignored, so neither sign() nor requestdata() runs on this path.
            @Override
            public void otherData(String result) {

            }
        }, new BaseMessageReciver());

    }

    /**
     * Holds the most recently created dialog. The success dialog's button dismisses whatever this
     * field holds at the moment of the click.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder mDialogBuilder;

    /**
     * Posts the sign-in request with the user's token and id. Each outcome shows one dialog, and
     * the success and failure paths then reload the task data.
     */
    private void sign(UserInfo userInfo) {
        //签到
        DataInvokeUtil.integral(1, userInfo.getToken(), userInfo.getUserid(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // Callbacks return early once the inherited isFinish flag is set, so no dialog is
                // shown and no view is touched on a closing page.
                if (isFinish)
                    return;
                JSONObject day1 = result.orginData.optJSONObject("data");
                //是否签到 0为未签到  1为签到
                int is_sign = result.orginData.optInt("is_sign");
                //  连续签到的天数
                int day = 10;
                if (day1 != null) {
                    day = day1.optInt("day");
                }
                //获得的积分
                String integral = result.orginData.optString("integral");
                //签到前的积分数
                String to_integral = result.orginData.optString("to_integral");
                if (result.state) {
                    // The response counts as a success only when state is true and is_sign is 1.
                    // is_sign 0 shows the failure dialog, and any other value shows nothing.
                    switch (is_sign) {
                        case 0:
                            mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                            mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                            mDialogBuilder.setNegativeButton(
                                    getResources().getString(R.string.qiandao_dianjifanhui),
                                    null);
                            mDialogBuilder.setCancelable(false);
                            alertDialog = mDialogBuilder.create();
                            alertDialog.show();
                            break;
                        case 1:
                            isSign = true;
                            Intent intent = new Intent();
                            intent.putExtra("isSign", true);
                            // Tells the calling screen that today's sign-in succeeded.
                            setResult(REQUEST_CODE, intent);
                            mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_chenggong));
                            // Joins five string resources around the streak days, the points
                            // earned and the to_integral value. For example, day 3, integral "5"
                            // and to_integral "120" are placed in that order.
                            mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_chenggong_1) + day + getResources().getString(R.string.qiandao_chenggong_2) + integral + getResources().getString(R.string.qiandao_chenggong_3) + to_integral + getResources().getString(R.string.qiandao_chenggong_4));
                            mDialogBuilder.setNegativeButton(
                                    getResources().getString(R.string.queding),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialog.dismiss();
                                        }
                                    });
                            mDialogBuilder.setCancelable(false);
                            alertDialog = mDialogBuilder.create();
                            alertDialog.show();
                            break;
                        default:
                            break;
                    }
                } else {
                    mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                    mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                    mDialogBuilder.setNegativeButton(
                            getResources().getString(R.string.qiandao_dianjifanhui),
                            null);
                    mDialogBuilder.setCancelable(false);
                    alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                }
                // Runs after any dialog is shown so the balance reflects the new points.
                requestdata();
            }

            @Override
            public void Failure(Object result) {
                if (isFinish)
                    return;
                // On failure the data still reloads before the failure dialog appears.
                requestdata();
                mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                mDialogBuilder.setNegativeButton(
                        getResources().getString(R.string.qiandao_dianjifanhui),
                        null);
                mDialogBuilder.setCancelable(false);
                alertDialog = mDialogBuilder.create();
                alertDialog.show();

            }

            @Override
            public void otherData(String result) {
                if (isFinish)
                    return;
                requestdata();
                mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                mDialogBuilder.setNegativeButton(
                        getResources().getString(R.string.qiandao_dianjifanhui),
                        null);
                mDialogBuilder.setCancelable(false);
                alertDialog = mDialogBuilder.create();
                alertDialog.show();
            }
        }, new BaseMessageReciver());

    }

    /**
     * Resizes and pads the inherited back button, calling requestLayout and updateEffDrawable
     * after its drawables are swapped. It then binds the views and creates the adapter, the mall
     * listener and bannerData, which the network callbacks rely on.
     */
    private void initView() {
        int backPadding = getResources().getDimensionPixelSize(R.dimen.dime_six);
        mTop_backContainer.setPadding(backPadding, backPadding, backPadding, backPadding);
        mTop_back.getLayoutParams().width = mTop_back.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dime_fortyfive);//45
        mTop_back.normalImg = mTop_back.pressImg = this.getResources().getDrawable(
                R.drawable.appfactory_top_back_img);
        mTop_back.requestLayout();
        mTop_back.updateEffDrawable();
        integral_rela = Utility.findViewById(mRootView, R.id.integral_rela);
        intagral_list = (ListView) Utility.findViewById(mRootView, R.id.intagral_list);
        integral_text = (TextView) Utility.findViewById(mRootView, R.id.integral_text);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        jinrujifenshangcheng = (TextView) Utility.findViewById(mRootView, R.id.jinrujifenshangcheng);
        intehrallistAdapter = new IntehrallistAdapter(this);
        intagral_list.setOnItemClickListener(this);
        listener = new IntegralMall();
        bannerData = new CopyOnWriteArrayList<ArticleItem>();
        intagral_list.setAdapter(intehrallistAdapter);
        // The header takes the main color from the app's server configuration.
        integral_rela.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestdata();
    }

    /**
     * Loads the balance, the task list and the points-mall URL for the current user. On success
     * the loading view is hidden and the views are filled; on failure a toast is shown.
     */
    public void requestdata() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        DataInvokeUtil.integraltask(userInfo.getToken(), userInfo.getUserid(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                if (isFinish)
                    return;
                mLoadingView.setVisibility(View.GONE);
                if (result.state) {
                    JSONArray baseMessage = result.orginData
                            .optJSONArray("data");
                    JSONObject jsonObject = result.orginData;
                    String integral = jsonObject.optString("integral");// 积分值
                    String jifen_url = jsonObject.optString("jifen_url");//积分商城
                    // The balance is shown whenever state is true, even if the response has no
                    // task array.
                    integral_text.setText(integral);
                    if (baseMessage != null) {
                        // Clears the list only when a new array arrived, so a response without
                        // "data" leaves the previous tasks in place.
                        bannerData.clear();
                        for (int i = 0; ((baseMessage != null) && (i < baseMessage.length())); i++) {
                            JSONObject junsonObjectData = baseMessage.optJSONObject(i);
                            if (junsonObjectData != null) {
                                // Each task is parsed into an ArticleItem and its fields are then
                                // overwritten. For
                                // {"name":"Share","score":"5","status":1,"action":3}, the title
                                // becomes "Share", the content "5", the type 1 and the tag 3. Null
                                // entries are skipped.
                                ArticleItem articleItem = ArticleItem.parse(junsonObjectData.toString());
                                // 标题
                                String title = junsonObjectData.optString("name");
                                // 积分图片
                                String integral_img = junsonObjectData.optString("icon");
                                // 积分值
                                String score = junsonObjectData.optString("score");
                                // 积分状态 0 未完成 1已完成
                                int status = junsonObjectData.optInt("status");
                                // 积分跳转类型
                                int jifen_type = junsonObjectData.optInt("action");
                                articleItem.setTitle(title);
                                articleItem.setIcon(integral_img);
                                articleItem.setContent(score);
                                articleItem.setType(status);
                                articleItem.setTag(jifen_type);
                                bannerData.add(articleItem);
                                // Stores the raw task JSON on the item, which travels with it to
                                // DayIntegralActivty.
                                articleItem.orginData = junsonObjectData.toString() + "";
                            }
                        }
                    }
                    if (bannerData.size() > 0) {
                        intehrallistAdapter.setListContentData(bannerData);
                        intehrallistAdapter.notifyDataSetChanged();
                    }
                    // With a mall URL the entry becomes clickable; without one the entry is
                    // hidden.
                    if (!TextUtils.isEmpty(jifen_url)) {
                        listener.jifen_url = jifen_url;
                        jinrujifenshangcheng.setOnClickListener(listener);
                    } else {
                        jinrujifenshangcheng.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void Failure(Object result) {
                // Sends network failures down the same path as other responses: the loading view
                // is hidden and a getscore_error toast is shown.
                otherData("");
            }

            @Override
            public void otherData(String result) {
                if (isFinish)
                    return;
                mLoadingView.setVisibility(View.GONE);
                //获取失败
                ToastUtil.show(MyIntegralActivty.this, R.string.getscore_error);
            }
        }, new BaseMessageReciver());
    }

    /**
     * Opens DayIntegralActivty for the tapped task, passing its ArticleItem as the "task" extra
     * and starting it from the clicked view's context.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), DayIntegralActivty.class);
        intent.putExtra("task", bannerData.get(position));
        view.getContext().startActivity(intent);
    }

    /**
     * Opens the points-mall URL through the shared news-item click handler.
     */
    class IntegralMall implements View.OnClickListener {
        String jifen_url;

        @Override
        public void onClick(View v) {
            // Builds a throwaway ArticleItem of type 4, not marked as a linked news item, with the
            // mall string as both title and summary.
            ArticleItem articleItem = new ArticleItem();
            articleItem.setType(4);
            articleItem.setLinkNews(false);
            articleItem.setTitle(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            articleItem.setSummary(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            articleItem.setUrl(jifen_url);
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(),
                    articleItem, null, 1, false, false);
        }

    }

    /**
     * initView looks up integral_rela, intagral_list, integral_text, mLoadingView and
     * jinrujifenshangcheng by id, so they must exist in this layout.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.activity_integral;
    }
}
