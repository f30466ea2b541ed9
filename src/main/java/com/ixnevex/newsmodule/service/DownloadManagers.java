package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pelrelia.app.user.net.SSLSocketClient;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.drama.DramaVideoHelper;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.model.OnDownloadProcessListener;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.newsmodule.utils.MathTool;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.x;

public class DownloadManagers extends Service {
    /**
     * The binder handed out in onBind; its getService gives bound clients this instance.
     */
    private Binder serviceBinder = new DownLoadServiceBinder();
    Context mContext;
    DownloadDB mDownloadDB;

    boolean isHaveDown;

    /**
     * Request of the current or last download. onDownloadPause, onDownloadResum, deleteIngDown and
     * onDestroy act on it, and onDownloadResum decides by its cancelled state.
     */
    public Callback.Cancelable handler;
    /**
     * Empty while a download runs; set to the access-failed string when the resolve request or the
     * download fails.
     */
    public String errInfo = "";
    ConfiguRation mConfiguRation;
    OnPauseListner mOnPauseListner;
    public boolean isInit = false;//标记是否正在解析视频

    OnDownloadProcessListener mOnDownloadProcessListener;

    /**
     * Besides receiving progress, the listener keeps downloads going: onLoading cancels the
     * request whenever no listener is set.
     */
    public void setOnDownloadProcessListener(OnDownloadProcessListener onDownloadProcessListener) {
        Log.i("test", " onProcess ?setOnDownloadProcessListener");
        this.mOnDownloadProcessListener = onDownloadProcessListener;
    }

    /**
     * Sets isInit before dispatching; onStarted, onFinished and a failed resolve request clear it.
     * A type "0" item still holds an article id in url and is resolved first, any other type is
     * downloaded from its url.
     */
    public void toDownLoad() {
        Log.i("test", " onProcess ?toDownLoad");
        this.isInit = true;
        try {
            if (mQueue.size() > 0) {
                if (mQueue.get(0).getTypes().equals("0")) {
                    getViedeoInfo(mQueue.get(0).getUrl(), mQueue.get(0).getTagId());
                } else {
                    downLoad(mQueue.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves an article into mp4 addresses. The article id and catalog id arrive through the
     * item's url and tagId fields. A failed request leaves the head item queued and paused, as a
     * download error does; otherData is empty.
     */
    private void getViedeoInfo(String articleId, String catalogId) {
        Log.i("test", " onProcess ?getDramaVideoInfo");
        RequestParams params = new RequestParamsX();
        params.put("article_id", articleId);
        params.put("catalog_id", catalogId);
        new HTTPClient().getNetData(new LoadNetworkBack<DramaVideoHelper>() {
            @Override
            public void Suceess(DramaVideoHelper result) {
                // A missing address list or a false state retires the head as finished with tagId
                // "-1", reports "-1" with 111/111 to the listener and moves on to the next item.
                if (result.mUrls == null || !result.state) {
                    mQueue.get(0).setTagId("-1");
                    mDownloadDB.deleteData(mQueue.get(0), "downloading");
                    mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
                    mQueue.remove(0);
                    if (mOnDownloadProcessListener != null) {
                        mOnDownloadProcessListener.onProcess("-1", 111, 111, null);
                    }
                    toDownLoad();
                    return;
                }
                Log.i("test", "result.mUrls.mp4Address.size():" + result.mUrls.mp4Address.size());
                if (result.mUrls.mp4Address.size() != 0 && mQueue.size() != 0) {
                    // Rate is the index of the wanted address, and the last address is used when
                    // the list is too short. With three addresses, rate 1 picks index 1, while
                    // rate 5 falls back to index 2.
                    int rate = Integer.parseInt(mQueue.get(0).getRate());
                    if (result.mUrls.mp4Address.size() >= rate + 1) {
                        if (mQueue.size() > 0) {
                            mQueue.get(0).setUrl(result.mUrls.mp4Address.get(rate).url);
                            // Type "1" marks the url as resolved; the row is deleted and saved
                            // again so the stored copy carries the new url and type, and a restart
                            // downloads it directly.
                            mQueue.get(0).setTypes("1");
                            mDownloadDB.deleteData(mQueue.get(0), "downloading");
                            mDownloadDB.saveData(mQueue.get(0), "downloading");
                            downLoad(mQueue.get(0));
                        }
                    } else {
                        if (mQueue.size() > 0) {
                            mQueue.get(0).setUrl(result.mUrls.mp4Address.get(result.mUrls.mp4Address.size() - 1).url);
                            mQueue.get(0).setTypes("1");
                            mDownloadDB.deleteData(mQueue.get(0), "downloading");
                            mDownloadDB.saveData(mQueue.get(0), "downloading");
                            downLoad(mQueue.get(0));
                        }
                    }
                } else {
                    // An empty address list is treated like a missing one: the head is retired
                    // with tagId "-1".
                    if (mQueue.size() > 0) {
                        mQueue.get(0).setTagId("-1");
                        mDownloadDB.deleteData(mQueue.get(0), "downloading");
                        mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
                        mQueue.remove(0);
                    }
                    if (mOnDownloadProcessListener != null) {
                        mOnDownloadProcessListener.onProcess("-1", 111, 111, null);
                    }
                    toDownLoad();
                }
            }

            @Override
            public void Failure(Object error) {
                // No download callback will run for this item, so the parsing flag is cleared
                // here.
                isInit = false;
                // Cancelled like a failed download, so the resume button restarts the queue.
                if (handler != null) {
                    handler.cancel();
                }
                errInfo = getResources().getString(R.string.access_resource_failed);
                mConfiguRation.shardBoolean("isPause", true);
                if (mOnPauseListner != null) {
                    mOnPauseListner.OnPause();
                }
            }

            @Override
            public void otherData(String data) {

            }
        }, DataInvokeUtil.ServerURL + "api/content/drama-info", new DramaVideoHelper(), params);
    }

    ArrayList<DownLoad> mQueue = new ArrayList<DownLoad>();

    /**
     * Stores the item before queuing it. The download starts only when this item is alone in the
     * queue, otherwise it waits behind the running head.
     */
    public void addQueue(DownLoad DownLoad) {
        checkIsDownLoad();
        Log.i("test", " onProcess ?addQueue");
        if (mDownloadDB == null)
            mDownloadDB = new DownloadDB(mContext);
        mDownloadDB.saveData(DownLoad, "downloading");
        mQueue.add(DownLoad);
        if (mQueue.size() == 1) {
            toDownLoad();
        }
    }

    public ArrayList<DownLoad> getQueues() {
        return mQueue;
    }


    public void addQueues(ArrayList<DownLoad> DownLoads) {
        Log.i("test", " onProcess ?addQueues");
        checkIsDownLoad();
        // isHaveDown records whether the queue was empty before adding, so a running head is not
        // started a second time.
        isHaveDown = false;
        if (mQueue.size() == 0) {
            isHaveDown = true;
        }
        if (mDownloadDB == null)
            mDownloadDB = new DownloadDB(mContext);
        for (int i = 0; i < DownLoads.size(); i++) {
            mDownloadDB.saveData(DownLoads.get(i), "downloading");
        }
        mQueue.addAll(DownLoads);
        if (mQueue.size() > 0 && isHaveDown) {
            toDownLoad();
        }
    }

    /**
     * Returns true only when a request was running and is now cancelled; the cancel leads to
     * onCancelled, which tells the pause listener.
     */
    public boolean onDownloadPause() {
        Log.i("test", " onProcess ?onDownloadPause");
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
            return true;
        }
        return false;
    }

    /**
     * Restarts from the head item, resolving it again if its type is still "0". Returns false when
     * no request exists or the last one was not cancelled.
     */
    public boolean onDownloadResum() {
        Log.i("test", " onProcess ?onDownloadResum");
        if (handler != null && handler.isCancelled()) {
            toDownLoad();
            return true;
        }
        return false;
    }


    boolean isDownload = false;//判断当前是否在下载
    int mStartId = -1;

    /**
     * When the static MathTool.isStart is set, the head is restarted here; the flag is cleared on
     * every call, so the restart happens once.
     */
    public void checkIsDownLoad() {
        if (MathTool.isStart) {
            if (mQueue.size() > 0) {
                toDownLoad();
            }
        }
        MathTool.isStart = false;

    }

    public void setOnPauseListner(OnPauseListner onPauseListner) {
        this.mOnPauseListner = onPauseListner;
    }


    /**
     * Id of the item last passed to downLoad, so deleteIngDown can tell whether the item it
     * removes is the running one.
     */
    String currentDown = "";

    /**
     * 开始下载
     */
    private void downLoad(DownLoad downLoad) {
        currentDown = downLoad.getId();
        Log.i("test", " onProcess ?download downLoad exe");
        org.xutils.http.RequestParams mRequestParams = new org.xutils.http.RequestParams(downLoad.getUrl());

        mRequestParams.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        mRequestParams.setAutoRename(true);
        // The file name is the MD5 of url, name and id, so the same item maps to the same file and
        // deleteIngDown can rebuild the path.
        mRequestParams.setSaveFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/" + MD5Encoder.encode(downLoad.getUrl() + downLoad.getNames() + downLoad.getId()) + ".mp4");
        mRequestParams.setExecutor(new PriorityExecutor(2, true));
        mRequestParams.setCancelFast(true);
        mRequestParams.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        Callback.ProgressCallback<File> downloadCallback = new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                isInit = false;
                Log.i("test", " onProcess ?download onStart");
                errInfo = "";
                if (mOnPauseListner != null) {
                    mOnPauseListner.OnResum();
                }
                mConfiguRation.shardBoolean("isPause", false);
                if (mOnDownloadProcessListener != null)
                    mOnDownloadProcessListener.onProcess("-2", 0, 0, null);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i("test", "onLoading ?l?=" + total + "  l1?=" + current);
                isDownload = true;
                try {
                    // Progress is reported for the head id; with no listener or an empty queue the
                    // request is cancelled, which leads to onCancelled and the pause listener.
                    if (mOnDownloadProcessListener != null && mQueue.size() > 0) {
                        mOnDownloadProcessListener.onProcess(mQueue.get(0).getId(), total, current, null);
                    } else {
                        handler.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(File file) {
                Log.i("test", "xutils:onSuccessfile is null?:" + file.length());
                if (mQueue.size() > 0) {
                    // TagId "1" marks a completed download, where "-1" marks an item that could
                    // not be resolved; "-1" with 111/111 tells the listener an item left the
                    // queue.
                    mQueue.get(0).setTagId("1");
                    mDownloadDB.deleteData(mQueue.get(0), "downloading");
                    mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
                    mQueue.remove(0);
                    if (mOnDownloadProcessListener != null)
                        mOnDownloadProcessListener.onProcess("-1", 111, 111, null);
                    toDownLoad();
                }
                isDownload = false;
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {


                Log.i("test", "xutils:onError--onError?:" + throwable.toString());
                // The head stays queued; cancelling the handler makes isCancelled true, so
                // onDownloadResum retries the same item.
                isDownload = false;
                errInfo = getResources().getString(R.string.access_resource_failed);
                handler.cancel();
                mConfiguRation.shardBoolean("isPause", true);
                if (mOnPauseListner != null) {
                    mOnPauseListner.OnPause();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                isDownload = false;
                if (mOnPauseListner != null) {
                    mOnPauseListner.OnPause();
                }
            }

            @Override
            public void onFinished() {
                isDownload = false;
                isInit = false;
            }
        };
        handler = x.http().get(mRequestParams, downloadCallback);
    }


    /**
     * Cancels the request only when this item is the running one, then removes the partial file,
     * the "downloading" row and the queue entry.
     */
    public void deleteIngDown(DownLoad download) {
        if (download.getId().equals(currentDown)) {
            if (handler != null) {
                handler.cancel();
            }
        }
        // Same path as built in downLoad, with ".tmp" appended.
        Boolean success = FileUtil.delFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/"
                + MD5Encoder.encode(download.getUrl() + download.getNames() + download.getId()) + ".mp4" + ".tmp");
        if (success) {
            Log.i("test", "onProcess:ing:position==>delete sucess" + download + "   mQueue  size: " + mQueue.size());
        }
        mDownloadDB.deleteData(download, "downloading");
        mQueue.remove(download);
    }


    private void checkQuenIsNull() {
        if (mQueue.size() < 1) {
            mQueue.addAll(mDownloadDB.getDownLoadData("downloading"));
        }
    }

    /**
     * Told of pauses after errors, cancels and a failed resolve request, and of resumes when a
     * download starts.
     */
    public interface OnPauseListner {
        void OnPause();

        void OnResum();

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Download callbacks write "isPause" through mConfiguRation, so it has to exist before any
        // download begins.
        mContext = this;
        mConfiguRation = new ConfiguRation(this);
        Log.i("test", "onProcess:onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("test", "onProcess:onStartCommand:flags?" + flags + " startId?" + startId);
        // Every start command reloads the queue from the stored "downloading" rows, replacing what
        // is in memory.
        mDownloadDB = new DownloadDB(getApplicationContext());
        ArrayList<DownLoad> downLoads = mDownloadDB.getDownLoadData("downloading");
        if (downLoads != null) {
            mQueue.clear();
            mQueue.addAll(downLoads);
        }
        // Only the first start command starts downloading, because mStartId stays set afterwards.
        if (mStartId == -1) {
            mStartId = startId;
            toDownLoad();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public class DownLoadServiceBinder extends Binder {
        public DownloadManagers getService() {
            return DownloadManagers.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("test", "onProcess:onCreate");
        return serviceBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("test", "onProcess:onDestroy");
        try {
            // The catch also covers a handler that is still null because no download was started.
            handler.cancel();
            mConfiguRation.shardBoolean("isPause", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
