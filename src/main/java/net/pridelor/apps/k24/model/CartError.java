package net.pridelor.apps.k24.model;

import java.io.Serializable;

/**
 * One entry of CartsError. Serializable because CartsError travels as an intent extra; no member is
 * read.
 */
public class CartError implements Serializable {
}
