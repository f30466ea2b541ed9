/*
 * Shows the left drawer menu. It fills a list from the "data" parcelable list in the arguments,
 * selects the item at "HOME_ARGS_2RD" (the first item if the key is absent) and paints the
 * background from the selected item. A tap goes through chooseIndex, which updates the adapter,
 * broadcasts the index via choosedMenu, calls MultiUtils.sendClosePlayerBrode and repaints the
 * background. The drawer closes after every tap.
 */
package com.ixnevex.appfactory.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.DoubleLeftMenuAdaptor;
import com.ixnevex.appfactory.fragment.BaseMenuFragment;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：左菜单
 */
public class DoubleMenuLeftFragment extends BaseMenuFragment {

    protected ListView mLeftMenuList;
    public DoubleLeftMenuAdaptor adaptor;
    ImageView fuckImage;

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLeftMenu = true;
        fuckImage = findViewById(R.id.fuckImage);
        mLeftMenuList = Utility.findViewById(mRootView, R.id.mLeftMenuList);
        fuckFit(mLeftMenuList);


        ArrayList listDatas = getFragmentArguments().getParcelableArrayList("data");

        adaptor = new DoubleLeftMenuAdaptor(listDatas, getActivity());
        mLeftMenuList.setAdapter(adaptor);

        int selectedIndex = getFragmentArguments().getInt("HOME_ARGS_2RD", 0);
        adaptor.setSelectedIndex(selectedIndex);

        mLeftMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are counted in the ListView position, so they are subtracted to get
                // the adapter index.
                int pos = position - mLeftMenuList.getHeaderViewsCount();
                chooseIndex(pos);
                closeLeftMenu(); // 关闭左边悬屉
            }
        });

        setGradientBg();
    }

    public void chooseIndex(int index) {
        if (adaptor != null) {
            // Reselecting the current index does nothing, so such a tap only closes the drawer.
            if (adaptor.getSelectedIndex() != index) {
                adaptor.setSelectedIndex(index);
                adaptor.notifyDataSetInvalidated();
                choosedMenu(index);
                MultiUtils.sendClosePlayerBrode(getActivity());
                setGradientBg();
            }
        }
    }

    protected void setGradientBg() {
        try {
            // Type "1" paints the item's colour string as a solid background, and any other type
            // loads its image into fuckImage. A null in the chain or an unparsable colour throws
            // into the catch, which builds a gradient instead.
            if ("1".equals(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getType())) {
                mRootView.setBackgroundColor(Color.parseColor(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getColor()));
            } else {
                GlideUtils.loadUrl(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getImg(), fuckImage);
            }
        } catch (Exception e) {
            // Without server config or its colour string, the background is left as it is.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()) == null || TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor())) {
                return;
            }

            int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
            // 获取rgb值
            int b = Color.blue(mainColor);
            int g = Color.green(mainColor);
            int r = Color.red(mainColor);

            // Color.rgb receives red, green and blue each divided by 2.8 and truncated, so 200
            // becomes 71. The gradient therefore fades from the main colour to a darker shade of
            // it.
            double re = b / 2.8, gr = g / 2.8, bl = r / 2.8;
            int finalColor = Color.rgb((int) bl, (int) gr, (int) re);

            GradientDrawable drawable = null;

            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{mainColor, finalColor});
            mRootView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process get the
     * "ChoosedMenuItem" action with the index under "data".
     */
    protected void choosedMenu(int index) {
        Intent data = new Intent();
        data.setAction("ChoosedMenuItem");
        data.putExtra("data", index);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(data);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_doublemenu_left;
    }

}
