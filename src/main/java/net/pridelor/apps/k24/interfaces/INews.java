/*
 * Fetches news for one id placed in the path, /news_mobiles/{id}, and parses the reply into News.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.News;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface INews {

    @GET("/news_mobiles/{id}")
    void getNews(@Path("id") String id,
            Callback<News> callback);

}
