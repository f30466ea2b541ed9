/*
 * Shows a list of shooting options, each as a name and an icon, and keeps exactly one of them
 * selected when its icon is tapped. The tap sets the checked flag on every bean in the shared
 * list, so only the tapped one is true. It then publishes the whole list and the chosen position
 * as a ShootingResponse on the default EventBus. Subscribers receive the updated list; this
 * adapter does not redraw the rows.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.ShootingBean;
import com.veldetro.project.gxapp.model.beans.ShootingResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShootingAdapter extends SimpleBaseAdapter<ShootingBean> {


    public ShootingAdapter(ArrayList<ShootingBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShootingViewHolder viewHolder;
        if (convertView == null) {
            // Inflates without a parent, so the layout params in the row's root XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.adapter_shooting, null);
            viewHolder = new ShootingViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShootingViewHolder) convertView.getTag();
        }

        final ShootingBean shootingBean = mList.get(position);

        viewHolder.tvName.setText(shootingBean.getName());
        viewHolder.tvShooting.setImageResource(shootingBean.getIcon());


        viewHolder.tvShooting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rewrites every item's checked flag, not just the old and new ones, so exactly
                // one bean ends up checked even if several were checked before.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setCheck(true);
                    } else {
                        mList.get(i).setCheck(false);
                    }
                }

                ShootingResponse response = new ShootingResponse();
                // The response carries the adapter's own list rather than a copy, so subscribers
                // see and can change the same beans.
                response.setList((ArrayList<ShootingBean>) mList);
                response.setPostion(position);
                EventBus.getDefault().post(response);
            }
        });

        return convertView;
    }

    /**
     * Caches the two child views in the row's tag so recycled rows skip findViewById.
     */
    static class ShootingViewHolder {
        ImageView tvShooting;
        TextView tvName;

        public ShootingViewHolder(View convertView) {
            tvShooting = (ImageView) convertView.findViewById(R.id.tv_shooting);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }
}
