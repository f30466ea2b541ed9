/*
 * Shows the DefinitionBean choices as tappable labels with a kbps rate, and keeps exactly one of
 * them checked. A tap changes the check flags in the shared list and posts that same list on the
 * default EventBus. A subscriber that receives it gets the updated flags, and the row colors
 * change on the next bind.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.DefinitionBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DefinitionAdapter extends SimpleBaseAdapter<DefinitionBean> {

    public DefinitionAdapter(List<DefinitionBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DefinitionViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_definition, null);
            holder = new DefinitionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DefinitionViewHolder) convertView.getTag();
        }
        final DefinitionBean action = mList.get(position);
        // The rate is the count with "kbps" appended; a checked entry gets the green background
        // and any other the grey one.
        holder.tvDefinition.setText(action.getDefinition());
        holder.tvCount.setText(action.getCount() + "kbps");
        if (action.isCheck()) {
            holder.tvDefinition.setBackgroundResource(R.drawable.bg_green);
        } else {
            holder.tvDefinition.setBackgroundResource(R.drawable.bg_grey);
        }
        holder.tvDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: the tapped index is set true and every other entry false. With
                // three entries, tapping position 1 leaves false, true, false.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setCheck(true);
                    } else {
                        mList.get(i).setCheck(false);
                    }
                }
                // The whole list is posted, not the tapped item; this method does not redraw the
                // rows itself.
                EventBus.getDefault().post(mList);
            }
        });
        return convertView;
    }

    /**
     * Holds the definition label and rate text of one adapter_definition row.
     */
    static class DefinitionViewHolder {
        TextView tvDefinition;
        TextView tvCount;

        public DefinitionViewHolder(View view) {
            tvDefinition = (TextView) view.findViewById(R.id.tv_definition);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
