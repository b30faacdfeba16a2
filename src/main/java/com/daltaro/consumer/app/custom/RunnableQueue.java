package com.daltaro.consumer.app.custom;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Runs queued runnables one at a time. A runnable starts when it reaches the head of the queue and
 * stays there until someone removes it (a cart request is removed once its response is handled);
 * removing the head starts the next one. If the head is not removed within TIME_OUT_MILLIS, the
 * queue is cleared and the listener's onTimeOut is called.
 */
public class RunnableQueue {

    public interface TimeOutListener {
        void onTimeOut();
    }

    /** Longer than the transport's connect plus read timeouts, so a request that answers never times out here. */
    public static final long TIME_OUT_MILLIS = 65000L;

    private final LinkedList<Runnable> mQueue = new LinkedList<>();
    private final TimeOutListener mTimeOutListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunning;

    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (RunnableQueue.this) {
                mQueue.clear();
                mRunning = null;
            }
            if (mTimeOutListener != null) {
                mTimeOutListener.onTimeOut();
            }
        }
    };

    public RunnableQueue(TimeOutListener timeOutListener) {
        mTimeOutListener = timeOutListener;
    }

    public void add(Runnable runnable) {
        synchronized (this) {
            mQueue.add(runnable);
        }
        startHead();
    }

    public void remove(Runnable runnable) {
        synchronized (this) {
            if (!mQueue.remove(runnable)) {
                return;
            }
            if (runnable == mRunning) {
                mRunning = null;
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
        }
        startHead();
    }

    public void clear() {
        synchronized (this) {
            mQueue.clear();
            mRunning = null;
            mHandler.removeCallbacks(mTimeOutRunnable);
        }
    }

    public synchronized boolean contains(Runnable runnable) {
        return mQueue.contains(runnable);
    }

    public synchronized int size() {
        return mQueue.size();
    }

    /**
     * Starts the head runnable unless it is already running. It runs outside the lock, because it
     * may add to or remove from this queue itself.
     */
    private void startHead() {
        Runnable head;
        synchronized (this) {
            if (mRunning != null || mQueue.isEmpty()) {
                return;
            }
            head = mQueue.getFirst();
            mRunning = head;
            mHandler.postDelayed(mTimeOutRunnable, TIME_OUT_MILLIS);
        }
        head.run();
    }
}
