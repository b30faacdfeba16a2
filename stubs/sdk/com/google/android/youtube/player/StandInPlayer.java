// Part of the stand-in for the YouTube Android Player API: the player behind the stand-in player
// view and fragment. It keeps what it is told (video, style, full screen) and reports a loaded
// video to its state listener, but plays nothing: no playback event and no video start or end are
// ever reported.
package com.google.android.youtube.player;

import android.util.Log;

final class StandInPlayer implements YouTubePlayer {

    interface OnVideoLoaded {
        void videoLoaded(String videoId);
    }

    private final OnVideoLoaded onVideoLoaded;
    private PlayerStateChangeListener stateListener;
    String videoId;
    boolean fullscreen;
    int fullscreenFlags;
    PlayerStyle style = PlayerStyle.DEFAULT;

    StandInPlayer(OnVideoLoaded onVideoLoaded) {
        this.onVideoLoaded = onVideoLoaded;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        fullscreenFlags = flags;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        // no playback happens, so there is nothing to report to it
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.style = style;
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
        }
        if (onVideoLoaded != null) {
            onVideoLoaded.videoLoaded(videoId);
        }
    }

    @Override
    public void play() {
        Log.i("YouTubePlayer", "play " + videoId + ": nothing is played here");
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
