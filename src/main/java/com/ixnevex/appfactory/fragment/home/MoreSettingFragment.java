/*
 * Shows a grid of settings entries whose column count follows the server config's frame value:
 * three columns when it is "1" and two otherwise. The items come from getSettingGridListData,
 * which returns an empty list here, so a subclass overrides it to supply entries.
 */
package com.ixnevex.appfactory.fragment.home;

import android.view.View;
import android.widget.GridView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.MoreSettingAdaptor;
import com.ixnevex.appfactory.fragment.BaseMenuFragment;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingFragment extends BaseMenuFragment {

    protected GridView settingGrid;

    protected View searchEntrance;

    public int notMenuModeNumColumns = 3; // 非菜单模式下更多设置页的列数
    public int menuModeNumColumns = 2; // 菜单模式下更多设置页的列数

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_moresetting;
    }

    @Override
    public void initView() {
        super.initView();
        settingGrid = findViewById(R.id.settingGrid);
        searchEntrance = findViewById(R.id.searchEntrance);

        // getAppServerConfigInfo is dereferenced directly, so the server config must already be
        // loaded when initView runs.
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame())) {
            settingGrid.setNumColumns(notMenuModeNumColumns);
        } else {
            settingGrid.setNumColumns(menuModeNumColumns);
        }

        MoreSettingAdaptor adaptor = new MoreSettingAdaptor(getSettingGridListData(), getActivity());
        settingGrid.setAdapter(adaptor);
    }

    protected List<ModuleItem> getSettingGridListData() {
        return new ArrayList<>();
    }
}
