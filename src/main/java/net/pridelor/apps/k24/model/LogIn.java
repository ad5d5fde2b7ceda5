/*
 * Read-only holder that Gson fills from either reply shape. Every value is a string, even ids and
 * counts, so numeric use needs parsing. A key that the reply lacks leaves its field null, so code
 * that reads a field belonging to one reply must not assume it is set when the object comes from
 * the other.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a signed-in user. It is the "output" of the /userLogin.php reply (state and
 * message with the user) and the "user" of the /login_mobile reply (the user with its token and
 * game values). getPhone and getUserMobile read the same user_mobile key.
 */
public class LogIn {

    /**
     * Belongs to the /userLogin.php shape, together with message.
     */
    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_mobile")
    @Expose
    private String userMobile;

    @SerializedName("user_mail")
    @Expose
    private String userMail;

    @SerializedName("user_type")
    @Expose
    private String userType;

    @SerializedName("user_state")
    @Expose
    private String userState;

    /**
     * The token as received; nothing in this class stores or checks it.
     */
    @SerializedName("user_token")
    @Expose
    private String userToken;

    /**
     * The game values are kept as the strings received, as SignInActivity stores them.
     */
    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("level")
    @Expose
    private String level;

    @SerializedName("play_count")
    @Expose
    private String playCount;

    @SerializedName("discount")
    @Expose
    private String discount;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    /**
     * Returns the same field as getUserMobile, so a change to the user_mobile key affects both
     * getters.
     */
    public String getPhone() {
        return userMobile;
    }

    public String getUserMail() {
        return userMail;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserState() {
        return userState;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getScore() {
        return score;
    }

    public String getLevel() {
        return level;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getDiscount() {
        return discount;
    }

}
