package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料位置: lists the places near the user's position; a typed keyword searches the city, and
 * picking a search result lists the places near it. The chosen place goes back to the caller as
 * the PoiInfo extra REQUEST_KEY ("location").
 */
public class BaoLiaoLocationActivity extends BaseBackActivity {
    private static final int PAGE_SIZE = 20;
    /**
     * RADIUS is in metres around the located point; PAGE_SIZE caps each page of both searches.
     */
    private static final int RADIUS = 1000;

    public RecyclerView recyclerView;
    /**
     * Index into nearbyPois of the ticked place; 0 ticks the first result, and an index outside
     * the list makes confirm return no place.
     */
    public int checkPosition = 0;
    /**
     * Page of the nearby search, counted from 0.
     */
    public int loadIndex = 0;
    public boolean isSearch = false;
    public String keyWord = "";

    private final List<PoiInfo> nearbyPois = new ArrayList<>();
    private final List<PoiInfo> searchPois = new ArrayList<>();
    private SmartRefreshLayout searchLayout;
    private RecyclerView searchList;
    private EditText searchEdit;
    private PoiSearch nearbySearch;
    private PoiSearch citySearch;
    private LocationClient locationClient;
    /**
     * Last city the location fix reported; until then a keyword search is sent with an empty city.
     */
    private String city = "";

    @Override
    public int getLayoutResID() {
        return R.layout.baoliao_location_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.location_nearby_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NearbyAdapter());
        initSearchView();
        findViewById(R.id.location_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing valid picked the screen still closes, and the caller gets
                // RESULT_CANCELED with no data.
                if (checkPosition >= 0 && checkPosition < nearbyPois.size()) {
                    Intent data = new Intent();
                    data.putExtra(BaoLiaoLocationActivityKt.REQUEST_KEY, nearbyPois.get(checkPosition));
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });

        nearbySearch = PoiSearch.newInstance();
        nearbySearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Each response replaces the list, so results of an earlier search never mix with
                // new ones.
                nearbyPois.clear();
                if (result != null && result.getAllPoi() != null) {
                    nearbyPois.addAll(result.getAllPoi());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // One fix is enough: stopping first keeps later fixes from starting more searches.
                locationClient.stop();
                if (location == null) {
                    return;
                }
                // A fix without a city keeps the one already known.
                if (!TextUtils.isEmpty(location.getCity())) {
                    city = location.getCity();
                }
                nearbyPoiSearch(keyWord, new LatLng(location.getLatitude(), location.getLongitude()));
            }
        });
        // The nearby list stays empty until the first location arrives.
        locationClient.start();
    }

    private void initSearchView() {
        searchLayout = findViewById(R.id.location_search_refresh);
        searchLayout.setOnRefreshListener(NoOpRefreshListener.INSTANCE);
        searchLayout.setOnLoadMoreListener(NoOpLoadMoreListener.INSTANCE);
        searchList = findViewById(R.id.location_search_list);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(new SearchAdapter());
        citySearch = PoiSearch.newInstance();
        citySearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                searchPois.clear();
                if (result != null && result.getAllPoi() != null) {
                    searchPois.addAll(result.getAllPoi());
                }
                searchList.getAdapter().notifyDataSetChanged();
            }
        });
        searchEdit = findViewById(R.id.location_search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are left to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String text = v.getText().toString().trim();
                // Blank input sends nothing and keeps the search list hidden, but the action is
                // still consumed.
                if (!TextUtils.isEmpty(text)) {
                    searchLayout.setVisibility(View.VISIBLE);
                    citySearch.searchInCity(new PoiCitySearchOption().city(city).keyword(text)
                            .pageNum(0).pageCapacity(PAGE_SIZE));
                }
                return true;
            }
        });
    }

    /** Lists the places near location, from page loadIndex, matching keyword when one is given. */
    public void nearbyPoiSearch(String keyword, LatLng location) {
        if (location == null) {
            return;
        }
        // A null keyword is sent as an empty string.
        nearbySearch.searchNearby(new PoiNearbySearchOption().keyword(keyword == null ? "" : keyword)
                .location(location).radius(RADIUS).pageNum(loadIndex).pageCapacity(PAGE_SIZE));
    }

    /**
     * Hides the search panel and empties its results; the nearby list is left as it is.
     */
    public void closeSearch() {
        searchLayout.setVisibility(View.GONE);
        searchPois.clear();
        searchList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and both searches when the screen goes.
        super.onDestroy();
        locationClient.stop();
        nearbySearch.destroy();
        citySearch.destroy();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final BaoLiaoLocationActivity activity;
        final TextView name, address;
        final View check;

        MyViewHolder(BaoLiaoLocationActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            name = itemView.findViewById(R.id.location_item_name);
            address = itemView.findViewById(R.id.location_item_address);
            check = itemView.findViewById(R.id.location_item_check);
        }

        void setItemData(PoiInfo poi, int position) {
            name.setText(poi.name);
            address.setText(poi.address);
            // Only the row at checkPosition shows the tick; INVISIBLE keeps its space so rows stay
            // aligned.
            check.setVisibility(position == activity.checkPosition ? View.VISIBLE : View.INVISIBLE);
            // A new listener per bind carries this row's position, so a recycled row never acts on
            // an old index.
            itemView.setOnClickListener(new NearbyPlaceClickListener(this, position));
        }
    }

    public static class MySearchViewHolder extends RecyclerView.ViewHolder {
        public final BaoLiaoLocationActivity activity;
        final TextView name, address;

        MySearchViewHolder(BaoLiaoLocationActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            name = itemView.findViewById(R.id.location_item_name);
            address = itemView.findViewById(R.id.location_item_address);
            // Search rows never show a tick; GONE also removes its space.
            itemView.findViewById(R.id.location_item_check).setVisibility(View.GONE);
        }

        void setItemData(PoiInfo poi) {
            name.setText(poi.name);
            address.setText(poi.address);
            // The listener holds the PoiInfo itself, not a position, so it acts on the place
            // shown.
            itemView.setOnClickListener(new SearchResultClickListener(this, poi));
        }
    }

    private class NearbyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(BaoLiaoLocationActivity.this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.baoliao_location_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setItemData(nearbyPois.get(position), position);
        }

        @Override
        public int getItemCount() {
            return nearbyPois.size();
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<MySearchViewHolder> {
        @NonNull
        @Override
        public MySearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MySearchViewHolder(BaoLiaoLocationActivity.this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.baoliao_location_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MySearchViewHolder holder, int position) {
            holder.setItemData(searchPois.get(position));
        }

        @Override
        public int getItemCount() {
            return searchPois.size();
        }
    }
}
