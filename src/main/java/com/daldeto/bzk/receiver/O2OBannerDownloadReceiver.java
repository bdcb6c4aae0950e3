/*
 * Singleton broadcast receiver that queues file downloads with the system DownloadManager into the
 * public Downloads directory. When one of its own downloads finishes, it shows a success or
 * failure toast. register must be called before enqueueDownload and before any completion
 * broadcast arrives, because it creates the manager reference and the id list that both of those
 * use. enqueueDownload records each id so onReceive can ignore completions of downloads started
 * elsewhere.
 */
package com.daldeto.bzk.receiver;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class O2OBannerDownloadReceiver extends BroadcastReceiver {
    
    private static final String TAG = O2OBannerDownloadReceiver.class.getSimpleName();

    /**
     * One shared receiver, so that the same object is registered, unregistered and holds the
     * tracked ids.
     */
    private static O2OBannerDownloadReceiver instance;
    
    private static Lock downloadLock = new ReentrantLock();
    
    private DownloadManager downloadManager;
    /**
     * Ids of downloads queued here; onReceive reacts only to these. Each call to register replaces
     * the list, so ids queued before a later register are forgotten.
     */
    private List<Long> downloadIds;
    
    public static O2OBannerDownloadReceiver getInstance() {
        if (instance == null) {
            try {
                downloadLock.lock();
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new O2OBannerDownloadReceiver();
                }
            } finally {
                downloadLock.unlock();
            }
        }
        return instance;
    }
    
    private O2OBannerDownloadReceiver() {
        
    }
    
    public void register(Context context) {
        Logger.debug(TAG, "register");
        // Registered at runtime for download-complete broadcasts only; unregister must receive a
        // context on which this registration was made.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadIds =  new ArrayList<Long>();
        context.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    
    public void unregister(Context context) {
        Logger.debug(TAG, "unregister");
        context.unregisterReceiver(this);
    }
    
    public void enqueueDownload(String url) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates the Downloads directory if it is missing, because the request below saves the
        // file there.
        dir.mkdirs();
        
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // Allows mobile data or Wi-Fi but not roaming, hides the file from the Downloads UI and
        // shows a notification during and after the download.
        Request request = new Request(Uri.parse(url))
            .setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI)
            .setAllowedOverRoaming(false)
            .setVisibleInDownloadsUi(false)
            .setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setTitle(fileName)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        long downloadId = downloadManager.enqueue(request);
        downloadIds.add(downloadId);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // The id defaults to -1 when the broadcast carries none.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            boolean isDownloading = false;
            
            // A linear scan over the tracked ids; completions for any other download are ignored.
            for (long id : downloadIds) {
                if (id == downloadId) {
                    isDownloading = true;
                    break;
                }
            }
            
            if (isDownloading) {
                Query query = new Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                // The cursor can be empty, for example if the download record was removed, in
                // which case no toast is shown.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Statuses other than successful or failed show nothing. Tracked ids are never
                    // removed from the list.
                    switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Toast.makeText(
                            context, 
                            context.getString(
                                R.string.download_success_message,
                                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))), 
                            Toast.LENGTH_LONG).show();
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Toast.makeText(
                            context, 
                            context.getString(R.string.download_failure_message), 
                            Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
    }
    
}
