// Stand-in for firebase-messaging's FirebaseMessagingService (intent handling).
package com.google.firebase.messaging;

import android.content.Intent;

public class FirebaseMessagingService {
    // A new-token intent hands its token to onNewToken.
    public void b(Intent intent) {
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
    }

    public void onNewToken(String token) {
    }
}
