package net.pridelor.apps.k24.model;

/**
 * Bus event posted when a cart request fails. It carries nothing.
 */
public class Error_Ver {
}
