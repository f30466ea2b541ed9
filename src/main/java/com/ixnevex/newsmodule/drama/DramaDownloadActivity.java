/*
 * Shows a drama's episodes as a numbered grid and lets the user pick episodes and a video rate to
 * queue for download. The episode list arrives through MathTool in onCreate, and the first
 * episode's article and catalog ids are sent to the drama-info endpoint to fill the rate picker.
 * onResume rebuilds mHaveDown from DownloadDB so episodes already queued or finished are marked
 * and cannot be picked, then binds DownloadManagers; onPause unbinds it. Tapping the bottom bar
 * turns each chosen episode into a DownLoad record, hands the list to the service and opens
 * UserDownloadIngActivity.
 */
package com.ixnevex.newsmodule.drama;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.views.SelectRate;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.UserDownloadIngActivity;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.model.OnDownloadProcessListener;
import com.ixnevex.newsmodule.service.DownloadManagers;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.newsmodule.utils.MathTool;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import java.util.ArrayList;

public class DramaDownloadActivity extends BaseBackActivity4NoDetail implements OnClickListener {
    /**
     * Episodes shown in the grid; each item's isChoce flag is the selection state read by getView
     * and onDownLoad.
     */
    public ArrayList<DramaHelper.DramaRelatedInfos> mPositiveInfos = new ArrayList<DramaHelper.DramaRelatedInfos>();
    GridView mDownLoadList;
    PositiveAdapter mPositiveAdapter;
    /**
     * Number of chosen episodes, kept in step with the isChoce flags by the grid click handler and
     * shown on tx_begin_catch; reset to 0 in onResume.
     */
    int selectCount = 0;
    TextView tx_begin_catch;
    DownloadDB mDownloadDB;
    /**
     * Downloads already queued or finished; an episode whose articleid + catalogid equals a
     * DownLoad id here is marked and cannot be chosen.
     */
    ArrayList<DownLoad> mHaveDown;
    SelectRate mSelectRate;
    TextView tx_selectrate;
    LinearLayout mSendToDown;
    /**
     * Bound download service; null until onServiceConnected runs and again after a disconnect.
     */
    DownloadManagers mDownloadService;
    ArrayList<DownLoad> mSelectData;
    /**
     * Index of the chosen rate in mSelectRate.mData, stored on each DownLoad as text; set to 0
     * when the picker reports -1.
     */
    int selectRate = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_drama_down;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.select_cach_num));
        setBackTxType(true);
        mDownloadDB = new DownloadDB(this);
        initView();

        // Copies the episode list handed over through MathTool before calling setDataNull, and
        // clears isChoce on every copied episode so each starts unselected.
        if (MathTool.getPositiveInfos() != null) {
            mPositiveInfos.addAll(MathTool.getPositiveInfos());
            MathTool.setDataNull();
            for (int i = 0; i < mPositiveInfos.size(); i++) {
                Log.i("test", "mPositiveInfos_id:" + mPositiveInfos.get(i).articleid);
                mPositiveInfos.get(i).isChoce = false;
            }
            mPositiveAdapter = new PositiveAdapter();
            mDownLoadList.setAdapter(mPositiveAdapter);
        }
        // Rate choices come from the first episode only; with an empty list no request is made and
        // the picker stays unfilled.
        if (mPositiveInfos.size() > 0) {
            getViedeoInfo(mPositiveInfos.get(0).articleid, mPositiveInfos.get(0).catalogid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so items queued elsewhere or finished in the meantime are
        // marked when the grid redraws; mHaveDown already exists because initView ran in onCreate.
        mHaveDown.clear();
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
        mHaveDown.addAll(mDownloadDB.getDownLoadGroupData("downloadcomplete", MathTool.DramaNames));
        if (mPositiveAdapter != null) {
            mPositiveAdapter.notifyDataSetChanged();
        }
        tx_begin_catch.setTextColor(getResources().getColor(R.color.lbscity_noraml_color));
        selectCount = 0;
        tx_begin_catch.setText(R.string.start_cache);
        // Bound here and unbound in onPause, so each resume and pause pair binds and unbinds once.
        bindServices();
    }

    private void initView() {
        mHaveDown = new ArrayList<DownLoad>();
        tx_begin_catch = ((TextView) findViewById(R.id.tx_begin_catch));
        mDownLoadList = ((GridView) findViewById(R.id.download_list));
        mSelectRate = ((SelectRate) findViewById(R.id.view_selecrate));
        tx_selectrate = ((TextView) findViewById(R.id.tx_selectrate));

        mSendToDown = ((LinearLayout) findViewById(R.id.bottoms));
        mSendToDown.setOnClickListener(this);
        tx_selectrate.setOnClickListener(this);
        mSelectRate.setOnRateSelectListener(new SelectRate.OnRateSelectListener() {
            @Override
            public void onSelectCode(int rate) {
                // -1 means the picker has no rate to offer; otherwise rate indexes
                // mSelectRate.mData and that entry's title is shown, e.g. rate 1 shows the second
                // entry's title.
                if (rate == -1) {
                    tx_selectrate.setText(R.string.no_video_resource);
                    selectRate = 0;
                } else {
                    selectRate = rate;
                    tx_selectrate.setText(mSelectRate.mData.get(rate).item.optString("title"));
                }
            }
        });
    }

    private void bindServices() {
        Intent i = new Intent(this, DownloadManagers.class);
        // BIND_AUTO_CREATE creates DownloadManagers if it is not running; the service object
        // arrives later in conn.
        bindService(i, conn, BIND_AUTO_CREATE);
    }

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 获取服务对象
            mDownloadService = ((DownloadManagers.DownLoadServiceBinder) service).getService();

            mDownloadService.setOnDownloadProcessListener(new OnDownloadProcessListener() {
                @Override
                public void onProcess(final String id, long process, long max,
                                      String info) {
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDownloadService = null;
        }
    };

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating; e.g. 7dp at
     * density 1.5 gives 10.5 + 0.5 = 11.
     */
    public int dip2px(float dpValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Grid adapter over mPositiveInfos; a cell's position is the episode index, shown as the
     * 1-based episode number.
     */
    class PositiveAdapter extends BaseAdapter {

        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());

        @Override
        public int getCount() {
            return mPositiveInfos.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHoder = null;
            DramaHelper.DramaRelatedInfos mInfos = mPositiveInfos.get(position);
            // A cell is inflated only when no recycled view is given, and its children are cached
            // in a ViewHolder kept on the view's tag.
            if (convertView == null) {
                mHoder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_positive, null);
                mHoder.btn_positive = ((Button) convertView.findViewById(R.id.btn_positive));
                mHoder.isChoce = ((ImageButton) convertView.findViewById(R.id.img_chocie_tag));
                mHoder.typeTag = ((TextView) convertView.findViewById(R.id.tx_type_tag));
                mHoder.img_isdown_tag = ((ImageButton) convertView.findViewById(R.id.img_isdown_tag));
                convertView.setTag(mHoder);
            } else {
                mHoder = (ViewHolder) convertView.getTag();
            }

            // Chosen episodes get the highlighted border, orange text and the check mark.
            if (mInfos.isChoce) {
                mHoder.isChoce.setVisibility(View.VISIBLE);
                mHoder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_style);
                mHoder.btn_positive.setTextColor(0xFFF88B38);
            } else {
                mHoder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_pressed_style);
                mHoder.btn_positive.setTextColor(R.drawable.text_yellow_bored_pressed_style);
                mHoder.isChoce.setVisibility(View.GONE);
            }
            // The download key is articleid and catalogid joined as strings, e.g. "105" and "7"
            // give "1057", the same form as the DownLoad ids built in onDownLoad.
            if (checkIsDownload(mInfos.articleid + mInfos.catalogid)) {
                mHoder.img_isdown_tag.setVisibility(View.VISIBLE);
            } else {
                mHoder.img_isdown_tag.setVisibility(View.GONE);
            }

            // Episodes tagged DramaHelper.TAG_YG show the extra type label.
            if (mInfos.tag == DramaHelper.TAG_YG) {
                mHoder.typeTag.setVisibility(View.VISIBLE);
            } else {
                mHoder.typeTag.setVisibility(View.GONE);
            }

            mHoder.btn_positive.setText(position + 1 + "");
            // Recycled cells serve different positions, so the position is stored on the button
            // for the click handler to read back.
            mHoder.btn_positive.setTag(position);
            mHoder.btn_positive.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int mgtag = (int) v.getTag();
                    // Episodes already queued or downloaded cannot be toggled; a toast says so
                    // instead.
                    if (checkIsDownload(mPositiveInfos.get(mgtag).articleid + mPositiveInfos.get(mgtag).catalogid)) {
                        Toast.makeText(DramaDownloadActivity.this, R.string.youhad_added_quee, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Flips the flag and moves selectCount by one in the same direction, then
                    // refreshes the label and the grid.
                    if (mPositiveInfos.get(mgtag).isChoce) {
                        selectCount--;
                        mPositiveInfos.get(mgtag).isChoce = false;
                    } else {
                        selectCount++;
                        mPositiveInfos.get(mgtag).isChoce = true;
                    }
                    setSelectCount();
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            Button btn_positive;
            ImageButton isChoce;
            TextView typeTag;
            ImageButton img_isdown_tag;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_selectrate) {

            // Shows the rate picker with an animation; bringToFront draws it above its sibling
            // views.
            mSelectRate.setVisibility(View.VISIBLE);
            mSelectRate.bringToFront();
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_audio_program_animation);
            mSelectRate.startAnimation(animation);

        } else if (id == R.id.bottoms) {
            onDownLoad();
        }
    }

    /**
     * Builds one DownLoad per chosen episode: the id is articleid + catalogid, the url holds
     * articleid, the tag and group ids hold catalogid, the rate is selectRate as text, and the
     * name is the drama name, the turn text, the 1-based episode number and the episode text.
     */
    private void onDownLoad() {
        mSelectData = new ArrayList<DownLoad>();
        for (int i = 0; i < mPositiveInfos.size(); i++) {

            DramaHelper.DramaRelatedInfos mInfos = mPositiveInfos.get(i);
            Log.i("test", "drama ids:info.articleid=》" + mInfos.articleid + "  info.catalogid=>" + mInfos.catalogid);
            if (mInfos.isChoce) {

                DownLoad mDownLoad = new DownLoad();
                mDownLoad.setId(mInfos.articleid + mInfos.catalogid);
                mDownLoad.setUrl(mInfos.articleid);
                mDownLoad.setTypes("0");
                //设置剧集id
                mDownLoad.setTagId(mInfos.catalogid);
                mDownLoad.setRate(selectRate + "");
                mDownLoad.setNames(MathTool.DramaNames + getResources().getString(R.string.turn) + (i + 1) + getResources().getString(R.string.episode_num));
                mDownLoad.setIsXj("1");
                mDownLoad.setXjName(MathTool.DramaNames);
                mDownLoad.setXjID(mInfos.catalogid);

                mSelectData.add(mDownLoad);
            }
        }
        // With nothing chosen it returns before touching the service, the flags or navigation.
        if (mSelectData.size() <= 0) {
            return;
        }

        // If the service is not bound yet the records are not queued, but the selections below are
        // still cleared and the download list still opens.
        if (mDownloadService != null) {

            if (mSelectData.size() > 0) {
                mDownloadService.addQueues(mSelectData);
                Toast.makeText(this, R.string.had_added_cache_quee, Toast.LENGTH_SHORT).show();
                // mHaveDown is refilled from the service queue plus finished downloads so the
                // newly queued episodes count as taken.
                mHaveDown.clear();
                mHaveDown.addAll(mDownloadService.getQueues());
                mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
            }
        }
        // Clears every selection before opening the download list, so the grid shows none chosen
        // on return.
        for (int i = 0; i < mPositiveInfos.size(); i++) {
            DramaHelper.DramaRelatedInfos mInfos = mPositiveInfos.get(i);
            mInfos.isChoce = false;
        }
        mPositiveAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this, UserDownloadIngActivity.class);
        startActivity(intent);
    }

    /**
     * Posts article_id and catalog_id to the drama-info API through HTTPClient, parsed into a
     * DramaVideoHelper; failures and other data get no handling.
     */
    private void getViedeoInfo(String articleids, String catalogids) {
        Log.i("test", " onProcess ?getDramaVideoInfo");
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("article_id", articleids);
        requestParams.put("catalog_id", catalogids);

        HTTPClient http = new HTTPClient();
        http.getNetData(new LoadNetworkBack<DramaVideoHelper>() {
            @Override
            public void Failure(Object obj) {
            }

            @Override
            public void Suceess(DramaVideoHelper mHelper) {
                // Only a successful response with URLs updates the rate picker, passing the
                // mp4Json text; otherwise the picker keeps its previous state.
                if (mHelper.mUrls == null || !mHelper.state)
                    return;
                if (mHelper.mp4Json != null)
                    mSelectRate.setRatear(mHelper.mp4Json.toString());
            }

            @Override
            public void otherData(String data) {
            }
        }, DataInvokeUtil.ServerURL + "api/content/drama-info", new DramaVideoHelper(), requestParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Linear scan comparing each DownLoad id in mHaveDown with the key; returns false when
     * mHaveDown is empty.
     */
    private boolean checkIsDownload(String ids) {
        Log.i("test", "checkIsDownload ids:?==>" + ids);
        for (int i = 0; i < mHaveDown.size(); i++) {
            Log.i("test", "checkIsDownload mHaveDown ids:?==>" + mHaveDown.get(i).getId());
            if (mHaveDown.get(i).getId().equals(ids)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The label shows the count only when it is positive, e.g. 2 chosen gives the start-cache text
     * followed by "(2)" in orange; 0 restores the plain text and color.
     */
    private void setSelectCount() {
        tx_begin_catch.setText(getResources().getString(R.string.start_cache)
                + (selectCount > 0 ? ("(" + selectCount + ")") : ""));
        if (selectCount > 0) {
            tx_begin_catch.setTextColor(0xFFF88B38);
        } else {
            tx_begin_catch.setTextColor(getResources().getColor(R.color.lbscity_noraml_color));
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with bindServices in onResume, so the binding lasts only while the activity is in
        // the foreground.
        unbindService(conn);
    }
}
