/*
 * Plays a GIF from assets/gifs/, named by the gifAsset attribute, using only the constructors that
 * receive attributes. The stream is decoded with GifDecoder on the calling thread, and then a
 * background thread steps through the frames. For each frame it stores the bitmap in mTmpBitmap,
 * posts mUpdateResults to the main-thread handler and sleeps for that frame's delay. The volatile
 * mIsPlayingGif flag, shared by both threads, ends the loop; detaching from the window stops
 * playback, and reattaching starts the same task again.
 */
package com.daltaro.consumer.app.custom.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.daltaro.consumer.R;

import java.io.IOException;
import java.io.InputStream;

public class GIFImageView extends AppCompatImageView {
    public GifDecoder mGifDecoder;
    public Bitmap mTmpBitmap;
    public Context context;
    /**
     * A Handler built with no arguments binds to the constructing thread's looper, so frames are
     * set on the UI thread that created the view.
     */
    public final Handler mHandler = new Handler();
    /**
     * Volatile so that the render thread sees the write made by stopRendering.
     */
    public volatile boolean mIsPlayingGif = false;
    private Runnable mRenderTask;
    private Thread mRenderThread;
    private boolean mStoppedOnDetach = false;

    public final Runnable mUpdateResults = new Runnable() {
        public void run() {
            // Recycled or missing bitmaps are skipped, because drawing a recycled bitmap fails.
            if (mTmpBitmap != null && !mTmpBitmap.isRecycled()) setImageBitmap(mTmpBitmap);
        }
    };

    public GIFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttr(attrs);
    }

    public GIFImageView(Context context) {
        super(context);
        init(context);
    }

    public GIFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttr(attrs);
    }

    private void init(Context context) {
        this.context = context;

    }

    private void playGif(InputStream stream) {
        mGifDecoder = new GifDecoder();
        // The whole stream is decoded here, synchronously, before the render thread starts.
        mGifDecoder.read(stream);


        mIsPlayingGif = true;

        mRenderTask = new Runnable() {
            @Override
            public void run() {
                final int n = mGifDecoder.getFrameCount();
                final int loopNumber = mGifDecoder.getLoopCount();
                int counter = 0;

                // A loop count of 0 repeats until rendering is stopped
                do{
                    // The play flag is checked only after a full pass, so stopping lets the
                    // current pass finish first.
                    for (int i = 0; i < n; i++) {
                        mTmpBitmap = mGifDecoder.getFrame(i);
                        int t = mGifDecoder.getDelay(i);
                        mHandler.post(mUpdateResults);
                        try {
                            // The delay is in milliseconds; an interrupt is logged and the loop
                            // goes on to the next frame.
                            Thread.sleep(t);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // With a loop count of 2, the counter reaches 1, 2 and then 3 after each pass,
                    // so the frames play three times before counter <= loopNumber fails.
                    if(loopNumber != 0){
                        counter++;
                    }
                }while (mIsPlayingGif && (counter <= loopNumber));

            }
        };
        mRenderThread = new Thread(mRenderTask);
        mRenderThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a detach stopped playback; mRenderTask starts again from frame 0 with
        // a fresh counter.
        if (mStoppedOnDetach) {
            mStoppedOnDetach = false;
            mIsPlayingGif = true;
            // Avoids a second thread while the old one is still finishing its last pass.
            if (mRenderThread == null || !mRenderThread.isAlive()) {
                mRenderThread = new Thread(mRenderTask);
                mRenderThread.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a running animation is marked, so a GIF that finished its loops stays still after
        // reattaching.
        if (mIsPlayingGif && mRenderThread != null && mRenderThread.isAlive()) {
            mStoppedOnDetach = true;
            stopRendering();
        }
        super.onDetachedFromWindow();
    }

    public void initAttr(AttributeSet attrs){

        if (attrs != null) {

            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GIFImageView);
            // The path is relative to assets/gifs/.
            String gifAssetPath = array.getString(R.styleable.GIFImageView_gifAsset);
            // A null or empty path leaves the image unchanged and starts no thread.
            if (gifAssetPath != null && gifAssetPath.length() > 0) {
                InputStream is;
                try {
                    is = context.getAssets().open("gifs/" + gifAssetPath);
                    playGif(is);
                } catch (IOException e) {
                    // A missing asset is logged, and the view shows whatever image it already had.
                    e.printStackTrace();
                }
            }

            array.recycle();
        }
    }

    /**
     * Only clears the flag; the render thread exits after its current pass, and since
     * mStoppedOnDetach is not set, a later attach does not restart playback.
     */
    public void stopRendering(){
        mIsPlayingGif = false;
    }
}
