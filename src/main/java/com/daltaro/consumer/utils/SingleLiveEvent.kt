package com.daltaro.consumer.utils

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * This LiveData only calls the observable if there's an
 * explicit call to setValue() or call().
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val TAG = "SingleLiveEvent"

    private val mPending = AtomicBoolean(false)

    /**
     * Observer comes before owner, so this overloads rather than overrides LiveData.observe.
     */
    @MainThread
    fun observe(observer: Observer<T>, owner: LifecycleOwner) {
        if (hasActiveObservers()) {
            Log.w(TAG,"Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData
        super.observe(owner, object: Observer<T>{
            override fun onChanged(t: T?) {
                // Clearing the flag atomically delivers each setValue once. A new observer does
                // not get the stored value replayed.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }

        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be set before super.setValue, because dispatch to the wrapper happens
        // inside that call.
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Emits a null value.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so the pending flag is set and the observer receives null.
        value = null
    }
}
