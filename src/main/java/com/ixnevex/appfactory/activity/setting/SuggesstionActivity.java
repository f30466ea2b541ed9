/*
 * Collects a feedback report: a category from a server-supplied list, the user's text and an
 * optional contact, which it sends to the server before closing. onCreate wires the views first,
 * then requests the category list, then attaches the spinner. The field owo is the shared
 * selected-category index. The category callback sets it to 0, the wheel and spinner listeners
 * change it, and both the confirm button and submit read it to index bannerData. The category list
 * fills asynchronously, so the label and wheel start empty until the server answers.
 */
package com.ixnevex.appfactory.activity.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.view.WheelView;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.EffButton;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SuggesstionActivity extends BaseBackActivity {
    /**
     * Adapter for the category spinner; its rows come from the inherited ArticleItem list, not
     * from bannerData.
     */
    MySpinnerAdapter spinnerAdapter;
    Spinner sugges_spinner;
    EffButton submitbtn;
    EditText suggesstion_edt;
    /**
     * Hidden when the feedback-login option is on, but its text is still read and sent on submit,
     * as an empty string in that case.
     */
    EditText contactNumber; // 联系方式
    View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before requestdata because the request callback touches mLoadingView, wheelView and
        // suggestion, which must already be bound.
        intview();
        requestdata();
        setspinner();
    }

    public void intview() {
        submitbtn = (EffButton) Utility.findViewById(mRootView, R.id.submitbtn);
        suggesstion_edt = (EditText) Utility.findViewById(mRootView, R.id.suggesstion_edt);
        
        contactNumber = (EditText) Utility.findViewById(mRootView, R.id.contactNumber);
        sugges_spinner = (Spinner) Utility.findViewById(mRootView, R.id.sugges_spinner);
        suggestion = (TextView) findViewById(R.id.suggestion);
        wheelContent = findViewById(R.id.wheelContent);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_share_hide);
        // At the end of the hide animation the whole bottom panel is set GONE, so the cancel and
        // confirm buttons only need to start the animation.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				suggestionBottomView.setVisibility(View.GONE);
			}
		});
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_share_show);
        suggestion.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// The panel is made visible before the slide-in starts. Cancelling and resetting
        		// the animation lets a repeated tap restart it from the beginning.
        		suggestionBottomView.setVisibility(View.VISIBLE);
        		showAnimation.cancel();
				showAnimation.reset();
				wheelContent.startAnimation(showAnimation);
        	}
        });
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        suggestionBottomView = findViewById(R.id.suggestionBottomView);
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
				// Converts the wheel's reported index into a bannerData index by subtracting the
				// offset. For example, selectedIndex 3 with offset 2 gives owo 1.
				owo = selectedIndex - offset;
			}
		});
        suggestionBottomView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideAnimation.cancel();
				hideAnimation.reset();
				wheelContent.startAnimation(hideAnimation);
			}
		});
        suggestionBottomView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideAnimation.cancel();
				hideAnimation.reset();
				wheelContent.startAnimation(hideAnimation);
				try {
					// Guarded because owo can fall outside bannerData, for example when it is
					// negative or the list is empty. The exception is only printed and the label
					// keeps its old text.
					suggestion.setText(bannerData.get(owo).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        // A non-empty "title" extra from the launching intent overrides the default feedback
        // title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        else setTitle(R.string.suggesstion);

        Drawable um = getResources().getDrawable(R.drawable.submit_text_rectbg_enable);
        // The same drawable is used for normal and pressed states, and both tint colours get the
        // app's main colour, so the button looks the same when pressed.
        submitbtn.normalDrawable = um;
        submitbtn.pressDrawable = um;
        submitbtn.updateEffDrawable();

        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        submitbtn.setTint(mainColor, mainColor);

        submitbtn.getPaint().setFakeBoldText(true);
        
        if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin){
        	contactNumber.setVisibility(View.GONE);
        }
        
		final DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(this);
		
        submitbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // owo stays -1 until a category is loaded or a selection listener sets it, so taps
                // before then are ignored without any message.
                if(owo == -1){
                	return;
                }
                final String content = suggesstion_edt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Utility.showToast(SuggesstionActivity.this, getString(R.string.suggestion_notice));
                    return;
                }
                final String userName;
                final String userMobile;
                // The user id and mobile are sent only for a logged-in user; otherwise both go to
                // the server as null.
                if(UserInfo.isLogin(getBaseContext())){
                	UserInfo info = UserInfo.getUserInfo(getBaseContext());
                	userName = info.getUserid();
                	userMobile = info.getMobile();
                }else{
                	userMobile = null;
                	userName = null;
                }
                // The app version comes from the server-facing device info. The OS version comes
                // from a fresh DeviceInfo for the clicked view's context. The category id is
                // bannerData[owo].
                DataInvokeUtil.addfeedbackl(deviceInfo.getDeviceInfo4Server().app_version, bannerData.get(owo).getId(), content, 2, DeviceInfo.getDeviceInfo(v.getContext()).getOsVersion(),contactNumber.getText().toString().trim(), userMobile, userName,
                        new LoadNetworkBack<BaseMessageReciver>() {
                            @Override
                            public void Suceess(BaseMessageReciver reciver) {
                                if (reciver.state)
                                    Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaochenggong), Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void Failure(Object something) {
                                Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void otherData(String data) {
                                Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                            }
                        }, new BaseMessageReciver());
                // Runs right after the request is sent, without waiting for the callback, so the
                // result toast appears after the screen has closed.
                SuggesstionActivity.this.finish();
            }
        });
    }

    public void setspinner() {
        spinnerAdapter = new MySpinnerAdapter(this);
        sugges_spinner.setAdapter(spinnerAdapter);
        sugges_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites owo with the raw spinner position. Unlike the wheel, no offset is
                // subtracted.
                owo = position;

            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }

    /**
     * Categories in server order; its indexes are the values owo takes, and it is only ever
     * appended to.
     */
    final List<FeedBackItem> bannerData = new ArrayList<>();
    int owo = -1; // 设置选择条目
    WheelView wheelView;
    View suggestionBottomView, wheelContent;
	TextView suggestion;
	Animation hideAnimation, showAnimation;
	
	/**
	 * Padding count passed to the wheel and subtracted from its reported index.
	 */
	int offset = 2;
	/**
     * 意见反馈类型
     */
    public void requestdata() {

        // On failure or other data nothing happens, so the loading view stays visible and no
        // category is selected.
        DataInvokeUtil.feedback(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver reciver) {
                if (reciver.state) {
                    mLoadingView.setVisibility(View.GONE);//移除菊花
                    JSONArray array = reciver.orginData.optJSONArray("data");
                    List<String> list = new ArrayList<String>();
                    // Null array entries are skipped. A missing name becomes "" and a missing id
                    // becomes 0, via optString and optInt.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            String name = object.optString("name");
                            int id = object.optInt("id");

                            FeedBackItem item = new FeedBackItem();
                            item.setId(id);
                            item.setName(name);
                            
                            bannerData.add(item);
                            list.add(name);
                        }
                    }
                    // Only with at least one category do the label, wheel and owo get initialised,
                    // all to the first entry. An empty reply leaves owo at -1, which blocks
                    // submit.
                    if (bannerData.size() > 0) {
                        wheelView.setOffset(offset);
                        suggestion.setText(bannerData.get(0).toString());
                        owo = 0;
                        wheelView.setItems(list);
                        wheelView.setSeletion(0);
                    }
                }

            }

            @Override
            public void Failure(Object something) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReciver());
    }


    class MySpinnerAdapter extends BaseAdaptor<ArticleItem> implements SpinnerAdapter {

        public MySpinnerAdapter(Context cxt) {
            super(cxt);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when no recycled view is given; the row text is the title of
                // the item at position.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suggestion_text, null);
            }
            TextView suggText = (TextView) convertView.findViewById(R.id.suggesstion_text);
            suggText.setText(mContentListData.get(position).getTitle());
            return convertView;
        }

        public void setDropDownViewResource(int i) {

        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_suggesstion;
    }

}
