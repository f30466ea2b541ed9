/*
 * Caches the title, publish time, logo, photo badge and photo count views of one list row, looked
 * up once per inflated row; it serves both row layouts the adapter inflates, and an id absent from
 * the inflated layout leaves its field null.
 */
package com.lanmelor.details.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;

public class MViewHolder extends RecyclerView.ViewHolder {


    public TextView mTitle;
    public TextView mPublishTime;


    public ViewGroup photoFlag;
    public TextView photoNumb;


    public ImageView mLogo;
    public MViewHolder(View root) {
        super(root);

        mTitle = root.findViewById(R.id.videoTitle);
        mPublishTime = root.findViewById(R.id.publishDate);
        mLogo = root.findViewById(R.id.videoImage);
        photoFlag = root.findViewById(R.id.photoFlag);
        photoNumb = root.findViewById(R.id.photoNumb);

    }
}
