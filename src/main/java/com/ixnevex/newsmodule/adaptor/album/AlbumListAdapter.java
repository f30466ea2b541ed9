/*
 * Shows ArticleItem rows, each with an image, a title with a pay label and a time, and keeps one
 * chosen row whose title gets a different color. The chosen index starts at 0, and setChose can
 * move it until getView first binds the chosen row. That first bind reports the item to the
 * AlbumClickCall once, so the chosen item is delivered without a tap. Later taps on another row
 * move the choice, redraw the list and report the tapped item.
 */
package com.ixnevex.newsmodule.adaptor.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.interfaces.AlbumClickCall;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ArticleItem> datas = null;
    private AlbumClickCall call;
    /**
     * True until getView binds the chosen row for the first time; after that, setChose has no
     * effect and automatic reporting stops.
     */
    private boolean isfrist = true;
    /**
     * Position of the highlighted row, 0 by default, so the first row is chosen unless setChose
     * runs before it is bound.
     */
    private int isChose = 0;

    public AlbumListAdapter(Context context, AlbumClickCall call) {
        this.datas = new ArrayList<>();
        this.mContext = context;
        this.call = call;
    }

    public void setChose(int index) {
        if (isfrist)
            isChose = index;
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list object do
     * not reach the adapter.
     */
    public void setDatas(List<ArticleItem> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addDatas(List<ArticleItem> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.appfactory_album_list_item, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.album_item_img);
            holder.title = convertView.findViewById(R.id.album_item_title);
            holder.time = convertView.findViewById(R.id.album_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ArticleItem data = this.datas.get(position);
        // Placeholder settings are applied on every bind, recycled views included, before load
        // starts.
        holder.img.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(mContext);
        holder.img.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        holder.img.setDefaultRes();
        holder.img.load(data.getLogo(), AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound());

        PayTipsUtilsKt.payTips(holder.title, convertView.getResources().getText(R.string.pay_a_pei), data,
                convertView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                convertView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        if (isChose == position)
            holder.title.setTextColor(0xfff88b39);
        else
            holder.title.setTextColor(0xff333333);
        holder.time.setText(data.getProp4());
        // Fires once. For example, after setChose(2), the first bind of row 2 clears isfrist and
        // passes item 2 to clickItem.
        if (isChose == position && isfrist) {
            isfrist = false;
            call.clickItem(data);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Tapping the already chosen row does nothing; otherwise the redraw swaps the
                // title colors of the old and new rows.
                if (isChose != position) {
                    isChose = position;
                    AlbumListAdapter.this.notifyDataSetChanged();
                    call.clickItem(data);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        NetImageViewX img;
        TextView title;
        TextView time;
    }
}
