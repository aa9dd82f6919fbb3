/*
 * Turns a title and a body into a notification that opens MainActivity when tapped. Each call
 * registers the channel on Android O and later, builds a PendingIntent, and posts under one fixed
 * id. Because the id is fixed, a new message replaces the one still shown instead of adding
 * another.
 */
package net.caltetix.quizapp.utilities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import net.caltetix.quizapp.R
import net.caltetix.quizapp.activities.MainActivity

/**
 * Posts push messages as notifications on the app's own channel; tapping one opens MainActivity.
 */
class NotificationHelper(private val context: Context) {

    fun createNotification(title: String?, body: String?) {
        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builder is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }

        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets a context that is not an activity start MainActivity, and CLEAR_TOP reuses
        // a MainActivity already in the task instead of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 0 with an equal intent gives back the same PendingIntent on each call;
        // FLAG_IMMUTABLE meets the mutability flag that Android 12 and later require.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher_foreground)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "quiz_app_notifications"
        private const val CHANNEL_NAME = "Notifications"
        private const val NOTIFICATION_ID = 1
    }
}
