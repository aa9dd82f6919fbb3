/*
 * Checks that MyFirebaseMessagingService turns a data message into exactly one posted
 * notification, using the message's title and body as the notification's title and text.
 */
package net.caltetix.quizapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import net.caltetix.quizapp.gcm.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Test
    fun aDataMessageBecomesANotificationWithItsTitleAndBody() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a 200 ms duration with no preparation delay for the app's raw notification
        // sound, because ShadowMediaPlayer rejects a data source it has no media info for.
        val sound = Uri.parse("android.resource://${app.packageName}/${R.raw.notification}")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(200, 0))
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        // The message carries only data fields and no notification payload, so the title and body
        // must come from the data map.
        service.onMessageReceived(RemoteMessage.Builder("all").addData("title", "New quiz").addData("body", "History Quiz 2 is out").build())

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New quiz", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("History Quiz 2 is out", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
