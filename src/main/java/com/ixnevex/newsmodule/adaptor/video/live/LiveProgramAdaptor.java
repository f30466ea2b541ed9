/*
 * Binds a list of program guide items to rows showing the start time, the program name and a state
 * label, and highlights one row. getView inflates the layout from getLayoutResID once per row
 * view, caches its child views in a ProgramHolder stored in the view's tag, and rebinds them on
 * every call, so recycled rows reuse the same holder. The label text comes from getItemStateLabel,
 * which subclasses may override. selectedIndex is read on every bind, so the highlight moves only
 * when rows are bound again.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.RectTextView;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

public class LiveProgramAdaptor extends BaseAdaptor<ProgramListItem>
        implements InterfaceLayout {


    /**
     * Position of the highlighted row; -1 matches no position, so by default no row is
     * highlighted.
     */
    public int selectedIndex = -1;
    int choosedColor = 0xfff9eede;
    int unchoosedColor = 0xfffffff6;


    /**
     * String resource shown for items that are neither live nor coming soon; it is public so
     * callers can swap the text before rows are bound.
     */
    public int replayStrId = R.string.video_replay;

    public LiveProgramAdaptor() {
        super();
    }

    public LiveProgramAdaptor(Context context) {
        super(context);
    }

    public LiveProgramAdaptor(Context context, List<ProgramListItem> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            view.setTag(new ProgramHolder(view));
        }

        ProgramHolder holder = (ProgramHolder) view.getTag();
        // Only the item's start time feeds the formatter, with the HH:mm pattern, so a row shows
        // hours and minutes only.
        String date = DateParse.getDate(0, 0, 0, 0, getItem(position).getStarttime(), null, "HH:mm");

        holder.time.setText(date);
        holder.programName.setText(getItem(position).getName());

        // The main color is read from the server config on each bind, so both the label's text and
        // its line color follow the current theme color.
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor();

        holder.replay.lineColor = mainColor;
        holder.replay.setTextColor(mainColor);
        String label = getItemStateLabel(position);
        holder.replay.setText(label);
        // An empty label, which coming-soon items get, hides the view so no empty box is left in
        // the row.
        if (TextUtils.isEmpty(label))
            holder.replay.setVisibility(View.GONE);
        else holder.replay.setVisibility(View.VISIBLE);
        // Runs last, after the line color, text and visibility have all been set.
        holder.replay.update();

        // Both branches set a color because a recycled row may still carry the highlight from the
        // position it showed before.
        if (position == selectedIndex) {
            view.setBackgroundColor(choosedColor);
        } else {
            view.setBackgroundColor(unchoosedColor);
        }

        return view;
    }

    /**
     * Maps the guide state to a label: an empty string for COMING_SOON, the living string for
     * LIVE, and the replayStrId string for any other state.
     */
    protected String getItemStateLabel(int position) {
        String label = "";
        ProgramListItem.GuideItemState state = ProgramListItem.getItemState(getItem(position));
        if (state.equals(ProgramListItem.GuideItemState.COMING_SOON)) {
            label = "";
        } else if (state.equals(ProgramListItem.GuideItemState.LIVE)) {
            label = mContext.getResources().getString(R.string.program_living);
        } else label = mContext.getResources().getString(replayStrId);
        return label;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram;
    }


    /**
     * Looks up the three row views once, when the row is inflated, so later binds do no view
     * lookups.
     */
    class ProgramHolder {
        TextView time, programName;
        RectTextView replay;

        public ProgramHolder(View v) {
            time = (TextView) Utility.findViewById(v, R.id.time);
            programName = (TextView) Utility.findViewById(v, R.id.programName);
            replay = (RectTextView) Utility.findViewById(v, R.id.replay);
        }
    }
}
