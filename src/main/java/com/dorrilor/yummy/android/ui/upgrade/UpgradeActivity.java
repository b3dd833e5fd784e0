/*
 * Offers an available app update and drives its download and install through DownloadManager.
 * onCreate reads the UpgradeItem that show passed, opens an offer dialog and builds a
 * non-cancelable progress dialog; accepting enqueues the APK into the public downloads directory
 * and shows that progress dialog. updateView reads bytes and status for downloadId and posts them
 * to MyHandler, and it runs at several points, such as on resume, on each observed change, on
 * completion and after a cancel. A successful completion for downloadId installs the file only
 * when it carries this app's package name and matching signatures.
 */
package com.dorrilor.yummy.android.ui.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.ActivityStack;
import com.dorrilor.yummy.android.ui.base.activity.BaseActivity;
import com.dorrilor.yummy.android.utils.DownloadManagerPro;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 升级的Activity
 */
public class UpgradeActivity extends BaseActivity {
    // Android 10 and later accept only a standard public directory for a download.
    public static final String DOWNLOAD_FOLDER_NAME = Environment.DIRECTORY_DOWNLOADS;
    public static final int KB_2_BYTE = 1024;
    public static final int MB_2_BYTE = 1024 * 1024;
    /**
     * Prints at most two decimals and drops trailing zeros, so 1.50 prints as 1.5 and 2.00 as 2.
     */
    static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
    private DownloadManager downloadManager;
    /**
     * Stays 0 until startDownloadApk enqueues a download; CompleteReceiver ignores broadcasts for
     * any other id.
     */
    private long downloadId = 0;
    private CompleteReceiver completeReceiver;
    private MyHandler handler;
    private DownloadChangeObserver downloadObserver;
    private AlertDialog downloadAlertDialog;

    private DownloadManagerPro downloadManagerPro;

    UpgradeItem upgradeItem;
    String downloadUrl;
    String apkName;

    TextView downloadSizeTv;
    TextView downloadPercentTv;
    ProgressBar downloadProgressPb;

    /**
     * The update travels under the key "upgrade", which onCreate reads back; the enter animation
     * is applied only when the caller is an Activity.
     */
    public static void show(Context context, UpgradeItem upgradeItem) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.putExtra("upgrade", upgradeItem);
        context.startActivity(intent);
        //设置系统级别的Activity跳转动画
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.share_pop_window_show, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wrapper);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("upgrade")) {
            upgradeItem = (UpgradeItem) intent.getSerializableExtra("upgrade");
        }
        // Without an update item there is nothing to offer, so the activity finishes before any
        // receiver, observer or dialog is created.
        if (upgradeItem == null) {
            finish();
        } else {
            // The handler has to exist before the observer is built, because
            // DownloadChangeObserver passes it to its super constructor; a plain Handler binds to
            // this thread's looper, so MyHandler and the observer callbacks both run on the main
            // thread.
            handler = new MyHandler();
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManagerPro = new DownloadManagerPro(downloadManager);
            downloadObserver = new DownloadChangeObserver();
            completeReceiver = new CompleteReceiver();
            registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            showAlertDialog();

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_upgrade, null);
            downloadSizeTv = (TextView) view.findViewById(R.id.download_size_tv);
            downloadPercentTv = (TextView) view.findViewById(R.id.download_percent_tv);
            downloadProgressPb = (ProgressBar) view.findViewById(R.id.download_progress_pb);
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                builder = new AlertDialog.Builder(this);
            } else {
                builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            }
            builder.setTitle("更新中").setView(view).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling drops the download, refreshes the views and shows the offer
                    // again, so the user can retry or leave.
                    downloadManager.remove(downloadId);
                    updateView();
                    showAlertDialog();
                }
            }).setCancelable(false);
            downloadAlertDialog = builder.create();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer watches the download content and its descendants only while the activity is
        // in the foreground; the updateView call catches up on progress made while paused.
        getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);
        updateView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(downloadObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing was registered when onCreate finished early for want of an upgrade.
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Back removes the current download and closes every activity on the stack, not only this
        // one.
        downloadManager.remove(downloadId);
        updateView();
        ActivityStack.getInstance().finishAllActivity();
        overridePendingTransition(0, R.anim.share_pop_window_hide);
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            builder = new AlertDialog.Builder(this);
        } else {
            builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setTitle("发现新版本").setMessage(upgradeItem.getVersion_log() + "\n是否立即更新？").setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownloadApk();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityStack.getInstance().finishAllActivity();
                overridePendingTransition(0, R.anim.share_pop_window_hide);
            }
        }).setCancelable(false).create().show();
    }

    private void startDownloadApk() {
        if (upgradeItem != null && !TextUtils.isEmpty(upgradeItem.getDownload_url())) {
            downloadUrl = upgradeItem.getDownload_url();
            // The file name is everything after the last slash, so a URL ending in
            // /files/app-2.apk saves as app-2.apk; a URL with no slash gives lastIndexOf -1, start
            // 0, and the whole string.
            apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            File outputFile = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
            if (!outputFile.exists() || !outputFile.isDirectory()) {
                outputFile.mkdirs();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, apkName);
            request.setTitle("下载更新");
            request.setDescription(upgradeItem.getVersion_log());
            // The system notification and downloads list entry are hidden, so the progress dialog
            // is the only progress the user sees.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(false);
            downloadId = downloadManager.enqueue(request);
            downloadAlertDialog.show();
            updateView();
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // updateView puts downloaded bytes in arg1, total bytes in arg2 and the
                    // DownloadManager status, boxed, in obj.
                    int status = (Integer) msg.obj;
                    if (isDownloading(status)) {
                        downloadProgressPb.setMax(0);
                        downloadProgressPb.setProgress(0);
                        // A negative total means the size is not known yet, so the bar turns
                        // indeterminate and both texts show zeros.
                        if (msg.arg2 < 0) {
                            downloadProgressPb.setIndeterminate(true);
                            downloadPercentTv.setText("0%");
                            downloadSizeTv.setText("0M/0M");
                        } else {
                            downloadProgressPb.setIndeterminate(false);
                            downloadProgressPb.setMax(msg.arg2);
                            downloadProgressPb.setProgress(msg.arg1);
                            // For example arg1 524288 of arg2 2097152 shows 25% and 512K/2M.
                            downloadPercentTv.setText(getNotiPercent(msg.arg1, msg.arg2));
                            downloadSizeTv.setText(getAppSize(msg.arg1) + "/" + getAppSize(msg.arg2));
                        }
                    } else {
                        // Any status other than pending, running or paused leaves the bar empty.
                        downloadProgressPb.setMax(0);
                        downloadProgressPb.setProgress(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the download this activity enqueued is handled; other ids, and a missing extra
            // read as -1, are ignored.
            if (completeDownloadId == downloadId) {
                updateView();
                int status = downloadManagerPro.getStatusById(downloadId);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // The path is rebuilt from the external storage root, the downloads folder
                    // name and the apkName that startDownloadApk set.
                    String path = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator)
                            .append(DOWNLOAD_FOLDER_NAME).append(File.separator).append(apkName).toString();
                    if (isPackageOfThisApp(context, path)) {
                        install(context, path);
                    }
                }
            }
        }
    }

    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }

    /**
     * Returns true only when the archive parses, names this app's package, and either carries no
     * signatures or has a signature array equal, element by element and in order, to the installed
     * app's; a parse failure, another package or a failed lookup gives false.
     */
    private static boolean isPackageOfThisApp(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        if (archive.signatures == null) {
            return true;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        boolean result = false;
        File file = new File(filePath);
        // Launches the installer only for an existing, non-empty regular file and reports whether
        // it did; FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            result = true;
        }
        return result;
    }

    public void updateView() {
        // Views are never touched here; the figures go to MyHandler, which applies them on its
        // looper.
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], Integer.valueOf(bytesAndStatus[2])));
    }

    public static CharSequence getAppSize(long bytes) {
        // Picks the largest unit the size reaches: 1572864 gives 1.5M, 1536 gives 1.5K, 500 gives
        // 500B, and zero or a negative value gives 0M.
        if (bytes <= 0) {
            return "0M";
        } else if (bytes >= MB_2_BYTE) {
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) bytes / MB_2_BYTE)).append("M");
        } else if (bytes >= KB_2_BYTE) {
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) bytes / KB_2_BYTE)).append("K");
        } else {
            return bytes + "B";
        }
    }

    public static String getNotiPercent(long progress, long max) {
        int rate = 0;
        // Zero or negative inputs give 0%, progress beyond max is capped at 100%, and the ratio is
        // truncated, so 999 of 1000 gives 99%.
        if (progress > 0 && max > 0) {
            if (progress > max) {
                rate = 100;
            } else {
                rate = (int) ((double) progress / max * 100);
            }
        }
        return new StringBuilder(16).append(rate).append("%").toString();
    }

    public static boolean isDownloading(int downloadManagerStatus) {
        return downloadManagerStatus == DownloadManager.STATUS_RUNNING || downloadManagerStatus == DownloadManager.STATUS_PAUSED || downloadManagerStatus == DownloadManager.STATUS_PENDING;
    }
}
