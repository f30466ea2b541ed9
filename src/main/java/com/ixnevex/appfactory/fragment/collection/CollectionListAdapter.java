/*
 * A list adapter for collected items (CollectionMeta). It keeps its own list: setMetas replaces
 * the contents, addMetas appends, and both refresh the view. getView recycles rows through a
 * Holder stored in the view tag. It sizes the image area from the server's logo aspect ratio,
 * loads the logo with optional rounding, can switch the row to an image-left layout, and then
 * fills in the title and creation time.
 */
package com.ixnevex.appfactory.fragment.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.model.collection.CollectionMeta;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends BaseAdapter
{
    private Context                                context;
    private List<CollectionMeta>                   metas;
    private LayoutInflater                         inflater;
    /**
     * Read once in the constructor and used for the logo ratio. Other settings are read fresh from
     * the global config on every bind.
     */
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    public CollectionListAdapter(Context context)
    {
        this.context = context;
        // Items passed in are copied into this internal list, so later changes to the caller's
        // list do not affect the adapter.
        metas = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
    }

    public void setMetas(List<CollectionMeta> metas)
    {
        this.metas.clear();
        // Clearing first and then reusing addMetas means only one notifyDataSetChanged call.
        // Passing null makes addAll throw a NullPointerException.
        addMetas(metas);
    }

    public void addMetas(List<CollectionMeta> metas)
    {
        this.metas.addAll(metas);
        notifyDataSetChanged();
    }

    public List<CollectionMeta> getMetas()
    {
        // Returns the live internal list, so edits made through it are not followed by a refresh.
        return metas;
    }

    public CollectionMeta getMeta(int position)
    {
        // Returns null instead of throwing when past the end. For example, with 3 items, position
        // 3 gives null.
        return position < metas.size() ? metas.get(position) : null;
    }

    @Override
    public int getCount()
    {
        return metas.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Unlike getMeta, this throws for an out-of-range position.
        return metas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        // A new row is inflated and its child views are cached in a Holder. A recycled row reuses
        // the Holder stored in its tag.
        if (convertView == null)
        {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.my_collection_item, parent, false);

            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.infoLayout);
            holder.image = (NetImageViewX) convertView.findViewById(R.id.image);
            holder.videoLogo = (ImageView) convertView.findViewById(R.id.videoLogo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.addTime = (TextView) convertView.findViewById(R.id.addTime);

            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        CollectionMeta meta = metas.get(position);

        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        // The width is derived from the layout height and the server ratio. For example, a logo of
        // 400x300 gives a ratio of 1.333, so a height of 90 px gives a width of 120 px.
        if (serverAppConfigInfo.listlogoHeight > 0 && serverAppConfigInfo.listlogoWidth > 0)
        {
            float ratio = serverAppConfigInfo.listlogoWidth * 1f / serverAppConfigInfo.listlogoHeight;
            int height = lp.height;
            lp.height = height;
            lp.width = (int) (height * ratio);
        }
        else
        {
            // Without a configured ratio the width falls back to 16:9. For example, a height of 90
            // gives (90*16)/9 = 160.
            lp.width = (lp.height * 16) / 9;
        }

        holder.imageLayout.setLayoutParams(lp);

        // The default background and placeholder drawable are set on each bind, before the logo is
        // loaded.
        holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context);
        holder.image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        holder.image.setDefaultRes();
        holder.image.load(meta.getLogo(), isRound);

        setImageDirection(holder);

        holder.title.setText(meta.getTitle());
        holder.addTime.setText(meta.getCreated_at());
        return convertView;
    }

    /**
     * 设置列表图文列表和文字列表方向
     */
    private void setImageDirection(Holder holder) {
            // Any other value leaves the row in the direction defined by the layout XML.
            if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list())) {
                // 1表示左图右文

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
                // The image moves from the end side to the start side, with no start margin.
                params1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params1.addRule(RelativeLayout.ALIGN_PARENT_START);
                params1.setMarginStart(0);
                holder.imageLayout.setLayoutParams(params1);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
                // The info block is placed after the image with a dimen10 start margin, which
                // replaces its START_OF rule.
                params.removeRule(RelativeLayout.START_OF);
                params.addRule(RelativeLayout.END_OF, holder.imageLayout.getId());
                params.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
                holder.infoLayout.setLayoutParams(params);
            }
    }


    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    class Holder
    {
        RelativeLayout imageLayout;
        RelativeLayout infoLayout;

        NetImageViewX image;
        ImageView videoLogo;
        TextView title;
        TextView summary;
        TextView addTime;
    }
}
