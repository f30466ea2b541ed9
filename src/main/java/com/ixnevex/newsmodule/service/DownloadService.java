package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.newsmodule.drama.DramaVideoHelper;
import com.ixnevex.newsmodule.model.DownLoad;
import com.ixnevex.newsmodule.model.OnDownloadProcessListener;
import com.ixnevex.newsmodule.utils.DownloadDB;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import java.io.File;
import java.util.ArrayList;

public class DownloadService extends Service {
    DownloadDB mDownloadDB;
    /**
     * The binder whose getService gives bound clients this instance.
     */
    private Binder serviceBinder = new DownLoadServiceBinder();

    OnDownloadProcessListener mOnDownloadProcessListener;

    public void setOnDownloadProcessListener(OnDownloadProcessListener onDownloadProcessListener) {
        this.mOnDownloadProcessListener = onDownloadProcessListener;
    }

    public class DownLoadServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Stored items are loaded and started on the first start command only; later start commands
     * leave the running queue as it is.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // mDownloadDB doubles as the marker of the first start command, since only this method
        // creates it.
        if (mDownloadDB != null) return super.onStartCommand(intent, flags, startId);
        mDownloadDB = new DownloadDB(getApplicationContext());
        ArrayList<DownLoad> downLoads = mDownloadDB.getDownLoadData("downloading");
        if (downLoads != null) {
            mQueue.addAll(downLoads);
        }
        toDownLoad();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Works only on the head item; with an empty queue it does nothing.
     */
    public void toDownLoad() {
        if (mQueue.size() > 0) {
            if (mQueue.get(0).getTypes().equals("0")) {
                getViedeoInfo(mQueue.get(0).getUrl(), mQueue.get(0).getTagId());
            } else {
                dowloadQueue(mQueue.get(0));
            }
        }
    }

    /**
     * Swaps the article id held in url for an mp4 address before downloading. A null address list
     * or a failed request retires the item and moves on to the next one.
     */
    private void getViedeoInfo(String articleId, String catalogId) {
        RequestParams params = new RequestParamsX();
        params.put("article_id", articleId);
        params.put("catalog_id", catalogId);
        new HTTPClient().getNetData(new LoadNetworkBack<DramaVideoHelper>() {
            @Override
            public void Suceess(DramaVideoHelper result) {
                if (result.mUrls == null) { retireHead("-1"); return; }
                Log.i("test", "result.mUrls.mp4Address.size():" + result.mUrls.mp4Address.size());
                if (result.mUrls.mp4Address.size() != 0) {
                    // Picks index rate when the list has more than rate + 1 entries, otherwise the
                    // last one; with two addresses and rate 1 the else branch takes index 1, the
                    // same address.
                    int rate = Integer.parseInt(mQueue.get(0).getRate());
                    if (result.mUrls.mp4Address.size() > rate + 1) {
                        mQueue.get(0).setUrl(result.mUrls.mp4Address.get(rate).url);
                        // The new url and type are set on the in-memory item only; the stored row
                        // is not rewritten here.
                        mQueue.get(0).setTypes("1");
                        dowloadQueue(mQueue.get(0));
                    } else {
                        mQueue.get(0).setUrl(result.mUrls.mp4Address.get(result.mUrls.mp4Address.size() - 1).url);
                        mQueue.get(0).setTypes("1");
                        dowloadQueue(mQueue.get(0));
                    }
                } else {
                    // An unresolvable item is retired with tagId "-1", and the next item is
                    // started.
                    retireHead("-1");
                }
            }

            @Override
            public void Failure(Object error) {
                // A failed request retires the head with tagId "-2", the same tag a failed
                // download gets.
                retireHead("-2");
            }

            @Override
            public void otherData(String data) {

            }
        }, DataInvokeUtil.ServerURL + "api/content/drama-info", new DramaVideoHelper(), params);
    }

    /**
     * Needs a non-empty queue. Records the outcome in tagId, moves the row from "downloading" to
     * "downloadcomplete" and starts the next item.
     */
    private void retireHead(String tagId) {
        mQueue.get(0).setTagId(tagId);
        mDownloadDB.deleteData(mQueue.get(0), "downloading");
        mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
        mQueue.remove(0);
        toDownLoad();
    }

    /**
     * Pending items in order; index 0 is the item being resolved or downloaded.
     */
    ArrayList<DownLoad> mQueue = new ArrayList<DownLoad>();

    /**
     * Uses mDownloadDB, which exists only after onStartCommand, so the service must be started
     * before items are added. A download begins only when this item is alone in the queue.
     */
    public void addQueue(DownLoad DownLoad) {
        mDownloadDB.saveData(DownLoad, "downloading");
        mQueue.add(DownLoad);
        if (mQueue.size() == 1) {
            toDownLoad();
        }
    }

    public void addQueues(ArrayList<DownLoad> DownLoads) {
        for (int i = 0; i < DownLoads.size(); i++) {
            mDownloadDB.saveData(DownLoads.get(i), "downloading");
        }
        mQueue.addAll(DownLoads);
        // Starts only when the queue was empty before adding, so a running download is not
        // started twice.
        if (mQueue.size() == DownLoads.size()) {
            toDownLoad();
        }
    }

    private HttpHandler handler;

    /**
     * 开始下载
     *
     * @param downLoad
     */
    private void dowloadQueue(DownLoad downLoad) {
        HttpUtils http = new HttpUtils();
        // The file name is the MD5 of the url alone, so two items with the same url share one
        // target file.
        String targetUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/" + MD5Encoder.encode(downLoad.getUrl()) + ".mp4";
        handler = http.download(downLoad.getUrl(),
                targetUrl,
                true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Progress is reported under the head id, the item being downloaded.
                        if (mOnDownloadProcessListener != null)
                            mOnDownloadProcessListener.onProcess(mQueue.get(0).getId(), total, current, null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // A completed item keeps its existing tagId, unlike the "-1" and "-2" set
                        // on failures.
                        mDownloadDB.deleteData(mQueue.get(0), "downloading");
                        mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
                        mQueue.remove(0);
                        toDownLoad();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed download is retired rather than retried, and the next item
                        // starts at once.
                        mQueue.get(0).setTagId("-2");
                        mDownloadDB.deleteData(mQueue.get(0), "downloading");
                        mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
                        mQueue.remove(0);
                        toDownLoad();
                    }
                });
    }


}
