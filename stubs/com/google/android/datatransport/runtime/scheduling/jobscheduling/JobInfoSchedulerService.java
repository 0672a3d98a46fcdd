package com.google.android.datatransport.runtime.scheduling.jobscheduling;

// Stand-in for Google datatransport internals named by a library branch of DispatchRunnable2 (called members only).
import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) { return false; }

    @Override
    public boolean onStopJob(JobParameters params) { return false; }
}
