/*
 * Plays a camera stream, taken from the launching intent's "cam_link" extra, on a SurfaceView with
 * pause, resume and a seek bar, and loads a banner ad. initPlayer creates the player and is called
 * by onCreate and again by surfaceCreated, which releases the earlier one. surfaceCreated then
 * attaches the surface, adds a Basic auth header and prepares asynchronously, and onPrepared
 * starts playback. seekUpdation reschedules itself every second through handler while
 * MyApplication reports the activity visible. onBackPressed removes that callback before releasing
 * the player.
 */
package net.pridelor.apps.k24.view.activities;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.HashMap;
import java.util.Map;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.MyApplication;
import net.pridelor.apps.k24.config.Utilities;

public class CamViewer extends Activity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback{

    /**
     * Last playback position read by seekUpdation, in milliseconds.
     */
    int currentPosition = 0 ;
    Button stopButton , resumeButton ;
    private MediaPlayer _mediaPlayer;
    private SurfaceHolder _surfaceHolder;
    SeekBar seekBar ;
    Utilities progressUtils ;
    int progressPercentage ;
    Handler handler = new Handler();
    AdRequest adRequest ;
    AdView adView ;
    /**
     * The runnable stops rescheduling once the activity is not visible. The loop then stays
     * stopped until initPlayer calls seekUpdation again, as surfaceCreated does.
     */
    Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {

            if (MyApplication.isActivityVisible()) {

                seekUpdation();

            }
        }
    };
    /**
     * These are static, so they are shared by every instance. camName starts as "admin".
     */
    static String camLink ;
    static String camName="admin";
    private InterstitialAd interstitial;

    Activity activity ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_viewer);




        activity = this ;

        adRequest = new AdRequest.Builder().build();
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        loadAd();

        // Creates a player and the seek bar before the surface exists, so the button listeners
        // below have a player to act on. surfaceCreated later replaces it.
        initPlayer();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        _surfaceHolder = surfaceView.getHolder();
        _surfaceHolder.addCallback(this);
        _surfaceHolder.setFixedSize (320, 240);


        stopButton = (Button) findViewById(R.id.stop) ;
        resumeButton = (Button) findViewById(R.id.resume);


        // The listeners read the _mediaPlayer field on each click, so they reach whichever player
        // is current.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                _mediaPlayer.pause();
            }
        });



        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                _mediaPlayer.start();

            }
        });

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {



    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        initPlayer();
        // The display is attached before setDataSource and prepareAsync.
        _mediaPlayer.setDisplay(_surfaceHolder);
        Context context = getApplicationContext();
        Map<String, String> headers = getRtspHeaders();
        Uri source = Uri.parse(camLink);

        try {
            System.out.println("Link Is : "+camLink);
            _mediaPlayer.setDataSource(context, source, headers);
            _mediaPlayer.setOnPreparedListener(this);
            // prepareAsync returns at once, and onPrepared is called once preparation finishes.
            // Exceptions from setDataSource or prepare are caught and dropped, so the player is
            // then never started.
            _mediaPlayer.prepareAsync();
            _mediaPlayer.setLooping(true);
            // onPrepared() starts the player once it is prepared.
            _mediaPlayer.setVolume(3,3);

        } catch (Exception e) {

        }



    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }



    @Override
    public void onPrepared(MediaPlayer mp) {

        _mediaPlayer.start();
        // The seek bar's max is the duration in milliseconds, so setProgress and seekTo can use
        // raw positions.
        seekBar.setMax(_mediaPlayer.getDuration());

    }

    /**
     * Builds the basic authorization header for the RTSP stream.
     *
     * @return the RTSP protocol headers
     */
    private Map<String, String> getRtspHeaders() {
        Map<String, String> headers = null;
        // The user part comes from camName, which initPlayer sets from the intent.
        String authHeader = getBasicAuthValue(camName, "CAMERA_PASSWORD");
        headers = new HashMap<String, String>();
        headers.put("Authorization", authHeader);
        return headers;
    }

    /**
     * Returns "Basic " plus Base64 of "usr:pwd" in the standard alphabet; "a" and "b" give
     * "Basic YTpi". NO_WRAP keeps the value on one line, as a header needs.
     */
    private String getBasicAuthValue(String usr, String pwd) {
        String credentials = usr + ":" + pwd;
        int flags = Base64.NO_WRAP;
        byte[] bytes = credentials.getBytes();
        return "Basic " + Base64.encodeToString(bytes, flags);
    }



    /**
     * Updates the seek bar with the raw position in milliseconds, matching the max set in
     * onPrepared, and posts seekRunnable again one second later.
     */
    public void seekUpdation() {

        currentPosition = _mediaPlayer.getCurrentPosition();


        // Get Progress Percentage
        progressUtils = new Utilities();
        progressPercentage = progressUtils.getProgressPercentage(_mediaPlayer.getCurrentPosition(), _mediaPlayer.getDuration());
        seekBar.setProgress(_mediaPlayer.getCurrentPosition());
        // Run this again after one second
        handler.postDelayed(seekRunnable, 1000);



    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {



    }

    @Override
    public void onBackPressed() {
        // The callback is removed before release, so the runnable does not query a released
        // player.
        handler.removeCallbacks(seekRunnable);


        if (_mediaPlayer.isPlaying()) {

            _mediaPlayer.stop();
        }
        _mediaPlayer.release();


        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();

        // The callback re-added here pairs with the removal in onStop, so surface events resume
        // after the activity comes back.
        _surfaceHolder.addCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();

    }

    /**
     * The body is empty, so the call in onCreate has no effect.
     */
    public void loadAd() {

    }

    public void displayInterstitial() {

        if (interstitial.isLoaded()) {

            interstitial.show();

        }

    }

    @Override
    protected void onStop() {
        _surfaceHolder.removeCallback(this);
        super.onStop();
    }

    public void initPlayer() {


        // The player of an earlier call (onCreate, or a surface since destroyed) is released.
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
        }
        _mediaPlayer = new MediaPlayer();
        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only drags by the user seek. setProgress from seekUpdation reports fromUser as
                // false, so it does not feed back into seekTo.
                if (fromUser) {
                    _mediaPlayer.seekTo(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Without a "cam_name" extra the user is "admin".
            camName = bundle.getString("cam_name", "admin");
        }
        camLink = bundle.getString("cam_link");
        // Starts the one-second progress loop for the new player.
        seekUpdation();
    }

    public void loadAirPush() {
        // Shows a StartApp ad over this activity.
        StartAppAd.showAd(this);
    }


}
