/*
 * Creates the bus lazily on the first getInstance call and returns that same Bus afterwards, so
 * every poster and subscriber shares one instance.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.otto.Bus;

/**
 * Holds the app's one Otto bus. Its default thread enforcer allows posting and registering only on
 * the main thread, where the presenters and the Retrofit callbacks run.
 */
public class OttoBusProvider {
    private static Bus instance;

    public static Bus getInstance() {
        if (instance == null) {
            instance = new Bus();
        }
        return instance;
    }
}
