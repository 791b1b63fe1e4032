/*
 * Downloads a new APK into the app's storage directory and starts the system installer once its
 * MD5 matches a stored value. Two paths share the same fields and the request tag
 * "request_download". startUpdate and startForcedUpdate go through prepareDownload to
 * downloadWithDialog, which shows a progress dialog that can be moved to notification id 1, then
 * renames the ".tmp" file and calls installApk. startSilentUpdate and startWifiUpdate go through
 * prepareWifiDownload to downloadSilently, which starts only on a connected Wi‑Fi network and
 * leaves the renamed file for a later startUpdate to find. The downloading flag stops a second
 * download from starting while one runs.
 */
package com.ixlebex.face3d;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.File;
import java.text.NumberFormat;

/**
 * AppUpdater 方法的工具类
 */
public class AppUpdater {


    /**
     * 更新方法结果回调
     */
    public interface UpdateListener {
        /**
         * 更新成功回调
         */
        void onUpdateSuccess();

        /**
         * 更新失败回调
         */
        void onUpdateFail();

        /**
         * 更新取消回调
         */
        void onUpdateCancel();
    }

    /**
     * Used for resources, system services and startActivity; installApk and
     * openUnknownSourcesSettings start activities from it.
     */
    private Context mContext;

    private UpdateListener listener;
    /**
     * Set true by the dialog's positive button. While it is true, onDownloadProgress and onSuccess
     * use the notification instead of the dialog. clear resets it before each download.
     */
    protected boolean useNotification = false;

    /**
     * Set in onBefore and cleared in onAfter and by the dialog's cancel button. While it is true,
     * prepareDownload shows a toast and prepareWifiDownload does nothing.
     */
    private boolean downloading;

    /**
     * Reset to 0 in clear and read by the positive button; the live figures during a download come
     * from onDownloadProgress.
     */
    protected int progress;
    /**
     * Fixed at 100 in onBefore before the dialog is built; onDownloadProgress then replaces the
     * dialog's maximum with the downloaded total.
     */
    protected int maxProgress;
    private ProgressDialog.Builder dialogBuilder;
    /**
     * Built lazily in onBefore and reused until clear sets it to null, so each new dialog download
     * gets a fresh dialog from dialogBuilder.
     */
    private ProgressDialog progressDialog;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Bitmap mIcon;


    /**
     * When false, onBefore adds the "run in background" positive text to the dialog builder.
     */
    private boolean forceUpdate;
    private String newApkName;
    /**
     * Both prepare methods set this to newApkName plus ".tmp". Bytes are written here and renamed
     * to newApkName only in onSuccess, so a partly written file does not carry the final name.
     */
    private String newApkTmpName;


    /**
     * Builds the notification template and the dialog builder once per instance; every dialog
     * download reuses them.
     */
    public AppUpdater(Context context, UpdateListener listener) {
        this.mContext = context;
        this.listener = listener;

        initNotification();

        dialogBuilder = new ProgressDialog.Builder(mContext)
                .titleRes(R.string.version_update_title)
                .negativeTextRes(R.string.action_cancel)
                .positiveColor(ContextCompat.getColor(mContext, R.color.color_ff7373))
                .negativeColor(ContextCompat.getColor(mContext, R.color.color_bbb))
                .contentColor(ContextCompat.getColor(mContext, R.color.color_333))
                .titleColor(ContextCompat.getColor(mContext, R.color.color_333))
                .withListener(new ProgressDialog.ButtonListener() {
                    @Override
                    public void onPositiveClick(ProgressDialog dialog) {
                        // Hands progress over to the notification. The current progress and
                        // maxProgress are posted at once under id 1, the same id used by later
                        // updates, by onSuccess and by the failure handler.
                        useNotification = true;
                        notificationBuilder
                                .setProgress(maxProgress, progress, false)
                                .setContentText(formatProgress(progress, maxProgress));
                        mNotificationManager.notify(1, notificationBuilder.build());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(ProgressDialog dialog) {
                        // Cancelling deletes both the partial file and any final file, so a later
                        // startUpdate finds no APK to install. It then reports onUpdateCancel.
                        cancelDownloadRequest();
                        deleteFile(newApkTmpName);
                        deleteFile(newApkName);
                        if (listener != null) {
                            listener.onUpdateCancel();
                        }
                        downloading = false;
                    }
                });
    }

    /**
     * Cancels every notification of the app, not only id 1, and the tagged download request; clear
     * calls it before each download.
     */
    public static void cancelDownloadNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        BaseApiRequest.cancelRequest("request_download");
    }

    @SuppressWarnings("SameParameterValue")
    private CharSequence formatProgress(float value, float maxValue) {
        // Formats value/maxValue as a percentage; for example 30 of 120 gives 0.25, shown as "25%"
        // in the default locale's style.
        NumberFormat format = NumberFormat.getPercentInstance();
        return format.format(value / maxValue);
    }

    /**
     * The template starts at "0%" and is auto-cancel, so tapping the notification removes it.
     */
    private void initNotification() {
        mIcon = BitmapFactory.decodeResource(mContext.getResources(),
                R.mipmap.ic_launcher);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder
                .setLargeIcon(mIcon)
                .setSmallIcon(R.mipmap.update_download_white).setContentInfo(
                mContext.getString(R.string.app_name)).setAutoCancel(true)
                .setOngoing(false).setContentTitle(
                mContext.getString(R.string.version_update_title))
                .setContentText("0%");

    }

    /**
     * Installs an APK with the target name (default "face3d.apk") that is already in the download
     * directory, otherwise starts a dialog download. In both cases installation still goes through
     * the MD5 check in installApk.
     */
    public void startUpdate(String newApkUrl, boolean forceUpdate, String newApkName) {
        this.forceUpdate = forceUpdate;
        AppLogger.error("1==============");
        if (newApkName == null) {
            AppLogger.error("2==============");
            this.newApkName = "face3d.apk";
        } else {
            AppLogger.error("3==============");
            this.newApkName = newApkName;
        }
        if (fileExists(new File(getDownloadDir(), this.newApkName))) {
            AppLogger.error("4==============");
            // 已经缓存该安装文件
            installApk();
        } else {
            // prepareDownload receives the raw newApkName parameter, not the defaulted field, and
            // applies the same "face3d.apk" default itself.
            AppLogger.error("5==============");
            // 执行下载
            prepareDownload(newApkUrl, forceUpdate, newApkName);
        }
    }

    /**
     * Skips the cached-file check, so an existing APK with that name is deleted in onBefore and
     * downloaded again.
     */
    public void startForcedUpdate(String newApkUrl, boolean forceUpdate, String newApkName) {
        prepareDownload(newApkUrl, forceUpdate, newApkName);
    }


    /**
     * Returns quietly for a null or empty URL. Otherwise it resets the dialog and notification
     * state through clear before downloading.
     */
    private void prepareDownload(String apkUrl, boolean forceUpdate, String newApkName) {
        if (downloading) {
            ComponentFactory.createToast(R.string.version_update_now).show();
        } else if (isNullOrEmpty(apkUrl)) {
            // discard invalidate url
            return;
        } else {
            this.forceUpdate = forceUpdate;
            this.newApkName = newApkName;
            // The temp name is built before the null check, so both names are replaced together
            // below when newApkName is null.
            this.newApkTmpName = newApkName + ".tmp";
            clear();
            if (this.newApkName == null) {
                this.newApkName = "face3d.apk";
                this.newApkTmpName = "face3d.apk.tmp";
            }
            downloadWithDialog(apkUrl);
        }
    }

    private void downloadWithDialog(String apkUrl) {
        // The "request_download" tag is what cancelDownloadRequest and cancelDownloadNotification
        // cancel by.
        RequestManager.newRequest(apkUrl)
                .tag("request_download")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new FileDownloadCallback(getDownloadDir(), newApkTmpName) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        downloading = true;
                        // Old final and temp files are removed before any bytes arrive, so no
                        // earlier APK with this name remains.
                        deleteFile(newApkName);
                        deleteFile(newApkTmpName);
                        maxProgress = 100;
                        // Reuses an existing dialog. After clear it is null and is rebuilt here,
                        // picking up the positive text set just below.
                        if (progressDialog == null) {
                            if (!forceUpdate) {
                                dialogBuilder.positiveTextRes(R.string.version_update_run_in_background);
                            }
                            progressDialog = dialogBuilder
                                    .maxProgress(maxProgress)
                                    .build();
                        }
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    @Override
                    public void onDownloadProgress(long out, long in, float progress, long totalSize) {
                        // The callback's second argument is used as the maximum and the first as
                        // the current amount, both cast to int; for example, out 512 and in 2048
                        // shows 25%.
                        if (useNotification) {
                            notificationBuilder
                                    .setProgress((int) in, (int) out, false)
                                    .setContentText(formatProgress(out, in));
                            mNotificationManager.notify(1, notificationBuilder.build());
                        } else {
                            progressDialog.setMaxProgress((int) in);
                            progressDialog.setProgress((int) out);
                        }
                    }

                    // The listener gets onUpdateSuccess or onUpdateFail from installApk, depending
                    // on the MD5 check.
                    @Override
                    public void onSuccess(File file, ApiRequestInfo apiRequestInfo, HttpResponse httpResponse) {
                        AppLogger.error("mNewApkName============" + newApkName);
                        AppLogger.error("mNewApkNameTmp============" + newApkTmpName);
                        AppLogger.error("路径是否存在33========:" + fileExists(new File(getDownloadDir(), newApkName)));
                        AppLogger.error("file======" + file);

                        AppLogger.error("路径是否存在44========:" + new File(getDownloadDir(), newApkTmpName) + "===========" + fileExists(new File(getDownloadDir(), newApkTmpName)));
                        // The final name is cleared first so the rename has a free target, then
                        // the leftover temp file is removed. The progress UI is closed before
                        // installApk, which may end the process.
                        deleteFile(newApkName);
                        renameApk(newApkTmpName, newApkName);
                        deleteFile(newApkTmpName);
                        if (useNotification) {
                            mNotificationManager.cancel(1);
                        } else {
                            progressDialog.dismiss();
                        }
                        installApk();
                    }

                    @Override
                    public void onError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {
                        // Failure handling is posted to mHandler after one second rather than run
                        // here. Message 0 deletes the temp file, closes the dialog and the
                        // notification, and reports onUpdateFail.
                        mHandler.sendEmptyMessageDelayed(0, 1000L);
                    }

                    @Override
                    public void onAfter(File file, Exception e) {
                        // Clears the flag set in onBefore so a new download can start.
                        downloading = false;
                    }
                });
    }

    /**
     * Background variant. It does nothing if the target APK already exists; otherwise it tries a
     * Wi‑Fi-only download that does not install.
     */
    public void startSilentUpdate(String newApkUrl, String newApkName) {
        if (newApkName == null) {
            this.newApkName = "face3d.apk";
        } else {
            this.newApkName = newApkName;
        }
        if (fileExists(new File(getDownloadDir(), this.newApkName))) {
            // 已经缓存该安装文件
        } else {
            prepareWifiDownload(newApkUrl, newApkName);
        }
    }

    public void startWifiUpdate(String newApkUrl, String newApkName) {
        prepareWifiDownload(newApkUrl, newApkName);
    }

    /**
     * Skips without notice while a download runs, when Wi‑Fi is not connected, or when the URL is
     * null or empty. Wi‑Fi is checked only here, before the request starts.
     */
    private void prepareWifiDownload(String apkUrl, String newApkName) {
        if (downloading) {
            // do nothing
        } else if (!isWifiConnected() || isNullOrEmpty(apkUrl)) {
            // discard invalidate url or wifi not connected
        } else {
            this.newApkName = newApkName;
            this.newApkTmpName = newApkName + ".tmp";
            clear();
            if (this.newApkName == null) {
                this.newApkName = "face3d.apk";
                this.newApkTmpName = "face3d.apk.tmp";
            }
            downloadSilently(apkUrl);
        }
    }

    private void downloadSilently(String apkUrl) {
        // Uses the same tag as the dialog download, so the same cancel calls stop it; no progress
        // UI is shown.
        RequestManager.newRequest(apkUrl)
                .tag("request_download")
                .execute(new FileDownloadCallback(getDownloadDir(), newApkTmpName) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        downloading = true;
                        deleteFile(newApkName);
                        deleteFile(newApkTmpName);
                    }

                    @Override
                    public void onSuccess(File file, ApiRequestInfo apiRequestInfo, HttpResponse httpResponse) {
                        // The listener hears onUpdateSuccess before the temp file is renamed.
                        // Installation is left to a later startUpdate, which finds the file and
                        // runs installApk.
                        if (listener != null) {
                            listener.onUpdateSuccess();
                        }
                        deleteFile(newApkName);
                        renameApk(newApkTmpName, newApkName);
                        deleteFile(newApkTmpName);
                    }

                    @Override
                    public void onError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {
                        // Removes only the partial temp file; the listener is not told about the
                        // failure.
                        deleteFile(newApkTmpName);
                    }

                    @Override
                    public void onAfter(File file, Exception e) {
                        downloading = false;
                    }
                });
    }

    /**
     * Installs only if verifyApkMd5 passes. On a mismatch the APK is deleted and onUpdateFail is
     * sent; on a match the listener gets onUpdateSuccess before the installer starts.
     */
    private void installApk() {
        if (!verifyApkMd5()) {
            ComponentFactory.createToast(R.string.version_update_fail).show();
            deleteFile(newApkName);
            if (listener != null) {
                listener.onUpdateFail();
            }
            return;
        }
        if (listener != null) {
            listener.onUpdateSuccess();
        }

        File filePath = new File(getDownloadDir(), newApkName);
        AppLogger.error("filePath=========" + filePath.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From Android 7.0 the APK is passed through a FileProvider content URI with a read grant,
        // because the platform rejects file URIs sent to other apps there. Older versions use a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppLogger.debug("the device system version is over android 7.0 , so try to install by FileProvider !");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授权临时读取权限
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.ixlebex.face3d.fileprovider", filePath);
            AppLogger.error("filePath11=========" + contentUri.getPath());

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查是否有安装未知来源应用的权限
            boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                // 提示用户前往设置页开启权限
                ComponentFactory.createToast("没有安装未知来源权限，请允许安装！").show();
                openUnknownSourcesSettings();
                return;
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授权临时读取权限
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.ixlebex.face3d.fileprovider", filePath);
                AppLogger.error("filePath11=========" + contentUri.getPath());

                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            }
        } else {
            AppLogger.debug("the device system version is below android 7.0 , so try to install by old api !");
            // setFlags replaces all flags, so this branch carries only FLAG_ACTIVITY_NEW_TASK and
            // no read grant; a file URI does not need one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
        // Ends the app's own process right after handing the intent to the installer, so no code
        // after installApk runs in the caller.
        Process.killProcess(Process.myPid());
    }

    @RequiresApi(api = 26)
    private void openUnknownSourcesSettings() {
        // FLAG_ACTIVITY_NEW_TASK is added because mContext need not be an Activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private boolean verifyApkMd5() {
        // The expected hash comes from VersionApi.readPreference and is compared with equals, so
        // it must match Md5Calculator's output exactly, including letter case.
        String ironManMd5 = VersionApi.readPreference();
        AppLogger.error("服务器传过来的md5字段========:" + ironManMd5);
        AppLogger.error("mNewApkName========:" + newApkName);

        AppLogger.error("路径是否存在========:" + fileExists(new File(getDownloadDir())));
        AppLogger.error("路径是否存在22========:" + fileExists(new File(getDownloadDir(), newApkName)));

        String md5 = Md5Calculator.calculate(new File(getDownloadDir(), newApkName));
        AppLogger.error("自己算出来的md5========:" + md5);
        return ironManMd5.equals(md5);
    }

    /**
     * Resets per-download UI state. Nulling progressDialog makes onBefore build a new one, and all
     * notifications and the tagged request are cancelled.
     */
    private void clear() {
        useNotification = false;
        progress = 0;
        progressDialog = null;
        cancelDownloadNotification(mContext);
    }

    private void cancelDownloadRequest() {
        BaseApiRequest.cancelRequest("request_download");
    }

    /**
     * Scans the networks returned by getAllNetworkInfo and returns true at the first one whose
     * type name is "WIFI" and which is connected. A missing service or list gives false.
     */
    private boolean isWifiConnected() {
        Context context = mContext.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            final NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (null != networkInfos) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getTypeName().equals("WIFI") && networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Every file name in this class is resolved against this directory, through fileExists,
     * renameApk and deleteFile.
     */
    private String getDownloadDir() {
        return StorageUtils.getStorageDirectory(mContext).getAbsolutePath();
    }

    private boolean fileExists(File file) {
        return file != null
                && file.exists();
    }

    private void renameApk(String old, String await) {
        File oldValue = new File(getDownloadDir(), old);
        File awaitValue = new File(getDownloadDir(), await);
        oldValue.renameTo(awaitValue);
    }

    /**
     * File.delete returns false for a missing file without throwing, so callers delete names
     * whether or not they exist.
     */
    private void deleteFile(String fileName) {
        new File(getDownloadDir(), fileName).delete();
    }

    /**
     * Receives the delayed failure message from downloadWithDialog's onError; 0 is the only
     * message value this class sends.
     */
    private UiHandler mHandler = new UiHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // 下载失败
                    deleteFile(newApkTmpName);
                    // Closes both progress surfaces, since either the dialog or notification id 1
                    // may be showing.
                    progressDialog.dismiss();
                    mNotificationManager.cancel(1);
                    ComponentFactory.createToast(R.string.version_update_fail).show();
                    if (listener != null) {
                        listener.onUpdateFail();
                    }
                    break;
            }
            return false;
        }
    });
}
