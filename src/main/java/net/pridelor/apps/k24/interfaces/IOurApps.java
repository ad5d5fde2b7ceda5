/*
 * Fetches the same /apps path as the activities call but parses the reply into AppsList instead.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.AppsList;

import retrofit.Callback;
import retrofit.http.GET;

public interface IOurApps {
    @GET("/apps")
    void getOurApps(Callback<AppsList> callback);
}
