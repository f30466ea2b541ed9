/*
 * Turns a push payload, given as a JSON string, into an Intent for the matching detail screen and
 * can post a system notification that opens it. build first appends the raw payload to a log file.
 * It then parses the JSON and checks the payload's unique_key against keys that earlier calls
 * appended to a private file through read and write, dropping repeats. Next it fills the intent
 * with catalog and article extras and picks the target activity from the category and type fields.
 * createNativeNote wraps the intent in a PendingIntent and posts it, with one static counter
 * supplying both request codes and notification ids. On any exception, build posts a fallback
 * notification that opens the launcher activity or an action-only intent.
 */
package com.ixnevex.model.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.evvaren.app.core.activities.activity.ActivitiesActivity;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.R;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;
import com.ixnevex.reslib.util.JiNanTenant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class CustomPushBuilder {

    /**
     * Name of the raw payload log; the static initializer creates it under FileUtil.CACHE when the
     * class loads, so later appends in build have a file to write to.
     */
    public static final String PushlogFileName = "pushdata.txt";

    static {
        FileUtil.createFile(FileUtil.CACHE + File.separator + PushlogFileName);
    }

    /**
     * Extra key that makes createNativeNote send the intent as a broadcast instead of starting an
     * activity; build sets it only in the type 18 "jntv_live" branch.
     */
    static final String IS_BROADCAST = "isBroadcast";

    /**
     * Counter shared by every notification: its value before the increment in createNativeNote is
     * the PendingIntent request code, and its value after is the notification id, so the first
     * notification uses request code 0 and id 1.
     */
    static AtomicInteger atomicInteger = new AtomicInteger(0);

    /**
     * Scans at most 30 running tasks and returns true as soon as one task's base activity class is
     * listed in HomePageEntrance.HomeActivityClasses; an empty list gives false.
     */
    public synchronized static boolean isRunFrontApp(Context ctx) {
        boolean value = false;
        ActivityManager mAm = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = mAm.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo info : list) {
            String name = info.baseActivity.getClassName();
            if (HomePageEntrance.HomeActivityClasses.contains(name)) {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Same as the full overload with unRegard false and the notification shown.
     */
    public synchronized static Intent build(String title, String content, String contextStr,
                                            Context context) {
        return build(title, content, contextStr, context, false, true);
    }

    /**
     * Same as the full overload with the notification shown.
     */
    public synchronized static Intent build(String title, String content, String contextStr,
                                            Context context, boolean unRegard) {
        return build(title, content, contextStr, context, unRegard, true);
    }

    /**
     * Returns the intent only when result was set, meaning a target was chosen, and null for
     * duplicates, unknown types or parse failures. unRegard true lets a duplicate key through and
     * also suppresses every notification; isShowNotite false suppresses notifications only.
     */
    public synchronized static Intent build(String title, String content, String contextStr,
                                            Context context, boolean unRegard, boolean isShowNotite) {
        boolean result = false;
        boolean isDuplicate = false;
        // These defaults are what the fallback notification in the catch block uses when parsing
        // fails before the JSON fields are read.
        long varibateTime = 1000;
        String sound = null;
        boolean varibate = false;
        Intent intent = new Intent();

        try {
            // When no home activity is in the task list, package info, global config and other
            // config are loaded here, before the JSON handling and the resource lookups below use
            // them.
            if (isRunFrontApp(context)) {

            } else {
                FileUtil.initPackage(context);
                AppFactoryGlobalConfig.initilizeAppGlobalConfig4Local(context);
                OtherConfigUtil.readBuffer(context);
            }

            // Logging happens before parsing, so malformed payloads are recorded too; each entry
            // is a newline, a timestamp and the raw text followed by a comma.
            FileUtil.appendSaveDataDaemon("\n" + DateParse.formatDate(System.currentTimeMillis(), null)
                    + contextStr + ",", FileUtil.CACHE + "/", PushlogFileName);

            // Concatenation turns a null payload into the text "null", which JSONObject rejects
            // with a JSONException, so control goes to the fallback path in the catch block.
            contextStr = "" + contextStr;

            // Labelled block so the duplicate check can leave with break keyvalue, skipping intent
            // building and the notification.
            keyvalue:
            {
                JSONObject jsonObject = new JSONObject(contextStr);
                varibate = jsonObject.optBoolean("varibate", false);//默认不让震动
                varibateTime = jsonObject.optLong("varibateTime", 1000);//默认1000震动 单位是毫秒
                sound = jsonObject.optString("sound", "");
                String navigate_id = jsonObject.optString("navigate_id");
                // The type is read as an int and turned into text; a missing type gives "0", which
                // matches no branch and reaches the throwing default case.
                String pushType = jsonObject.optInt("type") + "";
                String url = jsonObject.optString("url");
                String ReferSourceID = jsonObject.optString("ReferSourceID");
                // The summary falls back to the notification title when the payload has none.
                String summary = jsonObject.optString("summary", title);
                String article_id = jsonObject.optString("article_id");
                String referTargetStr = jsonObject.optString("ReferTarget");
                long ReferTarget = 0;
                String unique_key = jsonObject.optString("unique_key");
                // The stored text is every earlier key followed by a dot, for example "a1.b2.",
                // which the split below turns into ["a1","b2"]; read returns null before the file
                // exists.
                String unique_key_value = read(context);
                if (!TextUtils.isEmpty(unique_key) && !TextUtils.isEmpty(unique_key_value)) {
                    String[] value_key = unique_key_value.split("\\.");
                    for (int i = 0; value_key != null && i < value_key.length; i++) {
                        // The loop stops at the first match, so isDuplicate stays true once any
                        // stored key equals unique_key.
                        isDuplicate = unique_key.equals(value_key[i]);
                        if (isDuplicate) {
                            break;
                        }
                    }
                }
                // Leaving here keeps result false, so a duplicate returns null and posts no
                // notification.
                if (isDuplicate && !unRegard) {
                    intent = null;
                    break keyvalue;
                }
                String isComment = jsonObject.optString("isComment", "0");
                int isAdvertisement = jsonObject.optInt("isAdvertisement", 0);
                int isBarrage = jsonObject.optInt("isBarrage", 0);
                // The key plus a dot is appended on every call that gets past the duplicate check,
                // including an empty key (which writes a lone dot) and a duplicate let through by
                // unRegard.
                write(unique_key + ".", context);
                String catalog_type = jsonObject.optString("category");

                //构建catalog对象
                CatalogItem catdata = new CatalogItem();
                catdata.setCatid(navigate_id);
                catdata.setCatalog_type(catalog_type);
                intent.putExtra("catalog", catdata);
                //构建数据的唯一实体
                ArticleItem individualData = new ArticleItem();
                try {
                    // An empty or non-numeric article_id makes Long.valueOf throw, which is
                    // swallowed, so the article keeps ArticleItem's default id.
                    individualData.setId(Long.valueOf(article_id + ""));
                } catch (Exception e) {
                }
                // ReferTarget falls back to the article id when absent or not numeric; only type
                // 20 puts it into the intent.
                ReferTarget = jsonObject.optLong("ReferTarget", individualData.getId());
                individualData.setSummary(summary);
                individualData.setTitle(title);
                individualData.setUrl(url);
                individualData.setIsAdvertisement(isAdvertisement);
                individualData.setIsBarrage(isBarrage);
                individualData.setReferSourceID(ReferSourceID);
                individualData.setIsComment(isComment);
                intent.putExtra("data", individualData);
                //构建参数列表
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                // Adds the push marker extra and, when a home activity is running,
                // FLAG_ACTIVITY_NEW_TASK.
                setIntentFlag(context, intent);
                // Labelled block: category 7, category 16 and type 8 leave with break target, skip
                // the type switch, and still reach result = true below.
                target:
                {
                    // Category is tested before type, so category 7 or 16 decides the screen
                    // whatever the type is.
                    if ("7".equals(catalog_type)) {
                        intent.putExtra("url", url);
                        intent.putExtra("share", true);
                        intent.putExtra("tag", jsonObject.optInt("tag", 1));
                        individualData.setType(1008611);
                        individualData.setLinkNews(false);
                        intent.setClassName(context, "com.ixnevex.newsmodule.activity.ActivityDetailPage");
                        break target;
                    } else if ("16".equals(catalog_type)) {
                        String catname = jsonObject.optString("catname", "");
                        String catid = jsonObject.optString("catid", "");
                        catdata.setCatname(catname);
                        CatalogItem data = new CatalogItem();
                        data.setCatname(title);
                        data.setCatid(catid);
                        data.setCatalogStyle(10010);
                        // Type 11 switches the album style from 10010 to 10011; the album
                        // CatalogItem then replaces the article under the "data" extra.
                        if (pushType.equals(11+""))
                            data.setCatalogStyle(10011);
                        intent.putExtra("data", data);
                        intent.putExtra("catalog", catdata);
                        intent.setClassName(context, "com.ixnevex.newsmodule.activity.AlbumItemDetailFragmentActivity");
                        break target;
                    } else if (8 == Integer.parseInt(pushType)) {
                        individualData.setType(Integer.parseInt(pushType));
                        intent.putExtra("url", url);
                        intent.putExtra("collection", true);
                        intent.putExtra("share", true);
                        intent.setClassName(context, "com.ixnevex.newsmodule.activity.WebViewPageActivity");
                        break target;
                    }

                    result = true;

                    // Tenant id from resources, compared in case 5 to pick the video-on-demand
                    // screen.
                    String tenantId = context.getResources().getString(R.string.tenantid);

                    // The type is stored on the article before the switch, so the article carries
                    // it even when the default case throws.
                    individualData.setType(Integer.parseInt(pushType));
                    switch (Integer.parseInt(pushType)) {
                        case 1:
                            intent.setClassName(context, "com.ixnevex.newsmodule.activity.ImageTextDetailActivity");
                            break;
                        case 2:
                            intent.setClassName(context, "com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity");
                            break;
                        case 3:
                            if (JiNanTenant.isJiNanQunCheng(context))
                                intent.setClassName(context, "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity4JiNan");
                            else
                                intent.setClassName(context, "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity");
                            break;
                        case 5:
                            if (tenantId.equals(context.getResources().getString(R.string.tenant_qingdao_lanjing)))
                                intent.setClassName(context, "com.ixnevex.newsmodule.activity.VideoVodDetail4LangJing");
                            else
                                intent.setClassName(context, "com.ixnevex.newsmodule.activity.VideoVodDetailActivity");
                            break;
                        case 11:
                            intent.setClassName(context, "com.ixnevex.newsmodule.activity.AudioVodDetailActivity");
                            break;
                        case 10:
                            intent.setClassName(context, "com.ixnevex.newsmodule.activity.AudioLiveDetailActivity");
                            break;
                        case 4:
                        // Types 4 and 16 share the web view screen; both get url, share and
                        // collection extras, and 16 also gets tag 2.
                        case 16: {
                            intent.putExtra("url", url);
                            intent.putExtra("share", true);
                            if (15 != Integer.parseInt(pushType)) {
                                intent.putExtra("collection", true);
                            }
                            if (16 == Integer.parseInt(pushType) ||
                                    15 == Integer.parseInt(pushType)) {
                                intent.putExtra("tag", 2);
                            }
                            intent.setClassName(context, "com.ixnevex.newsmodule.activity.WebViewPageActivity");
                            break;
                        }
                        case 15: {
                            intent.setClassName(context, "com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity");
                            break;
                        }
                        case 14: {
                            intent.putExtra("cdata", catdata);
                            intent.setClassName(context, "com.ixnevex.newsmodule.drama.DramaPlayActivity");
                            break;
                        }
                        case 17:
                            intent.setClassName(context, "com.ixnevex.newsmodule.adaptor.movie.MovieVodDetailActivity");
                            break;
                        // 电影兼容
                        case 18: {
                            // Type 18 branches on sdkInfo.sdkFlag: "jntv_live" sets no target
                            // class and marks the intent for broadcast, "bst_sdk" opens the SDK
                            // player, "morefun_sdk" opens ActivitiesActivity.
                            JSONObject sdk_info = jsonObject.optJSONObject("sdkInfo");
                            String sdk_flag;
                            if (sdk_info != null) {
                                sdk_flag = sdk_info.optString("sdkFlag");
                            } else {
                                sdk_flag = null;
                            }
                            if ("jntv_live".equals(sdk_flag)) {
                                intent.putExtra(Intent.ACTION_GET_CONTENT, sdk_info.optString("sdkPara"));
                                intent.putExtra(IS_BROADCAST, true);
                                break;
                            }
                            if ("bst_sdk".equals(sdk_flag)) {
                                individualData.sdkPara = sdk_info.optString("sdkPara");
                                intent.setClassName(context, "com.ralnodor.movie.PlayerActivity");
                                intent.putExtra("data", individualData);
                                break;
                            }
                            if ("morefun_sdk".equals(sdk_flag)) {
                                // The fresh intent drops the push marker, the NEW_TASK flag and
                                // every extra set above; it carries only the url.
                                intent = new Intent();
                                String sdkPara = sdk_info.optString("sdkPara");
                                // sdkPara must hold JSON object text; anything else throws and
                                // sends control to the catch block.
                                JSONObject paraJson = new JSONObject(sdkPara);
                                intent.setClass(context, ActivitiesActivity.class);
                                intent.putExtra("url", paraJson.optString("url"));
                                break;
                            }
                            // 未识别的 sdkFlag 继续按爆料处理
                        }
                        case 19: {
                            intent.setClassName(context, "com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity");
                            long refer = 0;
                            try {
                                // A missing or non-numeric ReferTarget is logged and the "id"
                                // extra stays 0.
                                refer = Long.parseLong(referTargetStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("CustomPushBuilder", "build  type is bao liao but referTarget deal error");
                            }
                            intent.putExtra("id", refer);
                            intent.putExtra("url", url);
                            break;
                        }
                        case 20: {
                            intent.setClassName(context, "com.dralania.activity.PoliticsItemDetailActivity");
                            intent.putExtra("id", ReferTarget);
                            intent.putExtra("share_url", url);
                            break;
                        }
                        default:
                            // Any other type throws, so the catch block shows the fallback
                            // notification and the method returns null, since result is still
                            // false.
                            throw new Exception("abc");
                    }
                }
                result = true;
                // The detail notification is posted only when showing is requested and unRegard is
                // false.
                if (isShowNotite && !unRegard) {
                    createNativeNote(context, title, content, intent, sound, varibate, varibateTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isShowNotite && !unRegard) {
                try {
                    // Outside the foreground, the fallback opens the app's launcher activity;
                    // inside it, the fallback is an intent whose action is the package name.
                    if (!isRunFrontApp(context)) {
                        intent = context.getPackageManager().getLaunchIntentForPackage(
                                context.getPackageName());
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        createNativeNote(context, title, content, intent, sound, varibate, varibateTime);
                    } else {
                        intent = new Intent();
                        intent.setAction(context.getPackageName());
                        createNativeNote(context, title, content, intent, sound, varibate, varibateTime);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (result) {
            return intent;
        }
        return null;
    }

    /**
     * Every pushed intent gets ISPUSH_TAG true; FLAG_ACTIVITY_NEW_TASK is added only when
     * isRunFrontApp reports a home activity.
     */
    protected static void setIntentFlag(Context context, Intent intent) {
        intent.putExtra("ISPUSH_TAG", true);
        boolean isRunfront = isRunFrontApp(context);
        if (isRunfront) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Wraps the intent in a PendingIntent, resolves a custom sound, can vibrate, and posts the
     * notification under a new id from atomicInteger; it returns true whenever it finishes without
     * an exception.
     */
    public static boolean createNativeNote(Context context, String title,
                                           String content, Intent intent, String sound, boolean varibate, long varibateTime) {
        Log.i("createNativeNote", "createNativeNote");
        NotificationManager mNM = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = title;

        PendingIntent appIntent;
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code; a null
        // intent yields a broadcast of an empty Intent, which gives the notification an inert tap
        // target.
        if (intent != null) {
            if (!intent.getBooleanExtra(IS_BROADCAST, false))
                appIntent = PendingIntent.getActivity(context, atomicInteger.get(), intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            else {
                // The broadcast carries the package name under the ACTION_ANSWER key and uses
                // JntvMsgPushReciver's simple class name as its action.
                intent.putExtra(Intent.ACTION_ANSWER, context.getPackageName());
                intent.setAction(JntvMsgPushReciver.class.getSimpleName());
                appIntent = PendingIntent.getBroadcast(context, atomicInteger.get(), intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }
        } else {
            appIntent = PendingIntent.getBroadcast(context, atomicInteger.get(), new Intent(),
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Uri type = null;
        try {
            if (!TextUtils.isEmpty(sound)) {
                if (URLUtil.isNetworkUrl(sound)) {
                    type = Uri.parse(sound);
                } else if (Utility.getResId(context, sound, "raw") > 0) {
                    type = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationCompat.Builder builder = null;
        // Android 8.0 and later require a channel; it is created once with high importance and a
        // fixed vibration pattern, named after the title of the first notification, and later
        // notifications reuse it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {///Android 8.0特殊处理
            String channelIdstr = "aaaa";
            CharSequence channelName = tickerText;
            if (mNM.getNotificationChannel(channelIdstr) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelIdstr, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                mNM.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context, channelIdstr)
                    .setAutoCancel(true)
                    .setSmallIcon(icon).setContentIntent(appIntent)
                    .setContentTitle(tickerText).setContentText(content).setWhen(System.currentTimeMillis());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setSmallIcon(icon).setContentIntent(appIntent)
                    .setContentTitle(tickerText).setContentText(content).setWhen(System.currentTimeMillis());
        }

        // Vibrates the device directly for varibateTime milliseconds, apart from any vibration the
        // notification or its channel produces.
        if (varibate && varibateTime > 0) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(varibateTime);
            }
        }
        // A resolved custom sound replaces the defaults; otherwise DEFAULT_ALL asks for the
        // default sound, vibration and lights.
        if (type != null) {
            builder.setSound(type);
        } else {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        Notification notification = builder.build();
        // Incrementing before notify gives each notification a new id starting at 1, one above the
        // request code used for its PendingIntent.
        atomicInteger.getAndAdd(1);
        mNM.notify(atomicInteger.get(), notification);
        return true;
    }


    /**
     * Returns the whole content of the private file unique_key.txt, read in 1024-byte chunks and
     * decoded with the default charset, or null when the file is missing or reading fails.
     */
    public static String read(Context context) {
        try {
            FileInputStream inStream = context.openFileInput("unique_key.txt");
            byte[] buffer = new byte[1024];
            StringBuilder builder = new StringBuilder();
            int length = 0;
            while ((length = inStream.read(buffer)) != -1) {
                builder.append(new String(buffer, 0, length));
            }
            inStream.close();
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends the text to unique_key.txt in MODE_APPEND so earlier keys are kept; null text is
     * ignored and write errors are only printed.
     */
    public static void write(String buffer, Context context) {

        if (buffer == null)
            return;
        try {

            FileOutputStream fos = context.openFileOutput("unique_key.txt",
                    Context.MODE_APPEND);

            fos.write(buffer.getBytes());

            fos.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
