/*
 * Binds a JSON array of comment replies to list rows and lets the reader like, share, reply to or
 * copy each reply. Callers fill the array with setData or setDataAll and set public fields such as
 * commentid, newsTitle, mShareUrl and the dialog. getView then reuses row views through a
 * ViewHolder, whose setData fills the texts, area label, badge, reply prefix and like state from
 * one JSON object. Like clicks send a support request, edit the same JSON object's count and flag,
 * and call notifyDataSetChanged so every row redraws. Flags set by constructors and setters choose
 * the layout and which like controls show.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplaysAdapter extends BaseAdapter {

    /**
     * Holds the rows; getView reads them by position, and the like handlers change the stored
     * objects in place.
     */
    private JSONArray mArray;

    Context mContext;
    protected String[] areaTypes;
    boolean isDetails = false;

    public String mShareUrl = null;

    public String newsTitle;

    public ShareViewHolder mShareViewHolder;

    public PressCommentShowDialog pressCommentShowDialog;

    /**
     * Written into each bound item under "cmid", so every row carries the same value.
     */
    public long commentid;

    public boolean needShare = true;

    public boolean microLive = false;

    public boolean isSpider = false;

    public ReplaysAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        areaTypes = initArea();
    }

    public ReplaysAdapter(Context mContext, boolean isSpider) {
        this(mContext, false, isSpider);
    }

    public ReplaysAdapter(Context mContext, boolean isMicroLive, boolean isSpider) {
        this(mContext);
        this.isSpider = isSpider;
        this.microLive = isMicroLive;
    }

    /**
     * Swaps in a new array without calling notifyDataSetChanged, so the caller must refresh the
     * list itself.
     */
    public void setData(JSONArray mArray, boolean isDetails) {
        this.mArray = null;
        this.mArray = mArray;
        this.isDetails = isDetails;
    }

    /**
     * Appends a page to the rows and refreshes; if joining fails, the whole array becomes null and
     * getCount reports 0.
     */
    public void setDataAll(JSONArray mArray, boolean isDetails) {
        // joinJSONArray returns null when either argument is null, so on the first call before
        // setData the new array is taken as it is.
        this.mArray = this.mArray == null ? mArray : joinJSONArray(this.mArray, mArray);
        this.isDetails = isDetails;

        notifyDataSetChanged();
    }

    /**
     * Joins two arrays by writing each element's JSON text, separated by commas, and parsing the
     * result again. For example, [a,b] and [c] become the text "[a,b,c]". Two empty arrays give
     * "[]". Any exception, such as a null argument or an element that is not a JSONObject, returns
     * null.
     */
    public static JSONArray joinJSONArray(JSONArray jsonArr0, JSONArray jsonArr1) {
        StringBuffer sb = new StringBuffer();
        try {
            int len0 = jsonArr0.length();
            for (int i = 0; i < len0; i++) {
                JSONObject item = (JSONObject) jsonArr0.get(i);
                if (i == (len0 - 1)) {
                    sb.append(item.toString());
                } else {
                    sb.append(item.toString());
                    sb.append(",");
                }
            }

            int len1 = jsonArr1.length();
            // Adds the separator only when both halves have elements, so no leading or trailing
            // comma appears.
            if (len0 > 0 && len1 > 0) {
                sb.append(",");
            }
            for (int i = 0; i < len1; i++) {
                JSONObject item = (JSONObject) jsonArr1.get(i);
                if (i == (len1 - 1)) {
                    sb.append(item.toString());
                } else {
                    sb.append(item.toString());
                    sb.append(",");
                }
            }

            sb.insert(0, "[").append("]");
            JSONArray result = new JSONArray(sb.toString());

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (mArray == null) {
            return 0;
        }
        return mArray.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    CommentItemHolder.OnReplyListener mOnReplyListener;

    public void setOnReplyListener(CommentItemHolder.OnReplyListener listener) {
        mOnReplyListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View layout;
        // Falls back to the parent's context when the adapter was built without one, before
        // inflation needs it.
        if (mContext == null && parent != null) {
            mContext = parent.getContext();
        }
        if (convertView == null) {
            holder = new ViewHolder();
            // Micro-live replies use their own row layout; both layouts must provide every id
            // looked up below.
            if (microLive) {
                layout = LayoutInflater.from(mContext).inflate(R.layout.item_reply_itemcontent_micro, null);
            } else {
                layout = LayoutInflater.from(mContext).inflate(R.layout.item_reply_itemcontent, null);
            }

            holder.commentContent = (TextView) layout.findViewById(R.id.commentContent);
            holder.likeNum = (TextView) layout.findViewById(R.id.likeNum);
            holder.commentArea = (TextView) layout.findViewById(R.id.commentArea);
            holder.commentTime = (TextView) layout.findViewById(R.id.commentTime);
            holder.commentUser = (TextView) layout.findViewById(R.id.commentUser);
            holder.header_icon = (ImageView) layout.findViewById(R.id.header_icon);
            holder.likeAction = (ImageView) layout.findViewById(R.id.likeAction);
            holder.commentMainInfo = Utility.findViewById(layout, R.id.commentMainInfo);

            layout.setTag(holder);
        } else {
            layout = convertView;
            holder = (ViewHolder) layout.getTag();
        }
        // Later calls override earlier ones: after these lines, likeNum and likeAction follow
        // isSpider alone. The checks on misChild, microLive and isFromAdaptor further down can
        // then still hide them.
        holder.header_icon.setVisibility(isDetails ? View.VISIBLE : View.GONE);
        holder.likeNum.setVisibility(isDetails ? View.VISIBLE : View.GONE);
        holder.likeAction.setVisibility(isDetails ? View.VISIBLE : View.GONE);
        holder.likeNum.setVisibility(!isSpider ? View.VISIBLE : View.GONE);
        holder.likeAction.setVisibility(isSpider ? View.GONE : View.VISIBLE);

        holder.commentUser.setText(mArray.optJSONObject(position).optString("nickName"));

        // Tags both views with the row index on every bind, because recycled views may now show
        // another row.
        holder.commentContent.setTag(position);
        holder.commentMainInfo.setTag(position);

        try {
            // The holder fills the rest of the row, and its click handlers act on this JSON
            // object.
            holder.setData(mArray.getJSONObject(position));
            if (isDetails) {
                layout.setBackgroundColor(0xfff7f7f7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 非子评论时，微直播的回复不显示这些按钮
         */
        if (!misChild && microLive) {
            holder.likeNum.setVisibility(View.GONE);
            holder.likeAction.setVisibility(View.GONE);
        }
        if (isFromAdaptor) {
            holder.likeNum.setVisibility(View.GONE);
            holder.likeAction.setVisibility(View.GONE);
        }
        if (microLive) {
            holder.commentArea.setVisibility(View.GONE);
            holder.header_icon.setVisibility(View.GONE);
        }
        return layout;
    }

    /**
     * Caches one row's child views and the JSON object last bound to them, so click handlers and
     * the share, reply and copy actions work on that row's data.
     */
    class ViewHolder {
        TextView commentUser, commentTime, commentContent, commentArea, likeNum;
        ImageView header_icon, likeAction;
        View commentMainInfo;
        /**
         * Mirrors "issupport" and becomes likeAction's tag, which decides whether a tap adds or
         * removes a like.
         */
        int isSupports;


        JSONObject mItem;

        /*
         * prepare the comment data for the view
         */
        void setData(JSONObject data) {
            SpannableStringBuilder replyContent = new SpannableStringBuilder();
            if (data != null) {
                mItem = data;
                try {
                    // Stamps the adapter's commentid into the shared JSON object, so shared or
                    // replied items carry it.
                    mItem.put("cmid", commentid + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commentContent.setText(data.optString("content"));
                // One listener serves both the content and the main info area, and only opens the
                // dialog if one has been set.
                View.OnClickListener l = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (pressCommentShowDialog != null) {
                            pressCommentShowDialog.setSelectListen(mOnSelectListener);
                            pressCommentShowDialog.show();

                        }
                    }
                };
                commentContent.setOnClickListener(l);
                commentMainInfo.setOnClickListener(l);
                commentTime.setText(data.optString("create_format", ""));

                // The area label shows only when the server config turns areas on and the item has
                // an "area_grade".
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
                    String area_grade = data.optString("area_grade");
                    if (area_grade == null || TextUtils.isEmpty(area_grade)) {
                        commentArea.setVisibility(View.GONE);

                    } else {
                        // area_grade is split by commas, and areaTypes picks which parts to join,
                        // in config order. For example, types "1,2,3" with grade "A,A,B" give "A",
                        // skip the second "A" because it equals the first, then add "B", giving
                        // "AB".
                        String[] tempsStr = area_grade.split(",");
                        String strAppendArea = "";
                        if (areaTypes != null && tempsStr != null) {
                            for (int i = 0; i < areaTypes.length; i++) {
                                if (areaTypes[i].equals("1") && tempsStr.length > 0) {
                                    strAppendArea += tempsStr[0];
                                } else if (areaTypes[i].equals("2") && tempsStr.length > 1) {
                                    if (!(tempsStr[0].equals(tempsStr[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2"))) {
                                        strAppendArea += tempsStr[1];
                                    }
                                } else if (areaTypes[i].equals("3") && tempsStr.length > 2) {
                                    strAppendArea += tempsStr[2];
                                } else if (areaTypes[i].equals("4") && tempsStr.length > 3) {
                                    strAppendArea += tempsStr[3];
                                }

                            }
                        }
                        commentArea.setText(strAppendArea);
                        commentArea.setVisibility(View.VISIBLE);
                    }
                } else {
                    commentArea.setVisibility(View.GONE);

                }
                replyContent.append(data.optString("nickName"));
                //领导认证
                if ("1".equals(data.optString("addUserLeaveFlag"))) {
                    // Three spaces are appended, and the image span covers the last two, so the
                    // badge replaces them and one space stays before it.
                    replyContent.append("   ");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.author_logo);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(drawable);
                    replyContent.setSpan(span, replyContent.length() - 2, replyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    replyContent.append(" ");
                }


                isSupports = data.optInt("issupport");
                if (data.optInt("issupport") == 0) {
                    Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
                    likeAction.setImageDrawable(drawable);
                } else {
                    Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_yes);
                    likeAction.setImageDrawable(drawable);
                }
                likeAction.setTag(isSupports);
                // The tag read here is the one set on this bind, so a tap on an unliked row posts
                // a like and any other value deletes it.
                likeAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) v.getTag();

                        if (tag == 0) {
                            getPost(data);
                        } else {
                            getDelete();
                        }
                    }

                });

                // A reply target adds a line with a gray "reply" label, taken from the string
                // resource, followed by the target's nickname.
                String nicker = data.optString("reply_nickname");
                if (!TextUtils.isEmpty(nicker)) {
                    replyContent.append("\n");
                    replyContent.append(" ");
                    String format = "\n" + mContext.getResources().getString(R.string.reply);
                    replyContent.append(format);
                    int len = replyContent.length();
                    replyContent.setSpan(new ForegroundColorSpan(0xff999999), len - format.length(), len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    replyContent.append(" ");
                    replyContent.append(nicker);
                }
                // Like counts and avatars are filled only in details mode; in other modes these
                // views keep what they had before.
                if (isDetails) {
                    likeNum.setText(data.optString("supports", ""));
                    Drawable placeHolder = ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
                    GlideUtils.loadUrl(data.optString("avatar"), header_icon, null, placeHolder, false, true);
                }
                commentUser.setText(replyContent);
            }
        }


        /**
         * Sends the like request only for a logged-in user; on success it reports the favor for
         * the item's "id". Without a login it opens the login flow and stops. Otherwise it marks
         * the row liked right away, without waiting for the response: for example, supports 5
         * becomes 6 with issupport 1. It then redraws every row from the changed JSON.
         */
        private void getPost(JSONObject data) {
            UserInfo user = UserInfo.getUserInfo(mContext);
            if (user.isLogin()) {
                RequestParams params = new RequestParamsX();
                params.put("id", mItem.optString("reply_id"));
                params.put("type", "4");
                params.put("uid", user.getUserid());


                HTTPClient http = new HTTPClient();
                http.postData(DataInvokeUtil.ServerURL + "/api/comment/support?", params, new LoadNetworkBack<ReplyListHelper>() {
                    @Override
                    public void Suceess(ReplyListHelper helper) {
                        // 统计点赞接口
                        if (data == null) {
                            return;
                        }
                        AcquisitionManager.getInstance().favor(user, data.optString("id") + "", "", "", "", data.optString("content"));
                    }

                    @Override
                    public void Failure(Object msg) {

                    }

                    @Override
                    public void otherData(String data1) {

                    }
                }, new ReplyListHelper());
            }
            if (!UserInfo.getUserInfo(mContext).isLogin()) {
                intoLogin(mContext);
                return;
            }
            // The change made here is kept, because mItem is the object stored in the adapter's
            // array and the redraw reads it from there.
            likeNum.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
            Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_yes);
            likeAction.setImageDrawable(drawable);
            int like = mItem.optInt("supports");
            mItem.remove("supports");
            mItem.remove("issupport");
            try {
                mItem.put("supports", like + 1);
                mItem.put("issupport", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        protected void intoLogin(Context context) {
            ToastUtil.show(context, R.string.please_login);
            LoginUtils.invokeLogin(context);

        }

        /**
         * Sends the delete request when logged in, and opens login when not. In both cases the
         * steps below lower the local count by one (for example, 6 becomes 5), set issupport to 0
         * and redraw.
         */
        private void getDelete() {
            UserInfo user = UserInfo.getUserInfo(mContext);
            if (user.isLogin()) {

                RequestParams params = new RequestParamsX();

                params.put("id", mItem.optString("reply_id"));
                params.put("type", "4");
                params.put("uid", user.getUserid());

                HTTPClient http = new HTTPClient();
                http.deleteData(DataInvokeUtil.ServerURL + "/api/comment/support?", params, new LoadNetworkBack<ReplyListHelper>() {
                    @Override
                    public void Suceess(ReplyListHelper helper) {


                    }

                    @Override
                    public void Failure(Object msg) {

                    }

                    @Override
                    public void otherData(String data1) {
                    }
                }, new ReplyListHelper());
            } else {
                intoLogin(mContext);
            }
            likeNum.setTextColor(0xff999999);
            Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
            likeAction.setImageDrawable(drawable);
            int like = mItem.optInt("supports");
            mItem.remove("supports");
            mItem.remove("issupport");
            try {
                mItem.put("supports", like - 1);
                mItem.put("issupport", 0);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        /**
         * Handles the actions chosen in the press dialog, each working on the row last bound to
         * this holder.
         */
        CommentPopFactroy.OnSelectListener mOnSelectListener = new CommentPopFactroy.OnSelectListener() {

            @Override
            public void onShare() {
                Log.w("zxd", "" + mItem);
                // The share item takes the comment's text, author and avatar from mItem, and the
                // article title and link from the adapter's public fields.
                ShareCommentItem item = ShareCommentItem.create(mItem, newsTitle, mShareUrl);

                new CommentShareTask(mContext, mShareViewHolder, item);

            }

            @Override
            public void onReply() {
                // setOnReplyListener must be called before a reply is chosen, since the listener
                // is called without a null check.
                mOnReplyListener.onComment(mItem);
            }

            @Override
            public void onPraise() {

            }

            @Override
            public void onCopy() {
                try {
                    // Copies the text now shown in the view, not the raw JSON content; any failure
                    // is swallowed, and then no toast is shown.
                    ClipData cd = ClipData.newPlainText("text", commentContent.getText().toString());
                    ClipboardManager cm = (ClipboardManager) (mContext.getSystemService(Context.CLIPBOARD_SERVICE));
                    cm.setPrimaryClip(cd);
                    ToastUtil.show(mContext, R.string.copycommenttips);
                } catch (Exception e) {
                }

            }
        };

    }

    /**
     * With microLive set, the like controls are hidden unless this is true.
     */
    private boolean misChild;

    public void setIsChild(boolean childs) {
        this.misChild = childs;
    }

    /**
     * When set, the like count and button are hidden on every row.
     */
    private boolean isFromAdaptor;

    public void setIsFromAdapter(boolean isFromAdapter) {
        this.isFromAdaptor = isFromAdapter;
    }


    /**
     * 获取评论区域类型
     */

    protected String[] initArea() {
        // Reads the comma-separated area type order from the server config once, in the
        // constructor. It returns null when areas are off or no order is set, and the area label
        // then stays empty.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
            String area_type = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getArea_type();
            if (!TextUtils.isEmpty(area_type)) {
                String[] areaTypes = area_type.split(",");
                return areaTypes;
            }
        }
        return null;
    }


}
