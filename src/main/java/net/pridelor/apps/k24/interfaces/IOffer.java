/*
 * Declares an argument-free GET on /getOfferImage whose reply is parsed into the Score model.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Score;

import retrofit.Callback;
import retrofit.http.GET;

public interface IOffer {
    @GET("/getOfferImage")
    void getOfferBanner(Callback<Score> callback);
}
