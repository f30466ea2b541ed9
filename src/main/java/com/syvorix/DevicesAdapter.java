package com.syvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.fourthline.cling.model.meta.Device;

/**
 * One row per DLNA renderer, showing its friendly name.
 */
public class DevicesAdapter extends ArrayAdapter<Device> {

    public DevicesAdapter(Context context) {
        // simple_list_item_1 holds the TextView with id text1 that getView fills.
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Device device = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(device == null ? "" : device.getDisplayString());
        return view;
    }
}
