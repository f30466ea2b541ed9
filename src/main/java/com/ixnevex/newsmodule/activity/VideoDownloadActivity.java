/*
 * Lets the user queue one video article for offline caching. onCreate reads the article and a JSON
 * string of MP4 variants from the intent and gives that string to the SelectRate picker. It also
 * shows a one-row list whose button toggles selection; the bottom bar then calls onDownLoad, which
 * builds a DownLoad record from the chosen variant's url and hands it to the bound
 * DownloadManagers service. Download state comes from DownloadDB rows in the "downloading" and
 * "downloadcomplete" groups, reloaded into mHaveDown in initView, in onResume and after queuing.
 * The hasDown and isChoce flags derived from that list drive both the row's look and whether
 * onDownLoad proceeds. The service is bound in onResume and unbound in onPause once a connection
 * has been made.
 */
package com.ixnevex.newsmodule.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.assembly.views.SelectRate;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.model.OnDownloadProcessListener;
import com.ixnevex.newsmodule.service.DownloadManagers;
import com.ixnevex.newsmodule.utils.DownloadDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoDownloadActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    ArticleItem mArticleItem;
    /**
     * JSON array text from the "mp4" extra; onDownLoad reads the "url" of the selected entry, and
     * the same text is passed to mSelectRate.setRatear.
     */
    String mp4Data;
    TextView tx_begin_catch, tx_selectrate;
    SelectRate mSelectRate;
    ListView mDownLoadList;
    PositiveAdapter mPositiveAdapter;
    DownloadDB mDownloadDB;
    LinearLayout mSendToDown;
    /**
     * Download records already stored in DownloadDB; checkIsDownload scans this list, so it must
     * be refilled before hasDown or isChoce is recomputed.
     */
    ArrayList<DownLoad> mHaveDown;
    /**
     * True when this article's key is already in mHaveDown; the row then shows the downloaded
     * style, and taps no longer change the start label.
     */
    boolean hasDown;
    int selectCount = 0;
    /**
     * Index of the chosen variant in the mp4 array, set by the SelectRate listener; -1 means there
     * is no variant, and onDownLoad stops on it.
     */
    int selectRate = 0;

    @Override
    protected void moreClicked() {
        super.moreClicked();
        startActivity(new Intent(this, UserDownloadEditActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_video_down;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.video_dowload_catch);
        // The title bar's text button opens the finished downloads (moreClicked).
        setMoreText(R.string.dowload_catch);
        mMoreText.setVisibility(View.VISIBLE);
        setBackTxType(true);
        mDownloadDB = new DownloadDB(this);
        // The article supplies the title, and the id and catalog id that form the download key;
        // initView dereferences it, so the "data" extra must be present.
        mArticleItem = getIntent().getParcelableExtra("data");
        mp4Data = getIntent().getStringExtra("mp4");
        initView();
        // Created after initView, which assigns mDownLoadList and the hasDown and isChoce flags
        // that getView reads.
        mPositiveAdapter = new PositiveAdapter();
        mDownLoadList.setAdapter(mPositiveAdapter);
    }

    private void initView() {
        mHaveDown = new ArrayList<>();
        // In-progress and finished downloads both count as already added, so either one blocks
        // queuing the same article again.
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
        // The key uses the same id and catalog id expression that onDownLoad stores with setId, so
        // a queued article matches here; isChoce starts out equal to hasDown.
        hasDown = checkIsDownload("" + (mArticleItem.getId() + mArticleItem.getCatalogId()));
        isChoce = checkIsDownload("" + (mArticleItem.getId() + mArticleItem.getCatalogId()));
        tx_begin_catch = (TextView) findViewById(R.id.tx_begin_catch);
        mDownLoadList = (ListView) findViewById(R.id.download_list);
        mSelectRate = (SelectRate) findViewById(R.id.view_selecrate);
        tx_selectrate = (TextView) findViewById(R.id.tx_selectrate);
        mSendToDown = (LinearLayout) findViewById(R.id.bottoms);
        mSendToDown.setOnClickListener(this);
        tx_selectrate.setOnClickListener(this);
        mSelectRate.setOnRateSelectListener(new SelectRate.OnRateSelectListener() {
            @Override
            public void onSelectCode(int code) {
                selectRate = code;
                // A code of -1 means no variant is available; any other code indexes
                // mSelectRate.mData for the label text.
                if (code == -1) {
                    tx_selectrate.setText(R.string.no_video_resource);
                } else
                    tx_selectrate.setText(mSelectRate.mData.get(code).item.optString("title"));
            }
        });

        mSelectRate.setRatear(mp4Data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开启服务
        bindServices();
        // Reloads mHaveDown and both flags each time the screen resumes, then resets the start
        // label to its plain text and normal colour.
        mHaveDown.clear();
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
        hasDown = checkIsDownload("" + (mArticleItem.getId() + mArticleItem.getCatalogId()));
        isChoce = checkIsDownload("" + (mArticleItem.getId() + mArticleItem.getCatalogId()));
        mPositiveAdapter.notifyDataSetChanged();
        tx_begin_catch.setText(R.string.start_cache);
        tx_begin_catch.setTextColor(getResources().getColor(R.color.lbscity_noraml_color));
    }

    boolean isConnect = false;

    private void bindServices() {
        Intent intent = new Intent(this, DownloadManagers.class);
        //粘住服务，假如没开启会开启服务
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isConnect is set only in onServiceConnected, so unbinding is skipped when no connection
        // was ever made.
        if (isConnect)
            unbindService(conn);
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder iBinder) {

            mDownloadService = ((DownloadManagers.DownLoadServiceBinder) iBinder).getService();
            // Progress updates are ignored here; this screen uses the service only for addQueue.
            mDownloadService.setOnDownloadProcessListener(new OnDownloadProcessListener() {
                @Override
                public void onProcess(String name, long downloadsize,
                                      long totalsize, String speed) {
                }
            });
            isConnect = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // onDownLoad checks for null, so a tap while disconnected skips queuing but still
            // opens the downloading screen.
            mDownloadService = null;
        }
    };

    DownloadManagers mDownloadService;

    /**
     * Converts dp to pixels using the display density and adds 0.5 before truncating to round:
     * 10dp at density 2.0 gives 20.5, which becomes 20.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_selectrate) {
            mSelectRate.setVisibility(View.VISIBLE);
            mSelectRate.bringToFront();
            Animation animation = AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.show_audio_program_animation);
            mSelectRate.startAnimation(animation);
        } else if (id == R.id.bottoms) {
            onDownLoad();
        }
    }

    ArrayList<DownLoad> mSelectData;

    /**
     * Checks run in order: no variant, then already queued or downloaded, then not selected in the
     * row. Each one returns without queuing, and only after all of them pass is the DownLoad
     * built, keyed the way checkIsDownload expects.
     */
    private void onDownLoad() {
        if (selectRate == -1) {
            Toast.makeText(this, R.string.no_video_resource, Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkIsDownload("" + (mArticleItem.getId() + mArticleItem.getCatalogId()))) {
            Toast.makeText(this, R.string.had_added_cache, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isChoce)
            return;
        mSelectData = new ArrayList<>();
        DownLoad d1 = new DownLoad();
        d1.setNames("" + mArticleItem.getTitle());
        // setXjName joins the title, id and catalog id as text.
        d1.setXjName(mArticleItem.getTitle() + mArticleItem.getId() + mArticleItem.getCatalogId());
        d1.setId("" + (mArticleItem.getId() + mArticleItem.getCatalogId()));
        d1.setIsXj("0");
        d1.setXjID("");
        try {
            // A missing "mp4" extra stops here with an error toast, before anything is queued.
            if (mp4Data == null) {
                Toast.makeText(this, R.string.resource_error, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray mp4data = new JSONArray(mp4Data);
            if (mp4data.length() > 0) {
                // Uses the chosen entry when the index is in range and otherwise falls back to the
                // first. With two entries and selectRate 3, 2 < 4, so entry 0's url is used while
                // Rate still records 3.
                if (mp4data.length() >= selectRate + 1) {
                    d1.setUrl(mp4data.getJSONObject(selectRate).optString("url"));
                    d1.setTypes("1");
                    d1.setRate(selectRate + "");
                    d1.setTagId("");
                } else {
                    d1.setUrl(mp4data.getJSONObject(0).optString("url"));
                    d1.setTypes("1");
                    d1.setRate(selectRate + "");
                    d1.setTagId("");
                }
            } else {
                Toast.makeText(this, R.string.no_mp4_resource, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Queuing and reloading mHaveDown happen only when the service is bound; the list refresh
        // and the move to UserDownloadIngActivity happen either way.
        if (mDownloadService != null) {
            mDownloadService.addQueue(d1);
            Toast.makeText(this, R.string.had_added_cache_quee, Toast.LENGTH_SHORT).show();
            mHaveDown.clear();
            mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
            mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
        }
        mPositiveAdapter.notifyDataSetChanged();
        startActivity(new Intent(this, UserDownloadIngActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    boolean isChoce = false;

    /**
     * Always shows exactly one row, for the current article. getView picks one of three looks from
     * the activity's hasDown and isChoce flags, and the button's click toggles isChoce, updates
     * tx_begin_catch and redraws the row.
     */
    class PositiveAdapter extends BaseAdapter {
        LayoutInflater mInflater;

        public PositiveAdapter() {
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.item_video_down_select, null);
                holder.btn_positive = (Button) convertView
                        .findViewById(R.id.btn_positive);
                holder.isChoce = (ImageButton) convertView
                        .findViewById(R.id.img_chocie_tag);
                holder.typeTag = (TextView) convertView
                        .findViewById(R.id.tx_type_tag);
                holder.img_isdown_tag = (ImageButton) convertView
                        .findViewById(R.id.img_isdown_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.btn_positive.setText(mArticleItem.getTitle());
            // Already cached: show the downloaded tag and hide the selection tag, whatever isChoce
            // holds.
            if (hasDown) {
                holder.img_isdown_tag.setVisibility(View.VISIBLE);
                holder.btn_positive
                        .setBackgroundResource(R.drawable.btn_yellow_style);
                holder.btn_positive.setTextColor(0xFFF88B38);
                holder.isChoce.setVisibility(View.GONE);
            } else {
                if (isChoce) {
                    holder.isChoce.setVisibility(View.VISIBLE);
                    holder.btn_positive
                            .setBackgroundResource(R.drawable.btn_yellow_bored_style);
                    holder.btn_positive.setTextColor(0xFFF88B38);
                } else {
                    holder.btn_positive
                            .setBackgroundResource(R.drawable.btn_yellow_bored_pressed_style);
                    holder.btn_positive
                            .setTextColor(getResources()
                                    .getColor(
                                            R.drawable.text_yellow_bored_pressed_style));
                    holder.isChoce.setVisibility(View.GONE);
                }
                holder.img_isdown_tag.setVisibility(View.GONE);
            }

            holder.btn_positive.setTag(position);
            holder.btn_positive
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // isChoce toggles even when hasDown is true, but then only the redraw
                            // follows; the label shows a count of 1 because the list always has
                            // one row.
                            isChoce = !isChoce;
                            if (!hasDown) {
                                if (isChoce) {
                                    tx_begin_catch.setTextColor(0xFFF88B38);
                                    tx_begin_catch.setText(getResources().getString(
                                            R.string.start_cache) + "（" + 1 + "）");
                                } else {
                                    tx_begin_catch.setText(R.string.start_cache);
                                    tx_begin_catch
                                            .setTextColor(getResources()
                                                    .getColor(
                                                            R.color.lbscity_noraml_color));
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });

            return convertView;
        }

        class ViewHolder {
            Button btn_positive;
            ImageButton isChoce, img_isdown_tag;
            TextView typeTag;
        }
    }

    /**
     * Linear scan that compares each record's id with the key using equals; an empty list returns
     * false.
     */
    private boolean checkIsDownload(String id) {
        for (int i = 0; i < mHaveDown.size(); i++) {
            if (mHaveDown.get(i).getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the count in parentheses only when it is positive: selectCount 3 gives the start
     * text followed by "(3)", while 0 leaves the text plain.
     */
    private void setSelectCount() {
        tx_begin_catch.setText(getResources()
                .getString(R.string.start_cache)
                + (selectCount > 0 ? "(" + selectCount + ")" : ""));
    }
}
