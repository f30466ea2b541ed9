/*
 * Shows each MatrixBean as a row with a round user image and nickname, and opens
 * MatrixInfoActivity for the tapped entry. getView recycles rows through a ViewHolder in the view
 * tag and sizes the image and title through static SizeUtils calls. It loads the image with Glide
 * and passes the user id to the activity through MyBaseAdapter.openActivity under the data key.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MatrixBean;
import com.veldetro.project.gxapp.model.utils.GlideCircleTransform;
import com.veldetro.project.gxapp.model.utils.SizeUtils;
import com.veldetro.project.gxapp.view.activity.matrix.MatrixInfoActivity;

import java.util.List;

public class NoMatrixAdapter extends MyBaseAdapter<MatrixBean> {
    private AdapterClickListener adapterClickListener;
    public NoMatrixAdapter(Context context, List<MatrixBean> dataList) {
        super(context, dataList);
    }
    public void setCount(int count) {
        super.setCount(count);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_no_matrix, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Sizes are reapplied on each bind, so recycled rows keep the same 120 by 120 image box
        // and title size.
        SizeUtils.setLayoutSize(holder.delete, 120, 120);
        SizeUtils.setTextSize(holder.tv_title, 18);
        holder.tv_title.setText(dataList.get(position).getUserNickName());
        // Circular crop, default_logo on error, and no placeholder image.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());

        Glide.with(getContext())
                .load(dataList.get(position).getUserImage())
                .apply(options)
                .into(holder.delete);

        // The listener looks up dataList by position at tap time, so it reads whatever item sits
        // at that index when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MatrixInfoActivity.class,dataList.get(position).getUserId());
            }
        });
        return view;
    }
    /**
     * The field named delete is bound to the iv_logo view.
     */
    class ViewHolder {
        ImageView delete;
        TextView tv_title;
        public ViewHolder(View v) {
            delete = (ImageView) v.findViewById(R.id.iv_logo);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Callback with a single delete(position) method; an instance is stored through
     * setAdapterClickListener.
     */
    public interface AdapterClickListener {
        public void delete(int position);

    }
}
