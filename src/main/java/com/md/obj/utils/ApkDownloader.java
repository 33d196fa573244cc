/*
 * Downloads an update APK through the system DownloadManager, reports percentage progress by
 * polling, and starts the package installer once the file is ready. A caller builds it with an
 * activity, a storage directory and a file name, sets the target version code and optionally a
 * listener, then calls downLoad. If the APK already on disk is this app's package at the target
 * version, the install is posted at once. Otherwise the old file is deleted and a fresh download
 * is enqueued, and a Handler polls its row every 100 ms while a registered receiver waits for the
 * completion broadcast and then posts the install. The activity is held weakly, so each step
 * checks it first, and unregisterReceiver must be called to stop polling and release the receiver.
 */
package com.md.obj.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.md.obj.base.MyApplication;
import com.md.obj.base.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApkDownloader {
    /**
     * Absolute download directory ending in "/", built by resolveDir; appDir + fileName is the
     * full APK path used for the version check, deletion and install.
     */
    public String appDir = null;
    public String fileName;
    /**
     * Held weakly so a pending download does not keep a finished activity alive; every use
     * re-reads get() and returns early on null.
     */
    private WeakReference<Activity> activityRef;
    private PackageManager packageManager;

    /**
     * Set to 1 when a download is enqueued and back to 0 when the completion broadcast reports
     * success; read through getCode.
     */
    private int statusCode = 0; //状态码

    /**
     * Version the APK on disk must report to be installed without downloading; set by either
     * setVersionCode overload and 0 until then.
     */
    private int targetVersionCode;

    private DownloadManager downloadManager;
    private BroadcastReceiver downloadReceiver;
    /**
     * Id returned by enqueue; the progress poll and the receiver both use it to select this
     * download's row and broadcast.
     */
    private long downloadId;
    private DownloadListener listener;
    /**
     * The dir exactly as passed in, handed to setDestinationInExternalPublicDir, while appDir
     * holds its resolved absolute form.
     */
    private String downloadDir;

    /**
     * Both callbacks run on the looper of the thread that built this object: onStartDown once
     * after enqueue, onProgress with 0 to 100 on each poll.
     */
    public interface DownloadListener {
        void onStartDown();

        void onProgress(int progress);
    }

    /**
     * Opens the system uninstall screen only when isInstallApp finds packageName; any exception
     * from the check or from starting the activity is swallowed.
     */
    public static void deleteApp(Context context, String packageName) {
        try {
            if (ApkDownloader.isInstallApp(context, packageName)) {
                Uri packageUri = Uri.fromParts("package", packageName, null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                context.startActivity(uninstallIntent);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns this app's versionCode, or 0 when the package lookup fails.
     */
    public static int getVerCode(Context context) {
        int verCode = 0;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    /**
     * Reads the version through the application singleton rather than a passed context, and
     * returns "Unknown" when the lookup fails.
     */
    public static String getVerName() {
        Context con = MyApplication.getInstance();
        String verName = "Unknown";
        try {
            verName = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    /**
     * Filled by the first isInstallApp call and reused by every later call in the process; nothing
     * in the shown code refreshes it.
     */
    private static List<PackageInfo> installedPackages;

    /**
     * Each installed name is lowercased with the English locale and then compared with pkg exactly
     * as given.
     */
    public static boolean isInstallApp(Context con, String pkg) {
        if (installedPackages == null) {
            installedPackages = con.getPackageManager().getInstalledPackages(0);
        }
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.toLowerCase(Locale.ENGLISH).equals(pkg))
                    return true;
            }
        }
        return false;
    }

    /**
     * Queries the package manager on every call and returns every name lowercased with the English
     * locale, or an empty list when the manager returns null.
     */
    public static List<String> getInstalledPackageNames(Context con)
    {
        PackageManager manager = con.getPackageManager();
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        List<String> installeds = new ArrayList<>();
        if(installedPackages != null)
        {
            for(int i=0;i<installedPackages.size();i++)
            {
                installeds.add(installedPackages.get(i).packageName.toLowerCase(Locale.ENGLISH));
            }
        }
        return installeds;
    }

    /**
     * resolveDir creates the directory when it is missing, so constructing this object touches the
     * filesystem.
     */
    public ApkDownloader(Activity activity, String dir, String fileName) {
        activityRef = new WeakReference<Activity>(activity);
        this.fileName = fileName;
        packageManager = activity.getPackageManager();
        appDir = this.resolveDir(dir);
        downloadDir = dir;
    }

    /**
     * The receiver is registered before anything is enqueued, and each call registers a new one
     * into the same field. If the file at appDir + fileName reports targetVersionCode, the install
     * is posted with no download; otherwise the old file is removed and a new download starts.
     */
    public void downLoad(String url, String name) {
        registerDownloadReceiver();
        int versionCode = getVersionCode(appDir + fileName);
        if (versionCode == this.targetVersionCode) {
            postInstall();
        } else {
            if (activityRef.get() == null) {
                return;
            }
            // deleteDir also removes a plain file, clearing the old APK so the new download is
            // written under the same name.
            FileUtils.deleteDir(appDir + fileName);
            this.statusCode = 1;
            downloadManager = (DownloadManager) activityRef.get().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle(name);
            // installApk and getVersionCode read appDir + fileName, so this public dir must
            // resolve to that same file.
            request.setDestinationInExternalPublicDir(downloadDir, fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            downloadId = downloadManager.enqueue(request);
            if(listener!=null){
                listener.onStartDown();
            }
            // Starts the polling loop that progressHandler keeps going until the download
            // completes or its row disappears.
            progressHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    public int getCode() {
        return statusCode;
    }

    /**
     * Returns 1 when the file is missing (its parent dirs are created in that case) or when it is
     * not a readable APK of this app's package; otherwise it returns the archive's versionCode.
     */
    public int getVersionCode(String apkPath) {
        int versionCode = 1;
        File file = new File(apkPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            // Only an APK of this app's own package counts: the installer lets that replace the app
            // only when it is signed with the app's key, so a file another app put here is not trusted.
            if (archiveInfo != null && MyApplication.getInstance().getPackageName().equals(archiveInfo.packageName)) {
                versionCode = archiveInfo.versionCode;
            }
        }
        return versionCode;
    }

    /**
     * Must be forwarded from the activity's onActivityResult; it retries installApk when the user
     * comes back from the unknown-sources settings screen that requestInstallPermission opened
     * with the same request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //权限后的回调
            if (requestCode == 10086)
                installApk();
        }
    }

    public void setOnUpdateListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setVersionCode(int versionCode) {
        this.targetVersionCode = versionCode;
    }

    /**
     * Also drops the listener and stops the polling loop; the download itself stays queued in
     * DownloadManager.
     */
    public void unregisterReceiver() {
        if (this.downloadReceiver != null) {
            if (activityRef.get() != null) {
                activityRef.get().unregisterReceiver(this.downloadReceiver);
            }
        }
        this.listener = null;
        progressHandler.removeMessages(UPDATE_PROGRESS);

    }

    private void registerDownloadReceiver() {

        if (activityRef.get() != null) {
            this.downloadReceiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            activityRef.get().registerReceiver(this.downloadReceiver, filter);
        }

    }

    /**
     * Above API 23 the file is shared through FileProvider with a read grant. From API 26, when
     * the app may not request installs, the settings screen opens instead and onActivityResult
     * re-runs this method. Older versions get a plain file URI.
     */
    private void installApk() {
        String apkPath = appDir + fileName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(apkPath);

        if (Build.VERSION.SDK_INT > 23) { //7.0的新特性
            if (activityRef.get() == null) return;
            if (Build.VERSION.SDK_INT >= 26) {
                //android 8.0需要获取安装权限
                boolean canInstall = activityRef.get().getPackageManager().canRequestPackageInstalls();
                if (!canInstall) {
                    requestInstallPermission();
                    return;
                }
            }
            // getUriForFile throws when the authority does not match a declared FileProvider or
            // the file lies outside the paths it exposes.
            Uri apkUri = FileProvider.getUriForFile(activityRef.get(), PathUtils.authority, file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activityRef.get().startActivity(intent);
        } else {
            if (activityRef.get() == null) {
                return;
            }
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            activityRef.get().startActivity(intent);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestInstallPermission() {
        if (activityRef.get() == null) return;
        Uri packageUri = Uri.parse("package:" + activityRef.get().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        activityRef.get().startActivityForResult(intent, 10086);
    }

    /**
     * Input that does not parse as an int is logged and leaves the previous target unchanged.
     */
    public void setVersionCode(String version_code) {
        try {
            this.targetVersionCode = Integer.parseInt(version_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folds paused, pending and running into STATUS_RUNNING; a failed download is removed from
     * DownloadManager before STATUS_FAILED is returned. Returns 0 when no row matches or for any
     * other status.
     */
    private static int getDownloadStatus(DownloadManager downloadManager, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        int ret = 0;
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING: {
                    ret = DownloadManager.STATUS_RUNNING;
                    break;
                }
                case DownloadManager.STATUS_SUCCESSFUL: {
                    ret = DownloadManager.STATUS_SUCCESSFUL;
                    break;
                }
                case DownloadManager.STATUS_FAILED: {
                    downloadManager.remove(downloadId);
                    ret = DownloadManager.STATUS_FAILED;
                }
            }
        }
        c.close();
        return ret;
    }

    /**
     * Posted rather than called directly, so the installer starts on the handler's thread after
     * the current callback has returned.
     */
    private void postInstall() {
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                installApk();
            }
        });
    }

    /**
     * With a root of "/storage/emulated/0", dir "apk" gives "/storage/emulated/0/apk/", while a
     * dir that already contains the root is used unchanged; the directory is created when it is
     * missing.
     */
    private String resolveDir(String dir) {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!dir.contains(rootDir))
            rootDir += "/" + dir;
        else
            rootDir = dir;
        File file = new File(rootDir);
        if (!file.exists())
            file.mkdirs();
        return file.getAbsolutePath() + "/";
    }

    /**
     * The percentage is truncated: 5,300,000 of 10,000,000 bytes gives 53.
     */
    private int getProgress(DownloadManager downloadManager, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        int ret = -1; // no row: the download failed and was removed
        if (c != null && c.moveToFirst()) {
            int id = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long totalSize = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long sofarSize = c.getLong(id);
            ret = totalSize > 0 ? (int) (sofarSize * 100 / totalSize) : 0; // the total is -1 or 0 until it is known
        }
        if (c != null) c.close();
        return ret;
    }

    /**
     * Receives every download-complete broadcast; it acts only on the one whose EXTRA_DOWNLOAD_ID
     * equals downloadId, and only a successful status posts the install and resets statusCode.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long dId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == dId) {
                int downloadStatus = getDownloadStatus(ApkDownloader.this.downloadManager, dId);
                if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    postInstall();
                    statusCode = 0;
                }
            }
        }
    }

    private static final int UPDATE_PROGRESS = 288;
    /**
     * Bound to the looper of the constructing thread. Each poll reports progress, then reschedules
     * itself 100 ms later until progress reaches 100 or getProgress returns -1; negative values
     * never reach the listener.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 272: {

                    break;
                }
                case UPDATE_PROGRESS: {
                    int progress = getProgress(downloadManager, downloadId);
                    if (listener != null && progress >= 0) {
                        listener.onProgress(progress);
                    }
                    if (progress == 100 || progress < 0) {
                        progressHandler.removeMessages(UPDATE_PROGRESS);
                    } else
                        progressHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 100);
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and that method
            // does nothing here.
            return false;
        }
    });
}
