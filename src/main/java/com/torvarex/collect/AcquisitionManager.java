/*
 * Fans each analytics event out to a list of back ends chosen once at start-up. initialize reads
 * two string resources and, for each one equal to "1", builds the matching AcquisitionProcessor,
 * initializes it with the Application and appends it to processors. Every event method then loops
 * over that list in insertion order and forwards its arguments unchanged. The single shared
 * instance is created eagerly, so initialize must run before events are recorded; until then the
 * list is empty and events are dropped.
 */
package com.torvarex.collect;

import android.app.Application;

import androidx.annotation.Nullable;

import com.pelrelia.app.user.model.UserInfo;

import java.util.ArrayList;

public class AcquisitionManager {

    /**
     * Created at class load, so getInstance needs no locking and every caller shares the same
     * processors list.
     */
    private static AcquisitionManager INSTANCE = new AcquisitionManager();
    /**
     * Filled only by initialize; the order of adding sets the order in which back ends see each
     * event.
     */
    private ArrayList<AcquisitionProcessor> processors = new ArrayList<>(1);
    private AcquisitionProcessor processor;

    private AcquisitionManager() {
    }

    /**
     * Each call appends fresh processors, so calling it twice makes every event reach each enabled
     * back end twice.
     */
    public void initialize(Application context) {

        // Only the exact string "1" enables a back end; any other resource value, including
        // "true", leaves it out.
        if ("1".equals(context.getResources().getString(R.string.shw_acquisition_enabled))) {
            AcquisitionProcessor processor = new SHWAcquisitionProcessor();
            // The processor is initialized before it joins the list, so any listed processor has
            // already loaded its keys.
            processor.initialize(context);
            processors.add(processor);
        }

        if("1".equals(context.getResources().getString(R.string.xinaotesdk_enabled))){
            final AcquisitionProcessor processor = new OnairAcquisitionProcessor();
            processor.initialize(context);
            processors.add(processor);
        }
    }

    public static AcquisitionManager getInstance() {
        return INSTANCE;
    }

    public AcquisitionProcessor getAcquisitionProcessor() {
        return processor;
    }

    /**
     * A null user is passed through as is, and each processor decides how to handle it. An
     * exception thrown by one processor ends the loop, so processors later in the list miss that
     * event.
     */
    public void readEnter(@Nullable UserInfo user, String appID, String ip, String url, String title, String comment){
        for (AcquisitionProcessor processor : processors){
            processor.readEnter(user, appID, ip, url, title, comment);
        }
    }

    public void readExit(@Nullable UserInfo user, String appID, String ip, String url, String title, String comment){
        for (AcquisitionProcessor processor : processors){
            processor.readExit(user, appID, ip, url, title, comment);
        }
    }

    public void favor(@Nullable UserInfo user, String appID, String ip, String url, String title, String content) {
        for (AcquisitionProcessor processor : processors){
            processor.favor(user, appID, ip, url, title, content);
        }
    }

    public void share(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String sharedDestination){
        for (AcquisitionProcessor processor : processors){
            processor.share(user, appID, ip, url, title, content, sharedDestination);
        }
    }

    public void comment(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String comment){
        for (AcquisitionProcessor processor : processors){
            processor.comment(user, appID, ip, url, title, content, comment);
        }
    }

    public void login(@Nullable UserInfo user) {
        for (AcquisitionProcessor processor : processors){
            processor.login(user);
        }
    }

    public void sign(@Nullable UserInfo user){
        for (AcquisitionProcessor processor : processors){
            processor.sign(user);
        }
    }

    public void collect(@Nullable UserInfo info, String appID, String ip, String url, String title) {
        for (AcquisitionProcessor processor : processors) {
            processor.collect(info, appID, ip, url, title);
        }
    }

    public void click(@Nullable UserInfo user, String appID, String ip, String url, String title, String content) {
        for (AcquisitionProcessor processor : processors) {
            processor.click(user, appID, ip, url, title, content);
        }
    }

    public void playVideo(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String videoUrl) {
        for (AcquisitionProcessor processor : processors) {
            processor.playVideo(user, appID, ip, url, title, content, videoUrl);
        }
    }
}
