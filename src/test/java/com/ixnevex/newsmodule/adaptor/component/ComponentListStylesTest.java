/*
 * Checks list adaptors for components and news rows under Robolectric. Components are parsed from
 * JSON with ComponentItem.parse and given to an adaptor through setListContentData. Each row built
 * by getView is then checked by its tag's holder class, its view type, its text and its
 * visibility. Several tests pass one position's row back as convertView to check that a recycled
 * row shows the new item's data. Tests that change the global AppFactoryGlobalConfig state restore
 * it in finally, so later tests see the defaults.
 */
package com.ixnevex.newsmodule.adaptor.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.view.HorzionalRecyclerView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A component list shows each component in the style its widget code names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComponentListStylesTest {

    /**
     * parse fills the new item from the JSON object and returns it, which allows the one-line
     * build.
     */
    static ComponentItem component(String json) throws Exception {
        return new ComponentItem().parse(new JSONObject(json));
    }

    @Test
    public void eachComponentIsShownInTheStyleOfItsWidget() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // Shared tail that closes each component object: size, one row and two elements. Widget
        // 99994, for example, yields {"widget":99994,...,"color":"#FF0000","width":750,...}.
        String elements = ",\"width\":750,\"height\":300,\"row\":1,\"element\":[{\"id\":1,\"title\":\"Bridge opens\",\"type\":1},"
                + "{\"id\":2,\"title\":\"Rain tomorrow\",\"type\":1}]}";
        // Eleven pairs of widget code and the holder class expected as that row's tag.
        Object[][] styles = {
                {99994, AloneTitileHolder.class}, {99995, SliceLineHolder.class}, {99996, CatalogEssenceHolder.class},
                {99997, TongLanStyleHolder.class}, {99998, TongLanHengFuHolder.class}, {99991, GonggeHolder.class},
                {99992, Groupingpalacehodler.class}, {99993, EqualbannerHodler.class}, {999911, Table1ListHolder.class},
                {99999, ScrollbroadcasStyletHolder.class}, {999910, ScrollbroadcastHolder.class}};
        List<ComponentItem> components = new ArrayList<>();
        for (Object[] style : styles) {
            components.add(component("{\"widget\":" + style[0] + ",\"title\":\"Local news\",\"title_type\":1,\"color\":\"#FF0000\"" + elements));
        }
        ComponentListItemStyleAdaptor adaptor = new ComponentListItemStyleAdaptor(activity);
        adaptor.setListContentData(components);

        for (int i = 0; i < styles.length; i++) {
            // A null convertView forces a fresh row for each position, so each tag reflects only
            // that widget.
            View row = adaptor.getView(i, null, parent);
            assertEquals("widget " + styles[i][0], styles[i][1], row.getTag().getClass());
        }
        View titleRow = adaptor.getView(0, null, parent);
        assertEquals("Local news", ((TextView) titleRow.findViewById(R.id.aloneTitle)).getText().toString());
        View lineRow = adaptor.getView(1, null, parent);
        // The parsed "#FF0000" must reach the line row's background as Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) lineRow.findViewById(R.id.sliceLine).getBackground()).getColor());
        // Different view types keep a list from handing a title row to a line component.
        assertNotEquals(adaptor.getItemViewType(0), adaptor.getItemViewType(1));

        // a recycled row of the same style keeps its holder
        Object holder = titleRow.getTag();
        // The recycled row comes back as the same view with the same holder, not a rebuilt one.
        assertSame(titleRow, adaptor.getView(0, titleRow, parent));
        assertSame(holder, titleRow.getTag());
    }

    @Test
    public void firstOpeningOfTheDayComponentIsHiddenOtherwise() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With this trigger set, getView returns a row only when isTodayFirst is true and returns
        // null otherwise.
        ComponentItem onlyToday = component("{\"widget\":99994,\"title\":\"Good morning\",\"color\":\"#FFFFFF\",\"other_field\":{\"trigger\":2}}");
        ComponentListItemStyleAdaptor adaptor = new ComponentListItemStyleAdaptor(activity);
        adaptor.setListContentData(Arrays.asList(onlyToday));
        // A static flag shared by all tests, saved here and restored in finally.
        boolean before = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst;
        try {
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst = false;
            assertNull(adaptor.getView(0, null, new FrameLayout(activity)));
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst = true;
            assertTrue(adaptor.getView(0, null, new FrameLayout(activity)).getTag() instanceof AloneTitileHolder);
        } finally {
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst = before;
        }
    }

    @Test
    public void tappingATitleWithMoreButNoArticlesDoesNotCrash() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentItem title = component("{\"widget\":99994,\"title\":\"Local news\",\"title_type\":1,\"show_more\":1,\"color\":\"#FFFFFF\"}");
        ComponentListItemStyleAdaptor adaptor = new ComponentListItemStyleAdaptor(activity);
        adaptor.setListContentData(Arrays.asList(title));
        // performClick returns true only when a click listener ran; the test passes if that
        // listener copes with an empty element list without throwing.
        assertTrue(adaptor.getView(0, null, new FrameLayout(activity)).performClick());
    }

    @Test
    public void aBannerWithoutAKeepTimeTurnsEveryFiveSeconds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Auto-turn is on but no keep time is given, so the banner falls back to its default
        // interval.
        ComponentItem banner = component("{\"widget\":99997,\"title\":\"Top\",\"other_field\":{\"is_auto\":1},"
                + "\"element\":[{\"id\":1,\"title\":\"Bridge opens\",\"type\":1},{\"id\":2,\"title\":\"Rain tomorrow\",\"type\":1}]}");
        ComponentListItemStyleAdaptor adaptor = new ComponentListItemStyleAdaptor(activity);
        adaptor.setListContentData(Arrays.asList(banner));
        TongLanStyleHolder holder = (TongLanStyleHolder) adaptor.getView(0, null, new FrameLayout(activity)).getTag();
        // The default is 5000 ms, five seconds.
        assertEquals(5000, holder.banner.switchInterval);
    }

    @Test
    public void aRecycledGridRowStillShowsItsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentItem grid = component("{\"widget\":99991,\"title\":\"Services\",\"title_type\":1,\"page\":1,\"row\":1,\"col\":4,"
                + "\"element\":[{\"id\":1,\"title\":\"Weather\",\"type\":1},{\"id\":2,\"title\":\"Traffic\",\"type\":1}]}");
        ComponentListItemStyleAdaptor adaptor = new ComponentListItemStyleAdaptor(activity);
        // The same grid twice, so position 1 is bound into the row built for position 0.
        adaptor.setListContentData(Arrays.asList(grid, grid));
        FrameLayout parent = new FrameLayout(activity);
        View row = adaptor.getView(1, adaptor.getView(0, null, parent), parent);
        ViewPager pager = row.findViewById(R.id.ass_viewpager);
        // Two elements fit in one row of four columns, so the pager must hold exactly one page
        // after the rebind.
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** In a video list a scrolling notice gets its own row kind, so it never reuses a video row. */
    @Test
    public void scrollingNoticeInAVideoListDoesNotReuseAVideoRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem video = new ArticleItem();
        video.setType(5);
        ArticleItem notice = new ArticleItem();
        // 99999 is the same code the component test maps to ScrollbroadcasStyletHolder.
        notice.setType(99999);
        VideoNewsListItemStyleAdaptor adaptor = new VideoNewsListItemStyleAdaptor(activity);
        adaptor.setListContentData(Arrays.asList(video, notice));
        assertNotEquals(adaptor.getItemViewType(0), adaptor.getItemViewType(1));
    }

    /** A big-picture row reused from a video for a virtual video does not play the earlier video when its picture is tapped. */
    @Test
    public void reusedBigPictureRowDoesNotPlayTheEarlierVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMSFieldStyle bigPicture = new CMSFieldStyle();
        bigPicture.type = CMSFieldStyle.BigImgMode;
        ArticleItem video = new ArticleItem();
        video.setType(5);
        video.setCmsCustomStyle(bigPicture);
        ArticleItem virtual = new ArticleItem();
        virtual.setType(9);
        virtual.setCmsCustomStyle(bigPicture);
        List<ArticleItem> played = new ArrayList<>();
        // The third argument collects any item the row asks to play, and it must stay empty after
        // the tap.
        VideoNewsListItemStyleAdaptor adaptor = new VideoNewsListItemStyleAdaptor(activity, null, (view, container, item) -> played.add(item));
        adaptor.setListContentData(Arrays.asList(video, virtual));
        FrameLayout parent = new FrameLayout(activity);

        View row = adaptor.getView(0, null, parent);
        // The row built for the video is reused for the virtual item before the picture is tapped.
        assertSame(row, adaptor.getView(1, row, parent));
        row.findViewById(R.id.itemIcon).performClick();
        assertTrue(played.isEmpty());
    }

    static ArticleItem article(int type, String title) {
        ArticleItem item = new ArticleItem();
        item.setType(type);
        item.setTitle(title);
        return item;
    }

    /** Whether the view and every parent up to the row are visible. */
    static boolean shownIn(View row, View view) {
        // Walks from view up to, but not including, row; view must lie inside row, or the walk
        // leaves row's tree.
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /** A grid cell reused for another position shows that position's label. */
    @Test
    public void aRecycledGridCellShowsItsOwnLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shared ImageLoader singleton is initialised before any cell is bound.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        GonggeAdapter adaptor = new GonggeAdapter(activity);
        adaptor.setListContentData(Arrays.asList(article(1, "Weather"), article(1, "Traffic")));
        FrameLayout parent = new FrameLayout(activity);
        // Position 0's cell is reused for position 1 and must show position 1's label.
        View cell = adaptor.getView(1, adaptor.getView(0, null, parent), parent);
        assertEquals("Traffic", ((TextView) cell.findViewById(R.id.assgonggetext)).getText().toString());
    }

    /** A horizontal list lays its items out side by side. */
    @Test
    public void aHorizontalListLaysItsItemsOutInARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorzionalRecyclerView list = new HorzionalRecyclerView(activity);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(200, 100));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Exact 1080×300 bounds fit all three 200-wide cells. The second cell's left edge at 200
        // shows that they are placed left to right.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        assertEquals(3, list.getChildCount());
        assertEquals(200, list.getChildAt(1).getLeft());
    }

    /** A micro-live row reused from an item of a CMS style shows the next item in the default style again. */
    @Test
    public void microLiveRowReusedAfterACmsStyleShowsItsItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMSFieldStyle onlyTitle = new CMSFieldStyle();
        onlyTitle.type = 3;
        ArticleItem styled = article(15, "Live: the marathon");
        styled.setCmsCustomStyle(onlyTitle);
        NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(activity, new CatalogItem());
        adaptor.setListContentData(Arrays.asList(styled, article(15, "Live: the bridge opening")));
        FrameLayout parent = new FrameLayout(activity);
        // Turns on the micro-live list setting; finally resets it with an empty config and the
        // application context.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"content_list_micro_live\":1}"), false, activity);
        try {
            View row = adaptor.getView(0, null, parent);
            // The row from the styled item is reused for the plain micro-live item.
            assertSame(row, adaptor.getView(1, row, parent));
            TextView title = row.findViewById(R.id.newsTitile);
            assertEquals("Live: the bridge opening", title.getText().toString());
            // Checks the title and every ancestor up to the row, so a view the styled binding hid
            // must be shown again.
            assertTrue(shownIn(row, title));
        } finally {
            AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
        }
    }

    /** Video list styles 3 and 4 show no type label on a video without a list tag. */
    @Test
    public void videoListStyleThreeHidesTheTypeLabel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNewsListItemStyleAdaptor adaptor = new VideoNewsListItemStyleAdaptor(activity);
        adaptor.setListContentData(Arrays.asList(article(5, "Video: the harbour at dawn")));
        // The style arrives as the string "3", as it would in the server config.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"content_list_video\":\"3\"}"), false, activity);
        try {
            View row = adaptor.getView(0, null, new FrameLayout(activity));
            assertEquals(View.GONE, row.findViewById(R.id.newsTypeLabel).getVisibility());
        } finally {
            AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
        }
    }

    /** A topic strip in a news list gets its own row kind and is shown in the strip layout. */
    @Test
    public void topicStripInANewsListGetsItsOwnRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem strip = article(999922, "Topics");
        // The subgroup holds the strip's own component JSON with one element, which becomes the
        // single item of the horizontal list.
        strip.setSubgroup("{\"widget\":999922,\"title\":\"Topics\",\"title_type\":1,\"element\":[{\"id\":7,\"title\":\"Harbour week\",\"type\":1}]}");
        BaseNewsListStyleItemAdaptor adaptor = new BaseNewsListStyleItemAdaptor(activity);
        adaptor.setListContentData(Arrays.asList(article(1, "Rain tomorrow"), strip));
        // Separate view types keep a plain news row from being reused for the strip.
        assertNotEquals(adaptor.getItemViewType(0), adaptor.getItemViewType(1));
        View row = adaptor.getView(1, null, new FrameLayout(activity));
        assertEquals("Topics", ((TextView) row.findViewById(R.id.topicTitle)).getText().toString());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.topicHorizonalList)).getAdapter().getItemCount());
    }

    /** A choice cell reused for another position acts on that position's item when tapped. */
    @Test
    public void aRecycledChoiceCellTapsItsOwnItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        SparseArray<ArticleItem> items = new SparseArray<>();
        for (String title : new String[]{"Weather", "Traffic"}) {
            // A JSONObject subclass that records its title on each has() call, which reveals whose
            // data a tap reads.
            items.put(items.size(), ArticleItem.parse(new JSONObject("{\"id\":1,\"title\":\"" + title + "\"}") {
                @Override
                public boolean has(String name) {
                    tapped.add(title);
                    return super.has(name);
                }
            }));
        }
        ChooseTableNavigateComponentAdaptor adaptor = new ChooseTableNavigateComponentAdaptor();
        adaptor.setComponentItem(component("{\"widget\":999912,\"title\":\"Services\"}"));
        adaptor.setData(items);
        // The cell is built from the two views the holder looks up.
        FrameLayout row = new FrameLayout(activity);
        NetImageViewX logo = new NetImageViewX(activity);
        logo.setId(R.id.imageLogo);
        TextView label = new TextView(activity);
        label.setId(R.id.itemDes);
        row.addView(logo);
        row.addView(label);
        // The holder is built on the hand-made row rather than an inflated layout.
        ChooseTableNavigateComponentAdaptor.ComponentHolder cell = adaptor.new ComponentHolder(row);
        // Binding positions 0 and then 1 into one holder imitates a recycled cell.
        adaptor.onBindViewHolder(cell, 0);
        adaptor.onBindViewHolder(cell, 1);
        // Clears the reads made during parsing and binding, so only the tap's reads remain.
        tapped.clear();
        cell.itemView.performClick();
        // Only the Traffic item is read, so the click acts on the position bound last.
        assertEquals(Arrays.asList("Traffic"), tapped);
    }
}
