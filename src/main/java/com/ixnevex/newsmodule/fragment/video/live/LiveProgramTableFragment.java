/*
 * Builds a row of date tabs, each backed by a LiveProgramItemFragment page, and fills those pages
 * with a week of live program lists. The data is either pre-loaded under the "Program" argument
 * and handed to the pages as they are created, or requested by the article's vid, with the result
 * arriving in success or fault. Both callbacks first refill navigateItems with tab labels and set
 * middle to the tab for today. They then rebuild the tabs, select the middle tab and give each
 * page its list through setListData. Every label builder resets middle, and each tab selection
 * reads it.
 */
package com.ixnevex.newsmodule.fragment.video.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.LiveProgramListReciver;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.TableCatalogItemsFragmentBase;
import com.ixnevex.newsmodule.model.SimpleNavigateItem;
import com.ixnevex.newsmodule.utils.VideoLiveProgramListInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部节目列表，横向多页
 */
public class LiveProgramTableFragment extends TableCatalogItemsFragmentBase<SimpleNavigateItem> implements DataInvokeCallBack<LiveProgramListReciver> {
    protected int chooseDateIndex = 0;
    protected ArticleItem articleItem;
    protected ArrayList<LiveProgramListReciver.ProgramWeekItem> programListItems;
    /**
     * Argument key shared with the pages, which read their own day's list under the same "Program"
     * key.
     */
    public final static String Program = "Program";
    public int middle = 3;
    /**
     * Optional receiver of allProgramList after a successful load; when it is unset, the collected
     * maps are discarded.
     */
    public GetProgramData programGetHandle;
    /**
     * One single-entry map per filled tab, from the tab label to that day's programs, in tab
     * order.
     */
    ArrayList<Map<String, List<ProgramListItem>>> allProgramList = new ArrayList<>();


    public interface GetProgramData {
        void getProgram(List<Map<String, List<ProgramListItem>>> list);
    }

    @Override
    protected void getArgs() {
        navigateItems = new ArrayList<SimpleNavigateItem>();
        articleItem = getFragmentArguments().getParcelable("data");
        // Pre-loaded week data; when it is non-empty, getProgramList skips the request and
        // getViewContentFragment hands each page its day from this list.
        programListItems = (ArrayList<LiveProgramListReciver.ProgramWeekItem>) getFragmentArguments().getSerializable(Program);
    }

    /**
     * 初始化时间类
     *
     * @param count
     */
    public void intCalender(int count) {
        navigateItems.clear();
        // For a count of 7, middle is (7 - 1) / 2 = 3, so tabs 0 to 2 are the three days before
        // today and tabs 4 to 6 are the three days after.
        middle = (count - 1) / 2;
        String[] weekday = getResources().getStringArray(R.array.weekdaynames);
        for (int i = 0; i < count; i++) {
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = i;
            Calendar calendar = Calendar.getInstance();
            int date = calendar.get(Calendar.DATE);
            if (i < middle) {
                // A lenient Calendar rolls a DATE below 1 into the previous month; on the 2nd, i =
                // 0 sets DATE to -1, which resolves to three days earlier.
                calendar.set(Calendar.DATE, date - (middle - i));
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // The weekday array is indexed with the DateParse.getWeek value minus one, so that
                // value is used as a 1-based day.
                item.name = weekday[DateParse.getWeek(calendar) - 1];
            } else if (i > middle) {
                calendar.set(Calendar.DATE, date + (i - middle));
                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                item.name = weekday[DateParse.getWeek(calendar) - 1];
            } else {
                item.name = getResources().getString(R.string.today);
            }
            navigateItems.add(item);
        }
    }

    @Override
    public void initView() {
        super.initView();
        //时间容器背景,会遮到每个横条的下边缘
        topContainer.setBackgroundResource(R.drawable.jinghua_listdivider);
        getProgramList();
    }

    protected void getProgramList() {
        // The invoker is always created so that onDestroy can release it, but it only sends a
        // request when no pre-loaded data arrived; with pre-loaded data, neither success nor fault
        // is reached from here.
        liveProgramListInvoker = new VideoLiveProgramListInvoker(this);
        //没有传入的节目数据时才请求
        if (programListItems == null || programListItems.size() == 0)
            liveProgramListInvoker.getLiveVideoProgramList(articleItem.getVid());
    }

    /**
     * 填充正常的数据
     *
     * @param list
     */
    public void setDatePrograms(List<LiveProgramListReciver.ProgramWeekItem> list) {
        if (navigateItems == null)
            navigateItems = new ArrayList<>();
        navigateItems.clear();
        // middle is the centre of the server's list: 7 items give 3 and 6 items give 2, so the
        // extra item falls after today.
        middle = (list.size() - 1) / 2;
        for (int i = 0; i < list.size(); i++) {
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = i;

            // The centre entry is labelled today whatever its title; every other tab shows the
            // server's title.
            if (i == middle)
                item.name = getResources().getString(R.string.today);
            else
                item.name = list.get(i).getTitle();
            navigateItems.add(item);
        }
    }

    /**
     * 创建默认的13天数据列表,前后各6天
     */
    public void setDefaultProgramsList() {
        navigateItems.clear();
        middle = 6;
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(getActivity().getString(R.string.program_date_formate));
        for (int i = 0; i < 13; i++) {
            long oneday = 1000 * 60 * 60 * 24;
            // Thirteen labels are centred on today: i = 0 gives now minus 6 days and i = 12 gives
            // now plus 6 days, each formatted with the program_date_formate pattern.
            long current = now.getTime() + (long) i * oneday - (long) middle * oneday;
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = i;
            if (i == middle)
                item.name = getResources().getString(R.string.today);
            else
                item.name = sdf.format(new Date(current));
            navigateItems.add(item);
        }
    }

    public void choooseMiddle() {
        // Assumes that setTabLayoutData has already created a tab at index middle.
        mCatalogItemContainer.getTabAt(middle).select();
    }

    /**
     * 成功
     *
     * @param result
     */
    @Override
    public void success(LiveProgramListReciver result) {
        // A false state or a missing list is handled exactly like a failed request.
        if (!result.state || result.programListItems == null) {
            fault(null);
            return;
        }
        //数据为空,填充默认数据
        if (result.programListItems.size() <= 0) {
            setDefaultProgramsList();
        } else {
            // Untitled server data gets a generated 7-day weekday calendar instead of its own
            // titles, and the server lists are still handed to the pages in order below.
            if (result.programListItems.get(0).getTitle() == null || TextUtils.isEmpty(result.programListItems.get(0).getTitle())) {
                intCalender(7);

            } else {
                setDatePrograms(result.programListItems);
            }
        }

        // Tabs are rebuilt only after navigateItems holds the new labels, because the loop below
        // reads pages from contentFragmentAdapter and labels from navigateItems.
        super.setTabLayoutData();
        choooseMiddle();
        allProgramList.clear();
        int currentTab = 0;
        // Tab i gets week item i. Items beyond the last page are skipped. Without
        // programGetHandle, the map is filled here and then cleared at the end of this method.
        for (LiveProgramListReciver.ProgramWeekItem item : result.programListItems) {
            // The loop stops at the shorter of pages and labels: untitled data with 13 items and
            // the 7 generated labels fills only the first 7 pages.
            if (currentTab >= contentFragmentAdapter.getCount() || currentTab >= navigateItems.size())
                break;
            LiveProgramItemFragment programItemFragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(currentTab);
            // A missing page does not advance currentTab, so the next week item is tried on the
            // same tab index.
            if (programItemFragment == null)
                continue;
            programItemFragment.setListData(item.programList);
            String date = navigateItems.get(currentTab).name;
            currentTab++;
            LinkedHashMap<String, List<ProgramListItem>> hashMap = new LinkedHashMap<>();
            hashMap.put(date, item.programList);
            allProgramList.add(hashMap);
        }
        // Selects the middle tab again one second after the immediate choooseMiddle call, and
        // records it as lastSelectIndex.
        mRootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                lastSelectIndex = middle;
                mCatalogItemContainer.getTabAt(middle).select();
            }
        }, 1000);
        if (programGetHandle != null) {
            // The handler receives the same list object that the next call to success clears and
            // refills.
            programGetHandle.getProgram(allProgramList);
        } else if (allProgramList != null) {
            allProgramList.clear();
        }
    }

    @Override
    public void fault(Object result) {
        //失败,填充默认数据
        setDefaultProgramsList();
        super.setTabLayoutData();
        mCatalogItemContainer.getTabAt(middle).select();
        //各页显示无节目
        for (int i = 0, len = contentFragmentAdapter.getCount(); i < len; i++) {
            LiveProgramItemFragment programItemFragment = (LiveProgramItemFragment) contentFragmentAdapter.getItem(i);
            // Passing null makes each page show its no-program view once its delayed fill runs.
            programItemFragment.setListData(null);
        }
        mRootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                lastSelectIndex = middle;
                mCatalogItemContainer.getTabAt(middle).select();
            }
        }, 1000);
    }

    //被替换的时候会被销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before getProgramList has created the
        // invoker.
        if (liveProgramListInvoker != null)
            liveProgramListInvoker.destory();
        liveProgramListInvoker = null;
    }

    @Override
    protected void setCatalogItemContentList(FragmentManager fm, List<Fragment> fragments) {
        super.setCatalogItemContentList(fm, fragments);
        // Keeps every page alive offscreen, so each page keeps the views and adaptor that success,
        // fault and selectLiveTableChild use.
        mContentViewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem item) {
        LiveProgramItemFragment programItemFragment = new LiveProgramItemFragment();
        // Page index that the page sends in its broadcasts and that selectLiveTableChild uses to
        // match pages.
        programItemFragment.liveTableIndex = item.index;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        // Pre-loaded lists are handed out only when there is one per tab, matched by index; a null
        // day becomes an empty list, which the page shows as no programs.
        if (programListItems != null && programListItems.size() == navigateItems.size()) {
            List<ProgramListItem> innerData = programListItems.get(item.index).programList;
            if (innerData == null)
                innerData = new ArrayList<>();
            bundle.putSerializable(Program, (Serializable) innerData);
        }
        programItemFragment.setArguments(bundle);
        return programItemFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_livedetail_fragment;
    }

    /**
     * 创建日期标签按钮
     */
    @Override
    protected RadioButtonX createRadioButtonItem(SimpleNavigateItem navigateItem) {
        final RadioButtonX radioButtonX = super.createRadioButtonItem(navigateItem);
        radioButtonX.setText(navigateItem.name);
        final int defColor = getResources().getColor(R.color.light_black_color);
        radioButtonX.setTextColor(defColor);
        radioButtonX.uncheckedTextColor = defColor;
        // Checked text takes the colour string from the server config, and Color.parseColor throws
        // on a string it cannot parse.
        int checkedTextColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        radioButtonX.checkedTextColor = checkedTextColor;
        radioButtonX.drawableType = 4;
        radioButtonX.setTextSize(12);

        //考虑到radioButtonX.getMeasuredWidth();等方法可能代来的问题所以必须监听,获取到对应数据后在处理
        radioButtonX.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removes itself first, so the bitmap work runs once, on the first draw after
                // measuring, when getMeasuredWidth is known.
                radioButtonX.getViewTreeObserver().removeOnPreDrawListener(this);
                BitmapDrawable radioDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
                Bitmap bitmap = null;
                try {
                    // Stretches the check bitmap to the button's measured width and keeps its
                    // height; on any exception the unscaled bitmap is used.
                    bitmap = BitmapUtil.zoomBitmap(radioDrawable.getBitmap(), radioButtonX.getMeasuredWidth(), radioDrawable.getBitmap().getHeight());
                } catch (Exception e) {
                    bitmap = radioDrawable.getBitmap();
                    e.printStackTrace();
                }
                BitmapDrawable checkedDrawable = new BitmapDrawable(getResources(), bitmap);
                // Both states share one bitmap, and the tint below colours it with the config's
                // main colour.
                BitmapDrawable unCheckedDrawable = new BitmapDrawable(getResources(), bitmap);
                radioButtonX.checkedDrawable = checkedDrawable;
                radioButtonX.uncheckedDrawable = unCheckedDrawable;
                radioButtonX.updateEffDrawable();
                radioButtonX.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor(), 0);
                return true;
            }
        });

        return radioButtonX;
    }

    @Override
    protected TableCatalogItemsFragmentBase<SimpleNavigateItem>.RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX basrRadioButton, int index) {
        return new RadioButtonCheckeChangedListenerX(basrRadioButton, index);
    }

    private class RadioButtonCheckeChangedListenerX extends TableCatalogItemsFragmentBase<SimpleNavigateItem>.RadioButtonCheckeChangedListener {
        public RadioButtonCheckeChangedListenerX(RadioButtonX basrRadioButton, int index) {
            super(basrRadioButton, index);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            super.onCheckedChanged(buttonView, isChecked);
            // Bold text marks the checked date tab, and plain text marks the others.
            if (isChecked) {
                radioButtonX.getPaint().setFakeBoldText(true);
            } else {
                radioButtonX.getPaint().setFakeBoldText(false);
            }
        }
    }

    protected void invalidateRadioButtonsPadding() {
        int padding = getResources().getDimensionPixelSize(R.dimen.appfactory_liveprogramtable_btnmargin);
        final int hsVieW = topContainer.getMeasuredWidth();
        int widTabGroup = mCatalogItemContainer.getMeasuredWidth();
        int percent = hsVieW - widTabGroup;
    }

    VideoLiveProgramListInvoker liveProgramListInvoker;

    /**
     * 选中某个tab中的某个节目
     *
     * @param tab      哪个fragment
     * @param position 选中的节目位置
     */
    public void selectLiveTableChild(int tab, int position) {
        // Does nothing when there are no pages or tab is out of range; each page's adaptor must
        // already exist, since it is created in that page's initOther.
        if (contentFragmentAdapter == null || contentFragmentAdapter.getCount() == 0 || tab >= contentFragmentAdapter.getCount())
            return;
        int c = contentFragmentAdapter.getCount();
        // Sets the chosen item on the page at index tab and clears it on every other page;
        // updateChoosePlayIndex then redraws each page, and pages whose index differs clear their
        // choice again.
        for (int i = 0; i < c; i++) {
            LiveProgramItemFragment f = (LiveProgramItemFragment) contentFragmentAdapter.getItem(i);
            if (tab == i) {
                f.liveProgramAdaptor.selectedIndex = position;
            } else {
                f.liveProgramAdaptor.selectedIndex = -1;
            }
            f.updateChoosePlayIndex(tab);
        }
    }

    /**
     * 要保存的内容
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under "data", the key that getArgs reads when the fragment is recreated.
        if (articleItem != null)
            outState.putParcelable("data", articleItem);
        super.onSaveInstanceState(outState);
    }
}
