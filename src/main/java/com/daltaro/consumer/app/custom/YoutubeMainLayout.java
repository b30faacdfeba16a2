/*
 * Shows a thumbnail with a play button and, when the button is clicked, adds a YouTubeFragment
 * into a frame view through the hosting activity's support FragmentManager. The frame is created
 * either from the ytVideoId XML attribute in setAttributes or by createDynamicFrameLayout, and
 * until one of them has supplied a video id a click only logs. The fragment is tagged with the
 * frame's view id, so resetViews can find it, remove it and show the thumbnail again. An optional
 * listener receives this view before each load and is asked to clear through clearHolders; the
 * player callbacks only log.
 */
package com.daltaro.consumer.app.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayer;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.YouTubeFragment;
import com.daltaro.consumer.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeMainLayout extends RelativeLayout implements View.OnClickListener,
        YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener {

    public YoutubeFrameLayout mYoutubeFrameLayout;
    public ImageView mPlayButton;
    public ImageView mThumbnailImage;
    public RelativeLayout mPlayLayout;
    public RelativeLayout mParentLayout;
    public YoutubeSingelInstanceListner youtubeSingelInstanceListner;
    /**
     * The lookbehind needs "watch?v=", "/videos/" or "embed/" directly before the match, which
     * then runs up to the first '#', '&' or '?'; for ".../watch?v=abc123&t=5" the result is
     * "abc123".
     */
    public String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
    public FragmentManager manager;
    public Context context;

    @TargetApi(21)
    public YoutubeMainLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        setAttributes(attrs);
    }

    public YoutubeMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setAttributes(attrs);
    }

    public YoutubeMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setAttributes(attrs);
    }

    /**
     * No attributes are read here, so no frame exists until createDynamicFrameLayout is called,
     * and clicks only log until then.
     */
    public YoutubeMainLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The cast requires the context to be an AppCompatActivity itself; any other context,
        // including a wrapper around one, throws ClassCastException.
        manager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.context = context;
        // Passing this as root attaches the inflated children directly to this layout, so the
        // lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.youtube_thumbnail_play_options, this);
        mPlayLayout = view.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        mPlayButton = view.findViewById(R.id.btnYoutube_player);
        mThumbnailImage = view.findViewById(R.id.youtube_thumbnail);
        mParentLayout = view.findViewById(R.id.parent_relativeLayout);
        mPlayButton.setOnClickListener(this);
    }

    private void setAttributes(AttributeSet attrs) {
        if (null == attrs)
            return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomYouTubeMainLayout);
        String videoid = a.getString(R.styleable.CustomYouTubeMainLayout_ytVideoId);
        Drawable thumbnailDrawable = a.getDrawable(R.styleable.CustomYouTubeMainLayout_ytThumbnail);
        Drawable playDrawable = a.getDrawable(R.styleable.CustomYouTubeMainLayout_ytPlayIcon);
        // The frame is inflated only when the attribute is present; without it the field stays
        // null and playback depends on createDynamicFrameLayout.
        if (videoid != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_youtubeframelayout, this);
            mYoutubeFrameLayout = view.findViewById(R.id.youtubeframelayoutid);
            mYoutubeFrameLayout.setVideoId(videoid);
        }
        if (thumbnailDrawable != null)
            mThumbnailImage.setImageDrawable(thumbnailDrawable);
        if (playDrawable != null)
            mPlayButton.setImageDrawable(playDrawable);
        // Recycling must come after every read from the TypedArray.
        a.recycle();
    }

    public void setThumbnailImageView(String url) {

        Glide.with(mThumbnailImage.getContext()).load(url).into(mThumbnailImage);
    }

    public void setThumbnailImageView(int id) {
        mThumbnailImage.setImageResource(id);
    }

    public void setPlayIconImageView(int id) {
        mPlayButton.setImageResource(id);
    }

    public void updateOptionsVisibity(int visibilityState) {
        mPlayLayout.setVisibility(visibilityState);
        mThumbnailImage.setVisibility(visibilityState);
    }

    public void resetViews() {
        updateOptionsVisibity(VISIBLE);
        // The lookup uses the same tag onClick gave the fragment, so a frame must already exist
        // here; otherwise the getId call dereferences null.
        final YouTubeFragment playerFragment = (YouTubeFragment) manager.findFragmentByTag(String.valueOf(mYoutubeFrameLayout.getId()));
        if (playerFragment != null)
            manager.beginTransaction().remove(playerFragment).commit();
    }

    public void setYouTubeSingleInstanceListener(YoutubeSingelInstanceListner youtubeSingelInstanceListener) {
        this.youtubeSingelInstanceListner = youtubeSingelInstanceListener;
    }

    public void clearHolders() {
        if (null != youtubeSingelInstanceListner)
            youtubeSingelInstanceListner.clear();
    }

    public void createDynamicFrameLayout(String videoId) {
        mYoutubeFrameLayout = new YoutubeFrameLayout(context);
        // The argument is parsed as a URL, so a bare id with none of the recognised prefixes
        // becomes null and a later click only logs the null-id message.
        mYoutubeFrameLayout.setVideoId(getYoutubeVideoIdFromURL(videoId));
        // The frame's id serves as both the fragment container and the fragment tag in onClick, so
        // it has to be assigned before the first click.
        mYoutubeFrameLayout.createViewId();
        mParentLayout.addView(mYoutubeFrameLayout);
    }

    /**
     * Only the references are dropped; the child views stay attached, and afterwards resetViews
     * and the setters dereference null fields.
     */
    public void clearAllChildViews() {
        context = null;
        mPlayButton = null;
        mThumbnailImage = null;
        mPlayLayout = null;
        mParentLayout = null;
        youtubeSingelInstanceListner = null;
        manager = null;
        mYoutubeFrameLayout = null;
    }

    public String getYoutubeVideoIdFromURL(String mUrl) {
        // The pattern is compiled again on every call; only the first match is returned, or null
        // if none.
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(mUrl);

        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * None of the player and playback callbacks changes the views; each one only logs its own
     * name.
     */
    @Override
    public void onBuffering(boolean b) {
        LogUtils.e("onBuffering()");
    }

    @Override
    public void onPaused() {
        LogUtils.e("onPaused()");
    }

    @Override
    public void onPlaying() {
        LogUtils.e("onPlaying()");
    }

    @Override
    public void onStopped() {
        LogUtils.e("onStopped()");
    }

    @Override
    public void onSeekTo(int i) {
        LogUtils.e("onSeekTo()");
    }

    @Override
    public void onLoaded(String s) {
        LogUtils.e("onLoaded()");
    }

    @Override
    public void onAdStarted() {
        LogUtils.e("onAdStarted()");
    }

    @Override
    public void onVideoStarted() {
        LogUtils.e("onVideoStarted()");
    }

    @Override
    public void onVideoEnded() {
        LogUtils.e("onVideoEnded()");
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        LogUtils.e("onError()");
    }

    @Override
    public void onLoading() {
        LogUtils.e("onLoading()");
    }

    @Override
    public void onClick(View v) {
        // Playback needs both a frame and a video id; each missing case is logged separately
        // below.
        if (mYoutubeFrameLayout != null && mYoutubeFrameLayout.getVideoId() != null) {
            if (null != youtubeSingelInstanceListner)
                youtubeSingelInstanceListner.onLoadView(YoutubeMainLayout.this);
            // The thumbnail and play overlay are hidden before the fragment is added, and
            // resetViews makes them visible again.
            updateOptionsVisibity(GONE);
            final YouTubeFragment playerFragment = new YouTubeFragment();
            playerFragment.setVideoId(mYoutubeFrameLayout.getVideoId());
            playerFragment.setPlayerStateChangeListener(this);
            playerFragment.setPlaybackEventListener(this);
            // The commit is asynchronous, and the string tag built from the container id is what
            // resetViews searches for.
            manager.beginTransaction().add(mYoutubeFrameLayout.getId(), playerFragment, String.valueOf(mYoutubeFrameLayout.getId())).commit();
        } else {
            if (mYoutubeFrameLayout == null)
                LogUtils.e("YoutubeFrameLayout not added to parent layout");
            else
                LogUtils.e("YoutubeFrameLayout: videoid can not be null");
        }
    }

    /**
     * onLoadView receives this layout just before its player fragment is added; clear is called
     * only from clearHolders.
     */
    public interface YoutubeSingelInstanceListner {
        void onLoadView(View view);

        void clear();
    }

}
