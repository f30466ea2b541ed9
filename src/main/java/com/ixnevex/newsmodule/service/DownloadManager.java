package com.ixnevex.newsmodule.service;

import android.content.Context;
import android.os.Environment;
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

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DownloadManager {
    HttpUtils http;
    public HttpHandler handler;
    /**
     * Created on the first getInstace call and shared afterwards.
     */
    private static DownloadManager mDownloadManager;
    /**
     * Index 0 is the active item; callbacks check or remove that position.
     */
    ArrayList<DownLoad> mQueue = new ArrayList<DownLoad>();
    DownloadDB mDownloadDB;
    Context mContext;
    OnDownloadProcessListener mOnDownloadProcessListener;

    public static DownloadManager getInstace() {
        if (mDownloadManager == null)
            mDownloadManager = new DownloadManager();
        return mDownloadManager;
    }

    public void setOnDownloadProcessListener(
            OnDownloadProcessListener onDownloadProcessListener) {
        this.mOnDownloadProcessListener = onDownloadProcessListener;
    }

    public void onStartCommand(Context context) {
        this.mContext = context;
        mDownloadDB = new DownloadDB(mContext);
        http = new HttpUtils();
        http.configRequestThreadPoolSize(5);

        // Computed before reloading, so a live, uncancelled download is not restarted. For
        // example, with two queued items and an active handler, this call only refreshes the
        // context, database and HttpUtils.
        boolean idle = mQueue.isEmpty() || handler == null || handler.isCancelled();
        if (mQueue.isEmpty()) {
            ArrayList<DownLoad> list = mDownloadDB.getDownLoadData("downloading");
            if (list != null) {
                mQueue.addAll(list);
            }
        }
        if (idle)
            toDownLoad();
    }

    public void toDownLoad() {
        if (handler != null)
            Log.i("test", "onProcess:handler.isPase?" + handler.isPaused() + "   handler.isCancel:" + handler.isCancelled());
        // An empty queue starts nothing; a head of type "0" holds an article id in its URL field
        // and needs the address lookup first.
        if (mQueue.size() > 0)
            if (mQueue.get(0).getTypes().equals("0"))
                getViedeoInfo(mQueue.get(0).getUrl(), mQueue.get(0).getTagId());
            else dowloadQueue(mQueue.get(0));
    }

    private void getViedeoInfo(String id, String typeid) {
        HTTPClient t = new HTTPClient();
        RequestParams params = new RequestParamsX();
        params.put("article_id", id);
        params.put("catalog_id", typeid);
        // Captures the head so a late reply for an item that was removed or replaced is ignored.
        final DownLoad current = mQueue.get(0);
        t.getNetData(new LoadNetworkBack<DramaVideoHelper>() {

            @Override
            public void Suceess(DramaVideoHelper result) {
                if (mQueue.size() == 0 || mQueue.get(0) != current)
                    return;
                // A missing address list or a false state retires the head with tag "-1".
                if (result.mUrls == null || !result.state) {
                    retireHead("-1");
                } else {
                    Log.i("test", "result.mUrls.mp4Address.size():" + result.mUrls.mp4Address.size());
                    if (result.mUrls.mp4Address.size() == 0 || mQueue.size() == 0) {
                        retireHead("-1");
                    } else {
                        // rate indexes the address list: index rate is used only if more than
                        // rate+1 addresses exist, otherwise the last one. For example, with three
                        // addresses, rate 1 picks index 1 and rate 2 picks the last, index 2.
                        int rate = Integer.parseInt(mQueue.get(0).getRate());//根据下载的类型，来确定下载的分辨率路径
                        if (result.mUrls.mp4Address.size() > rate + 1 && mQueue.size() > 0) {
                            //判断 当前存在的清晰度路径是否大于 下载的路径，如果有，直接同意
                            mQueue.get(0).setUrl(result.mUrls.mp4Address.get(rate).url);
                            mQueue.get(0).setTypes("1");
                            // Rewrites the row with the resolved URL and type "1", so a reload
                            // downloads it directly without another lookup.
                            mDownloadDB.deleteData(mQueue.get(0), "downloading");
                            mDownloadDB.saveData(mQueue.get(0), "downloading");
                            dowloadQueue(mQueue.get(0));
                        } else {//如果当前的清晰度路径少于应下载的路径，则采用最后一个路径
                            mQueue.get(0).setUrl(result.mUrls.mp4Address.get(result.mUrls.mp4Address.size() - 1).url);
                            mQueue.get(0).setTypes("1");
                            mDownloadDB.deleteData(mQueue.get(0), "downloading");
                            mDownloadDB.saveData(mQueue.get(0), "downloading");
                            dowloadQueue(mQueue.get(0));
                        }
                    }
                }
            }

            @Override
            public void otherData(String other) {
            }

            @Override
            public void Failure(Object failure) {
                if (mQueue.size() == 0 || mQueue.get(0) != current)
                    return;
                // A failed lookup retires the head with tag "-2".
                retireHead("-2");
            }
        }, DataInvokeUtil.ServerURL + "api/content/drama-info", new DramaVideoHelper(), params);
    }

    /** Moves the head of the queue to the completed table with tagId, and starts the next one. */
    private void retireHead(String tagId) {
        mQueue.get(0).setTagId(tagId);
        mDownloadDB.deleteData(mQueue.get(0), "downloading");
        mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
        mQueue.remove(0);
        // The "-1" id tells the listener that the head changed rather than reporting progress.
        if (mOnDownloadProcessListener != null)
            mOnDownloadProcessListener.onProcess("-1", 111, 111, null);
        toDownLoad();
    }

    public void addQueue(DownLoad item) {
        Log.i("test", "mDownloadDB:" + mDownloadDB);
        Log.i("test", "item:" + item);
        // Built on demand if onStartCommand has not run yet.
        if (mDownloadDB == null)
            mDownloadDB = new DownloadDB(mContext);
        mDownloadDB.saveData(item, "downloading");
        mQueue.add(item);
        // Starts only when the new item is the sole entry; otherwise it waits until earlier items
        // finish.
        if (mQueue.size() == 1)
            toDownLoad();
    }

    public void addQueues(ArrayList<DownLoad> items) {
        if (mDownloadDB == null)
            mDownloadDB = new DownloadDB(mContext);
        for (int i = 0; i < items.size(); i++) {
            mDownloadDB.saveData(items.get(i), "downloading");
        }
        mQueue.addAll(items);
        // Sizes match only if the queue was empty before; an empty list on an empty queue starts
        // nothing.
        if (mQueue.size() == items.size())
            toDownLoad();
    }

    private void dowloadQueue(DownLoad item) {
        // Naming the file by the MD5 of the URL maps the same URL to the same file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath
                () + "/appfactory/videocach/" + MD5Encoder.encode
                (item.getUrl()) + ".mp4";
        http.configSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        handler = http.download(item.getUrl(), path, true, false,
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        try {
                            // Progress carries the head's id; with no listener, or an emptied
                            // queue, the transfer is cancelled and http dropped, so a later
                            // download needs onStartCommand to rebuild it.
                            if (mOnDownloadProcessListener != null && mQueue.size() > 0)
                                mOnDownloadProcessListener.onProcess(
                                        mQueue.get(0).getId(), total,
                                        current, null);
                            else {
                                handler.cancel();
                                handler = null;
                                http = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        if (mQueue.size() > 0) {
                            mDownloadDB.deleteData(mQueue.get(0), "downloading");
                            mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
                            mQueue.remove(0);
                            if (mOnDownloadProcessListener != null) {
                                mOnDownloadProcessListener.onProcess("-1", 111, 111, null);
                            }
                            toDownLoad();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (mQueue.size() > 0) {
                            // Only codes 400 to 404 retire the head with tag "-2"; other failures
                            // leave it queued and start nothing.
                            if (e.getExceptionCode() >= 400 && e.getExceptionCode() <= 404) {
                                mQueue.get(0).setTagId("-2");
                                mDownloadDB.deleteData(mQueue.get(0), "downloading");
                                mDownloadDB.saveData(mQueue.get(0), "downloadcomplete");
                                mQueue.remove(0);
                                if (mOnDownloadProcessListener != null) {
                                    mOnDownloadProcessListener.onProcess("-1", 111, 111, null);
                                }
                                toDownLoad();
                            }
                        } else {
                            handler.cancel();
                            handler = null;
                            http = null;
                        }
                    }
                });
    }

    /**
     * The queue is kept; with handler null, the next onStartCommand counts as idle and restarts
     * the head.
     */
    public void cancelDownload() {
        if (handler != null)
            handler.cancel();
        handler = null;
        http = null;
    }

    public void deleteIngDown(int position) {
        Log.i("test", "onProcess:ing:position==>" + position + "   mQueue  size: " + mQueue.size());
        // position must be a valid queue index; removing the head cancels its transfer but does
        // not start the next item.
        mDownloadDB.deleteData(mQueue.get(position), "downloading");
        if (position == 0 && handler != null)
            handler.cancel();
        mQueue.remove(position);
    }

    /**
     * Refills an empty queue from the "downloading" table.
     */
    private void checkQuenIsNull() {
        if (mQueue.size() < 1)
            mQueue.addAll(mDownloadDB.getDownLoadData("downloading"));
    }
}
