/*
 * Feeds a RecyclerView list of LanmeLorListItem entries and picks a holder class and layout from
 * each item's getItemType value. onCreateViewHolder builds the holder and copies the shared
 * controller and owner fragment into it. onBindViewHolder then copies catalogItem into the holder
 * and hands it the item and its position through setData. Because these values are copied at
 * create or bind time, the public fields and setOwner need to be set before the list is shown;
 * later changes reach only holders created or bound afterwards.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorAttentionAdapter extends BaseRecyclerAdapter<LanmeLorListItem> {

    /**
     * Owner fragment passed to every new holder; stays null until setOwner is called.
     */
    private BaseFragment mOwner;
    public LanmeLorAttentionListController lanmeLorAttentionListController;

    public CatalogItem catalogItem;

    public LanmeLorAttentionAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseLanmeLorDynamicViewHolder viewHolder = null;
        // Types 1, 2, 3 and 5 are handled. Any other type is shown with the plain text holder.
        switch (viewType) {
            // 纯文字动态
            case 1:
                viewHolder = new BaseLanmeLorDynamicViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_puretextdynamic, parent, false));
                break;
            // 图片动态
            case 2:
                viewHolder = new LanmeLorAttentionImgDynamicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_imgdynamic, parent, false));
                break;
            // 视频动态
            case 3:
                viewHolder = new LanmeLorAttentionVideoDynamicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_videodynamic, parent, false));
                break;
            // 发布新闻动态
            case 5:
                viewHolder = new LanmeLorAttentionPublishDynamicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_publishedtdynamic, parent, false));
                break;
            default:
                viewHolder = new BaseLanmeLorDynamicViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_puretextdynamic, parent, false));
                break;
        }

        // Copied once per holder at creation, so replacing the adapter field later leaves
        // already-created holders with the old controller.
        viewHolder.lanmeLorAttentionListController = lanmeLorAttentionListController;
        viewHolder.setOwner(mOwner);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every branch of onCreateViewHolder builds a
        // BaseLanmeLorDynamicViewHolder or a subclass of it.
        BaseLanmeLorDynamicViewHolder viewHolder
                = (BaseLanmeLorDynamicViewHolder) holder;
        // Set on every bind rather than at creation, so a change to catalogItem reaches holders
        // the next time they are bound.
        viewHolder.catalogItem = catalogItem;
        viewHolder.setData(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    /**
     * Returns the item's own type unchanged; an unlisted type such as 4 still reaches
     * onCreateViewHolder and falls to the plain text layout.
     */
    public int getItemViewType(LanmeLorListItem lanmeLorListItem) {
        return lanmeLorListItem.getItemType();
    }


    public void setOwner(BaseFragment owner) {
        mOwner = owner;
    }
}
