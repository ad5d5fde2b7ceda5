/*
 * Fetches the entries under one id from /subcategories/{id} and parses them into Rests.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Rests;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface IRest {
    @GET("/subcategories/{id}")
    void getRests(@Path("id") String id,
                  Callback<Rests> callback);
}
