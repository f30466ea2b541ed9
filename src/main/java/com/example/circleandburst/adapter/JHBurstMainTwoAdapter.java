/*
 * RecyclerView adapter for the second burst item style. Each row inflates jh_item_burst_two and
 * shows the bean's image and message. setList swaps the backing list and redraws every row. Taps
 * on the image pass the row's position to an optional OnItemClickListener.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHBurstMainBean;
import com.example.circleandburst.utils.JHGlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 第二种item样式
 */
public class JHBurstMainTwoAdapter extends RecyclerView.Adapter<JHBurstMainTwoAdapter.RecyHolder> {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<JHBurstMainBean> mList;
    public OnItemClickListener mOnItemClickListener;

    public JHBurstMainTwoAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        mList = new ArrayList<JHBurstMainBean>();
    }

    /**
     * The list is stored by reference; passing null makes getItemCount throw a
     * NullPointerException.
     */
    public void setList(List<JHBurstMainBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    class RecyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public RecyHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.im_img);
            name = (TextView) view.findViewById(R.id.tv_msg);
            view.setTag(this);
        }

    }

    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.jh_item_burst_two, viewGroup, false);
        return new RecyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyHolder holder, final int position) {
        JHBurstMainBean bean = mList.get(position);
        // A null bean leaves a recycled row's old image and text in place, but a click listener is
        // still attached.
        if(bean!=null) {
            JHGlideUtils.loadNetImg(holder.img, bean.getImg());
            holder.name.setText(bean.getMessage());
        }
        holder.img.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v) {
                // Taps are dropped until a listener is registered through setOnItemClickListener.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    
    
    /**
     * Receives the adapter position of the tapped image, which callers can use to index the list
     * passed to setList.
     */
    public interface OnItemClickListener {
        /**
         * 点击某Item
         *
         * @param position 被点击的位置
         */
        void onItemClick(int position);
    }

}
