/*
 * Binds one grid component into a ViewPager. setViewHolderData parses the item's "element" array
 * into ArticleItems. With a page count of 1 it shows them all in one grid; otherwise it slices
 * them into page-sized chunks, each with its own grid and GroupingPalaceAtapter, and a row of dots
 * follows the selected page. Pager and grid heights come from measured widths, and when a view has
 * not been measured yet the sizing waits for a one-shot pre-draw listener. Grid views, the pager
 * adapter and the single-page adapter are kept across binds, while the parsed items, page adapters
 * and page list are rebuilt each time. The adapters report image loads back through the
 * GlideLoadListener callbacks, which hide the loading view once as many loads have finished as
 * there are items.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.widget.EmbedGridView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GonggeHolder extends BaseViewHolder implements GlideUtils.GlideLoadListener {
    /**
     * Loading indicator shown during a first add and hidden by success() once enough image loads
     * have reported back.
     */
    View loadingXXX;
    /**
     * Count of image loads reported through success() or failed(), compared against
     * bannerData.size().
     */
    int currentLoadSize = 0;
    /**
     * Pages handed to the pager adapter, cleared and refilled on each bind.
     */
    protected List<View> listViews = new ArrayList<View>();
    /**
     * One adapter per page in multi-page mode, or the single reused adapter in single-page mode;
     * cleared on each bind.
     */
    protected List<GroupingPalaceAtapter> adapters = new ArrayList<GroupingPalaceAtapter>();
    /**
     * Grid views kept across binds so pages can be reused; grid i is paired with adapters.get(i).
     */
    protected List<EmbedGridView> gridViews = new ArrayList<EmbedGridView>();
    protected ViewPager ass_viewpager;
    protected Assembly_viewpagerAdpter viewpagerAdpter;
    protected LinearLayout dotContainer;
    protected TextView equalanner_title;
    View title_view_down;
    protected ImageView gongge_im;
    Gridviewslistenner gridviewslistenner;
    /**
     * Read at bind time; when true each page adapter gets its flag set and the loading view is
     * shown.
     */
    public boolean parentIsFirstAdded;

    /**
     * Adapter for the single-page grid, created on the first single-page bind and reused after
     * that.
     */
    GroupingPalaceAtapter groupingPalaceAtapter;
    /**
     * Grid used only when the page count is 1.
     */
    protected EmbedGridView embedGridView;
    /**
     * Items parsed in element-array order, so a grid cell's index maps straight back to the same
     * element.
     */
    final List<ArticleItem> bannerData = new ArrayList<>();
    /**
     * Page count from the bound item; 1 selects the single-grid layout.
     */
    private int page;


    @SuppressLint("InflateParams")
    public GonggeHolder(View rootView) {
        super(rootView);
        loadingXXX = rootView.findViewById(R.id.loadingXXX);
        ass_viewpager = Utility.findViewById(rootView, R.id.ass_viewpager);
        dotContainer = Utility.findViewById(rootView, R.id.dotContainer);
        equalanner_title = Utility.findViewById(rootView, R.id.gongge_title);
        gongge_im = Utility.findViewById(rootView, R.id.gongge_im);
        title_view_down = Utility.findViewById(rootView, R.id.title_view_down);
        embedGridView = (EmbedGridView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ass_itrm_gonggestyle, null);
    }


    public void setViewHolderData(final ComponentItem componentItem) {


        // These lists are cleared before parsing so nothing from the previous item survives, while
        // grid views and the pager adapter are kept.
        this.bannerData.clear();
        this.adapters.clear();
        this.listViews.clear();
        // A missing element array yields no items and null entries are skipped; an exception from
        // ArticleItem.parse ends the loop there, keeping the items already added.
        try {
            final JSONArray dsf = componentItem.orginDataObject.optJSONArray("element");
            for (int i = 0; dsf != null && i < dsf.length(); i++) {
                JSONObject objItem = dsf.optJSONObject(i);
                if (objItem == null) {
                    continue;
                }
                ArticleItem item = ArticleItem.parse(objItem);
                bannerData.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        page = componentItem.getPage();

        // Initial pager height for a single page is width*row/4, e.g. width 1080 and row 2 give
        // 540; the grid sizing further down may overwrite it.
        if (page == 1) {
            if (ass_viewpager.getMeasuredWidth() > 0) {
                ass_viewpager.getLayoutParams().height = ass_viewpager.getMeasuredWidth() * componentItem.getRow() / 4;
                ass_viewpager.requestLayout();
            } else {
                // Before the first measure the width is 0, so the same sizing runs once on the
                // next pre-draw; the listener removes itself and returns true so that frame still
                // draws.
                ass_viewpager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ass_viewpager.getLayoutParams().height = ass_viewpager.getMeasuredWidth() * componentItem.getRow() / 4;
                        ass_viewpager.requestLayout();
                        ass_viewpager.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        } else {
            // Multi-page height is width*row/(row+2): width 1080 with row 1 gives 360, with row 2
            // gives 540.
            if (ass_viewpager.getMeasuredWidth() > 0) {
                ass_viewpager.getLayoutParams().height = ass_viewpager.getMeasuredWidth() * componentItem.getRow() / (componentItem.getRow() + 2);
                ass_viewpager.requestLayout();
            } else {
                ass_viewpager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ass_viewpager.getLayoutParams().height = ass_viewpager.getMeasuredWidth() * componentItem.getRow() / (componentItem.getRow() + 2);
                        ass_viewpager.requestLayout();
                        ass_viewpager.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }


        // Title type 1 shows the title as text; type 2 uses the title string as an image URL
        // loaded into gongge_im; any other type leaves both views as they were.
        if (componentItem.getTitle_type() == 1) {
            gongge_im.setVisibility(View.GONE);
            equalanner_title.setVisibility(View.VISIBLE);
            equalanner_title.setText(componentItem.getTitle());
            // Align 1 centres the text and shows the view under it; align 2 left-aligns it.
            if (componentItem.getText_align() == 1) {
                equalanner_title.setGravity(Gravity.CENTER);
                title_view_down.setVisibility(View.VISIBLE);
            } else if (componentItem.getText_align() == 2) {
                equalanner_title.setGravity(Gravity.LEFT);
            }
        } else if (componentItem.getTitle_type() == 2) {
            gongge_im.setVisibility(View.VISIBLE);
            equalanner_title.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(componentItem.getTitle(), gongge_im);
        }
        // A null or empty title hides both title views, overriding the type handling above.
        if (componentItem.getTitle() == null || componentItem.getTitle().equals("")) {

            equalanner_title.setVisibility(View.GONE);

            gongge_im.setVisibility(View.GONE);

        }
        // Items per page; page i covers bannerData indices from i*size up to but not including
        // (i+1)*size.
        int size = componentItem.getCol() * componentItem.getRow();
        int dotNum = dotContainer.getChildCount();
        // Drops dots from the end until no more than page dots remain.
        if (dotNum > page) {
            for (int i = page; i < dotNum; i++) {
                dotContainer.removeViewAt(dotContainer.getChildCount() - 1);
            }
        }

        // Adds the missing dots only when there is more than one page; the dot at index 0 starts
        // focused.
        for (int i = dotNum; i < page && page > 1; i++) {
            ImageView dotImg = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.hotpoint, null);
            if (i == 0) {
                dotImg.setImageResource(R.drawable.lib_banner_dot_focus);
            } else {
                dotImg.setImageResource(R.drawable.lib_banner_dot_normal);
            }
            dotContainer.addView(dotImg, i);
        }

        // This setter replaces any earlier listener, so rebinding does not stack them; only the
        // dot whose index equals the selected page gets the focus image.
        ass_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                  @Override
                                                  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                  }

                                                  @Override
                                                  public void onPageSelected(int position) {
                                                      for (int i = 0; i < dotContainer.getChildCount(); i++) {
                                                          ImageView dotImg = (ImageView) dotContainer.getChildAt(i);
                                                          if (i == position) {
                                                              dotImg.setImageResource(R.drawable.lib_banner_dot_focus);
                                                          } else {
                                                              dotImg.setImageResource(R.drawable.lib_banner_dot_normal);
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onPageScrollStateChanged(int state) {

                                                  }
                                              }
        );


        // Re-lays out the dot row, waiting for the pager's next pre-draw if the row has not been
        // measured yet.
        if (dotContainer.getMeasuredWidth() > 0) {
            dotContainer.requestLayout();
        } else {
            ass_viewpager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    dotContainer.requestLayout();
                    ass_viewpager.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }


        if (page != 1) {
            int itemCount = adapters.size();
            if (itemCount > page) {
                for (int i = itemCount; i < page; i++) {
                    adapters.remove(adapters.size() - 1);
                }
            }

            // Creates page adapters, stopping at the first page whose start index is past the item
            // count. With size 8, 20 items and page 4, pages 0 to 2 get adapters and page 3 (start
            // 24) is cut off; a start equal to the count still gets one.
            for (int i = itemCount; i < page && page > 1; i++) {
                if (i * size > bannerData.size()) {
                    break;
                }
                GroupingPalaceAtapter groupingPalaceAtapter = new GroupingPalaceAtapter(getContext());
                groupingPalaceAtapter.glideLoadListener = this;
                adapters.add(groupingPalaceAtapter);
            }

            // Uses the same stop test as the loop above, so adapters.get(i) exists for every page
            // reached.
            for (int i = 0; i < page && page > 1; i++) {
                int startIndex = i * size;
                if (startIndex > bannerData.size()) {
                    break;
                }
                GroupingPalaceAtapter gridAdapter = adapters.get(i);
                if (bannerData.size() > 0) {
                    int endindex = (i + 1) * size;
                    // The last page takes the remainder: with size 8 and 20 items, page 2 gets
                    // subList(16, 20).
                    List<ArticleItem> list = endindex <= bannerData.size() ? bannerData.subList(i * size, endindex) : bannerData.subList(startIndex, bannerData.size());
                    gridAdapter.setListContentData(list);
                } else {
                    gridAdapter.setListContentData(new ArrayList<ArticleItem>());
                }
                // During a first add each page adapter is flagged and the loading view is shown
                // until success() hides it.
                if (parentIsFirstAdded) {
                    Log.w("FUCK", "首次添加   需要显示加载");
                    gridAdapter.fuck = true;
                    loadingXXX.setVisibility(View.VISIBLE);
                } else {
                    gridAdapter.fuck = false;
                }
                gridAdapter.notifyDataSetChanged();
            }
            // Grid views are kept across binds, and only the missing pages get new views.
            // Kept grids are re-added to listViews and rebound to this bind's adapters and
            // listeners.
            int viewSize = gridViews.size();
            listViews.addAll(gridViews);
            // Extra grids left from a bind with more pages are removed from the end of both lists,
            // so grid i lines up with adapter i again.
            if (viewSize > adapters.size()) {

                for (int i = adapters.size(); i < viewSize; i++) {
                    gridViews.remove(gridViews.size() - 1);
                    listViews.remove(listViews.size() - 1);

                }
                viewSize = gridViews.size();
            }
            // Each kept grid is rebound; viewsize is the page's offset into the element array, so
            // on page 2 with size 8 position 3 maps to element 19.
            for (int i = 0; i < viewSize; i++) {
                gridViews.get(i).setNumColumns(componentItem.getCol());
                gridViews.get(i).setAdapter(adapters.get(i));
                gridviewslistenner = new Gridviewslistenner();
                gridviewslistenner.viewsize = size * i;
                gridviewslistenner.componentItem = componentItem;
                gridviewslistenner.index = i;
                gridViews.get(i).setOnItemClickListener(gridviewslistenner);
            }
            // Pages without a grid get a newly inflated one, appended to both lists and bound the
            // same way as the kept ones.
            for (int i = viewSize; i < adapters.size(); i++) {
                EmbedGridView view = (EmbedGridView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ass_itrm_gonggestyle, null);
                view.setNumColumns(componentItem.getCol());
                gridViews.add(view);
                gridViews.get(i).setAdapter(adapters.get(i));
                listViews.add(gridViews.get(i));
                gridviewslistenner = new Gridviewslistenner();
                gridviewslistenner.viewsize = size * i;
                gridviewslistenner.componentItem = componentItem;
                gridviewslistenner.index = i;
                gridViews.get(i).setOnItemClickListener(gridviewslistenner);
                // A grid not yet laid out has width 0 and takes the pre-draw path. Otherwise grid
                // height is layout width / (row*5), and pager height becomes the first cell's
                // measured height times row plus line spacing: cell 200, row 2, spacing 20 gives
                // 420.
                if (gridViews.get(i).getWidth() > 0) {
                    gridViews.get(i).getLayoutParams().height = gridViews.get(i).getLayoutParams().width / (componentItem.getRow() * 5);
                    gridViews.get(i).requestLayout();
                    // With no cell to measure, the pager keeps its earlier width-based height.
                    if (gridViews.get(i).getChildCount() == 0) {
                        continue;
                    }
                    int childHeight = gridViews.get(i).getChildAt(0).getMeasuredHeight();
                    int lineSpace = getContext().getResources().getDimensionPixelSize(R.dimen.gongge_linespace);
                    ass_viewpager.getLayoutParams().height = childHeight * componentItem.getRow() + lineSpace;
                    ass_viewpager.requestLayout();
                } else {
                    final int finalI = i;
                    // Deferred form of the sizing above; it only touches the pager when a cell
                    // exists and removes itself after one run.
                    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            gridViews.get(finalI).getLayoutParams().height = gridViews.get(finalI).getLayoutParams().width / (componentItem.getRow() * 5);
                            gridViews.get(finalI).requestLayout();
                            if (gridViews.get(finalI).getChildCount() > 0) {
                                int childHeight = gridViews.get(finalI).getChildAt(0).getMeasuredHeight();
                                int lineSpace = getContext().getResources().getDimensionPixelSize(R.dimen.gongge_linespace);
                                ass_viewpager.getLayoutParams().height = childHeight * componentItem.getRow() + lineSpace;
                                ass_viewpager.requestLayout();
                            }
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }


            }
            // The pager adapter is created once and reused; its page list is pointed at listViews,
            // which was refilled above.
            if (viewpagerAdpter == null) {
                viewpagerAdpter = new Assembly_viewpagerAdpter(listViews);
                ass_viewpager.setAdapter(viewpagerAdpter);
            }
            viewpagerAdpter.mListViews = listViews;
            // An offscreen limit equal to the page count keeps every page grid attached instead of
            // destroying pages scrolled away.
            ass_viewpager.setOffscreenPageLimit(listViews.size());
            viewpagerAdpter.notifyDataSetChanged();


            // Table mode is set on every page when the widget is 999911; only page 0 starts with a
            // selection, at its first cell, while the freshly created adapters on other pages keep
            // -1.
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).isTable = (componentItem.getWidget() == 999911);
                if (i == 0) {
                    adapters.get(i).selectIndex = 0;
                }
                adapters.get(i).notifyDataSetChanged();
            }
        } else {
            // Single-page mode: one grid shows every parsed item, and the dot row is hidden.
            embedGridView.setNumColumns(componentItem.getCol());

            dotContainer.setVisibility(View.GONE);

            // Created and set on the grid on the first single-page bind; later binds only replace
            // its data.
            if (groupingPalaceAtapter == null) {
                groupingPalaceAtapter = new GroupingPalaceAtapter(getContext());
                embedGridView.setAdapter(groupingPalaceAtapter);
            }
            if (bannerData.size() > 0) {

                List<ArticleItem> list = bannerData.subList(0, bannerData.size());
                groupingPalaceAtapter.setListContentData(list);
            } else {
                groupingPalaceAtapter.setListContentData(new ArrayList<ArticleItem>());
            }
            groupingPalaceAtapter.glideLoadListener = this;
            groupingPalaceAtapter.notifyDataSetChanged();
            adapters.add(groupingPalaceAtapter);

            // Grid height is layout width / 5. Only the deferred path also sets the pager height
            // from the first cell, so the immediate path keeps the width-based height.
            if (embedGridView.getWidth() > 0) {
                embedGridView.getLayoutParams().height = embedGridView.getLayoutParams().width / 5;
                embedGridView.requestLayout();
            } else {
                embedGridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        embedGridView.getLayoutParams().height = embedGridView.getLayoutParams().width / 5;
                        embedGridView.requestLayout();
                        // The listener is removed before the cell check, so the early return still
                        // unregisters it.
                        embedGridView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (embedGridView.getChildCount() == 0) {
                            return true;
                        }
                        int childHeight = embedGridView.getChildAt(0).getMeasuredHeight();
                        int lineSpace = getContext().getResources().getDimensionPixelSize(R.dimen.gongge_linespace);
                        ass_viewpager.getLayoutParams().height = childHeight * componentItem.getRow() + lineSpace;
                        ass_viewpager.requestLayout();
                        return true;
                    }
                });
            }
            // embedGridView is re-added to listViews on every bind, after the clear at the top.
            listViews.add(embedGridView);
            // The offscreen limit is set only when the adapter is first created in this path.
            if (viewpagerAdpter == null) {
                viewpagerAdpter = new Assembly_viewpagerAdpter(listViews);
                ass_viewpager.setOffscreenPageLimit(listViews.size());
                ass_viewpager.setAdapter(viewpagerAdpter);
            }
            viewpagerAdpter.notifyDataSetChanged();
        }

        /**
         * 一个GridView的情况
         */
        embedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped cell as selected and redraws the grid.
                groupingPalaceAtapter.selectIndex = position;
                groupingPalaceAtapter.notifyDataSetInvalidated();

                // The element at the tapped position is read from a fresh parse of the raw data; a
                // JSONException leaves it null and it is passed on as is.
                JSONObject compment = null;
                try {
                    JSONObject object = new JSONObject(componentItem.getOrginData());
                    JSONArray array = object.optJSONArray("element");
                    compment = array.optJSONObject(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A jump to another application ends the click first; next, widget 999911 goes to
                // the table handler, and only the rest open the item. otherData + "" gives "null"
                // when otherData is null.
                if (ComponentClickUtils.handleJumpToOtherApplication(getContext(), compment)) {
                    return;
                }
                if (componentItem.getWidget() == 999911) {
                    ComponentClickUtils.handleTableComponentClick(
                            getContext(),
                            componentItem,
                            compment,
                            otherData + "",
                            true
                    );
                    return;
                }
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, compment);

            }
        });

    }

    /**
     * Click handler for one page grid: viewsize is the page's first index in the element array,
     * and compment holds the element of the latest click.
     */
    class Gridviewslistenner implements AdapterView.OnItemClickListener {
        int viewsize;
        ComponentItem componentItem;
        JSONObject compment;
        int index;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // Reads the element at viewsize + position from the already parsed data, the same
            // slice the page was filled from.
            try {
                JSONObject object = componentItem.orginDataObject;
                JSONArray array = object.optJSONArray("element");
                compment = array.optJSONObject(viewsize + position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the selection on every page and sets it only on the page the pager now shows,
            // so one cell is highlighted across all pages.
            for (int i = 0; i < adapters.size(); i++) {
                GroupingPalaceAtapter adapter = adapters.get(i);
                adapter.selectIndex = -1;
                if (i == ass_viewpager.getCurrentItem()) {
                    adapter.selectIndex = position;
                }
                adapter.notifyDataSetChanged();
            }

            // Widget 999911 goes to the table handler and the rest open the item; unlike the
            // single-grid handler there is no check for a jump to another application.
            if (componentItem.getWidget() == 999911) {
                ComponentClickUtils.handleTableComponentClick(
                        getContext(),
                        componentItem,
                        compment,
                        otherData + "",
                        true);
                return;
            }

            ComponentClickUtils.OpenItemComponent(getContext(), componentItem, compment);
        }
    }

    /**
     * Failed loads count like successful ones, so the loading view still hides when some images
     * fail.
     */
    @Override
    public void failed() {

        success();
    }

    @Override
    public void success() {
        // Hides the loading view once finished loads reach the item count, e.g. on the 20th
        // callback for 20 items; later callbacks set it GONE again.
        currentLoadSize++;
        if (currentLoadSize >= bannerData.size()) {
            loadingXXX.setVisibility(View.GONE);
        }
    }

    /**
     * Drawable results are not used here; only the counting callbacks matter.
     */
    @Override
    public void success(Drawable resource) {

    }


}
