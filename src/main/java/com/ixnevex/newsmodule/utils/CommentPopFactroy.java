/*
 * Shows one shared popup menu with praise, reply, share and copy actions for a comment,
 * horizontally centered at the top edge of the tapped view. getInstance hands out one lazily
 * created instance. Its first showPopRecomd call inflates the layout, builds the PopupWindow,
 * measures it and sets this object as click listener on each action view, and later calls reuse
 * them. Each call replaces the stored context and listener, so clicks go to the listener from the
 * latest call, and onClick dismisses the popup before forwarding the chosen action.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

public class CommentPopFactroy implements View.OnClickListener {
    /**
     * Held statically, so the popup and the views it owns are reused by every caller.
     */
    private static CommentPopFactroy mCommentPopFactroy;
    public static ArticleItem articleItem;
    private Context mContext;
    private PopupWindow mMorePopupWindow;
    /**
     * Natural size of the inflated content, measured once when the popup is built; the width is
     * used to center it.
     */
    private int mShowMorePopupWindowHeight;
    private int mShowMorePopupWindowWidth;
    TextView tx_praise;
    TextView tx_reply;
    TextView tx_comentshare;
    View vv1, vv2, vv3;
    OnSelectListener mOnSelectListener;
    public int pKey = 0;
    TextView tx_comentCopy;

    public interface OnSelectListener {
        public void onPraise();

        public void onReply();

        public void onShare();

        public void onCopy();
    }

    /**
     * Creates the shared instance on first use; later calls return the same object, so the
     * listener and popup state are shared by all callers.
     */
    public static CommentPopFactroy getInstance() {
        if (mCommentPopFactroy == null) {
            mCommentPopFactroy = new CommentPopFactroy();
        }
        return mCommentPopFactroy;
    }

    /**
     * 显示点赞 评论 分享
     *
     * @param mContext
     * @param view
     * @param PkiValue
     * @param mOnSelectListener
     * @param ishidePraise      是否隐藏赞
     * @param setShare          是否分享
     * @return
     */
    public CommentPopFactroy showPopRecomd(Context mContext, View view, int PkiValue, OnSelectListener mOnSelectListener, boolean ishidePraise, boolean setShare) {
        this.mOnSelectListener = mOnSelectListener;
        this.mContext = mContext;
        View contentView = null;
        // Built only once. The BitmapDrawable background together with outside-touchable lets a
        // touch outside the popup dismiss it.
        if (mMorePopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.item_pop_listitem, null, false);
            mMorePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setTouchable(true);

            // An UNSPECIFIED measure gives the content's natural wrap size before it is ever laid
            // out, which the centered x below needs.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
            mShowMorePopupWindowHeight = contentView.getMeasuredHeight();
        }
        // On the first call contentView was just inflated above, so the lookups and listener
        // wiring happen then.
        if (tx_praise == null || tx_reply == null) {
            tx_praise = (TextView) contentView.findViewById(R.id.tx_praise);
            tx_reply = (TextView) contentView.findViewById(R.id.tx_reply);
            tx_comentshare = (TextView) contentView.findViewById(R.id.tx_comentshare);
            vv1 = contentView.findViewById(R.id.vv1);
            vv2 = contentView.findViewById(R.id.vv2);
            vv3 = contentView.findViewById(R.id.vv3);
            tx_comentCopy = (TextView) Utility.findViewById(contentView, R.id.tx_comentCopy);

            tx_praise.setOnClickListener(CommentPopFactroy.this);
            tx_reply.setOnClickListener(CommentPopFactroy.this);
            tx_comentshare.setOnClickListener(CommentPopFactroy.this);
            tx_comentCopy.setOnClickListener(CommentPopFactroy.this);
        }
        String openQQ = mContext.getResources().getString(R.string.openQQShare);//开启QQ分享
        String openSinaShare = mContext.getResources().getString(R.string.openSinaShare);//开启新浪分享
        String open_wei_xin_share = mContext.getResources().getString(R.string.openWeiXinShare);//开启微信分享
        // Share stays visible only if at least one share channel is set to "1", comment
        // sharing is not "0" and the caller allows it; this is decided again on every call.
        boolean isShare = "1".equals(openQQ) || "1".equals(openSinaShare) || "1".equals(open_wei_xin_share);
        if (mContext.getResources().getString(R.string.open_share_comment).equals("0")
                || !isShare
                || !setShare) {// 是否开启分享功能
            // The divider vv2 is hidden together with the share item so no stray separator
            // remains.
            tx_comentshare.setVisibility(View.GONE);
            vv2.setVisibility(View.GONE);
        } else {
            tx_comentshare.setVisibility(View.VISIBLE);
            vv2.setVisibility(View.VISIBLE);
        }
        // Praise and its divider vv1 follow ishidePraise on every call, overriding any earlier
        // setShowPraise.
        if (ishidePraise) {
            tx_praise.setVisibility(View.GONE);
            vv1.setVisibility(View.GONE);
        } else {
            tx_praise.setVisibility(View.VISIBLE);
            vv1.setVisibility(View.VISIBLE);
        }
        // Works as a toggle: a call while the popup is showing only dismisses it, after the
        // visibility updates above.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            int h = view.getHeight();
            int[] location = new int[2];
            view.getLocationOnScreen(location); // 控件在窗体的位置
            // Centers on screen width: with a 1080 px display and a 400 px popup, x = (1080 - 400)
            // / 2 = 340. The popup's top lines up with the anchor view's top on screen.
            int rightAtX = (mContext.getResources().getDisplayMetrics().widthPixels - mShowMorePopupWindowWidth) / 2;
            int y = location[1];
            mMorePopupWindow.showAtLocation(view.getRootView(), Gravity.NO_GRAVITY, rightAtX, y);
        }
        return this;
    }


    /**
     * Does nothing before the first showPopRecomd, because the views are looked up there; returns
     * this for chaining.
     */
    public CommentPopFactroy setShowPraise(boolean isShow) {
        if (tx_praise != null) {
            tx_praise.setVisibility(isShow ? View.VISIBLE : View.GONE);
            vv1.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive with no listener are ignored and leave the popup open.
        if (mOnSelectListener == null)
            return;
        int i = v.getId();
        // Dismissed before the callback runs, so a listener that calls showPopRecomd again starts
        // from a closed popup and shows it.
        mMorePopupWindow.dismiss();
        if (i == R.id.tx_praise) {
            mOnSelectListener.onPraise();

        } else if (i == R.id.tx_reply) {
            mOnSelectListener.onReply();
        } else if (i == R.id.tx_comentshare) {
            mOnSelectListener.onShare();

        }else if (i == R.id.tx_comentCopy) {
            mOnSelectListener.onCopy();

        }
    }
}
