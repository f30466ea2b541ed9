package com.lorvatec.monitor.fangzhou.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.lorvatec.monitor.policy.PolicyConfig;
import com.lorvatec.monitor.policy.PolicyManager;

/**
 * Periodic job (scheduled by SystemUtils.scheduleJob) that reloads the monitor policy once its
 * pull time has come and sets the next pull time.
 */
public class MonitorJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // Called with this service's context before the static PolicyManager calls, as the agent
        // does on its first resume.
        PolicyManager.getInstance(this);
        if (PolicyManager.isPullDue()) {
            PolicyManager.loadPolicy();
            PolicyConfig config = PolicyManager.getPolicy(this);
            // Counted from now: a pullInterval of 3600000 puts the next pull one hour ahead.
            config.nextPullTime = System.currentTimeMillis() + config.pullInterval;
            PolicyManager.savePolicy(this, config);
        }
        // false tells the system the job has already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false: the job is not rescheduled when stopped early.
        return false;
    }
}
