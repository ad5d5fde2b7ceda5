package net.pridelor.apps.k24.model;

/**
 * Bus event posted when a request to the server fails. It carries nothing.
 */
public class Error_Ver {
}
