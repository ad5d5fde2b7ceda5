/*
 * Fetches the subcategories of one id from /subcategories_mobile/{id} and parses the reply into
 * SubCategories.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.SubCategories;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ISubCategory {

    @GET("/subcategories_mobile/{id}")
    void getSubCategory(@Path("id") String id,
            Callback<SubCategories> callback);

}
