/*
 * Shows FilterBean choices as icon images, with a check mark visible only on entries whose check
 * flag is set. getView loads each icon directly from its resource. MyTask is a separate AsyncTask
 * that decodes an icon off the UI thread at reduced size and sets it on a given ImageView when
 * done.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.FilterBean;

import java.util.List;

public class FilterAdapter extends SimpleBaseAdapter<FilterBean> {

    public FilterAdapter(List<FilterBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_filter, null);
            holder = new FilterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        FilterBean action = mList.get(position);
        // getIcon is used as a drawable resource id and set synchronously on the UI thread.
        holder.ivFilter.setImageResource(action.getIcon());
        // GONE rather than INVISIBLE, so an unchecked row reserves no space for the mark.
        holder.ivCheck.setVisibility(action.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Decodes the icon of the list entry whose position is passed to execute, then sets it on the
     * ImageView given to the constructor.
     */
    private class MyTask extends AsyncTask<Integer, Void, Void> {

        private ImageView imageView;
        private Bitmap bitmap;
        private int position;

        public MyTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // params[0] is the list position; the task reads mList at that index in the
            // background.
            position = params[0];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves width and height, so a 200 by 200 icon decodes to 100 by 100,
            // a quarter of the pixels.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeResource(context.getResources(), mList.get(position).getIcon(), options);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground, so setting the bitmap here is allowed.
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Holds the filter image and check-mark views of one adapter_filter row.
     */
    static class FilterViewHolder {
        ImageView ivFilter;
        ImageView ivCheck;

        public FilterViewHolder(View view) {
            ivFilter = (ImageView) view.findViewById(R.id.iv_filter);
            ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        }
    }
}
