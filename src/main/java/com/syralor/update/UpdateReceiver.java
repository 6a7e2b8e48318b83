/*
 * Reacts to download-complete broadcasts for the download that UpdateVersionUtils enqueued last,
 * and starts installation when that download succeeded. onReceive compares the broadcast's id with
 * the static UpdateVersionUtils.mDownloadId. checkStatus then queries the static mDownloadManager
 * for that row and shows a toast for the outcome.
 */
package com.syralor.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

public class UpdateReceiver extends BroadcastReceiver {

    /**
     * Set by UpdateVersionUtils.download; it is the file name in the public Downloads folder that
     * is passed to installApk.
     */
    public String versionName;

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Broadcasts for other downloads carry other ids, so they are ignored.
        if (id == UpdateVersionUtils.mDownloadId) {
            checkStatus(context);
        }
    }

    private void checkStatus(Context context) {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(UpdateVersionUtils.mDownloadId);
        Cursor c = UpdateVersionUtils.mDownloadManager.query(query);
        // If the cursor has no row for the id, the status check is skipped; the cursor is closed
        // in both cases.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running states do nothing. Only success triggers installation,
            // and failure only shows a toast.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    UpdateVersionUtils.installApk(context,versionName);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        c.close();
    }
}
