/*
 * Binds a list of PageRecords to rows that show an avatar, a nickname, a description and a
 * follow-state label, and passes taps on the avatar or the label to one OnAttentionListener.
 * getView reuses recycled rows through an HMPHolder kept in the row tag. It also stores each row's
 * PageRecords on the two clickable views, so the shared onClick can tell which record was tapped.
 * setOnAttentionListener must be called before any tap arrives, because onClick calls the listener
 * directly.
 */
package com.ixnevex.newsmodule.adaptor.hamap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.guanzhu.PageRecords;

import java.util.List;

public class HAMAPAdapter extends BaseAdaptor<PageRecords> implements View.OnClickListener {

    /**
     * Receives both kinds of tap from every row; only one listener is held per adapter.
     */
    private OnAttentionListener onAttentionListener;

    public HAMAPAdapter(Context mContext, List<PageRecords> mContentListData) {
        super(mContext, mContentListData);
    }

    public void setOnAttentionListener(OnAttentionListener onAttentionListener) {
        this.onAttentionListener = onAttentionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HMPHolder holder = null;
        // A new row is inflated and its four views are looked up once and cached in the tag;
        // recycled rows read the holder back, so the layout must keep these ids.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hamapadapter, null);
            holder = new HMPHolder();
            holder.hmpImage = (AppCompatImageView) Utility.findViewById(convertView, R.id.hmpImage);
            holder.hmpName = (AppCompatTextView) Utility.findViewById(convertView, R.id.hmpName);
            holder.hmpSummary = (AppCompatTextView) Utility.findViewById(convertView, R.id.hmpSummary);
            holder.hmpAttention = (AppCompatTextView) Utility.findViewById(convertView, R.id.hmpAttention);
            convertView.setTag(holder);
        } else {
            holder = (HMPHolder) convertView.getTag();
        }


        PageRecords pageRecords = mContentListData.get(position);
        // The placeholder is fetched on every bind and given to GlideUtils as the default image
        // while the avatar URL loads.
        Drawable defaultImage = ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
        GlideUtils.loadUrl(pageRecords.getUserImage(), holder.hmpImage, null, defaultImage, false, true);
        holder.hmpName.setText(pageRecords.getUserNickName());
        holder.hmpSummary.setText(pageRecords.getDescription());

        // The label text depends only on getAttention(), so the row must be rebound after that
        // flag changes for the text to update.
        if (pageRecords.getAttention()) {
            holder.hmpAttention.setText("已关注");
        } else {
            holder.hmpAttention.setText("关注");
        }
        // The label carries the record in its plain tag, while the avatar uses the keyed tag
        // R.id.tag_author_ico; these match the two lookups in onClick.
        holder.hmpAttention.setTag(pageRecords);

        holder.hmpImage.setTag(R.id.tag_author_ico, pageRecords);
        // The adapter itself is the click listener for both views and tells them apart by view id.
        holder.hmpImage.setOnClickListener(this);
        holder.hmpAttention.setOnClickListener(this);

        return convertView;
    }


    @Override
    public void onClick(View v) {
        // A tap on the label passes the whole record to Attention; a tap on the avatar passes only
        // the record's getAuthorIconUrl value to AuthorHome.
        if (v.getId() == R.id.hmpAttention) {
            PageRecords pageRecords = (PageRecords) v.getTag();
            onAttentionListener.Attention(pageRecords);
        } else if (v.getId() == R.id.hmpImage) {
            PageRecords pageRecords = (PageRecords) v.getTag(R.id.tag_author_ico);
            onAttentionListener.AuthorHome(pageRecords.getAuthorIconUrl());
        }
    }

    /**
     * Caches a row's view references so recycled rows skip the id lookups.
     */
    static class HMPHolder {
        AppCompatImageView hmpImage;
        AppCompatTextView hmpName;
        AppCompatTextView hmpSummary;
        AppCompatTextView hmpAttention;
    }
}
