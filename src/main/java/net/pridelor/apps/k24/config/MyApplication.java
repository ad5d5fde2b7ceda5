/*
 * Keeps one static flag for the whole process. activityResumed sets it true and activityPaused
 * sets it false. It starts false until the first resume.
 */
package net.pridelor.apps.k24.config;

/**
 * Tracks whether the clip screen is in the foreground. CamViewer sets it in onResume and onPause
 * and checks it before updating its progress bar.
 */
public class MyApplication {
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
