/*
 * Holds only constants for the user's profile, session token, game values and push token.
 * Ma3allemApp.getSignedInUser reads the first six profile keys with "" as the default. Renaming a
 * value changes where stored data is looked up, so anything saved under the old key would no
 * longer be found.
 */
package net.pridelor.apps.k24.cach;

/**
 * Name and keys of the preferences that hold the signed-in user. Several screens also use the
 * literal values "user", "id", "name", "email" and "mobile", so those must stay as they are.
 */
public class SharedUser {
    public static final String shared_pref_NAME = "user";
    public static final String sharedID = "id";
    public static final String sharedDNAME = "name";
    public static final String sharedEMAIL = "email";
    public static final String sharedPHONE = "mobile";
    public static final String sharedGENDER = "gender";
    public static final String sharedADDRESS = "address";
    public static final String sharedUserToken = "token";
    public static final String sharedScore = "score";
    public static final String sharedLevel = "level";
    public static final String sharedPlayCount = "play_count";
    public static final String sharedDiscount = "discount";
    public static final String sharedFireBase = "firebase_token";
}
