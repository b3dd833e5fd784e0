package com.dorrilor.yummy.android.utils;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the progress and status of a DownloadManager download.
 */
public class DownloadManagerPro {

    /** the downloads provider, for a ContentObserver on progress */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return DownloadManager.STATUS_*, or -1 when there is no such download
     */
    public int getStatusById(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }

    /**
     * @return {已下载的字节数, 总字节数, 状态}; 没有这个下载时为 {-1, -1, -1}, 总字节数未知时也为 -1
     */
    public int[] getBytesAndStatus(long downloadId) {
        // Stays {-1, -1, -1} unless the query finds a row; all three slots come from that one row.
        int[] bytesAndStatus = new int[]{-1, -1, -1};
        Cursor c = null;
        try {
            c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (c != null && c.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is absent, and the finally block still
                // closes the cursor.
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }
}
