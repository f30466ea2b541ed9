/*
 * Lists baoliao posts in two row layouts: text-only rows, and rows carrying images or video.
 * getItemViewType packs the layout kind (TXT or ALL) and the media count into one view type
 * through GridLayoutSpanCountUtils.ItemTypeSpec. onCreateViewHolder unpacks that value with
 * getSize and getMode to choose the layout and pass the count to the media holder.
 * onBindViewHolder tags the title view with its position and hands the item to the holder through
 * ItemDataUpdater. Tapping a row's more icon records the row in currentClickMorePosition and opens
 * the more-action sheet, whose choices go to simpleBtmItemClickListener.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.ActionSheet;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;

public class BaoLiaoNavListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {
    /**
     * Row index of the last more-icon tap; −1 until a tap finds an Integer tag. The sheet's click
     * handler can read it to know which post was chosen.
     */
    public int currentClickMorePosition = -1;
    /**
     * Layout kinds packed into the view type; ALL marks a row with media.
     */
    public final static int TXT = 0x1;
    public final static int ALL = 0x2;
    public ActionSheet.ActionSheetListener actionSheetListener;
    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;


    public BaoLiaoNavListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");
        int size = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        BaoLiaoNavListPureTxtHolder baoLiaoNavListImageHolder;
        if (GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType) == ALL) {
            // The media holder gets the unpacked media count, so rows with different counts get
            // separate view types and separate holders.
            baoLiaoNavListImageHolder = new BaoLiaoNavListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem, parent, false),
                    size);
        } else {
            baoLiaoNavListImageHolder = new BaoLiaoNavListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_purtextitem, parent, false));
        }
        // The icon carries its own holder as its tag; onClick uses that to tell more-icon taps
        // from other clicks and to reach the row view.
        baoLiaoNavListImageHolder.moreIcon.setTag(baoLiaoNavListImageHolder);
        baoLiaoNavListImageHolder.moreIcon.setOnClickListener(this);
        return baoLiaoNavListImageHolder;
    }


    public interface ItemDataUpdater {
        void updateData(BaoNiaoListItem item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");
        super.onBindViewHolder(holder, position);

        // Every holder built in onCreateViewHolder is this class or its subclass, so the cast
        // holds; the later cast to ItemDataUpdater relies on the holder implementing that
        // interface.
        BaoLiaoNavListPureTxtHolder baoLiaoNavListPureTxtHolder = (BaoLiaoNavListPureTxtHolder) holder;

        View baoniaobiaoti = baoLiaoNavListPureTxtHolder.baoniaobiaoti;
        // Views are reused across binds, so the position tag is refreshed every time while the
        // listener is attached only once.
        baoniaobiaoti.setTag(R.id.recyclerItemTag, Integer.valueOf(position));
        if (!baoniaobiaoti.hasOnClickListeners()) {
            baoniaobiaoti.setOnClickListener(this);
        }
        ((ItemDataUpdater) holder).updateData(getItem(position));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branch below runs only when the tag is a
        // holder, which marks a more-icon tap.
        super.onClick(v);
        BaoLiaoNavListPureTxtHolder baoNiaoListImageHolder = v.getTag() instanceof BaoLiaoNavListPureTxtHolder ? (BaoLiaoNavListPureTxtHolder) v.getTag() : null;
        if (baoNiaoListImageHolder != null) {
            // Reads recyclerItemTag from the holder's row view; if no tag is set, the handler
            // returns without changing currentClickMorePosition or showing the sheet.
            Object tag = baoNiaoListImageHolder.itemView.getTag(R.id.recyclerItemTag);
            if (tag == null) return;
            currentClickMorePosition = tag != null && tag instanceof Integer ? (int) tag : -1;
            BaoLiaoItemMoreHandler.showMoreAction(v.getContext(), simpleBtmItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A post with at least one video or one image gets ALL plus the size of baoNiaoMediaList,
        // or 0 if that list is null; for example, two images give count 2 with ALL. Every other
        // post gets count 0 with TXT.
        BaoNiaoListItem baoNiaoListItem = getItem(position);
        if (baoNiaoListItem.getVideo() != null && baoNiaoListItem.getVideo().size() > 0
                ||
                baoNiaoListItem.getImage() != null && baoNiaoListItem.getImage().size() > 0) {

            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(baoNiaoListItem.baoNiaoMediaList != null ? baoNiaoListItem.baoNiaoMediaList.size() : 0, ALL);
        }
        return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, TXT);
    }


}
