/*
 * A full-screen activity in landscape that plays one YouTube video. onCreate hides the title and
 * status bar, sets the layout, takes the video id from the intent extras and initializes the
 * player view with this activity as its listener. On success it attaches two listeners, and only
 * onVideoEnded does anything: it finishes the activity when playback ends. VIDEO_ID is static, so
 * an id from one launch carries over to later launches that have no extra.
 */
package com.daltaro.consumer.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, AppConstants {

    /**
     * Used when the intent has no "vedio_link" extra; after any launch that has the extra, it
     * keeps that launch's value instead.
     */
    public static String VIDEO_ID = "HB0ZpcItFH0";

    public YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onPlaying() {

        }

        @Override
        public void onSeekTo(int i) {

        }

        @Override
        public void onStopped() {

        }
    };

    public YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onAdStarted() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onVideoEnded() {

            // The isFinishing check keeps finish from being called again when the activity is
            // already closing.
            if(YouTubePlayerActivity.this!=null && !YouTubePlayerActivity.this.isFinishing()){
                finish();
            }

        }

        @Override
        public void onVideoStarted() {

        }
    };

    private void getBundleParameters() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){

            // The key is read only when present; a key stored with a null value sets VIDEO_ID to
            // null.
            if(bundle.containsKey("vedio_link"))
            VIDEO_ID=bundle.getString("vedio_link");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature and the full-screen flag are set before setContentView, as
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtubeplayer);

        getBundleParameters();
        // The API key comes from a string resource and is passed straight to the player view.
        String development_key = getString(R.string.google_api_key);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);
        youTubePlayerView.initialize(development_key, this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(playbackEventListener != null){
            playbackEventListener = null;
        }
        if(playerStateChangeListener != null){
            playerStateChangeListener = null;
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this,"Failured to Initialize!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        // The landscape orientation is forced only once the player is ready, not when the activity
        // is created.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // CUSTOM_LAYOUT leaves the full-screen layout to the activity, and CONTROL_SYSTEM_UI lets
        // the player hide the system bars. setFullscreen(true) then enters full screen at once.
        youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT
                | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
        youTubePlayer.setFullscreen(true);
        // A restored player resumes its own video rather than reloading VIDEO_ID.
        if (!wasRestored) {
            youTubePlayer.loadVideo(VIDEO_ID);
        }
    }
}
