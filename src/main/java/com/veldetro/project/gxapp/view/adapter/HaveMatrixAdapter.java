/*
 * Binds MatrixBean rows that show a circular user image, a nickname and a description. Image and
 * text sizes are set through SizeUtils on each bind. Tapping a row opens MatrixInfoActivity for
 * that entry's user id through MyBaseAdapter's openActivity.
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

public class HaveMatrixAdapter extends MyBaseAdapter<MatrixBean> {


    /**
     * Stored by setAdapterClickListener; nothing in getView calls it.
     */
    private AdapterClickListener adapterClickListener;

    public HaveMatrixAdapter(Context context, List<MatrixBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    /**
     * Caches the image and two text views of one item_have_matrix row.
     */
    class ViewHolder {
        ImageView ivImage;
        TextView tv_title;
        TextView tv_content;

        public ViewHolder(View view) {
            ivImage = (ImageView)view.findViewById(R.id.iv_image);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_content = (TextView)view.findViewById(R.id.tv_content);

        }
    }

   @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows inflate and tag a holder; recycled rows take the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_have_matrix, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
       // Sizes are reapplied on every bind: a 120 by 120 image, title text at 22, content text at
       // 18, through SizeUtils.
       SizeUtils.setLayoutSize(holder.ivImage,120,120);
       SizeUtils.setTextSize(holder.tv_title,22);
       SizeUtils.setTextSize(holder.tv_content,18);
       holder.tv_title.setText(dataList.get(position).getUserNickName());
       // A null or empty description is replaced by a fixed placeholder text, so the row never
       // shows a blank line.
       if(dataList.get(position).getDescription()==null||dataList.get(position).getDescription().equals(""))
       {
           holder.tv_content.setText("暂无");
       }else {
           holder.tv_content.setText(dataList.get(position).getDescription());
       }


       // Only an error image is set, default_logo, with no placeholder, unlike the comment
       // adapters; the image is high priority and cropped round.
       final RequestOptions requestOptions=    new RequestOptions().
                error(R.mipmap.default_logo)

                .priority(Priority.HIGH).transform(new GlideCircleTransform());

        Glide.with(getContext()).load(dataList.get(position).getUserImage()).apply(requestOptions).into(holder.ivImage);

        // Re-set on every bind so a recycled row opens the user now at this position; final
        // position lets the listener read it after getView returns.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's getUserId to openActivity along with the target class.
                openActivity(MatrixInfoActivity.class,dataList.get(position).getUserId());


            }
        });
        return convertView;
    }



    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Callback shape for deleting the row at a position.
     */
    public interface AdapterClickListener{
        public void delete(int position);
    }
}
