/*
 * Holds a list of CartError entries read from the JSON key result. When that key is absent, result
 * stays null rather than an empty list. toString prints the list, which helps when logging a
 * failed cart reply.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartsError implements Serializable {

    @SerializedName("result")
    @Expose
    private List<CartError> result = null;

    public List<CartError> getResult() {
        return result;
    }

    public void setResult(List<CartError> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CartsError{" +
                "result=" + result +
                '}';
    }
}
