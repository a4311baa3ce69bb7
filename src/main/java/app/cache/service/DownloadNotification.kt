/*
 * Keeps one ongoing progress notification, with id 1, that holds a service in the foreground and
 * is later updated or removed. updateProgress marks the notification as foreground. On first use
 * it builds the notification through startForegroundNotification, then reposts it with the new
 * title, label and progress. stop takes the service out of the foreground and clears the builder,
 * so the next update builds and starts the notification again. The builder is shared state that
 * each method reads or writes inside synchronized on this instance.
 */
package app.cache.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.monsieurmeuble.R

public class DownloadNotification() {
    /**
     * Null until startForegroundNotification runs and again after stop; updateProgress rebuilds it
     * whenever it finds null.
     */
    public var builder: NotificationCompat.Builder? = null
    /**
     * Set by updateProgress and cleared by stop; it decides whether stop removes the notification.
     */
    public var foreground: Boolean = false

    /**
     * If foreground is true, the service leaves the foreground and notification 1 is removed. If
     * only cancel is true, the service leaves the foreground but the notification is detached and
     * stays shown. With both false, no stop call is made.
     */
    public fun stop(service: Service, cancel: Boolean) {
        if (foreground) {
            DownloadNotification.stopForegroundCompat(service, true)
        } else if (cancel) {
            DownloadNotification.stopForegroundCompat(service, false)
        }
        foreground = false
        // With the builder cleared, the next updateProgress calls startForeground again instead of
        // reusing the old notification.
        synchronized(this) { builder = null }
    }

    /**
     * Builds a progress bar at 0 of 1000 on the "talrerel_download_channel" channel and starts the
     * service in the foreground with id 1; tapping the notification opens SplashScreenActivity.
     */
    public fun startForegroundNotification(service: Service, title: String?) {
        var apiLevel = Build.VERSION.SDK_INT
        var flags = 0
        // FLAG_IMMUTABLE exists only from API 23, so below that flags stays 0.
        if (apiLevel >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        var notificationIntent = Intent(service, SplashScreenActivity::class.java)
        var containingIntent = PendingIntent.getActivity(service, 0, notificationIntent, flags)
        // updateProgress calls this method while already holding the same monitor; JVM monitors
        // are reentrant, so the nested lock does not block.
        synchronized(this) {
            builder =
                NotificationCompat.Builder(service, "talrerel_download_channel")
                    .setSmallIcon(R.mipmap.ic_stat_launcher)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setProgress(1000, 0, false)
                    .setContentTitle(title)
                    .setContentIntent(containingIntent)
            if (apiLevel >= Build.VERSION_CODES.Q) {
                // API 29+ foreground start names the service type
                service.startForeground(1, builder!!.build(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                // Below API 29 the two-argument startForeground is used, which names no service
                // type.
                service.startForeground(1, builder!!.build())
            }
        }
    }

    /**
     * progress is on a 0 to 1000 scale, so 250 shows a quarter-full bar.
     */
    public fun updateProgress(service: Service, title: String?, label: String?, progress: Int) {
        foreground = true
        synchronized(this) {
            if (builder == null) {
                startForegroundNotification(service, title)
            }
            builder!!
                .setContentTitle(title)
                .setProgress(1000, progress, false)
                .setContentText(label)
                .setAutoCancel(false)
                .setOngoing(true)
            // Posting again under id 1 replaces the foreground notification in place rather than
            // adding a second one.
            val notificationManager = DownloadNotification.notificationManager(service)
            notificationManager.notify(1, builder!!.build())
        }
    }

    companion object {
        fun notificationManager(context: Context): NotificationManager {
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        /**
         * From API 24, REMOVE drops the notification and DETACH leaves it shown but no longer
         * bound to the service; older levels take the boolean form.
         */
        fun stopForegroundCompat(service: Service, cancel: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (cancel) {
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                } else {
                    service.stopForeground(Service.STOP_FOREGROUND_DETACH)
                }
            } else {
                service.stopForeground(cancel)
            }
            if (cancel) {
                notificationManager(service).cancel(1)
            }
        }
    }
}
