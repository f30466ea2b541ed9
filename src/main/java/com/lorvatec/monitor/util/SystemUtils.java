/*
 * Static device and app helpers for the monitoring code. They cover registering a periodic job for
 * MonitorJobService, permission, network and running-service checks, running a command and
 * collecting its output, and reading a build channel from an entry name inside the installed APK.
 * No state is kept apart from the two string constants used by the channel lookup. scheduleJob and
 * isJobScheduled identify the job by the same id, 2071111, so changing one means changing the
 * other.
 */
package com.lorvatec.monitor.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lorvatec.monitor.fangzhou.service.MonitorJobService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class SystemUtils {

    /**
     * Start of the marker entry name, looked for under META-INF/ in the APK; SEPARATOR then cuts
     * the channel off the end of that name.
     */
    private static String CHANNEL_PREFIX = "LORVATEC_CHANNEL_";
    private static String SEPARATOR = "_";

    /**
     * 启动任务
     */
    public static void scheduleJob(Context context) {
        // JobScheduler exists from API 21; on older versions the method returns without scheduling
        // anything.
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            List<JobInfo> allPendingJobs = scheduler.getAllPendingJobs();
            boolean jobIsRunning = false;
            // Every pending job is checked; any job with id 2071111 counts as already registered.
            for (JobInfo jobInfo : allPendingJobs) {
                if (jobInfo.getId() == 2071111) {
                    jobIsRunning = true;
                }
            }
            // 尚未调度时才注册JobScheduler
            if (!jobIsRunning) {
                JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // The job targets MonitorJobService by class name, which must be declared as a job
                // service for this package.
                JobInfo.Builder builder = new JobInfo.Builder(2071111, new ComponentName(context, MonitorJobService
                        .class.getName()));
                // 设置JobService执行的最小时间间隔是10s.
                builder.setPeriodic(10000);
                // 不要求网络
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
                JobInfo jobInfo = builder.build();
                mJobScheduler.schedule(jobInfo);
            }
        }
    }


    /**
     * 检测是否具有某项权限
     */
    public static boolean hasPermission(Context context, String strPermission) {
        // From API 23 permissions can be granted at run time, so Context.checkSelfPermission is
        // called through reflection, with no compile-time reference to the method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> cx = Class.forName("android.content.Context");
                Method checkSelfPermissionMethod = cx.getMethod("checkSelfPermission", String.class);
                int invoke = (Integer) checkSelfPermissionMethod.invoke(context, strPermission);
                return invoke == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {

            }
        } else {
            // Before API 23 the package manager's record for this package decides the result.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(strPermission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        // Reached when a check is denied below API 23 or when any reflection step throws on API 23
        // and later; both cases report the permission as missing.
        return false;
    }

    /**
     * Class.forName loads and initializes the named class, so its static initializer runs. Only
     * Exception subclasses such as ClassNotFoundException are turned into false.
     */
    @SuppressWarnings("rawtypes")
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 在android中执行shell命令
     */
    public static String execCommand(String command) {
        // A null or empty command gives null, while a command that fails to start or read gives
        // whatever text was gathered, possibly an empty string.
        if (TextUtils.isEmpty(command)) {
            System.err.println("命令是空的,亲~");
            return null;
        }
        StringBuilder result = new StringBuilder();

        Process p;
        BufferedInputStream inputStream = null;
        BufferedReader bufrIn = null;

        try {
            // Runtime.exec(String) splits the command on whitespace and starts it directly, with
            // no shell, so pipes, redirection and quotes are not interpreted.
            p = Runtime.getRuntime().exec(command);

            inputStream = new BufferedInputStream(p.getInputStream());

            bufrIn = new BufferedReader(new InputStreamReader(inputStream));

            String readLine = null;
            // Only standard output is read. Lines are appended without separators, so output lines
            // "a" and "b" come back as "ab".
            while ((readLine = bufrIn.readLine()) != null) {
                result.append(readLine);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own catch, so a failure closing the reader still lets the stream
            // close.
            if (bufrIn != null) {
                try {
                    bufrIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result.toString();
    }

    // 判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // No active default network gives false; otherwise the result is that network's
            // availability flag.
            if (connectivity.getActiveNetworkInfo() == null) {
                return false;
            } else {
                return connectivity.getActiveNetworkInfo().isAvailable();
            }
        }
    }

    /**
     * 检测后台Service是否正在运行 (通过服务完整路径名判断服务是否存在)
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The name is compared exactly against
        // the service's class name, so callers must pass the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServiceInfos == null || runningServiceInfos.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            //返回服务的类名
            String rsiName = runningServiceInfo.service.getClassName();
            //判断RunningServiceInfo所在的类名和设置的类名是否相同
            if (rsiName.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是wifi连接
     */
    public static boolean isWifiConnected(Context context) {
        // Any Throwable, for example from a missing service or permission, ends in false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // True only for an active network that is connected and of TYPE_WIFI.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }

    }

    /**
     * 判断服务是否启动,context上下文对象 ，className服务的name
     */
    public static boolean isServiceRunningAt(Context context, String className) {
        // 检测服务是否开启
        ActivityManager myManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to 100 running services are examined, so a service beyond that count is reported
        // as not running.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {

            if (runningService.get(i).service.getClassName().toString().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取应用中配置的渠道
     */
    public static String getChannelFromApk(Context context) {
        // The channel is taken from the name of a marker entry inside the installed APK. Missing
        // entries and read failures both give an empty string, never null.
        ZipFile zipfile = null;
        try {
            // 从apk包中获取
            ApplicationInfo appinfo = context.getApplicationInfo();
            // sourceDir is the path of the installed base APK, opened here as a zip archive.
            String sourceDir = appinfo.sourceDir;
            // 默认放在meta-inf/里， 所以需要再拼接一下
            String key = "META-INF/" + CHANNEL_PREFIX;
            String ret = "";
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry in archive order whose name starts with the key is used; later
                // matches are ignored.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
            String channel = "";
            if (!TextUtils.isEmpty(ret)) {
                // The last "_"-separated piece is the channel, so "META-INF/LORVATEC_CHANNEL_abc"
                // gives "abc"; a channel containing "_" keeps only its final part.
                String[] split = ret.split(SEPARATOR);
                if (split != null && split.length >= 2) {
                    channel = split[split.length - 1];
                }
            }
            return channel;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The archive is closed on both the normal and the exception path.
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测该JobScheduler是否已经启动
     *
     * @return 该JobScheduler已经启动则返回true，否则返回false。
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isJobScheduled(Context context) {
        boolean hasBeenScheduled = false;
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Stops at the first pending job with the id that scheduleJob registers.
        for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == 2071111) {
                hasBeenScheduled = true;
                break;
            }
        }
        return hasBeenScheduled;
    }

    private static String getPageTitle(Context context) {
        String title = "";
        // A context that is not an Activity gives an empty title.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActionBar actBar = activity.getActionBar();
            if (actBar != null) {
                // The action bar title comes first; the activity title is used when there is no
                // action bar or its title is empty.
                title = actBar.getTitle().toString();
            }
            if (TextUtils.isEmpty(title)) {
                title = (String) activity.getTitle();
            }

        }
        return title;
    }
}
