/*
 * Binds hot topic records into a BaseQuickAdapter list; each row shows the topic image, the title
 * wrapped in # marks and the people count.
 */
package com.example.circleandburst.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.circleandburst.R;
import com.example.circleandburst.bean.JHCommunityMainHotBean;
import com.example.circleandburst.utils.JHGlideUtils;

import java.util.List;

public class JHCommunityMainHotAdapter extends BaseQuickAdapter<JHCommunityMainHotBean.DataBean.PageRecordsBean, BaseViewHolder> {
    public JHCommunityMainHotAdapter(int layoutResId, @Nullable List<JHCommunityMainHotBean.DataBean.PageRecordsBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, JHCommunityMainHotBean.DataBean.PageRecordsBean item) {
        ImageView view = helper.itemView.findViewById(R.id.im_picture);
        JHGlideUtils.loadNetImg(view, item.getImg());
        // Example: the title "news" is shown as "#news#".
        helper.setText(R.id.tv_title, "#"+item.getTitle()+"#");
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
        // Appending an empty string turns the count into text, so setText does not take the int as
        // a string resource id.
        helper.setText(R.id.tv_num, item.getPeopleCount()+"");
    }

}
