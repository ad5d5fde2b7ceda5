package net.pridelor.apps.k24.model;

import java.io.Serializable;

/**
 * The reviews object of a Favorite. No member is read.
 */
public class Review_Details implements Serializable {
}
