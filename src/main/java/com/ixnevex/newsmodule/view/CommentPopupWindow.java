/*
 * Shows a bottom-anchored input popup where the user types or dictates text and then publishes it
 * as a new comment or as a reply. publishContent routes each submit by login state, isReply and
 * isSpider to CommentPublishInvoker or ReplyCommentInvoker. Their results come back to
 * SubmitCommentCallBack or ReplyCommentCallBack, which clear the input, show a toast and notify
 * commentListener. Voice input uses the EventManager created in the constructor; recognizer events
 * arrive in onEvent and are appended to the input. Callers set articleItem, the reply target,
 * isReply and isSpider before the user submits, because the reply and spider paths call
 * articleItem.getId().
 */
package com.ixnevex.newsmodule.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.asr.BsgDownload;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.interfaces.ICommentObj;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.AppPermissionUtils;
import com.ixnevex.newsmodule.utils.CommentPublishInvoker;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ReplyCommentInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.SimpleDialog;
import com.lanmelor.utils.AccessTokenUtil;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener in three roles: recognizer events (onEvent), taps on cancel, paste and
 * send (onClick), and long-press on the input (onLongClick).
 */
public class CommentPopupWindow extends PopupWindow implements EventListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Tracks whether a recognition session is running; the voice button reads it to decide between
     * starting and stopping, and the asr.exit event sets it back to IDLE.
     */
    enum Status {
        // 空闲状态
        IDLE,

        // 正常录音识别。
        PROCESSING,

    }

    protected Context mContext;

    private View mView;

    /**
     * Tag for the submit callback's success and fault log lines.
     */
    private String VIEW_LOG_TAG = "test";

    public EditText commentInputText;

    /**
     * Holds the item last passed to setReplyData; only that method reads it.
     */
    private NewsCommentItem mNewsCommentItem;

    public RelativeLayout topLayout;

    /**
     * 复制和粘贴
     */
    private TextView tx_paste;

    private LinearLayout copyandpaste;

    /**
     * Obtained in the constructor after initChild, and read only when the paste bar is tapped.
     */
    private ClipboardManager mClipboard = null;

    public TextView writeComment;

    public View cancelComment;

    // 是否是回复
    public boolean isReply = false;

    // 是否是蜘蛛抓取
    public boolean isSpider = false;

    /**
     * The reply target fields are filled by setReplyData or setReplyJsData and are never cleared,
     * so they keep their last values across shows until overwritten.
     */
    private String reply_uid;

    private String reply_avatar;

    private String reply_nickname;

    /**
     * Used only on the spider paths; when empty, getAccessToken fetches one, caches it here and
     * calls publishContent again.
     */
    public String access_token;

    // 是否是匿名
    private int anonymous = 0;

    public ICommentObj articleItem;

    private ReplyCommentInvoker mReplyCommentInvoker;

    /**
     * Id of the comment being replied to, sent as a string; it stays 0 until a reply setter runs.
     */
    private long comment_id;

    private CheckBox anonymousCheckBox;

    /**
     * Passed unchanged to both publishComment and submitReplayComment.
     */
    public int type = 1;

    private CommentPublishInvoker commentPublishInvoker;

    /**
     * Notified by both result callbacks on success and on failure; destory sets it to null.
     */
    public SubmitCommentListener commentListener;

    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    /**
     * Progress dialog shown while a submit is in flight and dismissed by the callbacks; destory
     * sets it to null, so it must not be used after that.
     */
    private SimpleDialog simpleDialog;

    /**
     * Shared by commentPublishInvoker and getAccessToken, so a failed token fetch is reported the
     * same way as a failed publish.
     */
    private SubmitCommentCallBack callBack;

    /**
     * Views are looked up in mView before setContentView, and initChild must run before
     * commentInputText gets its long-click listener, because initChild assigns that field. The
     * recognizer is created last, so asr exists for every later call to dismiss().
     */
    @SuppressLint("WrongConstant")
    public CommentPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mContext = context;
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cmt_pop_bg));
        setOutsideTouchable(true);
        setFocusable(true);
        mView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_layout_comment_input, null);
        voiceInputBtn = mView.findViewById(R.id.voiceInputBtn);
        inputModeImg = mView.findViewById(R.id.inputModeImg);
        // The voice/keyboard toggle is visible only when the server config has an other-function
        // section whose voice_comment equals 1; otherwise it is GONE.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction().voice_comment == 1) {
            inputModeImg.setVisibility(View.VISIBLE);
        } else {
            inputModeImg.setVisibility(View.GONE);
        }
        voiceInputLayout = mView.findViewById(R.id.voiceInputLayout);
        statusText = mView.findViewById(R.id.statusText);
        setContentView(mView);
        setAnonymousView();
        initChild(mContext);
        initDataInvoker();
        commentInputText.setOnLongClickListener(this);
        // 获取剪贴板内容
        mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        inputModeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means keyboard mode. voiceInputMode sets the tag to 1 and
                // keyInputMode clears it, so each tap switches to the other mode.
                if (inputModeImg.getTag() == null) {
                    voiceInputMode();
                } else {
                    keyInputMode();
                }
            }
        });
        voiceInputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap asks for RECORD_AUDIO and starts only if access is granted; if it
                // is denied, status stays IDLE. A tap while PROCESSING sends a stop, and status
                // returns to IDLE only when asr.exit arrives.
                if (status != Status.PROCESSING) {
                    String[] permision = new String[]{Manifest.permission.RECORD_AUDIO};
                    AppPermissionUtils.doAuthPermissionCall((FragmentActivity) ViewUtils.searchTintContextHostActivity(mContext), new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                start();
                                voiceInputBtn.setImageResource(R.drawable.vocie_input_complete);
                                status = Status.PROCESSING;
                            }
                        }
                    }, permision, true);
                } else {
                    stop();
                    voiceInputBtn.setImageResource(R.drawable.voice_helper_microphone);
                }
            }
        });

        // Registering this object routes every recognizer event to onEvent; destory unregisters
        // it.
        asr = EventManagerFactory.create(mContext, "asr");
        asr.registerListener(this);
    }

    ImageView voiceInputBtn;

    ImageView inputModeImg;

    View voiceInputLayout;

    TextView statusText;

    /**
     * Hides the keyboard, marks voice mode on the toggle, and shows the voice panel 300 ms later,
     * after the hide request has been issued.
     */
    public void voiceInputMode() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);

        inputModeImg.setImageResource(R.drawable.input_mode_keyborad);
        inputModeImg.setTag(1);

        voiceInputLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                voiceInputLayout.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * Hides the voice panel at once and asks for the keyboard 300 ms later. Every tap on the input
     * field also calls this method, even when the field is already in keyboard mode.
     */
    public void keyInputMode() {
        inputModeImg.setTag(null);
        inputModeImg.setImageResource(R.drawable.voice_input_btn);
        voiceInputLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInputText, 0);
            }
        }, 300);
        voiceInputLayout.setVisibility(View.GONE);
    }

    /**
     * Reply results go to ReplyCommentCallBack, while new-comment results go to the
     * SubmitCommentCallBack built in initChild.
     */
    private void initDataInvoker() {
        ReplyCommentCallBack replyCommentCallBack = new ReplyCommentCallBack();
        mReplyCommentInvoker = new ReplyCommentInvoker(replyCommentCallBack);
    }

    /**
     * Joins the text of every clip item in order and appends the result at the end of the input,
     * then moves the caret to the end. For example, items "ab" and "cd" append "abcd". With no
     * primary clip it appends an empty string, but the caret still moves to the end.
     */
    private void pasteToResult() {
        String pastString = "";
        if (mClipboard.hasPrimaryClip()) {
            ClipData clipData = mClipboard.getPrimaryClip();
            final int count = clipData.getItemCount();

            for (int i = 0; i < count; ++i) {
                CharSequence str = clipData.getItemAt(i).coerceToText(mContext);
                Log.i("pastelog", "item : " + i + ": " + str);
                pastString += str;
            }
        }
        commentInputText.append(pastString);
        commentInputText.setSelection(commentInputText.getText().length());
    }

    /**
     * Builds the progress dialog and the publish invoker, then binds the views and their
     * listeners; send and cancel both go to this class's onClick.
     */
    protected void initChild(Context context) {
        simpleDialog = new SimpleDialog(context);
        callBack = new SubmitCommentCallBack();
        commentPublishInvoker = new CommentPublishInvoker(callBack);
        topLayout = (RelativeLayout) mView.findViewById(R.id.topLayout);
        tx_paste = (TextView) mView.findViewById(R.id.tx_paste);
        copyandpaste = (LinearLayout) mView.findViewById(R.id.copyandpaste);
        copyandpaste.setOnClickListener(this);
        writeComment = (TextView) mView.findViewById(R.id.writeComment);
        writeComment.setTextColor(DefaultBgUtil.getTintColor(mContext));
        cancelComment = mView.findViewById(R.id.cancelComment);
        commentInputText = (EditText) mView.findViewById(R.id.commentInputText);
        // getDimensionPixelSize already returns pixels, so the unit is set to PX to keep the size
        // from being scaled a second time.
        float dimen = mContext.getResources().getDimensionPixelSize(R.dimen.dime_fifteendp);
        commentInputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
        // Any edit, typed, pasted or dictated, hides the paste bar both before and after the
        // change.
        commentInputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                copyandpaste.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                copyandpaste.setVisibility(View.GONE);
            }
        });
        commentInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        commentInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyInputMode();
            }
        });
        writeComment.setOnClickListener(this);
        cancelComment.setOnClickListener(this);
    }

    /**
     * Because && binds tighter than ||, the box is hidden when the config section exists and
     * allows no anonymous comments, or when isSpider is true. In the constructor isSpider is still
     * false, so the spider case applies only if a caller runs this again after setting isSpider.
     */
    public void setAnonymousView() {
        anonymousCheckBox = (CheckBox) mView.findViewById(R.id.anonymousCheckBox);
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getAnonymous_comment() <= 0 || isSpider) {
            anonymousCheckBox.setVisibility(View.GONE);
        }
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box sends anonymous as 1 and uses the highlight color; an unchecked
                // box sends 0 and uses the grey color.
                if (buttonView.isChecked()) {
                    anonymousCheckBox.setTextColor(mContext.getResources().getColor(R.color.mousColor));
                    anonymous = 1;
                } else {
                    anonymous = 0;
                    anonymousCheckBox.setTextColor(mContext.getResources().getColor(R.color.color_999));
                }
            }
        });
    }

    /**
     * The listener receives the text as soon as publishContent has dispatched it, not when the
     * server confirms it.
     */
    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * A null item leaves the previous reply target in place.
     */
    public void setReplyData(NewsCommentItem newsCommentItem) {
        mNewsCommentItem = newsCommentItem;
        if (mNewsCommentItem != null) {
            comment_id = mNewsCommentItem.getCommentid();
            reply_avatar = mNewsCommentItem.getAvatar();
            reply_nickname = mNewsCommentItem.getNickname();
            reply_uid = mNewsCommentItem.getUid();
        }
    }

    /**
     * Missing keys fall back to the opt defaults: 0 for cmid and "" for the strings. For example,
     * {"cmid":12} gives comment_id 12 with an empty avatar, nickname and uid.
     */
    public void setReplyJsData(JSONObject jsObject) {
        if (jsObject != null) {
            comment_id = jsObject.optLong("cmid");
            reply_avatar = jsObject.optString("avatar");
            reply_nickname = jsObject.optString("nickName");
            reply_uid = jsObject.optString("uid");
        }
    }

    /**
     * A response whose state is false is routed to fault. On success the input is cleared and
     * Addintegral gets 3, but unlike the publish callback, the popup stays open.
     */
    class ReplyCommentCallBack implements DataInvokeCallBack<ReplyListHelper> {

        @Override
        public void success(ReplyListHelper data) {
            if (simpleDialog != null) {
                simpleDialog.dismiss();
            }
            if (data.state) {
                commentInputText.getText().clear();
                ToastUtil.show(mContext, R.string.comment_success);
                Addintegral.addintegral(mContext, 3);
                if (commentListener != null) {
                    commentListener.success();

                }
            } else {
                fault(null);
            }
        }

        @Override
        public void fault(Object data) {
            ToastUtil.show(mContext, R.string.comment_failed);
            if (commentListener != null) {
                commentListener.failed();
            }
            if (simpleDialog != null) {
                simpleDialog.dismiss();
            }
        }

    }


    /**
     * On success the dialog is dismissed without a null check, so simpleDialog must still exist.
     * The popup is dismissed whether the state is true or false, while a plain fault leaves it
     * open with the text kept.
     */
    class SubmitCommentCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver baseMessageReciver) {
            simpleDialog.dismiss();
            if (baseMessageReciver.state) {
                UserInfo userInfo = UserInfo.getUserInfo(mContext);
                // The text is read before the clear below, so the acquisition report gets the
                // submitted content and not an empty string.
                String content = commentInputText.getText().toString();
                AcquisitionManager mAcquisitionManager = AcquisitionManager.getInstance();
                /****评论事件****/
                if(null != articleItem) {
                    mAcquisitionManager.comment(userInfo, "" + articleItem.getId(),DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(),
                            articleItem.getContent(), content);
                }

                commentInputText.getText().clear();
                ToastUtil.show(mContext, R.string.comment_success);
                Addintegral.addintegral(mContext, 3);
                if (commentListener != null) {
                    commentListener.success();
                }
            } else {
                fault(null);
            }
            Log.d(VIEW_LOG_TAG, "success" + baseMessageReciver);
            dismiss();

        }

        @Override
        public void fault(Object data) {
            Log.d(VIEW_LOG_TAG, "fault" + data);
            ToastUtil.show(mContext, R.string.comment_failed);
            if (commentListener != null) {
                commentListener.failed();
            }
            if (simpleDialog != null) {
                simpleDialog.dismiss();
            }
        }

    }

    /**
     * Used for replies in spider mode. Without a cached token it fetches one, and the token
     * callback re-enters publishContent, which comes back here with the token set. That is why the
     * dialog is shown only if it is not already visible.
     */
    private void submitCommunityReplay() {
        if (commentInputText.getText().length() == 0) {
            ToastUtil.show(mContext, R.string.comment_cantnull);
            return;
        }
        if (commentInputText.getText().length() == 0) {
            ToastUtil.show(mContext, R.string.comment_cantnull);
            return;
        }
        if (UserInfo.isLogin(mContext)) {
            if (!simpleDialog.isShowing()) {
                simpleDialog.show();
                simpleDialog.updateText(R.string.comment_submit);
            }
            if (!TextUtils.isEmpty(access_token)) {
                commentPublishInvoker.publishCommunityComment(articleItem.getId() + "", access_token, commentInputText.getText().toString(), comment_id + "", reply_uid);
            } else {
                UserInfo userInfo = UserInfo.getUserInfo(mContext);
                getAccessToken(userInfo.getToken(), userInfo.getUserid(), 1);
            }
        } else {
            intoLogin(mContext);
        }
    }

    /**
     * Used for replies outside spider mode. It sends the current user's avatar, nickname and id
     * together with the stored reply target and the anonymous flag as a string.
     */
    private void submitCommentReplay() {
        if (commentInputText.getText().length() == 0) {
            ToastUtil.show(mContext, R.string.comment_cantnull);
            return;
        }
        // 最后结果提交
        if (UserInfo.isLogin(mContext)) {
            simpleDialog.show();
            simpleDialog.updateText(R.string.comment_submit);
            UserInfo info = UserInfo.getUserInfo(mContext);
            mReplyCommentInvoker.submitReplayComment(mContext, type, info.getAvatar(), comment_id + "", commentInputText.getText().toString(), info.getNickname(), articleItem.getId() + "", reply_avatar, reply_nickname, reply_uid, info.getUserid(), anonymous + "");
        } else {
            intoLogin(mContext);
        }
        // The anonymous choice is reset after every attempt, including the one that only sends the
        // user to log in.
        iniAnonymousStatus();

    }

    /**
     * Unchecking the box also fires the checked-change listener when the state actually changes,
     * so the color is reset along with the flag.
     */
    protected void iniAnonymousStatus() {
        anonymous = 0;
        anonymousCheckBox.setChecked(false);
    }

    /**
     * Dispatches by view identity: cancel closes the popup, the paste bar pastes and hides itself,
     * and send runs publishContent.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelComment) {
            dismiss();
        } else if (v == copyandpaste) {

            copyandpaste.setVisibility(View.GONE);
            pasteToResult();
        } else if (v == writeComment) {
            publishContent();
        }
    }

    public interface OnCommentListener {
        void onComment(@NonNull String content, String reply_nickname, String reply_uid);
    }

    private OnCommentListener onCommentListener;

    /**
     * Returning false leaves the long press unconsumed, so the EditText's own long-press handling
     * still runs after the paste bar is shown.
     */
    @Override
    public boolean onLongClick(View v) {
        copyandpaste.setVisibility(View.VISIBLE);
        return false;
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * 弹出评论输入框
     *
     * @param parent
     */
    public void show(View parent) {
        // Dismissing first hides the keyboard and cancels any running recognition. The popup then
        // always reopens in keyboard mode with the voice panel and the paste bar hidden.
        dismiss();
        inputModeImg.setImageResource(R.drawable.voice_input_btn);
        inputModeImg.setTag(null);
        voiceInputLayout.setVisibility(View.GONE);
        copyandpaste.setVisibility(View.GONE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        commentInputText.setFocusable(true);
        commentInputText.setFocusableInTouchMode(true);

        commentInputText.requestFocus();
        // 打开软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it open.
        imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Cancels recognition before closing, so no recognizer events append text to a hidden popup;
     * show() relies on this as its reset step.
     */
    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);
        asr.send("asr.cancel", "{}", null, 0, 0);
        super.dismiss();
    }

    /**
     * Releases the dialog, the listener, the publish invoker and the recognizer listener, and
     * unloads the recognizer's keyword model. It does not call dismiss(), so the popup stays as it
     * is.
     */
    public void destory() {
        if (simpleDialog != null) {
            simpleDialog.dismiss();
        }
        simpleDialog = null;
        commentListener = null;
        if (commentPublishInvoker != null) {
            commentPublishInvoker.destory();
        }
        commentPublishInvoker = null;
        asr.unregisterListener(CommentPopupWindow.this);
        asr.send("asr.kws.unload", null, null, 0, 0);
    }

    private void getAccessToken(String token, String userId, final int source) {
        // The token callback re-enters publishContent only when the response state is true; a
        // false state and the fault branch both report failure through the submit callback.
        AccessTokenUtil.getInstance().getAccessToken(token, userId, new AccessTokenUtil.Call() {
            @Override
            public void success(SpiderFactoryReceiver response) {
                if (response.state) {
                    // 处理结果
                    UserInfo info = UserInfo.getUserInfo(mContext);
                    // The token is taken from the stored UserInfo and saved back, then cached in
                    // access_token so the publishContent call below takes the token branch.
                    access_token = info.getCmsAccessToken();
                    info.setCmsAccessToken(access_token);
                    info.saveUserInfo(mContext);
                    publishContent();
                } else {
                    callBack.fault(null);
                }
            }

            @Override
            public void fault(Object object) {
                callBack.fault(object);
            }
        });
    }

    /**
     * Central submit path. It rejects empty text, sends users who are not logged in to login, and
     * then picks reply or new comment, each in spider or normal form. The spider paths may only
     * start a token fetch at this point.
     */
    private void publishContent() {
        // 提交评论
        String content = commentInputText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, R.string.comment_cantnull);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        if (userInfo.isLogin()) {
            if (isReply) {
                // 回复
                if (isSpider) {
                    // 如果是蜘蛛抓网页发布回复
                    submitCommunityReplay();
                } else {
                    submitCommentReplay();
                }
            } else {
                // 发布
                if (!simpleDialog.isShowing()) {
                    simpleDialog.show();
                    simpleDialog.updateText(R.string.comment_submit);
                }
                if (isSpider) {
                    if (!TextUtils.isEmpty(access_token)) {
                        commentPublishInvoker.publishCommunityComment(articleItem.getId() + "", access_token, content);
                    } else {
                        getAccessToken(userInfo.getToken(), userInfo.getUserid(), 0);
                    }
                } else {
                    // The user id is passed to publishComment as the pid argument.
                    String pid = userInfo.getUserid();
                    commentPublishInvoker.publishComment(type, userInfo.getAvatar(), userInfo.getNickname(), articleItem, pid, content, anonymous, mContext);
                    // Only the non-spider publish resets the anonymous choice; the spider publish
                    // never reads it.
                    iniAnonymousStatus();
                }
            }
        } else {
            intoLogin(mContext);
            return;
        }

        if (onCommentListener != null) {
            onCommentListener.onComment(content, reply_nickname, reply_uid);
        }
    }

    private EventManager asr;

    /**
     * Holds the latest best_result from the partial events; each one replaces the last rather than
     * adding to it. start() clears it, and asr.exit appends it once.
     */
    String recognResult = "";

    /**
     * Partial events overwrite recognResult, while a partial carrying nlu_result appends its data
     * bytes right away. asr.exit resets the icon and status and appends the last best_result. For
     * example, partials "he" then "hello" append only "hello" at exit.
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (name.equals("asr.partial")) { // 识别结果
            try {
                JSONObject jsonObject = new JSONObject(params);
                recognResult = jsonObject.optString("best_result", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (params != null) {
                if (params.contains("\"nlu_result\"")) { // 一句话的语义解析结果
                    if (length > 0 && data.length > 0) {
                        // The slice is decoded with the platform default charset.
                        String det = new String(data, offset, length);
                        Log.w("FUCK", "" + det);
                        commentInputText.append(det);
                    }
                }
            }
        } else if ("asr.exit".equals(name)) {
            voiceInputBtn.setImageResource(R.drawable.voice_input_center);
            status = Status.IDLE;
            Log.w("FUCK", "recognResult:" + recognResult);
            status = Status.IDLE;
            lastPosition = 0;
            if (!TextUtils.isEmpty(recognResult)) {
                commentInputText.append(recognResult);
            }
            statusText.setText(R.string.comment_voiceparse);
        }

    }

    /**
     * 点击开始按钮 UI控件初始化 清空数据 发送开始事件
     */
    private synchronized void start() {
        // Clears the previous result, builds the recognizer parameters (including credentials read
        // from string resources), runs AutoCheck over them, and sends them as JSON with asr.start.
        // AutoCheck's handler only logs its error message when msg.what is 100.
        recognResult = "";
        statusText.setText(R.string.is_listen_pleasesay);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("pid", 1536);
        params.put("decoder", 2);
        params.put("grammar", BsgDownload.getSavePath());
        params.put("accept-audio-volume", false);
        params.put("nlu", "enable-all");
        params.put("appid", mContext.getResources().getString(R.string.baidu_app_id));
        params.put("key", mContext.getResources().getString(R.string.baidu_api_key));
        params.put("secret", mContext.getResources().getString(R.string.baidu_secret_key));
        new AutoCheck(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        Log.w("FUCK", autoCheck.obtainErrorMessage());
                    }
                }
            }
        }, false).checkAsr(params);
        String json = null;
        json = new JSONObject(params).toString();

        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * 点击停止按钮
     */
    private void stop() {
        // Only the status text changes here; status stays PROCESSING until the recognizer sends
        // asr.exit.
        statusText.setText(R.string.comment_voiceparse);
        asr.send("asr.stop", null, null, 0, 0);
    }

    int lastPosition = 0;
    /**
     * Written by the permission callback and by onEvent, and read by the voice button's click
     * handler.
     */
    Status status = Status.IDLE;
}
