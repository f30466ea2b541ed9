/*
 * Lists MatrixBean search results, each with a round image, nickname, description and a subscribe
 * button whose look follows isAttention. getView recycles rows through a ViewHolder and draws the
 * image with ImageTools.displayCircleImage. It forwards both the button tap and the row tap to an
 * AdapterClickListener by position. Nothing here changes isAttention, so the button only changes
 * when getView runs again on a bean whose flag differs.
 */
package com.veldetro.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.MatrixBean;
import com.veldetro.project.gxapp.model.utils.ImageTools;

import java.util.List;

/**
 * 搜索栏目
 */

public class SearchContentMatrixAdapter extends MyBaseAdapter<MatrixBean> {
    /**
     * Must be set through setAdapterClickListener before any tap. Both click handlers call it
     * without a null check, so a tap with no listener throws NullPointerException.
     */
    private AdapterClickListener adapterClickListener;

    public SearchContentMatrixAdapter(Context context, List<MatrixBean> dataList) {
        super(context, dataList);
    }

    public void setCount(int count) {
        super.setCount(count);
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SearchContentMatrixAdapter.ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_search_matrix_content, null);
            holder = new SearchContentMatrixAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageTools.displayCircleImage(dataList.get(position).getUserImage(), holder.image, R.mipmap.default_logo);
        holder.section_name_tv.setText(dataList.get(position).getUserNickName());
        holder.title.setText(dataList.get(position).getDescription());
        // Both branches set text, colour and background, so a recycled row never keeps the other
        // state's look.
        if (dataList.get(position).isAttention()) {
            holder.tv_read.setText("已订阅");
            holder.tv_read.setTextColor(getContext().getResources().getColor(R.color.gray_light));
            holder.tv_read.setBackgroundResource(R.drawable.shape_gray_45);
        } else {
            holder.tv_read.setText("+订阅");
            holder.tv_read.setTextColor(getContext().getResources().getColor(R.color.blue_middle));
            holder.tv_read.setBackgroundResource(R.drawable.shape_blue_middle_45);
        }

        // Both listeners capture the position at bind time and pass only that index; the listener
        // owner looks up the bean in its own list.
        holder.tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListener.Subscribe(position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListener.onItemClick(position);

            }
        });
        return view;
    }

    class ViewHolder {

        TextView section_name_tv;
        TextView title;
        ImageView image;
        TextView tv_read;

        public ViewHolder(View v) {

            image = (ImageView) v.findViewById(R.id.section_iv);
            section_name_tv = (TextView) v.findViewById(R.id.section_name_tv);
            title = (TextView) v.findViewById(R.id.title);
            tv_read = (TextView) v.findViewById(R.id.tv_read);
        }
    }

    public void setAdapterClickListener(SearchContentMatrixAdapter.AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Subscribe receives taps on the subscribe button. onItemClick receives taps on the rest of
     * the row, because the button's own listener takes its taps.
     */
    public interface AdapterClickListener {
        public void Subscribe(int position);

        public void onItemClick(int position);
    }

}
