package net.pridelor.apps.k24.model;

/**
 * Reply of IOurApps.getOurApps, which nothing calls. No member is read.
 */
public class AppsList {
}
