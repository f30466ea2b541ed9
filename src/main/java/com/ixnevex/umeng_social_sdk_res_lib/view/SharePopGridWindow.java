package com.ixnevex.umeng_social_sdk_res_lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.umeng_social_sdk_res_lib.R;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: a grid of share items at the bottom of the screen. A tap goes to the listener
 * set with setShareGirdListener and, while clickDismiss is true, closes the panel first. A
 * subclass may give its own layout (getResLayoutId) holding the same grid and cancel views.
 */
public class SharePopGridWindow extends PopupWindow {
    public boolean clickDismiss = true;
    private final GridAdaptor adaptor;
    private AdapterView.OnItemClickListener shareGirdListener;

    public SharePopGridWindow(Context context) {
        super(context);
        // With a null root the layout's own root params are dropped. Width and height are set on
        // the window below instead.
        View content = LayoutInflater.from(context).inflate(getResLayoutId(), null, false);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focused window takes the back key. Outside touches close the panel. On older Android
        // versions, outside-touch dismissal also needs the background drawable set below.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adaptor = new GridAdaptor(context);
        GridView grid = content.findViewById(R.id.shareGridView);
        grid.setAdapter(adaptor);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the listener runs, so the listener may open another
                // window or screen. With clickDismiss false, the panel stays open.
                if (clickDismiss) {
                    dismiss();
                }
                if (shareGirdListener != null) {
                    shareGirdListener.onItemClick(parent, view, position, id);
                }
            }
        });
        View cancel = content.findViewById(R.id.shareGridCancel);
        // Optional, so a subclass layout may leave the cancel view out.
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Called from this constructor, before a subclass's own fields are set. An override must
     * return a constant and not read instance state.
     */
    public int getResLayoutId() {
        return R.layout.popwin_share_grid;
    }

    public void setShareGirdListener(AdapterView.OnItemClickListener listener) {
        shareGirdListener = listener;
    }

    /**
     * The grid shows this list itself, so later changes to it show on the next layout.
     */
    public void setShareGridAdaptorData(List<ShareGridItem> items) {
        // null gives an empty grid.
        adaptor.items = items == null ? new ArrayList<ShareGridItem>() : items;
        adaptor.notifyDataSetChanged();
    }

    public void show(View parent) {
        // Redraws from the list, so changes made to it since setShareGridAdaptorData show when the
        // panel opens.
        adaptor.notifyDataSetChanged();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    static class GridAdaptor extends BaseAdapter {
        private final Context context;
        List<ShareGridItem> items = new ArrayList<>();

        GridAdaptor(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareGridItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, which is passed to the listener as id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sharegrid_itemmodule, parent, false);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.shareGridItemImg);
                holder.text = convertView.findViewById(R.id.shareGirdItemTxt);
                // Each row gets its own badge. It is attached only when the row first shows the
                // likes item.
                holder.badge = new BadgeView(context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShareGridItem item = getItem(position);
            holder.image.setImageResource(item.resId);
            holder.text.setText(item.label);
            if (ShareGridDataUtil.Likes.equals(item.label)) {
                // A colour of 0 means none was set, so the default red is used.
                int color = item.getBadgeViewColor() == 0 ? Color.parseColor("#d3321b") : item.getBadgeViewColor();
                holder.badge.setBackground(8, color);
                // The first call wraps the image in a FrameLayout. Later binds find that frame as
                // the parent and only re-add the badge, so frames do not nest.
                holder.badge.setTargetView(holder.image);
                holder.badge.setText(String.valueOf(item.getSupportCount()));
                // A count of zero or less hides the badge.
                holder.badge.setVisibility(item.getSupportCount() <= 0 ? View.GONE : View.VISIBLE);
                holder.image.setSelected(item.getIsSupport() == 1);
            } else {
                // Rows are reused. A row that showed the likes item must lose its badge and
                // selected state here.
                holder.badge.setVisibility(View.GONE);
                holder.image.setSelected(false);
            }
            return convertView;
        }

        static class ViewHolder {
            ImageView image;
            TextView text;
            BadgeView badge;
        }
    }
}
