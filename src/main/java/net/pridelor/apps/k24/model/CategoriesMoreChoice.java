/*
 * Wraps a reply made of a success flag and a list of Category objects.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesMoreChoice {

    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * The field is called cats in code but is read from the JSON key result and reached through
     * getResult and setResult. Both it and success stay null when their keys are missing.
     */
    @SerializedName("result")
    @Expose
    private List<Category> cats = null;

    public List<Category> getResult() {
        return cats;
    }

    public void setResult(List<Category> cats) {
        this.cats = cats;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
