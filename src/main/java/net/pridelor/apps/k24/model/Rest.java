package net.pridelor.apps.k24.model;

/**
 * One entry of Rests. No member is read.
 */
public class Rest {
}
