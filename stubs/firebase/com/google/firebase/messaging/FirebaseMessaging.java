// A plain stand-in for the Firebase Messaging SDK class of this name, which is not served here.
// Subscribing contacts nothing.
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Firebase returns a Task here.
     */
    public void subscribeToTopic(String topic) {
    }
}
