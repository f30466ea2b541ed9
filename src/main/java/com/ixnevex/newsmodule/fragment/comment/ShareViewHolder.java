/*
 * Finds and holds, once at construction, the views of a share card inside a given root view: app
 * name, article title, comment text, user name, icon, publish date, app icon and QR code.
 * NewsCommentFragment builds it from its root view and passes it to the adapter through
 * setShareViewHolder.
 */
package com.ixnevex.newsmodule.fragment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.RoundImageViewX;
import com.ixnevex.newsmodule.R;

public class ShareViewHolder {
    public final View rootView;
    public final LinearLayout share_view_container;
    public final TextView tx_from_app_name;
    public final TextView tx_article_titles;
    public final TextView tx_comment_content;
    public final TextView comment_print_username;
    public final TextView comment_print_publishdate;
    public final ImageView img_app_icon;
    public final RoundImageViewX comment_print_usericon;

    public final ImageView img_qr_code;

    public ShareViewHolder(View rootView) {
        this.rootView = rootView;

        share_view_container = (LinearLayout) rootView.findViewById(R.id.share_view_container);
        tx_from_app_name = (TextView) rootView.findViewById(R.id.tx_from_app_name);
        // The app name is drawn with fake bold through its paint rather than a bold typeface.
        tx_from_app_name.getPaint().setFakeBoldText(true);

        tx_article_titles = (TextView) rootView.findViewById(R.id.tx_article_titles);
        tx_comment_content = (TextView) rootView.findViewById(R.id.tx_comment_content);
        comment_print_username = (TextView) rootView.findViewById(R.id.comment_print_username);
        comment_print_publishdate = (TextView) rootView.findViewById(R.id.comment_print_publishdate);
        img_app_icon = (ImageView) rootView.findViewById(R.id.img_app_icon);
        img_qr_code = (ImageView) rootView.findViewById(R.id.img_qr_code);

        // Looked up through Utility.findViewById, unlike the other fields, which use the root
        // view's own findViewById.
        comment_print_usericon = (RoundImageViewX) Utility.findViewById(rootView, R.id.comment_print_usericon);
    }

}
