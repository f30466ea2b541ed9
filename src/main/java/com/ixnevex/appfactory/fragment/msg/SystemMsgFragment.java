/*
 * Displays the shared fragment_usermsg_itemcontent layout unchanged, with an empty initView, in
 * the same way as PersonMsgFragment.
 */
package com.ixnevex.appfactory.fragment.msg;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.fragment.BaseFragment;

public class SystemMsgFragment extends BaseFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_usermsg_itemcontent;
    }

    @Override
    public void initView() {

    }
}
