package com.ixnevex.newsmodule.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet listing the given titles; tapping one closes the sheet and reports its index to
 * the listener.
 */
public class SimpleBottomSheetDialog {

    public interface ItemClickListener {
        void itemClicked(int pos);
    }

    private final Context context;

    private final ItemClickListener itemClickListener;

    public SimpleBottomSheetDialog(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each call builds a new sheet. titles must not be null; an empty array shows an empty sheet.
     */
    public void show(String[] titles) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            // Each click needs its own copy of the index; the loop variable cannot be captured by
            // the listener.
            final int pos = i;
            TextView item = new TextView(context);
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(0xFF333333);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener is told, even when no listener was
                    // given.
                    dialog.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.itemClicked(pos);
                    }
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        dialog.show();
    }
}
