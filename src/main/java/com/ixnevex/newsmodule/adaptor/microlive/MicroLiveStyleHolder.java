/*
 * Binds an article to the live-broadcast card: a status badge, a background image, an author line
 * and an optional publish time. setBaseNewsItemData takes the badge look from the article's
 * livetype code. It then loads the logo into the background view and fills the text fields. All
 * resources come from the Context captured in the constructor.
 */
package com.ixnevex.newsmodule.adaptor.microlive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;

public class MicroLiveStyleHolder extends BaseStyleViewHolder {
    NetImageViewX mBgImage;
    Context context;
    TextView mLiveAuthorName;
    TextView mLiveStatus;
    TextView mLiveTime;

    public MicroLiveStyleHolder(View container) {
        super(container);
        context = container.getContext();
        mLiveStatus = container.findViewById(R.id.m_LiveStatus);
        mLiveAuthorName = container.findViewById(R.id.m_LiveAuthorName);
        mLiveTime = container.findViewById(R.id.m_LiveTime);
        mBgImage = container.findViewById(R.id.m_bgImage);
    }

    public void setBaseNewsItemData(ViewGroup view, ArticleItem data, boolean isShowComment, boolean leftImageMode) {
        // A null article leaves the card untouched, including its visibility.
        if (data == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        String livetype = data.getLivetype();
        // A fresh badge drawable is fetched on each bind. Codes "1" to "4" each get their own tint
        // and label. A null or any other code keeps the untinted shape and leaves the label text
        // as it was.
        Drawable mLiveDrawable = ContextCompat.getDrawable(context, R.drawable.m_live_shape);

        if (null != livetype) {
            if (livetype.equals("1")) {
                mLiveDrawable = Utility.tintDrawable(0xffbe19e2, mLiveDrawable);
                mLiveStatus.setText(context.getResources().getString(R.string.m_trailer));
            } else if (livetype.equals("2")) {
                mLiveDrawable = Utility.tintDrawable(0xffea423c, mLiveDrawable);
                mLiveStatus.setText(context.getResources().getString(R.string.m_live));
            } else if (livetype.equals("3")) {
                mLiveDrawable = Utility.tintDrawable(0xff232323, mLiveDrawable);
                mLiveStatus.setText(context.getResources().getString(R.string.m_end));
            } else if (livetype.equals("4")) {
                mLiveDrawable = Utility.tintDrawable(0xff33ab23, mLiveDrawable);
                mLiveStatus.setText(context.getResources().getString(R.string.m_review));
            }
        }
        mLiveStatus.setBackground(mLiveDrawable);
        mBgImage.load(data.getLogo());
        mLiveAuthorName.setText(context.getResources().getString(R.string.m_author) + data.getAuthor());
        // TextUtils.isEmpty covers both null and empty text, and the time view is removed from
        // layout (GONE) rather than left as a blank gap.
        if (!TextUtils.isEmpty(data.getPublishdate_format())) {
            mLiveTime.setVisibility(View.VISIBLE);
            mLiveTime.setText(data.getPublishdate_format());
        } else {
            mLiveTime.setVisibility(View.GONE);
        }
    }
}
