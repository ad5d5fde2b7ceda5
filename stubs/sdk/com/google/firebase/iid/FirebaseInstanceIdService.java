// Stand-in for Firebase Instance ID: the base of the app's token service. Nothing refreshes the
// token here, so onTokenRefresh() runs only if something calls it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
