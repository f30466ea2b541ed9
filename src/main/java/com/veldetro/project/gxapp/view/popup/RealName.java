/*
 * A list picker built on BasePopupWindow for RealNameTypeBean entries. The constructor builds a
 * RealNameAdapter over an internal list before initView binds it to the ListView. setData then
 * refills that same list and tells the adapter to refresh. A row tap passes the row position to
 * AdapterClickListener.choose and dismisses the popup. The listener is called without a null
 * check, so it must be set before rows can be tapped.
 */
package com.veldetro.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.RealNameTypeBean;
import com.veldetro.project.gxapp.view.adapter.RealNameAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: Popup
 */
public class RealName extends BasePopupWindow {
    private Context context;
    private AdapterClickListener adapterClickListener;
    /**
     * Owned by the popup and shared with the adapter. setData changes it in place so the adapter's
     * reference stays current.
     */
    private List<RealNameTypeBean> list = new ArrayList<>();
    private ListView listView;
    private RealNameAdapter realNameAdapter;

    public RealName(Context context) {
        super(context);
        this.context = context;
        realNameAdapter = new RealNameAdapter(context, list);
        initView();
    }
    /**
     * Copies the caller's items, so later changes to the caller's list do not show up here.
     */
    public void setData(List<RealNameTypeBean> list) {
        this.list.clear();
        this.list.addAll(list);
        realNameAdapter.notifyDataSetChanged();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    private void initView() {
        listView=(ListView)findViewById(R.id.listView);
        listView.setAdapter(realNameAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index matches the order of the last list passed to setData; the caller maps
                // it back to an entry.
                adapterClickListener.choose(i);
                dismiss();
            }
        });

    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_real_name);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        void choose(int i);
    }

}
