package com.daltaro.consumer.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a YouTube player fragment is put into, with the id of the video it plays. A frame made
 * in code gets a fresh view id (createViewId), which serves as the fragment's container and tag.
 */
public class YoutubeFrameLayout extends FrameLayout {

    public String mVideoId;

    public YoutubeFrameLayout(Context context) {
        super(context);
    }

    public YoutubeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void createViewId() {
        setId(generateViewId());
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
