/*
 * Declares the game-related calls: the same /cart listing that the cart interface uses, and a
 * score conversion.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Carts;
import net.pridelor.apps.k24.model.Score;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IGame {

    @GET("/cart")
    void getCarts(@Query("user_id") String user_id, Callback<Carts> callback);

    /**
     * Both token and score are path segments, so convertScore("abc", "40", cb) requests
     * /convertScore/abc/40, and the reply is read as a Score.
     */
    @GET("/convertScore/{token}/{score}")
    void convertScore(@Path("token") String token,
                      @Path("score") String score,
                Callback<Score> callback);




}
