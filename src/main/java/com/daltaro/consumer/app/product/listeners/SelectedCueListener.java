package com.daltaro.consumer.app.product.listeners;

import com.daltaro.consumer.service.model.category.CategoryInfusionData;

/**
 * Reports the cue picked in a category bucket.
 */
public interface SelectedCueListener {
    void selectedCue(String selectedBucketCueName, CategoryInfusionData.Cue cue);
}
