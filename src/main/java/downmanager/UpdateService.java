/*
 * Started with a titleId extra, the service posts a progress notification and downloads the file
 * on a worker thread. It then updates the same notification to done or failed and stops itself. On
 * success it launches the package installer for the saved file.
 */
package downmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.Constant;

/**
 * Downloads the update package (Constant.update_url) into the app's files, then opens the installer.
 */
public class UpdateService extends Service {
    /**
     * Every status uses this one id, so each notify replaces the previous notification instead of
     * adding a new one.
     */
    private static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "update";
    private NotificationManager manager;
    private String title;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // titleId must name a string resource. The title is kept in a field because
        // showNotification reads it later from the worker thread.
        title = getString(intent.getIntExtra("titleId", 0));
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On Android O and later, the channel must exist before a notification that names it can
        // be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "更新", NotificationManager.IMPORTANCE_LOW));
        }
        showNotification("正在下载");
        // Network calls are not allowed on the main thread, so the download runs on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getFilesDir(), "update.apk");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(Constant.update_url).openConnection();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    showNotification("下载完成");
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // This flag is needed to start an activity from a Service, which has no task
                    // of its own.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } catch (Exception e) {
                    showNotification("下载失败");
                }
                // Reached after a success or a caught failure, so the service stops in both cases.
                stopSelf();
            }
        }).start();
        // If the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    private void showNotification(String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setContentText(text);
        manager.notify(NOTIFY_ID, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
