/*
 * Runs a fullscreen screen that pairs one MediaPlayer with a seek bar and a play/pause button,
 * shows two banner ads, and offers twelve buttons that each open CamViewer on a bundled raw clip.
 * Each clip button wraps its navigation in a Runnable and passes it to loadInterAdmob, which runs
 * it only once an interstitial is closed or fails to load. A Handler loop started in onCreate
 * copies the player position into the seek bar every second until onDestroy removes it and
 * releases the player. playAudio loads an asset into the player and sets the bar's range, and
 * setDefaultRingTone copies an asset out to storage and registers it as the default ringtone.
 */
package net.pridelor.apps.k24.view.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import net.pridelor.apps.k24.R;

public class AblaFadeelaActivity  extends Activity {


    ImageView backImage;

    /**
     * One player serves the whole screen: playAudio, the stop button, the seek bar listener and
     * the seek loop all act on it, and once onDestroy releases it no member may use it again.
     */
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    public boolean playPause;

    /**
     * Created with the activity on the main thread, so seekRunnable runs there too and never
     * overlaps the seek bar listener or the button handlers.
     */
    Handler seekHandler = new Handler();
    int position = 0;

    /**
     * Holds the navigation queued by the latest clip button tap; loadAd receives the Runnable
     * itself, so each ad listener runs the action it was given even if a later tap replaces this
     * field.
     */
    Runnable pendingAction;
    /**
     * Set by loadInterAdmob on each call.
     */
    int adChoice;

    private InterstitialAd mInterstitialAd;
    AdView topAdView, bottomAdView;

    Activity activity;

    Button stopButton, ring2Button, ring4Button, ring6Button, ring8Button,
            ring10Button, ring12Button, ring14Button, ring16Button, ring18Button,
            ring20Button, ring22Button, ring24Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the framework throws, so the
        // title bar and fullscreen setup come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_ringtone);

        activity = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer = new MediaPlayer();

        /////////////////////////////////////////////////////seek_bar////////////////////////////////////////////////
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        //set Seekbar change listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the once-a-second setProgress from seekUpdation also fires
                // this callback with fromUser false and must not feed back into the player.
                // Progress is in milliseconds because the bar's max is the clip duration set in
                // playAudio, so a drag to 5000 seeks to 5 s.
                if(fromUser){
                    mediaPlayer.seekTo(progress);
                }
            }
        });
        // Starts a loop that reposts itself every 1000 ms through seekRunnable. It keeps running
        // while the activity lives, even when nothing is playing, and onDestroy ends it.
        seekUpdation();
        /////////////////////////////////////////////////// seek_bar_end ////////////////////////////////////////////////
        stopButton = (Button) findViewById(R.id.stop);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button image shows what the next tap will do: the play image while paused,
                // the pause image while playing.
                if (mediaPlayer.isPlaying()) {

                    mediaPlayer.pause();
                    stopButton.setBackgroundResource(R.drawable.play);

                } else {
                    mediaPlayer.start();
                    stopButton.setBackgroundResource(R.drawable.pause);

                }
            }
        });

        // ad mobile ads
        loadNativeAdmob();

        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image goes through onBackPressed, so it also needs two taps to leave
                // the screen.
                onBackPressed();
            }
        });

        //////////1///////////////
        ring2Button = (Button) findViewById(R.id.ring2);
        ring2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation waits in a Runnable so it starts only when loadInterAdmob's
                // listener reports the interstitial closed or failed.
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        // The clip's raw resource id goes into the android.resource path. All
                        // twelve buttons follow this pattern and differ only in that resource.
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring2);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////1///////////////

        //////////2///////////////
        ring4Button = (Button) findViewById(R.id.ring4);
        ring4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring4);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////2///////////////

        //////////3///////////////
        ring6Button = (Button) findViewById(R.id.ring6);
        ring6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring6);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////3///////////////

        //////////4///////////////
        ring8Button = (Button) findViewById(R.id.ring8);
        ring8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring8);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////4///////////////

        //////////5///////////////
        ring10Button = (Button) findViewById(R.id.ring10);
        ring10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring10);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////5///////////////

        //////////6///////////////
        ring12Button = (Button) findViewById(R.id.ring12);
        ring12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring12);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////6///////////////

        //////////7///////////////
        ring14Button = (Button) findViewById(R.id.ring14);
        ring14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring14);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////7///////////////

        //////////8///////////////
        ring16Button = (Button) findViewById(R.id.ring16);
        ring16Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring16);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////8///////////////

        //////////9///////////////
        ring18Button = (Button) findViewById(R.id.ring18);
        ring18Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring18);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////9///////////////

        //////////10///////////////
        ring20Button = (Button) findViewById(R.id.ring20);
        ring20Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring20);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////10///////////////

        //////////11///////////////
        ring22Button = (Button) findViewById(R.id.ring22);
        ring22Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring22);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////11///////////////

        //////////12///////////////
        ring24Button = (Button) findViewById(R.id.ring24);
        ring24Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AblaFadeelaActivity.this, CamViewer.class);
                        intent.putExtra("cam_link", "android.resource://" + getPackageName() + "/" + R.raw.ring24);
                        startActivity(intent);
                    }
                };
                loadAd(pendingAction);
            }
        });
        //////////12///////////////





    }



    /**
     * Copies asset soundName to the external Ringtones directory. It replaces any MediaStore audio
     * row titled ringtoneName, marks the new row as ringtone, notification and alarm, and makes it
     * the default ringtone; a copy that fails stops there. This needs external storage write
     * access and permission to write system settings.
     */
    public void setDefaultRingTone(String soundName, String ringtoneName)
    {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        AssetManager am = getAssets();
        PackageManager pm = getApplicationContext().getPackageManager();
        InputStream inputStream = null;
        File file;
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Ringtones";
        // The copy keeps the asset's own name in a Ringtones folder at the root of external
        // storage, and FileOutputStream truncates an existing file, so a second call with the same
        // soundName overwrites the first copy.
        file = new File(dir, soundName);
        try {
            inputStream = am.open(soundName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContentResolver mCr = getContentResolver();

        // The delete runs before the copy, so a row titled ringtoneName is removed even if the
        // copy then fails; the title is bound through the selection argument rather than written
        // into the SQL text.
        mCr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,MediaStore.MediaColumns.TITLE+"=?",new String[]{ringtoneName});

        try {
            byte[] buffer = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Reads up to 1024 bytes at a time and writes exactly count bytes, so the last short
            // chunk is not padded; read returns -1 at the end of the asset, which ends the loop. A
            // 2500-byte asset copies as 1024, 1024 and 452 bytes.
            int count = inputStream.read(buffer);
            while (count != -1)
            {
                fileOutputStream.write(buffer,0,count);
                count = inputStream.read(buffer);
            }
            fileOutputStream.close();
            inputStream.close();
        }catch(IOException e) {
            // A copy that fails leaves no file to point a ringtone at.
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, ringtoneName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/amr");
        // The size is read after the output stream is closed, so it is the full number of bytes
        // written.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // getContentUriForPath picks the internal or external audio table from the file path, and
        // the row URI returned by insert is what the ringtone setting will point to.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = mCr.insert(uri, values);

        try{
            // Any throwable here, such as a missing permission to write system settings, is caught
            // and dropped, so the method returns normally and the inserted row stays without
            // becoming the default.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_RINGTONE,newUri);
        }catch(Throwable t){

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The seek bar loop and the player end with the screen.
     */
    @Override
    protected void onDestroy() {
        // The callback is removed before release so that no queued seekUpdation calls
        // getCurrentPosition on the released player.
        seekHandler.removeCallbacks(seekRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    boolean flag=false;

    public void playAudio(String audio_url){

        // reset returns a used player, playing or not, to the idle state, which setDataSource
        // requires.
        mediaPlayer.reset();
        try {
            // openFd gives a descriptor into the packaged file plus this asset's offset and
            // length, and setDataSource needs all three to read only this asset's bytes; the
            // descriptor can be closed once setDataSource has taken it.
            AssetFileDescriptor afd = getApplicationContext().getAssets().openFd(audio_url);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
            afd.close();
            // prepare blocks until the clip is ready, so start and getDuration can follow
            // directly; looping restarts the clip at its end, and the bar's max becomes the
            // duration in milliseconds to match the positions seekUpdation writes.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

            ///////////////////// volume ////////////
            mediaPlayer.setVolume(3.0f,3.0f);
            //end////////////////////// volume ////////////
            seekBar.setMax(mediaPlayer.getDuration());

        } catch (IllegalArgumentException e) {
            // A failure at any step only logs, and because setMax comes last the bar keeps its
            // previous range.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Counts back presses: 0 until the first press, then 1; it is never reset, so after one press
     * every later press leaves the screen.
     */
    int counter=0;

    @Override
    public void onBackPressed() {

        // The second and later presses stop playback before leaving; the first press only sets the
        // counter.
        if(counter==1){
            if(mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }
            super.onBackPressed();
            return;
        }
        if (this.counter == 0)
            this.counter++;



    }




    @Override
    protected void onResume() {
        // Both banners are assigned by loadNativeAdmob in onCreate, which runs before onResume, so
        // they are set by the time they are resumed.
        topAdView.resume();
        bottomAdView.resume();
        super.onResume();
    }

    /**
     * Every clip button goes through here; the action runs after the interstitial closes, or right
     * away if it fails to load.
     */
    public void loadAd(Runnable action) {
        // load interstitial
        loadInterAdmob(action);
    }

    public void displayInterstitial() {

    }

    /**
     * Each run calls seekUpdation, which reposts this same Runnable, so exactly one callback stays
     * queued at a time until onDestroy removes it.
     */
    Runnable seekRunnable = new Runnable() {
        @Override public void run() {
            seekUpdation();
        }
    };

    public void seekUpdation(){

        // Position and max are both in milliseconds, since playAudio sets the max to the clip
        // duration.
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        seekHandler.postDelayed(seekRunnable, 1000);
    }

    /**
     * Builds a fresh interstitial on each call and stores it in mInterstitialAd, replacing the one
     * from an earlier tap.
     */
    public void loadInterAdmob(final Runnable action) {
        Random rand = new Random();
        // nextInt(2) + 1 gives 1 or 2, and either value takes the interstitial branch below.
        adChoice = rand.nextInt(2) + 1;
        System.out.println("ret random : " + adChoice);
        if (adChoice == 2 || adChoice == 1) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // If the ad loads it is shown and action waits for onAdClosed; if loading fails, a
            // StartApp ad is shown instead and action runs at once.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // show is called from onAdLoaded because an interstitial must finish loading
                    // before it can be displayed.
                    mInterstitialAd.show();
                }

                @Override public void onAdFailedToLoad(int errorCode) {
                    loadStartApp();
                    action.run();
                }

                @Override public void onAdOpened() {}

                @Override public void onAdLeftApplication() {}

                @Override public void onAdClosed() {
                    action.run();
                }
            });
        } else {
            loadStartApp();
            action.run();
        }
    }

    public void loadNativeAdmob() {

        // One request object serves both banners.
        AdRequest adRequest = new AdRequest.Builder().build();

        topAdView = (AdView) findViewById(R.id.adView1);
        topAdView.loadAd(adRequest);
        topAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Loading failed.
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }
        });

        bottomAdView = (AdView) findViewById(R.id.adView2);
        bottomAdView.loadAd(adRequest);
        // Both banners get listeners with empty bodies, so a failed load leaves the banner empty
        // and the screen goes on.
        bottomAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Loading failed.
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public void loadStartApp() {
        // Shows a StartApp ad on this activity; loadInterAdmob calls it when the AdMob
        // interstitial fails to load.
        StartAppAd.showAd(this);
    }


}
