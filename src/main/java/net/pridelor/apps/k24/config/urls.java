/*
 * Holds one constant, the server base address.
 */
package net.pridelor.apps.k24.config;

/**
 * Base URL of the shop server, shared by every RestAdapter and request helper.
 */
public class urls {
    public static final String URL_BASE = "http://shop-api.example";
}
