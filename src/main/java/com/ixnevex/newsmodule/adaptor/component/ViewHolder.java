/*
 * Groups one row's image view, title view and bottom divider view.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.views.NetImageView;

class ViewHolder {
    NetImageView ass_image;
    TextView ass_title;
    View bottom_line;
}
