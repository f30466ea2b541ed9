/*
 * Holds the child views of one movie list row, so the adapter can bind data without looking them
 * up again. It can also shorten the row's container when the row is shown without the timeline
 * title block. The height change is applied at once when the container already has layout params.
 * Otherwise it waits for the next pre-draw pass and runs once more.
 */
package com.ixnevex.newsmodule.adaptor.movie;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

public class MovieViewHolder {
    public View container;
    public View listDivider;
    public TextView movieTime_online;
    public ImageView movieTime_TitleImg;
    public TextView movieTime_cnName;
    public TextView movieTime_enName;
    public TextView movieTime_year;
    public TextView movieTime_mvTime;
    public TextView movieTime_play;
    public View movieTime_RedUpLeftLine;
    public View movieTime_RedOverLeftLine;
    public View movieTiem_RedRing;
    public View movieTime_TitleRLayout;

    /**
     * Every lookup is made under the given row view, so an id that is absent from the inflated
     * layout leaves its field null.
     */
    public MovieViewHolder(View convertView) {
        container = convertView.findViewById(R.id.container);
        listDivider = convertView.findViewById(R.id.listDivider);
        movieTime_online = (TextView) convertView.findViewById(R.id.movieTime_online);
        movieTime_TitleImg = (ImageView) convertView.findViewById(R.id.movieTime_TitleImg);
        movieTime_cnName = (TextView) convertView.findViewById(R.id.movieTime_cnName);
        movieTime_enName = (TextView) convertView.findViewById(R.id.movieTime_enName);
        movieTime_year = convertView.findViewById(R.id.movieTime_year);
        movieTime_mvTime = (TextView) convertView.findViewById(R.id.movieTime_mvTime);
        movieTime_play = (TextView) convertView.findViewById(R.id.movieTime_play);
        movieTime_RedUpLeftLine = convertView.findViewById(R.id.movieTime_RedUpLeftLine);
        movieTime_RedOverLeftLine = convertView.findViewById(R.id.movieTime_RedOverLeftLine);
        movieTiem_RedRing = convertView.findViewById(R.id.movieTiem_RedRing);
        movieTime_TitleRLayout = convertView.findViewById(R.id.movieTime_TitleRLayout);
    }

    /**
     * The new height is the dimen157 size minus the dime_19 size, in pixels. For example, 157px
     * and 19px would give a height of 138px.
     */
    public void updateNotNavigateItemHeight() {
        if (container.getLayoutParams() != null) {
            container.getLayoutParams().height = container.getResources().getDimensionPixelSize(R.dimen.dimen157) - container.getResources().getDimensionPixelSize(R.dimen.dime_19);
        } else {
            // A container with no layout params has not yet been given them by a parent. The
            // listener reruns this method just before drawing, removes itself so it fires only
            // once, and returns true so that draw goes ahead.
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    updateNotNavigateItemHeight();
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }
}
