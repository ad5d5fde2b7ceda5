/*
 * Declares an argument-free asynchronous GET on /categories_mobile/ whose reply is parsed into
 * Categories.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Categories;

import retrofit.Callback;
import retrofit.http.GET;

public interface ICategory {

    @GET("/categories_mobile/")
    void getCategory(Callback<Categories> callback);

}
