/*
 * Shows a grid or list of local videos as thumbnails loaded from each VideoInfo path. Tapping one
 * hands that VideoInfo to ChooseVideoResult and closes the current screen. The context passed in
 * must be an Activity, because the click handler casts it in order to finish it.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.VideoInfo;
import com.veldetro.project.gxapp.model.utils.ImageTools;
import com.veldetro.project.gxapp.view.activity.personal.ChooseVideoResult;

import java.util.List;

public class VideoAdapter extends SimpleBaseAdapter<VideoInfo> {

    public VideoAdapter(List<VideoInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false keeps the row's XML layout params
            // without adding the row twice.
            convertView = mInflater.inflate(R.layout.adapter_video, parent, false);
            viewHolder = new VideoViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoViewHolder) convertView.getTag();
        }

        ImageTools.thumbImage(context,mList.get(position).getPath(),viewHolder.ivVideo);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent();
                // The chosen VideoInfo travels under the ACTION_ATTACH_DATA key, which the result
                // screen has to read with the same key. For this putExtra overload to compile,
                // VideoInfo must be Parcelable or Serializable.
                intent.putExtra(Intent.ACTION_ATTACH_DATA, mList.get(position));
                intent.setClass(context, ChooseVideoResult.class);
                // Finishing after starting the next screen removes the picker from the back stack.
                // A non-Activity context would throw ClassCastException here.
                context.startActivity(intent);
                ((Activity) context).finish();

            }
        });

        return convertView;
    }

    static class VideoViewHolder {
        ImageView ivVideo;

        public VideoViewHolder(View convertView) {
            ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
        }
    }
}
