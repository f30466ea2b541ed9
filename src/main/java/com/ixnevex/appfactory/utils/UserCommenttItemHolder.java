/*
 * Binds the views of one user-comment row, found under rootVIew, to a UserCommentitem. Name and
 * avatar come from the logged-in UserInfo, while content, time, title and area come from the item.
 * The area levels to show are read once from server config by initArea in the constructor. The
 * anonymous tag opens a confirm popup that asks the server to cancel anonymity and hides the tag
 * on success. The title block opens the commented article through NewsItemClickUtils.
 */
package com.ixnevex.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.GlideRoundImage;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.model.UserCommentitem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.zly.widget.CollapsedTextView;

import org.json.JSONObject;

public class UserCommenttItemHolder {

    View rootVIew;
    /**
     * 评论者姓名
     */
    public TextView commentUser;
    /**
     * 评论者地区
     */
    public TextView commentArea;
    /**
     * 评论时间
     */
    public TextView commentTime;
    /**
     * 评论内容
     */
    protected CollapsedTextView commentContent;

    /**
     * 评论者的头像
     */
    public GlideRoundImage header_icon;

    /**
     * 评论原文
     */
    public TextView user_comment_url;
    public TextView anonymous;
    /**
     * Area level codes from server config in display order, e.g. "1,2,3" gives {"1","2","3"}; null
     * when area display is off or area_type is empty.
     */
    protected String[] areaTypes;

    /**
     * Clickable title block that opens the commented article.
     */
    LinearLayout mTitleLayout;

    public UserCommenttItemHolder(View rootVIew) {
        this.rootVIew = rootVIew;
        this.header_icon = (GlideRoundImage) Utility.findViewById(rootVIew, R.id.header_icon);
        this.commentUser = (TextView) Utility.findViewById(rootVIew, R.id.commentUser);
        this.commentArea = (TextView) Utility.findViewById(rootVIew, R.id.commentArea);
        this.commentTime = (TextView) Utility.findViewById(rootVIew, R.id.commentTime);
        this.commentContent = (CollapsedTextView) Utility.findViewById(rootVIew, R.id.commentContent);
        this.user_comment_url = (TextView) Utility.findViewById(rootVIew, R.id.user_comment_url);
        anonymous = (TextView) Utility.findViewById(rootVIew, R.id.anonymous);

        mTitleLayout = (LinearLayout) Utility.findViewById(rootVIew, R.id.usercoment_ll2);
        // initArea reads rootVIew.getContext(), so it must run after rootVIew is assigned.
        areaTypes = initArea();
    }


    /**
     * 填充数据
     *
     * @param commentItem 评论对象
     * @param context     上下文
     */
    public void setItemHolderData(final UserCommentitem commentItem, final Context context) {
        this.commentContent.setText(commentItem.getContent());
        this.commentTime.setText(commentItem.getAddTime_format());
        final UserInfo userInfo = UserInfo.getUserInfo(context);
        // Name and avatar are taken from the logged-in user, not from commentItem, so every row
        // shows the current user.
        String name = userInfo.getNickname();
        this.commentUser.setText(name);
        this.user_comment_url.setText(commentItem.getTitle());
        String url = userInfo.getAvatar();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.new_user_logo_login);
        this.header_icon.load(url, drawable);
        // Area text is shown only when server config is_area is 1 and the item has a non-empty
        // area_grade.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getIs_area() == 1) {
            if (commentItem.getArea_grade() == null || TextUtils.isEmpty(commentItem.getArea_grade())) {
                commentArea.setVisibility(View.GONE);
            } else {
                String str = "";
                // Each areaTypes entry picks one level of the comma-separated area_grade by
                // position; codes other than 1 to 4 and levels the grade lacks are skipped.
                // Example: areaTypes {"1","2","3"} with grade "A,A,B" adds "A", skips the repeated
                // second level, then adds "B", giving "AB".
                String[] levels = commentItem.getArea_grade().split(",");
                if (areaTypes != null && levels != null) {
                    for (int i = 0; i < areaTypes.length; i++) {
                        if (areaTypes[i].equals("1")) {
                            if (levels.length > 0) {
                                str += levels[0];
                            }
                        } else if (areaTypes[i].equals("2")) {
                            if (levels.length > 1) {
                                //区域类型为1、2且前两级地区相同时，不重复显示第二级
                                if (!levels[0].equals(levels[1]) || !areaTypes[0].equals("1") || !areaTypes[1].equals("2")) {
                                    str += levels[1];
                                }
                            }
                        } else if (areaTypes[i].equals("3")) {
                            if (levels.length > 2) {
                                str += levels[2];
                            }
                        } else if (areaTypes[i].equals("4")) {
                            if (levels.length > 3) {
                                str += levels[3];
                            }
                        }
                    }

                }

                commentArea.setText(str);
                commentArea.setVisibility(View.VISIBLE);
            }
        } else {
            commentArea.setVisibility(View.GONE);
        }

        //判断匿名标签显示
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction().getAnonymous_comment() <= 0) {
            anonymous.setVisibility(View.GONE);
        } else if (commentItem.getAnonymous_flag() == 1) {
            anonymous.setVisibility(View.VISIBLE);
        } else {
            anonymous.setVisibility(View.GONE);
        }

        // The click passes this item's id, so the popup cancels anonymity for this comment only.
        anonymous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iniDialog(commentItem.getId(), anonymous, context);
            }
        });
        // Binding again on each call makes the title open the item passed to this call.
        setOnTitleClickListener(commentItem, context);
    }


    /**
     * Splits the server's area_type list when is_area is 1; otherwise, or when the list is empty,
     * returns null.
     */
    protected String[] initArea() {
        String[] areaTypes = null;
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getIs_area() == 1) {
            String area_type = AppFactoryGlobalConfig.getAppServerConfigInfo(rootVIew.getContext()).getArea_type();
            if (!TextUtils.isEmpty(area_type)) {
                areaTypes = area_type.split(",");
            }
        }

        return areaTypes;
    }


    /**
     * Shows a centered confirm popup; both buttons dismiss it, and only the sure button goes on to
     * cancleAnonymous.
     */
    protected void iniDialog(final long commentid, final TextView anonymous, final Context mContent) {
        View view = View.inflate(mContent, R.layout.cancel_anonymity_dialog_layout, null);
        TextView sureView = (TextView) view.findViewById(R.id.sureButton);
        TextView cancleView = (TextView) view.findViewById(R.id.cancleButton);
        // The last argument makes the popup focusable.
        final PopupWindow popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        sureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                cancleAnonymous(commentid, anonymous, mContent);
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // mContent must be an Activity, because its window's decor view anchors the popup; any
        // other Context fails the cast.
        popWindow.showAtLocation(((Activity) mContent).getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }


    /**
     * 自己评论的取消匿名
     *
     * @param commentId 评论ID
     * @param anonymous 取消匿名view 主要是用来设置显示和隐藏的
     */
    protected void cancleAnonymous(final long commentId, final TextView anonymous, final Context mContent) {
        // Success with state true hides the tag and shows a toast; the Failure and otherData
        // callbacks do nothing, so on those paths the tag stays visible.
        DataInvokeUtil.cancleAnonymous(commentId, 0, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver object) {
                if (object.state) {
                    anonymous.setVisibility(View.GONE);
                    Toast.makeText(mContent, R.string.cancel_anonymous_success, android.widget.Toast.LENGTH_LONG).show();
                } else {
                    // On a failed state, the server's error.message is shown when the raw
                    // response contains an error object.
                    JSONObject msg = object.orginData.optJSONObject("error");
                    if (msg != null) {
                        String mess = msg.optString("message");
                        Toast.makeText(mContent, mess, android.widget.Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void Failure(Object object) {

            }

            @Override
            public void otherData(String obj) {

            }
        }, new BaseMessageReciver());
    }


    protected void setOnTitleClickListener(final UserCommentitem commentItem, final Context context) {
        mTitleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An ArticleItem is rebuilt from the comment's article id, type and URL, with the
                // article id also used as parent id, and is dispatched by type with an empty
                // CatalogItem.
                ArticleItem item = new ArticleItem();
                item.setId(commentItem.getArticleid());
                item.setType(commentItem.getType());
                item.setUrl(commentItem.getURL());
                item.setParentId("" + commentItem.getArticleid());
                CatalogItem catalogItem = new CatalogItem();
                NewsItemClickUtils.OpenItemNewsHandle(context, item.getType(), item, catalogItem);
            }
        });

    }
}
