/*
 * Posts a language code and a category id as form fields to /subCategories, and the parsed
 * Categories reply goes to the callback.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Categories;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ICategoryMoreChoice {
    @FormUrlEncoded
    @POST("/subCategories")
    void getCategory(@Field("lang") String lang,
                     @Field("catId") String catId,
                     Callback<Categories> callback);
}
