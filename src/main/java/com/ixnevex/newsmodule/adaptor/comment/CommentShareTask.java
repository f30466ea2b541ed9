/*
 * Builds a shareable picture of one comment and shares it through the social-share control. The
 * constructor fills the share view holder with the commenter's icon and name, the article title,
 * the publish date and the comment text framed by quote images. It then shows a popup grid of
 * share targets with this task as the click listener. Choosing a known target stores its
 * SHARE_MEDIA and starts the task: onPreExecute checks the URL, doInBackground renders a QR code
 * for it, and onPostExecute snapshots the filled container and shares that bitmap. A listener
 * registered just before sharing removes itself and calls dispose when the share completes, is
 * cancelled or fails.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.QRCodeUtil;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommentShareTask extends AsyncTask<Void, Void, Void>
        implements AdapterView.OnItemClickListener {
    Context mContext;
    Bitmap qrCode;
    int width = 0;
    int height = 0;
    ShareViewHolder shareViewHolder;
    ShareCommentItem shareCommentItem;
    SharePopGridWindow sharePopGridWindow;
    ShareGridDataUtil shareGridDataUtil;

    /**
     * Stays null until onItemClick matches a grid label; onPostExecute passes it to the share call
     * as the target platform.
     */
    SHARE_MEDIA shareMedia = null;

    public CommentShareTask(Context context, ShareViewHolder shareViewHolder,
                            ShareCommentItem shareCommentItem) {
        this.mContext = context;
        sharePopGridWindow = new SharePopGridWindow(mContext);
        shareGridDataUtil = new SBShareUtils();
        this.shareViewHolder = shareViewHolder;
        this.shareCommentItem = shareCommentItem;
        // The icon view's default resource and flags are set before setDefaultRes and load, so the
        // placeholder and the loaded image both use this configuration.
        this.shareViewHolder.comment_print_usericon.defaultBackGroundColor = 0;
        this.shareViewHolder.comment_print_usericon.defaultRes = R.drawable.new_user_logo_login1;
        this.shareViewHolder.comment_print_usericon.checkFilesuffix = false;
        this.shareViewHolder.comment_print_usericon.setDefaultRes();
        this.shareViewHolder.comment_print_usericon.load(shareCommentItem.userIcon);
        this.shareViewHolder.comment_print_username.setText(shareCommentItem.userName);

        // The four leading spaces leave a slot for the title badge; the span covers only index 0,
        // so the badge image replaces the first space and the other three pad it from the title.
        SpannableString spannableString = new SpannableString(
                "    " + shareCommentItem.title);
        Drawable drawable = mContext.getResources().getDrawable(
                R.drawable.share_comment_orgintitle_img);
        drawable.setBounds(0, 0, 70, 37);
        spannableString.setSpan(new ImageSpan(drawable), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        shareViewHolder.tx_article_titles.setText(spannableString);
        // The parsed publish date is shown in the yyyy-MM-dd pattern, whatever form the item
        // stores it in.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = DateParse.parseDate(shareCommentItem.publishDate, null);
        this.shareViewHolder.comment_print_publishdate
                .setText(formatter.format(date));

        // The five leading spaces and the trailing "\n  " give slots for the quote images. For a
        // comment "ok", the string "     ok\n  " has length 10, so the suffix span covers index 8,
        // the first space after the newline, and the closing quote sits on its own line.
        spannableString = new SpannableString("     " + shareCommentItem.comment
                + "\n  ");

        drawable = mContext.getResources().getDrawable(R.drawable.share_comment_prefix);
        drawable.setBounds(0, 0, 37, 27);
        ImageSpan imageSpan = new ImageSpan(drawable);
        Drawable suffixDrawable = mContext.getResources().getDrawable(
                R.drawable.share_comment_suffix);
        suffixDrawable.setBounds(0, 0, 37, 27);
        ImageSpan suffixImageSpan = new ImageSpan(suffixDrawable);
        spannableString.setSpan(imageSpan, 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(suffixImageSpan,
                spannableString.length() - 2, spannableString.length() - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.shareViewHolder.tx_comment_content.setText(spannableString);
        // Clicks on the grid come back to onItemClick, which picks the platform and starts the
        // task.
        sharePopGridWindow.setShareGirdListener(this);

        // The base list is built first and then the collection, copy-link, likes and comment
        // entries are removed, so those four never reach the popup.
        shareGridDataUtil.initBaseShareGridData(mContext);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.CopyLink);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException. The popup is anchored to that window's decor view.
        View view = ((Activity) mContext).getWindow().getDecorView();
        sharePopGridWindow.show(view);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        width = this.shareViewHolder.share_view_container.getMeasuredWidth();
        height = this.shareViewHolder.share_view_container.getMeasuredHeight();
        if (TextUtils.isEmpty(shareCommentItem.url)
                || !(shareCommentItem.url.toLowerCase(Locale.getDefault()).startsWith("http://") || shareCommentItem.url
                .toLowerCase(Locale.getDefault()).startsWith("https://"))) {
            ToastUtil.show(mContext, R.string.social_share_univalidata_linkurl);
            cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The QR code for the URL is rendered at 102 by 102 pixels off the UI thread and kept in
        // qrCode until dispose recycles it.
        qrCode = QRCodeUtil.createQRImage(shareCommentItem.url, 102, 102, null);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The QR image must be set before convertViewToBitmap, or the snapshot would not include
        // it.
        shareViewHolder.img_qr_code.setImageDrawable(new BitmapDrawable(mContext.getResources(), qrCode));
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(shareViewHolder.share_view_container);
        // The listener is registered before share so it receives the outcome. Each callback
        // unregisters it and releases this task's references.
        SocialShareControl.addSocialShareListener(new ShareListener());
        SocialShareControl.share(ViewUtils.searchTintContextHostActivity(mContext), shareMedia, bitmap);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same BaseShareGridData list given to the popup, so labels line up
        // with the grid after the four removals.
        String name = shareGridDataUtil.BaseShareGridData.get(i).label;
        if (ShareGridDataUtil.WeiXinFriend.equals(name)) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else if (ShareGridDataUtil.WeiXinCircle.equals(name)) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (ShareGridDataUtil.SinaWeiBo.equals(name)) {
            shareMedia = SHARE_MEDIA.SINA;
        } else if (ShareGridDataUtil.QQ.equals(name)) {
            shareMedia = SHARE_MEDIA.QQ;
        } else if (ShareGridDataUtil.QQZone.equals(name)) {
            shareMedia = SHARE_MEDIA.QZONE;
        }
        // A label outside the five targets leaves shareMedia as it was. If nothing matched before,
        // it stays null and the task is not started.
        if (shareMedia != null) {
            execute();
        }
    }

    /**
     * Called from every ShareListener outcome. It recycles the QR bitmap, empties the grid list
     * and nulls all references, so the task cannot be used again.
     */
    void dispose() {
        mContext = null;
        if (qrCode != null) {
            qrCode.recycle();
            qrCode = null;
        }
        shareViewHolder = null;
        shareCommentItem = null;
        sharePopGridWindow = null;
        if (shareGridDataUtil != null) {
            shareGridDataUtil.BaseShareGridData.clear();
        }
        shareGridDataUtil = null;
        shareMedia = null;
    }

    class ShareListener implements SocialShareControl.SocialShareListener {
        @Override
        public void shareComplete() {
            SocialShareControl.removeSocialShareListener(this);
            dispose();
        }

        @Override
        public void shareCancel(String message) {
            SocialShareControl.removeSocialShareListener(this);
            dispose();
        }

        @Override
        public void shareError(String message, Throwable error) {
            SocialShareControl.removeSocialShareListener(this);
            dispose();
        }
    }
}
