package com.example.circleandburst.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHShareGridAdapter;
import com.example.circleandburst.bean.JHShareGridBean;

/**
 * Bottom sheet with the share platforms; picking one closes it and reports the platform.
 */
public class JHShareDialog extends Dialog {

    public interface onSelectShare {
        void onSelect(JHShareGridBean bean);
    }

    public JHShareDialog(Activity activity, final JHShareGridAdapter adapter, final onSelectShare listener) {
        super(activity);
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout size is dropped; the window layout set
        // below takes its place.
        View view = LayoutInflater.from(activity).inflate(R.layout.jh_dialog_share, null);
        GridView grid = view.findViewById(R.id.gv_share);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The sheet closes before the platform is reported to the listener.
                dismiss();
                if (listener != null) {
                    // The adapter's items must be JHShareGridBean, or this cast throws.
                    listener.onSelect((JHShareGridBean) adapter.getItem(position));
                }
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView: the sheet sits at the bottom, full width and as tall as
            // its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
