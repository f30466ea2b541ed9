/*
 * The same list picker as RealName, but for FeedBackBean entries shown by a TypeNameAdapter in the
 * popup_real_name layout. setData refills the internal list the adapter holds and refreshes the
 * rows. A row tap reports its position through choose and dismisses. A tap on the popup root that
 * no row takes also dismisses. The listener must be set before a row can be tapped.
 */
package com.veldetro.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.FeedBackBean;
import com.veldetro.project.gxapp.view.adapter.TypeNameAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TypeName extends BasePopupWindow {

    private Context context;
    private TypeName.AdapterClickListener adapterClickListener;
    /**
     * Held by the adapter as well, so it is cleared and refilled in place, never reassigned.
     */
    private List<FeedBackBean> list = new ArrayList<>();
    private ListView listView;
    private TypeNameAdapter realNameAdapter;

    public TypeName(Context context) {
        super(context);
        this.context = context;
        realNameAdapter = new TypeNameAdapter(context, list);
        initView();
    }
    /**
     * Copies the entries, so the caller may reuse or change its own list afterwards.
     */
    public void setData(List<FeedBackBean> list) {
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
                // The position indexes the list from the last setData call.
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

    public void setAdapterClickListener(TypeName.AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        void choose(int i);
    }
}
