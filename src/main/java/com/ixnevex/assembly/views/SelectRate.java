/*
 * Overlay that lists choices parsed from a JSON array string and reports the chosen index through
 * OnRateSelectListener. The constructors inflate a layout holding a ListView and a cancel label.
 * setRatear fills mData, which RateAdapter reads on every refresh. An item click marks that entry
 * as chosen, notifies the listener and hides the overlay, while the cancel label only hides it.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRate extends FrameLayout implements View.OnClickListener {
    private Context mContext;


    private ListView mListRate;
    TextView mCancel;
    /**
     * Holds one entry per JSON array element, in array order; list positions and reported codes
     * are indexes into this list.
     */
    public ArrayList<DVideoInfo> mData = new ArrayList<DVideoInfo>();

    public class DVideoInfo {
        public JSONObject item;
        /**
         * After a click, only the clicked entry is true, and the adapter gives its title a
         * different color.
         */
        public boolean isChoce = false;
    }

    public SelectRate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public SelectRate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public SelectRate(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public  interface OnRateSelectListener {
        public void onSelectCode(int selectCode);
    }

    OnRateSelectListener mOnRateSelectListener;
    RateAdapter mRateAdapter;
    /**
     * Last clicked position; it is 0 before any click.
     */
    int selectCode = 0;
    JSONArray mRatear = null;

    /**
     * Appends to mData without clearing it, so a second call lists both arrays. The listener must
     * already be set, because it is called directly: with 0 when at least one entry exists, or -1
     * when the array is empty. Malformed JSON keeps any entries added before the failure, skips
     * the listener call and the refresh, and stores an empty array.
     */
    public void setRatear(String ratear) {
        try {
            mRatear = new JSONArray(ratear);
            for (int i = 0; i < mRatear.length(); i++) {
                DVideoInfo info = new DVideoInfo();
                info.item = mRatear.getJSONObject(i);
                mData.add(info);
            }
            if (mData.size() > 0) {
                mOnRateSelectListener.onSelectCode(0);
            }else {
                mOnRateSelectListener.onSelectCode(-1);
            }
            mRateAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            mRatear = new JSONArray();
        }
        if(mRatear == null){
            mRatear = new JSONArray();
        }
    }

    private void initView() {
        LayoutInflater mInfalter = LayoutInflater.from(mContext);
        // Inflated with a null parent, so the root's XML layout_ attributes are not applied, and
        // addView then gives it this FrameLayout's default params.
        View view = mInfalter.inflate(R.layout.view_select_rate, null);
        mListRate = view.findViewById(R.id.list_rate);
        mCancel = view.findViewById(R.id.tx_cancel);
        mCancel.setOnClickListener(this);
        mRateAdapter = new RateAdapter();
        mListRate.setAdapter(mRateAdapter);
        initListener();
        addView(view);
    }

    private void initListener() {
        mListRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three entries and a click on position 1, entries 0 and 2 become
                // false and entry 1 true, then 1 is reported.
                selectCode = position;
                for (int i = 0; i < mData.size(); i++){
                    if (position == i){
                        mData.get(selectCode).isChoce = true;
                    }else {
                        mData.get(i).isChoce = false;
                    }
                }
                mRateAdapter.notifyDataSetChanged();
                mOnRateSelectListener.onSelectCode(selectCode);
                // The overlay hides itself after every pick; the caller must make it visible again
                // to show it.
                setVisibility(View.GONE);
            }
        });
    }

    public void setOnRateSelectListener(OnRateSelectListener listener) {
        this.mOnRateSelectListener = listener;
    }

    class RateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; clicks are resolved by position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so both the text and the color are set on every
            // call; otherwise a row would keep a previous row's state.
            DVideoInfo info = mData.get(position);
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
                convertView = mInflater.inflate(R.layout.item_select_rate, null);
            }
            TextView title = convertView.findViewById(R.id.title);
            // optString does not throw when an object lacks a "title" key.
            String title_str = info.item.optString("title");
            title.setText(title_str);
            if (info.isChoce){
                title.setTextColor(0xFFF88B39);
            }else {
                title.setTextColor(0xFF333333);
            }
            return convertView;
        }

    }

    @Override
    public void onClick(View view) {
        setVisibility(View.GONE);
    }
}
