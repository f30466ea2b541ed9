/*
 * Fetches pages of special-effect articles through SpecialEffectDataInvoker, and either hands each
 * page to a SpecialEffectDataCallback or shows it in a two-column grid. refresh resets currentPage
 * to 1 and loadMore raises it before requesting; the response comes back into success or fault,
 * which route to onSuccess or onFailed. Those read currentPage to choose between replacing and
 * appending, and onFailed steps it back after a failed later page. Without a callback, a
 * full-width item of type 2019000 is kept at the end of the adapter list.
 */
package com.pelrelia.fbnavsk;

import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.pelrelia.adapter.SecondFloorAdapter;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.SpecialEffectDataInvoker;

import java.util.List;

/**
 * 加载二楼特效数据，并填充到列表或交给回调处理
 */
public class SpecialEffectDataUtils implements DataInvokeCallBack<BaseMessageReciver> {

    private static final String TAG = SpecialEffectDataUtils.class.getSimpleName();

    private RecyclerView recyclerView;

    private SecondFloorAdapter secondFloorAdapter;

    private SpecialEffectDataInvoker specialEffectDataInvoker;

    private SpecialEffectDataCallback specialEffectDataCallback;

    /**
     * 1-based; read both when requesting and when the response is handled, so it must not change
     * between a request and its response.
     */
    private int currentPage = 1;

    private int perPage = 20;

    private String nid;

    /**
     * An empty nid means no request is made until refresh is called.
     */
    public SpecialEffectDataUtils(RecyclerView recyclerView) {
        this(recyclerView, "");
    }

    public SpecialEffectDataUtils(RecyclerView recyclerView, String nid) {
        this(recyclerView, null, nid);
    }

    /**
     * With a null callback, results are written into the adapter; with a callback, the adapter is
     * left untouched.
     */
    public SpecialEffectDataUtils(RecyclerView recyclerView, SpecialEffectDataCallback specialEffectDataCallback, String nid) {
        this.recyclerView = recyclerView;
        this.specialEffectDataCallback = specialEffectDataCallback;
        specialEffectDataInvoker = new SpecialEffectDataInvoker(this);
        this.nid = nid;
        init();
    }

    private void init() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        secondFloorAdapter = new SecondFloorAdapter(recyclerView.getContext());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为 2019000 的条目占满整行
                return secondFloorAdapter.getItem(position).getType() == 2019000 ? 2 : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(secondFloorAdapter);
        // A null or empty nid skips the initial load.
        if (!TextUtils.isEmpty(nid)) {
            refresh(nid);
        }
    }

    public void setCatalogItem(CatalogItem catalogItem) {
        secondFloorAdapter.setCatalogItem(catalogItem);
    }

    /**
     * Same as setCatalogItem but tolerates a missing adapter.
     */
    public void setCatalog(CatalogItem catalogItem) {
        if (null != secondFloorAdapter) {
            secondFloorAdapter.setCatalogItem(catalogItem);
        }
    }

    public void setSpecialEffectDataCallback(SpecialEffectDataCallback specialEffectDataCallback) {
        this.specialEffectDataCallback = specialEffectDataCallback;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    @Override
    public void success(BaseMessageReciver data) {
        // A null or failed response is reported as a failure with "" as data.
        if (null == data || !data.state) {
            Log.e(TAG, "specialEffectDataInvoker the data is null or state is false ");
            onFailed("");
            return;
        }
        try {
            // A missing or malformed "meta" array throws and is reported as a failure with "".
            onSuccess(JSONArray.parseArray(data.orginData.getJSONObject("data").optString("meta") + "", ArticleItem.class));
        } catch (Exception e) {
            e.printStackTrace();
            onFailed("");
        }
    }

    @Override
    public void fault(Object data) {
        onFailed(data);
    }

    private void onFailed(Object data) {
        if (null != specialEffectDataCallback) {
            // isNewData is true only when the failed request was for page 1.
            specialEffectDataCallback.failed(currentPage == 1, data);
        }
        // Page 1 is never decremented; for example, loadMore moves 1 to 2 and a failure returns it
        // to 1.
        if (currentPage > 1) {
            currentPage -= 1;
        }
    }

    private void onSuccess(List<ArticleItem> articleItems) {
        if (null != specialEffectDataCallback) {
            // With a callback the caller owns the list, so no marker item is added.
            specialEffectDataCallback.success(currentPage == 1, articleItems);
            return;
        }
        // Page 1 replaces the list and later pages are appended. The type 2019000 item added below
        // after the previous load is removed first, so only one stays at the end.
        if (currentPage == 1) {
            secondFloorAdapter.setData(articleItems);
        } else {
            int last = secondFloorAdapter.getData().size() - 1;
            if (last >= 0 && secondFloorAdapter.getData().get(last).getType() == 2019000) {
                secondFloorAdapter.getData().remove(last);
            }
            secondFloorAdapter.getData().addAll(articleItems);
        }

        // Marker item with only its type set. For example, a first page of 20 gives 21 entries; a
        // second page of 20 drops the old marker and gives 40 articles plus a new one, 41 in all.
        // An empty page 1 leaves only the marker.
        ArticleItem articleItem = new ArticleItem();
        articleItem.setType(2019000);
        secondFloorAdapter.getData().add(secondFloorAdapter.getItemCount(), articleItem);

        // A full refresh is used because page 1 replaces the whole list.
        secondFloorAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void refresh(String nid) {
        Log.d(TAG, "refresh");
        // The nid argument is used for this request only; the field set in the constructor is not
        // changed.
        currentPage = 1;
        specialEffectDataInvoker.getSpecialEffect(currentPage, perPage, nid);
    }

    public void loadMore(String nid) {
        // currentPage goes up before the request and is rolled back on failure, so the next
        // loadMore requests the failed page again.
        currentPage += 1;
        specialEffectDataInvoker.getSpecialEffect(currentPage, perPage, nid);
    }

    /**
     * isNewData is true when the result belongs to page 1, which signals replacing rather than
     * appending.
     */
    public interface SpecialEffectDataCallback {
        void failed(boolean isNewData, Object data);

        void success(boolean isNewData, List<ArticleItem> articleItems);
    }
}
