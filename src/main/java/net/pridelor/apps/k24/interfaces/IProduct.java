/*
 * Loads products for an id and an index given as path segments. Because index is a primitive int,
 * it is always sent: getProduct("7", 2, cb) requests /product/7/2.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Products;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface IProduct {
    @GET("/product/{id}/{index}")
    void getProduct(@Path("id") String id,
                  @Path("index") int index,
                 Callback<Products> callback);
}
