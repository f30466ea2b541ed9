/*
 * Shows a report list item's images and videos in a nested grid, on top of the text that the
 * parent holder binds. The grid's span count is fixed once in the two-argument constructor from a
 * packed item-state value, which also fills the grid with empty placeholders. Otherwise updateData
 * works it out on each bind from the media count. updateData stores the item as the row's tag, and
 * onItemClick reads it back to open either a video detail screen or an image gallery.
 */
package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.baoliao.list.list.BaoNiaoMedia;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.activity.microlive.XdNineGridDivider;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoListGridAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoNavListImgVideoHolder extends BaoLiaoNavListPureTxtHolder implements BaoLiaoNavListAdapter.ItemDataUpdater, BaseRecyclerAdapter.ItemClickListener {
    RecyclerView baoniaogrid;
    private int lastHeight = -1;
    BaoLiaoListGridAdapter baoliaogridAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * True only after the two-argument constructor has fixed the span count; updateData then keeps
     * that span count instead of recomputing it.
     */
    private boolean hasSetSpanCount = false;
    private String TAG = BaoLiaoNavListImgVideoHolder.class.getSimpleName();

    public BaoLiaoNavListImgVideoHolder(View itemView) {
        super(itemView);
        baoniaogrid = itemView.findViewById(R.id.baoniaogrid);
        //直接使用默认参数，因为后面会计算真实的spancount count。
        gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(), true, 3);
        baoniaogrid.setLayoutManager(gridLayoutManager);
        // Besides letting the grid handle the touch, lifting a finger also clicks the whole row,
        // so the row's own click handling still fires when the tap lands inside the grid.
        baoniaogrid.setOnTouchListener(new View.OnTouchListener() {
            //　false,the click can then be handled by the RecyclerView
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A click is forwarded only while the row is attached to a RecyclerView.
                if (itemView != null && itemView.getParent() != null && itemView.getParent() instanceof RecyclerView
                        && event.getAction() == MotionEvent.ACTION_UP
                ) {
                    itemView.performClick();
                }
                return false;
            }
        });
        baoniaogrid.addItemDecoration(new XdNineGridDivider(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen5)));
    }
//装载数据的时候已经固定了。

    public BaoLiaoNavListImgVideoHolder(View itemView, int itemState) {
        this(itemView);
        hasSetSpanCount = true;
        // The mode bits, shifted down by 24, give the media count; it sets both the span count and
        // the number of placeholders added below.
        int model = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(itemState) >> (24);
        int spanCount = GridLayoutSpanCountUtils.calculateSpanCount(model);
        gridLayoutManager.setSpanCount(spanCount);
        Log.d(TAG, "BaoLiaoNavListImgVideoHolder spanCount " + spanCount + " model " + model);
        baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext(), spanCount);
        baoniaogrid.setAdapter(baoliaogridAdapter);
        baoliaogridAdapter.itemClickListener = this;
        // Fills the grid with empty media so it has the final cell count before updateData swaps
        // in the real items.
        baoliaogridAdapter.getData().clear();
        for (int i = 0; i < model; i++) {
            baoliaogridAdapter.getData().add(new BaoNiaoMedia());
        }
        baoliaogridAdapter.notifyDataSetChanged();
    }

    public void setLastHeight(int lastHeight) {
        this.lastHeight = lastHeight;
    }

    @Override
    public void updateData(BaoNiaoListItem entity) {
        super.updateData(entity);
        itemView.setTag(R.id.tagSaveId, entity);
        // The media list is parsed once and cached on the entity, so later binds of the same item
        // reuse it.
        if (entity.baoNiaoMediaList == null) {
            entity.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(entity);
        }
        // The adapter is created here only when the one-argument constructor was used.
        if (baoliaogridAdapter == null) {
            baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext());
            baoniaogrid.setAdapter(baoliaogridAdapter);
            baoliaogridAdapter.itemClickListener = this;
        }
        // The adapter is told the same span count that the layout manager uses.
        if (!hasSetSpanCount) {
            gridLayoutManager.setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount(entity.baoNiaoMediaList.size()));
            baoliaogridAdapter.setSpancount(gridLayoutManager.getSpanCount());
        }
        // Replaces the adapter's contents outright, so no cells from a recycled row are left over.
        baoliaogridAdapter.getData().clear();
        baoliaogridAdapter.getData().addAll(entity.baoNiaoMediaList);
        baoliaogridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, boolean click, BaseRecyclerAdapter adapter) {
        BaoNiaoListItem item = null;
        // This is the item that updateData stored in the row's tag.
        if (itemView.getTag(R.id.tagSaveId) != null) {
            item = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);
        }
        BaoNiaoMedia media = baoliaogridAdapter.getItem(position);
        // Video cells open the detail screen with the item's fields copied into a Parcelable meta;
        // the favour and comment counts are cast to int.
        if (media.isVideo) {
            //直接跳转。
            BaoLiaoMeta meta = new BaoLiaoMeta();
            meta.setId(item.getId());
            meta.setAvatar(item.getAvatar());
            meta.setNickName(item.getNickName());
            meta.setFavorCount((int) item.getFavorCount());
            meta.setVideo(item.getVideo());
            meta.setCatalogName(item.getCatalogName());
            meta.setTitle(item.getTitle());
            meta.setContent(item.getContent());
            meta.setCommentCount((int) item.getCommentCount());
            Intent intent = new Intent(itemView.getContext(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("meta", meta);
            bundle.putInt("catalog_id", item.getCatalogId());
            intent.putExtras(bundle);
            itemView.getContext().startActivity(intent);
        } else {
            try {
                //跳转到图片详情。
                JSONArray array = new JSONArray();
                // Each image becomes an object with the item's content as info and the image URL
                // as src. The null check in the loop condition yields an empty array when there
                // are no images.
                for (int i = 0; item.getImage() != null && i < item.getImage().size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("info", item.getContent());
                    object.put("src", item.getImage().get(i));
                    array.put(object);
                }
                ArticleItem item1 = new ArticleItem();
                item1.setTitle(item.getCatalogName());
                item1.setImage(array.toString());
                item1.setType(2);
                // Subtracts the video count so the grid position becomes an index into the
                // image-only array; for example, one video and a tap at position 2 give index 1.
                int realPoint = item.getVideo() != null ? position - item.getVideo().size() : position;
                NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, item1, new CatalogItem(), realPoint, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
