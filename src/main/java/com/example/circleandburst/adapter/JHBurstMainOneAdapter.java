/*
 * ListView adapter with two row layouts, chosen by each bean's getType. Type 0 uses
 * jh_item_burst_one_type_one and type 1 uses jh_item_burst_one_type_two. Both show the bean's
 * message, time, number and image. Each layout has its own holder class, stored in the row's tag
 * and reused when the list hands back a recycled view of that type. setDataList replaces the
 * backing list by reference and redraws.
 */
package com.example.circleandburst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHBurstMainBean;
import com.example.circleandburst.utils.JHGlideUtils;

import java.util.ArrayList;
import java.util.List;

public class JHBurstMainOneAdapter extends BaseAdapter {
    private List<JHBurstMainBean> mDataList;
    private LayoutInflater mInflater;


    public JHBurstMainOneAdapter(Context mContext) {
        this.mInflater = LayoutInflater.from(mContext);
        mDataList = new ArrayList<JHBurstMainBean>();
    }


    /**
     * Returns the live backing list; changes made through it only appear after
     * notifyDataSetChanged.
     */
    public List<JHBurstMainBean> getDataList() {
        return mDataList;
    }

    /**
     * The caller's list is kept as is; passing null makes the next getCount throw a
     * NullPointerException.
     */
    public void setDataList(List<JHBurstMainBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mDataList.size();
    }
    
    @Override
    public JHBurstMainBean getItem(int position) {
        return mDataList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever items are inserted or removed.
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // getType must return 0 or 1, the range allowed by getViewTypeCount; getView builds no row
        // for any other value.
        return getItem(position).getType();
    }
    
    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct type values, so the list keeps one recycle pool
        // per layout and a convertView given to setOneType comes from a type-one row.
        return 2;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // headLine is fetched once here and passed to whichever builder the type selects.
        JHBurstMainBean headLine = mDataList.get(position);
        View mView = null;
        switch (getItemViewType(position)) {
            case 0:
                mView = setOneType(convertView, parent, headLine);
                break;
            case 1:
                mView = setTwoType(convertView, parent, headLine);
                break;
            default:
                break;
        }
        return mView;
    }

    private View setOneType(View convertView, ViewGroup parent, JHBurstMainBean bean) {
        ViewHolderfirstType holder = null;
        View mView = null;
        mView = convertView;
        // A fresh row is inflated with attachToRoot false because the ListView adds it itself, and
        // its holder is stored in the tag for later reuse.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.jh_item_burst_one_type_one, parent, false);
            holder = new ViewHolderfirstType(mView);
            mView.setTag(holder);
        }
        // When the tag is not a type-one holder the row is returned without data; with separate
        // recycle pools this holder is normally found.
        if (mView.getTag() instanceof ViewHolderfirstType) {
            holder = (ViewHolderfirstType) mView.getTag();
            holder.mTvTypeOneName.setText(bean.getMessage());
            holder.mTvTypeOneTime.setText(bean.getTime());
            holder.mTvTypeOneNum.setText(bean.getNomber());
            JHGlideUtils.loadNetImg(holder.mImTypeOneImg, bean.getImg());
        }
        return mView;
    }
    private View setTwoType(View convertView, ViewGroup parent, JHBurstMainBean bean) {
        ViewHoldersecondType holder = null;
        View mView = null;
        mView = convertView;
        // Same flow as setOneType, but with the type-two layout and holder.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.jh_item_burst_one_type_two, parent, false);
            holder = new ViewHoldersecondType(mView);
            mView.setTag(holder);
        }
        if (mView.getTag() instanceof ViewHoldersecondType) {
            holder = (ViewHoldersecondType) mView.getTag();
            holder.mTvTypeTwoName.setText(bean.getMessage());
            holder.mTvTypeTwoTime.setText(bean.getTime());
            holder.mTvTypeTwoNum.setText(bean.getNomber());
            JHGlideUtils.loadNetImg(holder.mImTypeTwoImg,bean.getImg());
        }
        return mView;
    }

    /**
     * Caches the four child views of a type-one row, looked up once at inflation, so that
     * rebinding skips findViewById.
     */
    class ViewHolderfirstType {
        TextView mTvTypeOneTime;
        TextView mTvTypeOneNum;
        ImageView mImTypeOneImg;
        TextView mTvTypeOneName;

        public ViewHolderfirstType(View view) {
            mTvTypeOneName = (TextView) view.findViewById(R.id.tv_type_one_name);
            mTvTypeOneNum = (TextView) view.findViewById(R.id.tv_type_one_num);
            mImTypeOneImg = (ImageView) view.findViewById(R.id.im_type_one_img);
            mTvTypeOneTime = (TextView) view.findViewById(R.id.tv_type_one_time);
        }
    }


    /**
     * Caches the same four kinds of views for the type-two layout, under its own ids.
     */
    static class ViewHoldersecondType {
        TextView mTvTypeTwoTime;
        TextView mTvTypeTwoNum;
        ImageView mImTypeTwoImg;
        TextView mTvTypeTwoName;

        public ViewHoldersecondType(View view) {
            mImTypeTwoImg = (ImageView) view.findViewById(R.id.im_type_two_img);
            mTvTypeTwoName = (TextView) view.findViewById(R.id.tv_type_two_name);
            mTvTypeTwoTime = (TextView) view.findViewById(R.id.tv_type_two_time);
            mTvTypeTwoNum = (TextView)view.findViewById(R.id.tv_type_two_num);
        }
    }
  
}
