/*
 * Shows the same program guide rows as its parent, using a different layout that pairs status
 * icons with the state text. getView keeps the parent's pattern of inflating once and keeping a
 * holder in the view's tag, but it uses its own nested ProgramHolder, which adds two image views.
 * A switch on the item's guide state then sets the live icon, the replay or coming-soon icon, and
 * the state text together. The parent's getItemStateLabel and selectedIndex highlighting are not
 * used here, and no row background is set.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;

import java.util.List;

public class LiveProgramAdaptor1 extends LiveProgramAdaptor {

    public LiveProgramAdaptor1() {
    }

    public LiveProgramAdaptor1(Context context, List<ProgramListItem> list) {
        super(context, list);
    }

    public LiveProgramAdaptor1(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            // This is the nested ProgramHolder of this class, which hides the parent's holder of
            // the same name, so the tag must be cast back to this type below.
            view.setTag(new LiveProgramAdaptor1.ProgramHolder(view));
        }

        LiveProgramAdaptor1.ProgramHolder holder = (LiveProgramAdaptor1.ProgramHolder) view.getTag();
        // Formats the start time with the HH:mm pattern, the same way the parent does.
        String date = DateParse.getDate(0, 0, 0, 0, getItem(position).getStarttime(), null, "HH:mm");

        holder.time.setText(date);
        holder.programName.setText(getItem(position).getName());

        // Each case sets the visibility of every view it touches, because a recycled row arrives
        // with whatever state the previous item left on it.
        ProgramListItem.GuideItemState state = getGuideItemState(position);
        // 设置节目单的回看与正在直播的图标以及tip
        switch (state) {
            // Live: the status image is shown and the type image hidden, and the text uses the
            // living string at size 14 in a fixed color.
            case LIVE:
                holder.imagePlayStatue.setVisibility(View.VISIBLE);
                holder.imagePlayType.setVisibility(View.GONE);
                holder.replay.setText(mContext.getResources().getString(R.string.the_program_living));
                holder.replay.setTextSize(14);
                holder.replay.setTextColor(0xffea413c);
                holder.replay.setVisibility(View.VISIBLE);
                break;
            // Coming soon: only the gray replay icon is shown, and the state text is hidden.
            case COMING_SOON:
                holder.imagePlayStatue.setVisibility(View.GONE);
                // ContextCompat.getDrawable loads the drawable the same way across platform
                // versions, using the image view's own context.
                Drawable drawable = ContextCompat.getDrawable(holder.imagePlayType.getContext(), R.drawable.re_look_gray);
                holder.imagePlayType.setImageDrawable(drawable);
                holder.imagePlayType.setVisibility(View.VISIBLE);
                holder.replay.setVisibility(View.GONE);
                break;
            // Replay: the normal replay icon is shown with smaller size-10 text in a fixed dark
            // color.
            case REPLAY:
                holder.imagePlayStatue.setVisibility(View.GONE);
                Drawable drawable1 = ContextCompat.getDrawable(holder.imagePlayType.getContext(), R.drawable.re_look);
                holder.imagePlayType.setImageDrawable(drawable1);
                holder.imagePlayType.setVisibility(View.VISIBLE);
                holder.replay.setVisibility(View.VISIBLE);
                holder.replay.setText(mContext.getResources().getString(R.string.huikan));
                holder.replay.setTextColor(0xff333333);
                holder.replay.setTextSize(10);
                holder.replay.setVisibility(View.VISIBLE);
                break;
        }

        return view;
    }

    /**
     * Reads the state through ProgramListItem.getItemState, the same source the parent uses for
     * its label.
     */
    private ProgramListItem.GuideItemState getGuideItemState(int position) {
        return ProgramListItem.getItemState(getItem(position));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram1;
    }

    /**
     * Holds the same fields as the parent's holder, except that replay is a plain TextView here
     * and two ImageViews are added for the status and type icons.
     */
    class ProgramHolder {
        TextView time, programName;
        TextView replay;
        ImageView imagePlayStatue, imagePlayType;

        public ProgramHolder(View v) {
            time = (TextView) Utility.findViewById(v, R.id.time);
            imagePlayStatue = (ImageView) Utility.findViewById(v, R.id.image_play_statue);
            imagePlayType = (ImageView) Utility.findViewById(v, R.id.image_play_type);
            programName = (TextView) Utility.findViewById(v, R.id.programName);
            replay = (TextView) Utility.findViewById(v, R.id.replay);
        }
    }
}
