/*
 * Scheduled job that checks whether WebSocketServer is running in this app and starts it if not,
 * then schedules itself again. On Android N and later, each run queues the next one-shot job 5 to
 * 10 seconds ahead, forming a repeating chain. Every run marks the current job finished without a
 * retry.
 */
package com.md.obj.servers;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

public class KeepAliveJobService extends JobService {

    private void ensureWebSocketRunning() {
        boolean running = isServiceRunning(WebSocketServer.class, getApplicationContext());
        if (!running) {
            //启动服务
            Intent intent = new Intent(getApplicationContext(), WebSocketServer.class);
            // startService is used only below Android O. On O and later this method starts
            // nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(intent);
            }
        }
    }

    public static boolean isServiceRunning(Class<?> cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A service counts only if both this app's package and the class name match, so a
        // same-named service in another app is ignored. An empty list gives false.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (context.getPackageName().equals(service.service.getPackageName())
                    && cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public void addJob(JobParameters params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Job id 0 is the same id WebSocketServer uses, so scheduling replaces any pending job
            // with that id instead of adding a second one.
            JobInfo.Builder builder = new JobInfo.Builder(0,
                    new ComponentName(getApplicationContext(), KeepAliveJobService.class));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setMinimumLatency(5000);
            builder.setOverrideDeadline(10000);
            JobInfo jobInfo = builder.build();
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.schedule(jobInfo);
            }
        }
        // The false flag asks for no retry, since the next run is already scheduled above.
        jobFinished(params, false);
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        ensureWebSocketRunning();
        addJob(params);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // No retry is requested when the system stops the job.
        return false;
    }
}
