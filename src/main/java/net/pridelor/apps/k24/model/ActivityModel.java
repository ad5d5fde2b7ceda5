package net.pridelor.apps.k24.model;

/**
 * Reply of IActivities.getAvtivities, which nothing calls. No member is read.
 */
public class ActivityModel {
}
