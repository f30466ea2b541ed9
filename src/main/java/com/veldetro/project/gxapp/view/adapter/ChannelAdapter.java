/*
 * Shows a list of ChannelInfo rows, each giving a channel number, a device type and a device
 * detail, with view holders kept in each row's tag.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pgc.flive.model.ChannelInfo;
import com.veldetro.project.guangxi_new_module.R;

import java.util.List;

public class ChannelAdapter extends SimpleBaseAdapter<ChannelInfo> {

    public ChannelAdapter(List<ChannelInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // New rows inflate adapter_channel and store a holder in the tag; recycled rows reuse that
        // holder, so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_channel, null);
            holder = new ChannelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        ChannelInfo action = mList.get(position);
        // The detail text goes to the content view and channel_no to the name view.
        holder.tvEquipmentContent.setText(action.getDevice_detail());
        holder.tvEquipmentName.setText(action.getChannel_no());
        // Appending an empty string turns the device type into text, so setText shows it as
        // characters whatever its type.
        holder.tvEquipmentType.setText(action.getDevice_type()+"");
        return convertView;
    }

    static class ChannelViewHolder {
        TextView tvEquipmentName;
        TextView tvEquipmentType;
        TextView tvEquipmentContent;

        public ChannelViewHolder(View view) {
            tvEquipmentName = (TextView) view.findViewById(R.id.tv_equipment_name);
            tvEquipmentType = (TextView) view.findViewById(R.id.tv_equipment_type);
            tvEquipmentContent = (TextView) view.findViewById(R.id.tv_equipment_content);
        }
    }
}
