package com.lanmelor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.alibaba.fastjson.JSONObject;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.lanmelor.adapter.BaseLanmeLorDynamicViewHolder;
import com.lanmelor.adapter.LanmeLorAttentionAdapter;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.ILanmeLorDetail;
import com.lanmelor.model.itemdetail.LanmeLorItemDetail;
import com.lanmelor.model.listitem.LanmeLorListItem;

/**
 * One followed account's dynamic ("data", a LanmeLorListItem): the same row as in the feed, hosted
 * outside a RecyclerView so its text shows in full and its detail clicks stay here, then the
 * dynamic's full content as the server gives it (LanmeLorDetailController). Likes go through the
 * same controllers as in the feed.
 */
public class LanmeLorAttentionDetail extends BaseBackActivity implements ILanmeLorDetail {

    private LanmeLorListItem item;
    private LanmeLorDetailController detailController;
    private WebView detailContent;

    @Override
    public int getLayoutResID() {
        return R.layout.lanmelor_attention_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an item the screen closes at once. onDestroy then sees no controller, which is
        // why it checks for null.
        item = getIntent().getParcelableExtra("data");
        if (item == null) {
            finish();
            return;
        }
        // The title bar view may be absent from the layout.
        if (mTitlebar_name != null) {
            mTitlebar_name.setText(item.getUserNickName());
        }
        ViewGroup rowContainer = findViewById(R.id.detailRow);
        detailContent = findViewById(R.id.detailContent);
        detailController = new LanmeLorDetailController(this);
        LanmeLorAttentionAdapter adapter = new LanmeLorAttentionAdapter(this);
        // The row's like clicks use this screen's detail controller, so they go through the same
        // controllers as the feed.
        adapter.lanmeLorAttentionListController = new LanmeLorAttentionListController(detailController);
        // The holder is built as the adapter would build it for this item's view type.
        // rowContainer is passed as parent so the row gets matching layout params, and the row is
        // added by hand.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rowContainer, adapter.getItemViewType(item));
        rowContainer.addView(holder.itemView);
        ((BaseLanmeLorDynamicViewHolder) holder).setData(item, 0);

        // The answer arrives in getVideoContent, or in noData when there is nothing.
        detailController.getLanmeLorDetail(UserInfo.getUserInfo(this), item.getDynamicId());
    }

    @Override
    public void getVideoContent(LanmeLorItemDetail detail) {
        // Missing data or meta leads to null content. The web view is then left as it is.
        JSONObject meta = detail.getData() == null ? null : detail.getData().getJSONObject("meta");
        String content = meta == null ? null : meta.getString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        detailContent.setVisibility(View.VISIBLE);
        // With a null base URL, relative links in the HTML do not resolve against any site.
        detailContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void noData() {
        ToastUtil.show(this, R.string.jh_no_data);
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the activity's own teardown.
        if (detailController != null) {
            detailController.destory();
        }
        super.onDestroy();
    }
}
