/*
 * Requests the favorites of one user, passing the id as the userid query parameter, and parses the
 * reply into Favorites.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Favorites;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface IFavorite {

    @GET("/getFavorites.php")

    void getFavorites(@Query("userid") String userid, Callback<Favorites> callback);

}
