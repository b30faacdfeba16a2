package com.daltaro.consumer.app.product.listeners;

import android.net.Uri;

/**
 * Hands on the local URI of a loaded image, for sharing it.
 */
public interface GetImageUriToBeShared {
    void getImageUriToBeShared(Uri uri);
}
