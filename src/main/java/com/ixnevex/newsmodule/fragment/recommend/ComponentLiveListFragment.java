/*
 * Shows a live program's schedule as swipeable day tabs, with one LiveProgramItemFragment page per
 * day. getArgs reads the ids, the pay flag and an optional preloaded schedule from the arguments.
 * initView then asks ComponentRelativeInvoker for the schedule with this fragment as the callback,
 * so the reply arrives in success or fault. success builds one tab per returned day, marks the day
 * matching the device date as today, fills each page and hands a per-day map to the optional
 * GetProgramData listener. fault falls back to a fixed 13-day window centred on today with empty
 * pages, and both paths select today's tab at once and again after one second.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.adapter.IAdapterTitle;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.LiveProgramListReciver;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.TableCatalogItemsFragmentBase;
import com.ixnevex.newsmodule.fragment.video.live.LiveProgramItemFragment;
import com.ixnevex.newsmodule.model.SimpleNavigateItem;
import com.ixnevex.newsmodule.utils.AppThemeTabLayoutStyle;
import com.ixnevex.newsmodule.utils.ComponentRelativeInvoker;
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播的栏目课表
 */
public class ComponentLiveListFragment extends TableCatalogItemsFragmentBase<SimpleNavigateItem>
    implements DataInvokeCallBack<LiveProgramListReciver> {

  /**
   * Schedule passed in through the arguments under the Program key. getViewContentFragment copies
   * a day's list from it into a page only when it has exactly as many days as there are tabs.
   */
  protected ArrayList<LiveProgramListReciver.ProgramWeekItem> programListItems;
  // 直播的参照的栏目id
  public String article_id;
  // 直播的参照的视频id
  public String vid;
  // 直播的组件id
  public String componentId;

  // 开始定位的位置为当前日期
  public int todayPosition;

  //-----------------网络访问部分----------------------------------
  public ComponentRelativeInvoker componentRelativeInvoker;
  /**
   * Bundle key used both for the incoming arguments and for each child page's arguments.
   */
  public static final String Program = "Program";
  // 是否需要付费
  private boolean needPay = false;
  /**
   * Optional listener set from outside that receives allProgramList after a successful load. When
   * it is null, the list is cleared again.
   */
  public GetProgramData programGetHandle;
  /**
   * One single-entry map per loaded day, keyed by the tab's display name, so today's entry is
   * keyed by the localized today string rather than a date.
   */
  public ArrayList<Map<String, List<ProgramListItem>>> allProgramList = new ArrayList<>();


  @Override
  protected void getArgs() {
    // Reset here so the tab list starts empty each time the arguments are read.
    navigateItems = new ArrayList<>();
    componentId = getFragmentArguments().getString("componentId");
    article_id = getFragmentArguments().getString("article_id");
    vid = getFragmentArguments().getString("vid");
    needPay = getFragmentArguments().getBoolean("needPay");
    // Unchecked cast. It is null when no schedule was supplied, which turns off the preload in
    // getViewContentFragment.
    programListItems = (ArrayList<LiveProgramListReciver.ProgramWeekItem>) getFragmentArguments()
        .getSerializable(Program);
  }

  @Override
  public void initView() {
    super.initView();
    //请求网络获取相关课表数据
    topContainer.setBackgroundResource(R.drawable.jinghua_listdivider);
    // The request comes after super.initView so the tab layout and view pager that success or
    // fault use already exist.
    getRelateNewsList();
  }

  /**
   * 网络接口服务的获取栏目课表的下层组件的内容
   */
  public void getRelateNewsList() {
    componentRelativeInvoker = new ComponentRelativeInvoker(this);
    // Logged-in users send their user id and others send null in its place; the remaining
    // arguments are the same.
    if (UserInfo.isLogin(getContext())) {
      componentRelativeInvoker
          .getContentComponent(componentId,
              article_id, UserInfo.getUserInfo(getContext()).getUserid(), vid, 0, 0, 1,
              new LiveProgramListReciver());
    } else {
      componentRelativeInvoker
          .getContentComponent(componentId, article_id, null, vid, 0, 0, 1,
              new LiveProgramListReciver());
    }
  }


  /**
   * 设置有日期的节目课表信息
   *
   * @param programListItems
   */
  public void setDatePrograms(List<LiveProgramListReciver.ProgramWeekItem> programListItems) {
    navigateItems.clear();
    // Compared as text against each day's getDate, so both sides must use the eight-digit
    // year-month-day form that getNowDate produces.
    String nowDate = getNowDate();
    //获取日期当天的位置
    //遍历获取导航栏的显示
    for (int i = 0; i < programListItems.size(); i++) {
      SimpleNavigateItem tableItem = new SimpleNavigateItem();
      tableItem.index = i;
      // If no day matches, todayPosition keeps its earlier value, which is 0 on a first load.
      if (programListItems.get(i).getDate().equals(nowDate)) {
        //今天
        todayPosition = i;
        tableItem.name = getResources().getString(R.string.today);
      } else {
        tableItem.name = programListItems.get(i).getTitle();
      }
      navigateItems.add(tableItem);
    }
  }

  /**
   * Formats the current device time in the default time zone as yyyyMMdd.
   */
  protected String getNowDate() {
    Date date = new Date();//现在时间
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    return sdf.format(date);
  }

  /**
   * 设置默认的没有节目单的信息
   */
  public void setDefaultProgramsList() {
    navigateItems.clear();
    //获取日期当天的位置
    todayPosition = 6;
    Date date = new Date(); //时间对象
    SimpleDateFormat sdfFormate = new SimpleDateFormat(getActivity().getString(R.string.program_date_formate));
    //遍历获取导航栏的显示
    for (int i = 0; i < 13; i++) {
      // Offset in whole days from now. For i = 0 it is 6 days back, i = 6 is the current time, and
      // i = 12 is 6 days ahead. The largest magnitude, 6 × 86400000 = 518400000 ms, stays within
      // int range.
      long time = date.getTime() - (todayPosition - i) * 86400000; //变换时间
      SimpleNavigateItem tableItem = new SimpleNavigateItem();
      tableItem.index = i;
      if (i == todayPosition) {
        tableItem.name = getResources().getString(R.string.today);
      } else {
        tableItem.name = sdfFormate.format(new Date(time));
      }
      navigateItems.add(tableItem);
    }
  }

  /**
   * 给目前日期选中
   *
   */
  public void choooseMiddle() {
    // Assumes the tab layout already has a tab at todayPosition, since getTabAt returns null
    // otherwise.
    mCatalogItemContainer.getTabAt(todayPosition).select();
  }

  @Override
  public void success(LiveProgramListReciver datas) {
    // A failed state or a missing list goes to fault. An empty but non-null list does nothing at
    // all.
    if (datas.state && datas.programListItems != null) {
      if (datas.programListItems.size() > 0) {
        //有课表
        setDatePrograms(datas.programListItems);
        //添加所有子额fragment
        List<Fragment> dataListFragment = new ArrayList<>();
        for (int i = 0; navigateItems != null && i < navigateItems.size(); i++) {
          Fragment fragment = getViewContentFragment(navigateItems.get(i));
          if (fragment != null) {
            dataListFragment.add(fragment);
          }
        }
        try {
          if (dataListFragment.size() > 0) {
            //设置子fragment
            setCatalogItemContentList(getChildFragmentManager(), dataListFragment);
            List<IAdapterTitle> navigateItems = new ArrayList<>();
            // The titles are copied into a new list typed as IAdapterTitle rather than passing
            // navigateItems directly.
            navigateItems.addAll(this.navigateItems);
            contentFragmentAdapter.titleList = navigateItems;
            //fragment更新完毕后设置title的内容
            AppThemeTabLayoutStyle.setLiveTabLayoutStyle(getActivity(), mCatalogItemContainer, 0);
            //绑定滚动器
            mCatalogItemContainer.setupWithViewPager(mContentViewPager);
          }
        } catch (Exception e) {
          e.printStackTrace();
          Log.e(TAG, "" + e.getMessage());
        }
        //更新完栏目选中期间
        choooseMiddle();
        allProgramList.clear();
        int i = 0;
        for (LiveProgramListReciver.ProgramWeekItem programWeekItem : datas.programListItems) {
          // Pages are matched to days by position. The cast relies on getViewContentFragment
          // creating only LiveProgramItemFragment pages.
          LiveProgramItemFragment programItem = (LiveProgramItemFragment) contentFragmentAdapter
              .getItem(i);
          if (programItem == null) {
            continue;
          }
          programItem.setListData(programWeekItem.programList);
          // This day's tab name, either the today string or the day's title, becomes the map key.
          String date = navigateItems.get(i).name;
          i++;
          //向预约界面传递课表
          LinkedHashMap<String, List<ProgramListItem>> map = new LinkedHashMap<>();
          map.put(date, programWeekItem.programList);
          allProgramList.add(map);
        }
        // Selection is repeated after a second, also recording lastSelectIndex, so today stays
        // selected once the pager and tabs settle.
        mRootView.postDelayed(() -> {
          lastSelectIndex = todayPosition;
          mCatalogItemContainer.getTabAt(todayPosition).select();
        }, 1000);
        if (programGetHandle != null) {
          programGetHandle.getProgram(allProgramList);
        } else {
          allProgramList.clear();
        }
      }
    } else {
      //没有课表
      fault(null);
    }
  }

  @Override
  public void fault(Object error) {
    // Builds the 13 default day tabs and lets the base class rebuild the tab layout from them
    // before today's tab is selected.
    setDefaultProgramsList();
    super.setTabLayoutData();
    mCatalogItemContainer.getTabAt(todayPosition).select();
    // Clears every page's list so each page shows no programs.
    for (int i = 0; i < contentFragmentAdapter.getCount(); i++) {
      ((LiveProgramItemFragment) contentFragmentAdapter.getItem(i)).setListData(null);
    }
    mRootView.postDelayed(() -> {
      lastSelectIndex = todayPosition;
      mCatalogItemContainer.getTabAt(todayPosition).select();
    }, 1000);
  }

  /**
   * 一周的课表数据设置
   *
   * @param fragmentManager
   * @param contentFragment
   */

  @Override
  protected void setCatalogItemContentList(FragmentManager fragmentManager,
      List<Fragment> contentFragment) {
    super.setCatalogItemContentList(fragmentManager, contentFragment);
    //设置viewpager允许预加载fragment
    mContentViewPager.setOffscreenPageLimit(contentFragment.size());
  }

  /**
   * 设置fragment内容页面
   *
   * @param item
   */
  @Override
  public Fragment getViewContentFragment(SimpleNavigateItem item) {
    LiveProgramItemFragment liveProgramItemFragment = new LiveProgramItemFragment();
    // The page index equals the tab index, which is also the index into the day list.
    liveProgramItemFragment.liveTableIndex = item.index;
    //设置传递的参数
    Bundle bundle = new Bundle();
    bundle.putParcelable("data", item);
    // When the sizes match, item.index is a valid index into programListItems. A null day list is
    // replaced by an empty one so the page always gets a list.
    if (programListItems != null && programListItems.size() == navigateItems.size()) {
      List<ProgramListItem> programList = programListItems.get(item.index).programList;
      bundle.putSerializable(Program,
          (Serializable) (programList == null ? new ArrayList<ProgramListItem>() : programList));
    }
    liveProgramItemFragment.setArguments(bundle);
    return liveProgramItemFragment;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Passes the inverse of needPay, so a paid program passes false.
    FuckBuyEnableUtils.refresh(getActivity(), !needPay);
  }

  @Override
  public int getLayoutResID() {
    return R.layout.aappfactory_livedetail_fragment;
  }

  //暴露给外部调用，控制内部直播选择播出时间项
  public void selectLiveTableChild(int tableIndex, int itemIndex) {
    // Ignores calls before any pages exist or with a tableIndex past the last page. A negative
    // tableIndex is not rejected here and leaves every page with selectedIndex -1.
    if (contentFragmentAdapter == null || contentFragmentAdapter.getCount() == 0 || tableIndex >= contentFragmentAdapter.getCount()) {
      return;
    }
    for (int i = 0; i < contentFragmentAdapter.getCount(); i++) {
      LiveProgramItemFragment liveProgramItemFragment = (LiveProgramItemFragment) contentFragmentAdapter
          .getItem(i);
      if (tableIndex == i) {
        // Only the targeted day keeps a highlighted item, and every other day is reset to -1, so
        // at most one program is marked across all days.
        liveProgramItemFragment.liveProgramAdaptor.selectedIndex = itemIndex;
      } else {
        liveProgramItemFragment.liveProgramAdaptor.selectedIndex = -1;
      }
      // Every page is told which day holds the selection, not only the chosen page.
      liveProgramItemFragment.updateChoosePlayIndex(tableIndex);
    }
  }

  /******************************************************************************
   * 数据的保存和恢复方法
   ******************************************************************************/

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Only the three ids are written, under the same keys getArgs reads from the arguments.
    outState.putString("componentId", componentId);
    outState.putString("article_id", article_id);
    outState.putString("vid", vid);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (componentRelativeInvoker != null) {
      // Tears down the invoker created in getRelateNewsList. It is null only if no request was
      // ever made.
      componentRelativeInvoker.destory();
    }
  }


  /**
   * Implemented by whoever sets programGetHandle. getProgram receives one map per day, in tab
   * order, after each successful load.
   */
  public interface GetProgramData {

    void getProgram(List<Map<String, List<ProgramListItem>>> allProgramList);
  }
}
