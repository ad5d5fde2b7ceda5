/*
 * Declares a GET whose full query string is fixed in the path, so the call takes no arguments and
 * every request is the same. The reply is parsed into Tasks.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Tasks;

import retrofit.Callback;
import retrofit.http.GET;

public interface ITasks {

    @GET("/services/rest/?method=flickr.photos.search&api_key=YOUR_FLICKR_API_KEY&text=football&format=json&nojsoncallback=1")
    void getTasks(Callback<Tasks> callback);

}
