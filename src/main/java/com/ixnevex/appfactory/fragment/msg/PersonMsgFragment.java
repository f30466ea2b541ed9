/*
 * Shows the fragment_usermsg_itemcontent layout as it is. initView adds no views, listeners or
 * data.
 */
package com.ixnevex.appfactory.fragment.msg;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.fragment.BaseFragment;

public class PersonMsgFragment extends BaseFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_usermsg_itemcontent;
    }

    @Override
    public void initView() {

    }
}
