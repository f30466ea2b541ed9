/*
 * Displays one points task passed in the "task" extra and lets the user send a sign-in request.
 * onCreate reads the ArticleItem, then intview binds the views and attaches the submit listener,
 * then bindData fills them, so that order is required. The task's type selects the title wording
 * and tinting, and its integer tag selects which help lines appear. The submit listener sends the
 * request and reports the outcome through one shared AlertDialog.Builder.
 */
package com.ixnevex.appfactory.activity.integral;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class DayIntegralActivty extends BaseBackActivity4NoDetail {
	TextView mDayIntegralTitle;
	ImageButtonX mDayIntegralImage;
	ImageButtonX mDayIntegral;
	TextView mDayIntegralTitle2;
	TextView mDayIntegralScore;
	TextView mDayIntegralText1;
	TextView mDayIntegralText2;
	TextView mDayIntegralText3;
	TextView mDayIntegralText4;
	TextView mSubmitButton;
	TextView mTitleBarName;

	AddIntegralListener mIntegralListener;
	AlertDialog.Builder mDialog;

	/**
	 * Read from the intent; bindData dereferences it without a null check, so the activity
	 * requires this extra.
	 */
	ArticleItem task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Created once and reused by every dialog the submit listener shows.
		mDialog = new AlertDialog.Builder(this);
		task = intent.getParcelableExtra("task");
		intview();
		bindData();
	}

	View mLoadingView;

	public void intview() {
		mDayIntegralTitle = (TextView) findViewById(R.id.dayintagral_title_text);
		mDayIntegralTitle2 = (TextView) findViewById(R.id.dayintagral_title_text2);

		mDayIntegralText1 = (TextView) findViewById(R.id.dayintagral_text1);
		mDayIntegralText2 = (TextView) findViewById(R.id.dayintagral_text2);
		mDayIntegralText3 = (TextView) findViewById(R.id.dayintagral_text3);
		mDayIntegralText4 = (TextView) findViewById(R.id.dayintagral_text4);
		mDayIntegralImage = (ImageButtonX)Utility.findViewById(mRootView,R.id.dayintagral_image);
		mDayIntegral = (ImageButtonX)Utility.findViewById(mRootView,R.id.dayintagral);
		mSubmitButton = (TextView) Utility.findViewById(mRootView,R.id.inyergal_submitbtn);
		mTitleBarName = (TextView) Utility.findViewById(mRootView,R.id.mTitlebar_name);
		mDayIntegralScore = (TextView) Utility.findViewById(mRootView,R.id.dayintagral_so);
		mLoadingView = Utility.findViewById(mRootView,R.id.mLoadingView);

		mIntegralListener = new AddIntegralListener();
		mSubmitButton.setOnClickListener(mIntegralListener);
		// Starts grey; bindData only recolors it for tag 1.
		mSubmitButton.setBackgroundColor(0xFF999999);

	}

	public void bindData() {
		int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
		// Tag stays 0 unless the task tag is an Integer; 0 matches no case below, so the help
		// lines stay as laid out.
		int tag = 0;
		if (task.getTag() != null && task.getTag() instanceof Integer)
			tag = (Integer) task.getTag();
		mTitleBarName.setText(task.getTitle());
		String score = task.getContent();
		// The score is shown as text without parsing, so a content of "5" becomes "+5".
		mDayIntegralScore.setText("+" + score);
		// Type 1 builds the title from two resource strings around the score and tints the score
		// and both images with the main color; other types keep the default colors.
		if (task.getType() == 1) {
			mDayIntegralTitle.setText(
					getResources().getString(R.string.daylntegtal_tishirenwu) + score + getResources().getString(R.string.daylntegtal_jifen) + ",");
			mDayIntegralTitle2.setText(getResources().getString(R.string.daylntegtal_jixujiayou) + "~·");
			mDayIntegralScore.setTextColor(color);
			mDayIntegralImage.setTint(color,color);
			mDayIntegral.setTint(color,color);
		} else {

			mDayIntegralTitle.setText(getResources().getString(R.string.daylntegtal_jinrimeinajifen));
			mDayIntegralTitle2.setText(getResources().getString(R.string.daylntegtal_jifeno) + "~·");
		}
		// Each tag from 1 to 6 reveals one to four help lines; any other tag changes nothing.
		switch (tag) {
		case 1:
			mDayIntegralText1.setVisibility(View.VISIBLE);
			mDayIntegralText2.setVisibility(View.VISIBLE);
			mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_qiandao_1));
			mDayIntegralText2.setText(getResources().getString(R.string.daylntegtal_qiandao_2));
			// Tag 1 hides the submit button; the color and text set below are still applied to it.
			mSubmitButton.setVisibility(View.GONE);
			mDayIntegralScore.setText("+" + score);
			if (task.getType() == 1) {
				mSubmitButton.setBackgroundColor(0XFF999999);
				mSubmitButton.setText(getResources().getString(R.string.daylntegtal_yiqiandao));
			} else {
				mSubmitButton.setBackgroundColor(color);
			}
			break;
		case 2:
			mDayIntegralText1.setVisibility(View.VISIBLE);
			mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_yueduxinwen_1));
			break;
		case 3:
			mDayIntegralText1.setVisibility(View.VISIBLE);
			mDayIntegralText2.setVisibility(View.VISIBLE);
			mDayIntegralText3.setVisibility(View.VISIBLE);
			mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_pinglun_1));
			mDayIntegralText2.setText(getResources().getString(R.string.daylntegtal_pinglun_2));
			mDayIntegralText3.setText(getResources().getString(R.string.daylntegtal_pinglun_3));
			break;
		case 4:
			mDayIntegralText1.setVisibility(View.VISIBLE);
			mDayIntegralText2.setVisibility(View.VISIBLE);
			mDayIntegralText3.setVisibility(View.VISIBLE);
			mDayIntegralText4.setVisibility(View.VISIBLE);
			mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_1));
			mDayIntegralText2.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_2));
			mDayIntegralText3.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_3));
			mDayIntegralText4.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_4));
			break;
		case 5:
			mDayIntegralText1.setVisibility(View.VISIBLE);
			mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_register));
			break;
		case 6:
			mDayIntegralText1.setVisibility(View.VISIBLE);
			mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_invite));
			break;
		default:
			break;

		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.day_intaral_activity;
	}

	/**
	 * Sends the sign-in request; each of the three callbacks returns early once isFinish is set,
	 * so no dialog is built for a finished activity.
	 */
	class AddIntegralListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			UserInfo info = UserInfo.getUserInfo(v.getContext());
			// Passes 1, the stored user's token and user id, and a fresh BaseMessageReciver for
			// each click.
			DataInvokeUtil.integral(1, info.getToken(), info.getUserid(), new LoadNetworkBack<BaseMessageReciver>() {

				@Override
				public void Failure(Object fromNetwork) {
					if(isFinish)
						return;
					// mDialog is shared, so each branch resets the title, message, button and
					// cancelability before create; a null listener makes the button only dismiss.
					mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
					mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
					mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
					mDialog.setCancelable(false);
					mDialog.create().show();
				}

				@Override
				public void Suceess(BaseMessageReciver infoFromNetwork) {
					if(isFinish)
						return;
					// orginData is the raw response JSON; the opt getters return defaults instead
					// of throwing when a key is missing or of the wrong type.
					JSONObject data = infoFromNetwork.orginData.optJSONObject("data");
					int is_sign = infoFromNetwork.orginData.optInt("is_sign"); //0为签到失败  1为签到成功
					// day falls back to 10 only when "data" is absent; if "data" exists without
					// "day", optInt gives 0.
					int day = 10;
					if (data != null) {
						day = data.optInt("day");
					}
					String getintoral = infoFromNetwork.orginData.optString("integral");
					String sumintoral = infoFromNetwork.orginData.optString("to_integral");
					// A false state shows failure whatever is_sign holds; with state true, is_sign
					// 0 shows failure, 1 shows success, and any other value shows no dialog.
					if (infoFromNetwork.state) {
						/** 返回正确 */
						switch (is_sign) {
						case 0:
							/** 打卡失败*/
							mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
							mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
							mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
							mDialog.setCancelable(false);
							mDialog.create().show();
							break;
						case 1:
							/** 签到成功*/
							mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_chenggong));
							// Interleaves four resource strings with the day count, the points
							// earned and the total, so day 3, "5" and "120" are inserted in that
							// order.
							String message = v.getContext().getResources().getString(R.string.qiandao_chenggong_1) + day + v.getContext().getResources()
									.getString(R.string.qiandao_chenggong_2) + getintoral + v.getContext().getResources().getString(R.string.qiandao_chenggong_3) +
									sumintoral + v.getContext().getResources().getString(R.string.qiandao_chenggong_4);
							mDialog.setMessage(message);
							mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Confirming success also closes this activity, while the
									// failure dialogs leave it open.
									finish();
								}
							});
							mDialog.setCancelable(false);
							mDialog.create().show();
							break;
						default:
							break;
						}
					} else {
						/** 返回状态不对 */
						mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
						mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
						mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
						mDialog.setCancelable(false);
						mDialog.create().show();
					}
				}

				// Any other response data is handled as a failure, with the same dialog as
				// Failure.
				@Override
				public void otherData(String otherData) {
					if(isFinish)
						return;
					mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
					mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
					mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
					mDialog.setCancelable(false);
					mDialog.create().show();
				}
			}, new BaseMessageReciver());
		}
	}
}
