/*
 * Lets the user pick a DLNA renderer to cast a media URL to. onCreate reads the URL from the
 * launching intent and binds the play service. Once the binder arrives, serviceConnection fills
 * the list adapter with discovered devices, keeps it in sync as devices change, and starts a
 * search. Tapping a device stores it as the manager's selection, hands the URL to the player
 * controller, and finishes with RESULT_OK and a "selectDevice" flag for the caller. The manager
 * and controller fields stay null until the service connects.
 */
package com.syvorix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvimex.dlna.callback.ActionCallback;
import com.renvimex.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.renvimex.dlna.controller.play.IDLNAPlayerController;
import com.renvimex.dlna.manager.IDLNAManager;
import com.renvimex.dlna.manager.IDeviceManager;
import com.renvimex.dlna.service.DLNAPlayService;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;

import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class DlnaDeviceListActivity extends BaseBackActivity implements SwipeRefreshLayout.OnRefreshListener {


    private ListView mDeviceListView;

    /**
     * Holds Device objects; the DevicesAdapter subclass decides how each row is shown.
     */
    private ArrayAdapter<Device> mDevicesAdapter;

    /**
     * Obtained from the manager in onServiceConnected and dropped in onDestroy.
     */
    private IDLNAPlayerController mPlayerController;

    private IDLNAManager mDlnaManager;

    /**
     * Never null after onCreate, because a missing or empty extra becomes an empty string.
     */
    private String playUrl;



    /**
     * Only defers to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_dlna_device_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views exist, so it is ready for any click; the fallback keeps null from
        // reaching setPlayUrl.
        playUrl = getIntent().getStringExtra("playUrl");
        if (TextUtils.isEmpty(playUrl)) {
            playUrl = "";
        }
        setTitle("投屏");
        initView();
        initListener();

        // BIND_AUTO_CREATE creates the service if needed. The binder arrives asynchronously in
        // serviceConnection, so all work that needs the manager waits there.
        bindService(new Intent(this, DLNAPlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initView() {
        mDeviceListView = (ListView) findViewById(R.id.lv_devices);
        mDevicesAdapter = new DevicesAdapter(this);
        mDeviceListView.setAdapter(mDevicesAdapter);

    }

    private void initListener() {

        mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after onServiceConnected has filled the adapter. That callback
                // assigns both the manager and the controller in one main-thread pass, so neither
                // is null when a row can be tapped.
                Device device = mDevicesAdapter.getItem(position);
                mDlnaManager.setSelectDevice(device);
                mPlayerController.setPlayUrl(playUrl);
                // The caller learns of the choice only through this result intent, and the
                // activity closes at once.
                Intent intent = new Intent();
                intent.putExtra("selectDevice", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller reference is released before unbinding, and the unbind pairs with the
        // bindService call in onCreate.
        if (mPlayerController != null) {
            mPlayerController = null;
        }
        unbindService(serviceConnection);
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied. With a manager present, its list is cleared too and a new search
        // starts, so entries come back through the device-change listener. A refresh before the
        // service connects only empties the adapter.
        mDeviceListView.setEnabled(false);
        mDevicesAdapter.clear();
        if (mDlnaManager != null) {

            mDlnaManager.getDeviceList().clear();
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();
            mDlnaManager.searchDevices();
        }
        mDeviceListView.setEnabled(true);
    }


    /**
     * Chains casting steps: once the renderer accepts the URL, play is called. Set-URL and play
     * results are reported with a toast, and every other event is ignored.
     */
    class DLNAPlayerActionEventListener implements IDLNAPlayerActionEventListener {

        @Override
        public void onSetPlayUrlSuccess(ActionCallback actionCallback) {
            mPlayerController.play();
        }

        @Override
        public void onSetPlayUrlFailed(ActionCallback actionCallback) {
            Log.d(TAG, "onSetPlayUrlFailed");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPlaySuccess(ActionCallback actionCallback) {
            Log.d(TAG, "onPlaySuccess");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPlayFailed(ActionCallback actionCallback) {
            Log.d(TAG, "onPlayFailed");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPauseSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onPauseFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onStopSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onStopFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onSeekSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSeekFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onSetMuteSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSetMuteFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onSetVolumeSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSetVolumeFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoReceived(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeReceived(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeFailed(ActionCallback actionCallback) {

        }

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder object is itself the manager, so a plain cast is enough.
            mDlnaManager = (IDLNAManager) service;
            // Devices the manager already knows are shown at once, before the new search reports
            // any.
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();
            // Asks the enclosing scroll view to re-measure, since the list's row count just
            // changed.
            findViewById(R.id.nested_scroll_view).requestLayout();
            mDlnaManager.setDeviceChangeListener(new IDeviceManager.OnDeviceChangeListener() {
                @Override
                public void onDeviceChange(final List<Device> deviceList, final Device device) {
                    // runOnUiThread keeps every adapter change on the main thread, whichever
                    // thread reports it. The full deviceList replaces the contents, and the single
                    // device argument is unused.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDevicesAdapter.clear();
                            mDevicesAdapter.addAll(deviceList);
                            mDevicesAdapter.notifyDataSetChanged();
                            findViewById(R.id.nested_scroll_view).requestLayout();
                            // Logs the list height 300 ms later, after the layout pass has run.
                            mDeviceListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "mDeviceListView " + mDeviceListView.getHeight());
                                }
                            }, 300);
                        }
                    });
                }
            });
            // The controller is fetched right after the search starts, within the same callback,
            // before any row can be tapped.
            mDlnaManager.searchDevices();
            mPlayerController = mDlnaManager.getDLNAPlayerController();
            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs, while the manager and controller fields keep their old references.
            Log.d(TAG, "onServiceDisconnected");
        }
    };

}
