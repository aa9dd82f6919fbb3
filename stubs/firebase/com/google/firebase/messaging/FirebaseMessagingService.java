// A plain stand-in for the Firebase Messaging SDK class of this name, which is not served here.
// Nothing delivers messages to it; onMessageReceived runs only when called.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
