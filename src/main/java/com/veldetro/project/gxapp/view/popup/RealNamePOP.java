/*
 * A RealNameTypeBean picker built on a plain PopupWindow, not the BasePopupWindow used by
 * RealName. initView inflates my_popup_real_name at full width and content height, over a
 * translucent black background. It also makes the window focusable and outside-touchable and binds
 * a RealNameAdapter over the internal list. setData refills that list in place and refreshes the
 * adapter. Picking a row sends its position to choose and closes the popup. Tapping the re
 * background view closes it with no choice made.
 */
package com.veldetro.project.gxapp.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.RealNameTypeBean;
import com.veldetro.project.gxapp.view.adapter.RealNameAdapter;

import java.util.ArrayList;
import java.util.List;

public class RealNamePOP extends PopupWindow {
    View bgView;
    private Context context;
    private RealNamePOP.AdapterClickListener adapterClickListener;
    /**
     * Shared with realNameAdapter, so setData must edit it in place rather than replace it.
     */
    private List<RealNameTypeBean> list = new ArrayList<>();
    private ListView listView;
    private RealNameAdapter realNameAdapter;

    public RealNamePOP(Context context) {
        super(context);
        this.context = context;
        this.context = context;
        realNameAdapter = new RealNameAdapter(context, list);
        initView();
    }
    public void setData(List<RealNameTypeBean> list) {
        this.list.clear();
        this.list.addAll(list);
        realNameAdapter.notifyDataSetChanged();
    }

    public void setAdapterClickListener(RealNamePOP.AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    private void initView() {
        View view=LayoutInflater.from(context).inflate(R.layout.my_popup_real_name,null);
        // The backdrop inside the layout; a tap here dismisses the popup without calling the
        // listener.
        bgView =view.findViewById(R.id.re);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listView=(ListView)view.findViewById(R.id.listView);
        // The alpha is 0x50, so the area behind the list is dimmed by a see-through black.
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        setFocusable(true);//不加touch无效
        setOutsideTouchable(true);
        listView.setAdapter(realNameAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Called without a null check, so setAdapterClickListener has to run before the
                // popup is shown.
                adapterClickListener.choose(i);
                dismiss();
            }
        });

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
    public interface AdapterClickListener {
        void choose(int i);
    }

}
