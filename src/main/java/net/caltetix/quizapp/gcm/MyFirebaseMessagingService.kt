package net.caltetix.quizapp.gcm

import android.media.MediaPlayer
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.caltetix.quizapp.R
import net.caltetix.quizapp.utilities.NotificationHelper

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Reads only the data payload; a missing title or body is passed on as null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e("App", "Message Received")
        remoteMessage.data.let {
            val title = it["title"]
            val body = it["body"]
            // A new player is created for every message, and its sound plays before the
            // notification is posted; the player is released when the sound ends.
            val mediaPlayer = MediaPlayer.create(this@MyFirebaseMessagingService, R.raw.notification)
            mediaPlayer.setOnCompletionListener { mediaPlayer.release() }
            mediaPlayer.start()
            val helper = NotificationHelper(applicationContext)
            helper.createNotification(title, body)
        }
    }
}
