/*
 * Builds the audio variant of the live program table, creating one AudioProgramItemFragment per
 * navigation tab with the tab item, the "fullScreen" flag and, when available, that tab's program
 * list in its arguments. Outside full-screen mode it uses its own layout and wires the title bar's
 * close button to the listener passed to setOnCloseBtnClickListenser. In that mode it also styles
 * each selected tab as a red rounded label and each unselected tab as gray text. getProgramList
 * has an empty body, so the program lists used here are the ones already held in programListItems.
 */
package com.ixnevex.newsmodule.fragment.audio.live;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.live.LiveProgramTableFragment;
import com.ixnevex.newsmodule.model.SimpleNavigateItem;
import com.ixnevex.reslib.util.AppFontToolKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 直播节目界面
 */
public class AudioLiveProgramTable extends LiveProgramTableFragment {

    
    /**
     * Set through setOnCloseBtnClickListenser; while it is null, taps on the close button do
     * nothing.
     */
    View.OnClickListener clickListener;
    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem info) {

        AudioProgramItemFragment fragment = new AudioProgramItemFragment();
        fragment.liveTableIndex = info.index;
        // The table's own full-screen flag is copied into the child bundle so the child can pick
        // its adapter.
        boolean isfull = getFragmentArguments().getBoolean("fullScreen");
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", info);
        bundle.putBoolean("fullScreen",isfull);


        //标题
        View view = mRootView.findViewById(R.id.tv_audio_live_program_title);
        // The title bar is only present in some layouts; each call sets the close listener again
        // and replaces the previous one.
        if (view != null) {
        view.setVisibility(View.VISIBLE);
        View viewById = view.findViewById(R.id.image_close);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        }


        if (!isfull) {
            mCatalogItemContainer.setSelectedTabIndicatorHeight(0);
            // Unselected tab text is gray and selected tab text is white.
            mCatalogItemContainer.setTabTextColors(0xff999999, 0xffffffff);
            mCatalogItemContainer.setMinimumHeight((int) getContext().getResources().getDimension(R.dimen.dime_43));

            mCatalogItemContainer.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    try {
                        GradientDrawable mBd = new GradientDrawable();
                        // A 45 px corner radius with a red fill gives the selected tab a rounded
                        // background.
                        mBd.setCornerRadius(45);
                        mBd.setColor(0xFFea413c);
                        // The custom view is created on first use and kept on the tab, so later
                        // selection changes restyle the same TextView.
                        if (tab.getCustomView() == null)
                            tab.setCustomView(getTextView());

                        TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                        tv.setBackground(mBd);
                        tv.setText(tab.getText());
                        tv.setTextColor(0xffffffff);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                    try {

                        if (tab.getCustomView() == null)
                            tab.setCustomView(getTextView());

                        TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                        tv.setBackground(null);
                        tv.setText(tab.getText());
                        tv.setTextColor(0xff999999);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });


        }

        // The program list is attached only when there is one entry per tab, so info.index picks
        // the matching entry. For example, with 3 tabs and 3 entries, tab 2 gets entry 2; on a
        // size mismatch the bundle has no "Program" key.
        if (programListItems != null && programListItems.size() == navigateItems.size()) {
            List<ProgramListItem> list = programListItems.get(info.index).programList;
            if (list == null) {
                // A null program list becomes an empty one, so the child always receives a
                // non-null list under "Program".
                list = new ArrayList<>();
            }
            bundle.putSerializable("Program", (Serializable) list);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty, so this table fetches nothing itself.
     */
    @Override
    protected void getProgramList() {

    }

    @NotNull
    private TextView getTextView() {
        // Given the id text1 because the tab listeners look the label up by that id.
        TextView tv = new TextView(getContext());
        try {
            // A font failure is ignored and the view keeps its default typeface.
            AppFontToolKt.setTextViewFont(tv);
        } catch (Exception e) {
        }
        tv.setHeight((int) getResources().getDimension(R.dimen.dimen22));
        tv.setWidth((int) getResources().getDimension(R.dimen.dimen45));
        tv.setId(android.R.id.text1);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public int getLayoutResID() {
        // Non-full-screen mode uses this class's own layout, which contains the title bar;
        // full-screen mode uses the parent's layout.
        boolean isfull = getFragmentArguments().getBoolean("fullScreen");
        if (!isfull)
            return R.layout.aappfactory_audio_live_program;
        else
            return super.getLayoutResID();
    }

    public void setOnCloseBtnClickListenser(View.OnClickListener listenser) {
        this.clickListener = listenser;
    }
}
