/*
 * Title row holder for the detail comment block; a click opens CommentActivity with the holder's
 * type and article as extras.
 */
package com.ixnevex.newsmodule.newsdetail_component.comment;

import android.content.Intent;
import android.view.View;

import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.adaptor.component.BaseComponentTitleHolder;

public class DetailCommentTitleHolder extends BaseComponentTitleHolder {

    public DetailCommentTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext,CommentActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("data",articleItem);
        mContext.startActivity(intent);
    }
}
