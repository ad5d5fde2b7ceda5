/*
 * Declares one asynchronous Retrofit GET on /apps whose JSON reply is parsed into an ActivityModel
 * and passed to the callback.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.ActivityModel;

import retrofit.Callback;
import retrofit.http.GET;

public interface IActivities {
    @GET("/apps")
    void getAvtivities(Callback<ActivityModel> callback);
}
