/*
 * Hosts a YouTube player inside a child YouTubePlayerSupportFragment. onCreateView inflates the
 * layout and calls init, which adds the child into the youtube_player container and initializes it
 * with the API key. On success, a new player gets the listeners given to the setters and loads and
 * plays VIDEO_ID. Those values are read only at that moment, so the setters must run before
 * initialization finishes. onResume and onPause are passed on to the child once it has been added.
 */
package com.daltaro.consumer.app;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.daltaro.consumer.R;
import com.daltaro.consumer.utils.LogUtils;

public class YouTubeFragment extends BaseFragment {

    public YouTubePlayer.PlaybackEventListener playbackEventListener;

    public YouTubePlayer.PlayerStateChangeListener playerStateChangeListener;

    /**
     * Static, so every instance shares one id, and setVideoId on any instance changes what the
     * next one to initialize will load.
     */
    public static String VIDEO_ID;
    public YouTubePlayerSupportFragment youTubePlayerFragment;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A kept rootView that is still attached to an old parent is removed from it before being
        // replaced by a fresh inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // An InflateException is only printed; init is then skipped and rootView keeps its earlier
        // value, which is null on the first call.
        try {
            rootView = inflater.inflate(R.layout.you_tube_api, container, false);
            init();
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void init() {
        youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // commit() is asynchronous, so the child may not be attached yet when initialize is called
        // on it.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_player, youTubePlayerFragment).commit();
        youTubePlayerFragment.initialize(getLocalActivity().getString(R.string.google_api_key), new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                // Only a fresh player is configured and starts the video; a restored one keeps its
                // state.
                if (!wasRestored)
                {
                    youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                    youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                    youTubePlayer.setPlaybackEventListener(playbackEventListener);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.loadVideo(VIDEO_ID);
                    youTubePlayer.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {

                // The failure result's text is shown as a long toast and also logged.
                String errorMessage = error.toString();
                Toast.makeText(getLocalActivity(), errorMessage, Toast.LENGTH_LONG).show();
                LogUtils.d("errorMessage:" + errorMessage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child is null before onCreateView and after a failed inflation, and these calls are
        // skipped until it has been added.
        if (youTubePlayerFragment == null || !youTubePlayerFragment.isAdded()) return;
        youTubePlayerFragment.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (youTubePlayerFragment == null || !youTubePlayerFragment.isAdded()) return;
        youTubePlayerFragment.onPause();
    }

    public void setPlaybackEventListener(YouTubePlayer.PlaybackEventListener playbackEventListener) {
        this.playbackEventListener = playbackEventListener;
    }

    public void setPlayerStateChangeListener(YouTubePlayer.PlayerStateChangeListener playerStateChangeListener) {
        this.playerStateChangeListener = playerStateChangeListener;
    }

    public void setVideoId(String video_id) {
        VIDEO_ID = video_id;
    }
}
