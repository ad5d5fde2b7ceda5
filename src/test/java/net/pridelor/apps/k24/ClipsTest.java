/*
 * Checks the clip screen and the CamViewer player. The first test reaches the clip screen from
 * home and checks the intent each button starts. The second checks that leaving takes two back
 * presses and that teardown stops the seek loop and releases the player. The third swaps in
 * DevicePlayer, so that a start before preparation errs as on a device, and checks playback, the
 * auth header, pause, resume and release. The create listeners give each new player media info and
 * keep the players in creation order, so the tests can pick the current one by index.
 */
package net.pridelor.apps.k24;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.pridelor.apps.k24.view.activities.AblaFadeelaActivity;
import net.pridelor.apps.k24.view.activities.CamViewer;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The clip screen. Each of its twelve buttons, once the ad fails to load, opens CamViewer
 * with its own raw clip; CamViewer plays it, pauses and resumes; back leaves.
 */
public class ClipsTest extends ScreenTest {

    /** The clip screen's buttons and the raw resource each one opens. */
    private static final int[][] CLIPS = {
            {R.id.ring2, R.raw.ring2}, {R.id.ring4, R.raw.ring4}, {R.id.ring6, R.raw.ring6},
            {R.id.ring8, R.raw.ring8}, {R.id.ring10, R.raw.ring10}, {R.id.ring12, R.raw.ring12},
            {R.id.ring14, R.raw.ring14}, {R.id.ring16, R.raw.ring16}, {R.id.ring18, R.raw.ring18},
            {R.id.ring20, R.raw.ring20}, {R.id.ring22, R.raw.ring22}, {R.id.ring24, R.raw.ring24}};

    @Test
    public void eachButtonOpensItsOwnClipOnceTheAdFails() {
        CategoriesActivity home = home();
        home.findViewById(R.id.bt_abla).performClick();
        AblaFadeelaActivity clips = follow(home, AblaFadeelaActivity.class);
        // The drawer route is only checked to open the screen. The buttons are clicked on the
        // screen from the first route.
        pick(home, R.id.nav_fadeela);
        follow(home, AblaFadeelaActivity.class);

        for (int[] clip : CLIPS) {
            clips.findViewById(clip[0]).performClick();
            // Idling runs any posted work before the intent is read. getNextStartedActivity
            // removes it, so each round sees only its own button's intent.
            shadowOf(Looper.getMainLooper()).idle();
            Intent viewer = shadowOf(clips).getNextStartedActivity();
            assertEquals(CamViewer.class.getName(), viewer.getComponent().getClassName());
            // The expected link is the package's resource scheme followed by the clip's integer
            // raw id.
            assertEquals("android.resource://net.pridelor.apps.k24/" + clip[1], viewer.getStringExtra("cam_link"));
        }
        assertEquals(2131623938, R.raw.ring2);
        assertEquals(2131623949, R.raw.ring18);
    }

    @Test
    public void clipScreenLeavesOnItsSecondBackPressAndEndsItsSeekLoopAndPlayer() {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                // Media info is set on the shadow by reflection, for the same reason as in the
                // test below. The list keeps players in creation order, so its last item is the
                // screen's current player.
                ReflectionHelpers.setField(shadow, "mediaInfo", new MediaInfo(0, 0));
                players.add(created);
            }
        });
        ActivityController<AblaFadeelaActivity> controller = Robolectric.buildActivity(AblaFadeelaActivity.class).setup();
        AblaFadeelaActivity clips = controller.get();

        clips.findViewById(R.id.iv_back).performClick();
        // The back arrow alone does not finish; the screen finishes only on the back press that
        // follows it.
        assertFalse(clips.isFinishing());
        clips.onBackPressed();
        assertTrue(clips.isFinishing());

        // Runs teardown so that the fields read next reflect a destroyed screen.
        controller.pause().stop().destroy();
        Handler seek = ReflectionHelpers.getField(clips, "seekHandler");
        // Reads the screen's seekHandler and seekRunnable fields by reflection; the seek runnable
        // must no longer be queued.
        assertFalse(seek.hasCallbacks((Runnable) ReflectionHelpers.getField(clips, "seekRunnable")));
        // END is the shadow's state after release.
        assertEquals(State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    /**
     * A player that, as a device's does, goes to its error state when it is started before it is
     * prepared; it keeps the headers that its source was given.
     */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        /**
         * Holds the map from the latest setDataSource call, so the test can read it after the
         * screen set its source.
         */
        static Map<String, String> headers;

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws java.io.IOException {
            // Recorded before the real call, so the headers are kept even if setting the source
            // throws.
            DevicePlayer.headers = headers;
            super.setDataSource(context, uri, headers);
        }

        @Implementation
        protected void start() {
            // EMULATE makes this invalid start send the player to its error state. It then stays
            // on for that player, so isPlaying can only hold if the screen starts after
            // preparation.
            if (getState() == State.PREPARING) {
                setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
            }
            super.start();
        }
    }

    @Test
    @Config(shadows = DevicePlayer.class)
    public void camViewerPlaysTheClipPausesResumesAndLeaves() {
        Uri clip = Uri.parse("android.resource://net.pridelor.apps.k24/" + R.raw.ring8);
        // 3000 ms long with no preparation delay, registered under the same data source the screen
        // will set, so preparation finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip), new MediaInfo(3000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // The screen reads the position of a player before it has a source, which a device
        // allows but the shadow cannot answer without media info.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                ReflectionHelpers.setField(shadow, "mediaInfo", new MediaInfo(0, 0));
                players.add(created);
            }
        });
        CamViewer viewer = Robolectric.buildActivity(CamViewer.class,
                new Intent().putExtra("cam_link", clip.toString())).setup().get();

        // The system creates the surface once the screen shows, and again on coming back to it:
        // each time the earlier player is released.
        SurfaceView surface = (SurfaceView) viewer.findViewById(R.id.surfaceView);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Created twice to stand for showing and coming back. Three players exist by the idle:
        // index 2 is current, and 0 and 1 must have been released.
        viewer.surfaceCreated(holder);
        viewer.surfaceCreated(holder);
        // Idling lets the zero-delay preparation finish and any posted start run.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(2);
        assertEquals(State.END, shadowOf(players.get(0)).getState());
        assertEquals(State.END, shadowOf(players.get(1)).getState());
        // The current player's source is the clip from the intent's cam_link.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // Without a "cam_name" extra the stream's user is "admin".
        assertEquals("Basic YWRtaW46Q0FNRVJBX1BBU1NXT1JE", DevicePlayer.headers.get("Authorization"));

        viewer.findViewById(R.id.stop).performClick();
        // The stop button pauses rather than stops, which leaves resume possible.
        assertEquals(State.PAUSED, shadowOf(player).getState());
        viewer.findViewById(R.id.resume).performClick();
        assertEquals(State.STARTED, shadowOf(player).getState());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        // Back both finishes the screen and releases its player.
        assertEquals(State.END, shadowOf(player).getState());
    }
}
