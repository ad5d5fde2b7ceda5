/*
 * Runs a filtered search with eight query parameters and parses the reply into Searches.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Searches;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ISearch {
    /**
     * Each argument becomes a query parameter, and the page number goes under the key page.
     * Retrofit leaves a null argument out of the URL, so a filter can be skipped by passing null.
     */
    @GET("/getSearchResults.php")
    void getSearches(@Query("catid") String catid,
                     @Query("name") String name,
                     @Query("city") String city,
                     @Query("district") String district,
                     @Query("date") String date,
                     @Query("parts") String parts,
                     @Query("rent") String rent,
                     @Query("page") String pageNumber,
                     Callback<Searches> callback);
}
