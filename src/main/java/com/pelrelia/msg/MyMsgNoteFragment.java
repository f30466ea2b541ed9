/*
 * Shows the user's notification messages in a paged, pull-to-refresh list. The first load starts
 * once the view is created. Pulling down resets to page 1, and pulling up advances pageNum. Each
 * loadData call reads messageUserId from the stored user JSON and requests one page of pageSize
 * items. Page 1 replaces the adapter's list and later pages are appended. The result then decides
 * how the refresh layout finishes and whether the empty, network or no state view shows.
 */
package com.pelrelia.msg;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class MyMsgNoteFragment extends HqySBFragment implements OnRefreshLoadMoreListener {
  SmartRefreshLayout refresh;
  RecyclerView recyclerView;
  MsgNoteAdapter msgNoteAdapter;

  /**
   * Shared by the paging callbacks and the response handler: onRefresh resets it to 1, and
   * onLoadMore increments it before each request.
   */
  protected int pageNum = 1;
  protected int pageSize = 15;

  @Override
  public int getLayoutResID() {
    return R.layout.mymsgnote;
  }

  @Override
  public void initView() {
    msgNoteAdapter = new MsgNoteAdapter(getActivity());

    loadingView = findViewById(R.id.mLoadingView);
    initStateView();

    // Tapping the state image retries, but only when not already loading, so repeated taps don't
    // start parallel requests.
    loadingImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!currentState.equals("loading")) {
          showStateView("loading", false);
          loadData();
        }
      }
    });

    refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    RecyclerView.LayoutManager manager = ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    recyclerView.setLayoutManager(manager);

    recyclerView.setAdapter(msgNoteAdapter);

    // This fragment itself handles both pull-down and pull-up.
    refresh.setOnRefreshLoadMoreListener(this);
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    loadData();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // pageNum moves forward before the request is sent, and the failure handler leaves it
    // unchanged.
    pageNum++;
    loadData();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    pageNum = 1;
    loadData();
  }

  void loadData() {
    UserInfo userInfo = UserInfo.getUserInfo(getActivity());
    try {
      // A missing messageUserId key yields an empty id rather than an exception. Malformed user
      // data throws and is caught below, so no request is made.
      JSONObject json = new JSONObject(userInfo.getOriginData());
      String messageUserId = json.optString("messageUserId");

      // The response is parsed into MsgNoteResult by the fast-JSON transform, then passed through
      // the shared scheduler transformer before reaching the two handlers below.
      DataInvokeUtil.getLanmeLorApi().getMsgNoteList(messageUserId, pageNum, pageSize)
          .compose(TransUtils.fastJSonTransform(MsgNoteResult.class))
          .compose(RxUtils.schedulersTransformer())
          .subscribe(
              new Consumer<MsgNoteResult>() {
                @Override
                public void accept(MsgNoteResult result) throws Exception {
                  refresh.finishRefresh();
                  // haveMore decides whether pull-up stays available or the footer shows that no
                  // more data exists.
                  if (result.haveMore())
                    refresh.finishLoadMore();
                  else
                    refresh.finishLoadMoreWithNoMoreData();

                  // Page 1 replaces the list, and later pages are appended to the adapter's
                  // existing list.
                  if (pageNum == 1)
                    msgNoteAdapter.setData(result.data.getMeta());
                  else
                    msgNoteAdapter.getData().addAll(result.data.getMeta());

                  msgNoteAdapter.notifyDataSetChanged();

                  // The count is checked after merging, so an empty later page keeps earlier items
                  // visible.
                  if (msgNoteAdapter.getItemCount() == 0) {
                    showStateView("noContent", false);
                  } else {
                    closeStateView();
                  }
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                  e.printStackTrace();
                  refresh.finishRefresh();
                  // Both refresh and load-more are ended because either one could have started
                  // this request. The network state view then lets the image tap retry.
                  refresh.finishLoadMore();
                  showStateView("network", false);
                }
              }
          );
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
