// Stand-in for Firebase Instance ID: getToken() gives the token the app sends at sign-in and
// sign-up. There is no Firebase here, so the token is a random id made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null, unlike Firebase before a token exists.
     */
    public String getToken() {
        return token;
    }
}
