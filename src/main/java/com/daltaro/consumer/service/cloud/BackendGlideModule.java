/*
 * When the system property daltaro.backend is set at the time Glide registers its components,
 * Glide's loader from GlideUrl to InputStream is swapped for an HttpGlideUrlLoader subclass. That
 * subclass passes each URL string through XHttpUrlConnectionWorker.backendUrl before building the
 * load. Without the property, Glide keeps its default loader, and applyOptions changes nothing.
 */
package com.daltaro.consumer.service.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * With the backend setting on (daltaro.backend), image URLs on the app's hosts load from the
 * setting's base, as the requests of XHttpUrlConnectionWorker do. Registered in the manifest.
 */
public class BackendGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The property is checked only here, during registration, so setting it afterwards does
        // not change the loader that is already registered.
        if (System.getProperty("daltaro.backend") == null) {
            return;
        }
        // replace drops the loaders already registered for GlideUrl to InputStream and puts this
        // factory in their place, so every GlideUrl load goes through it.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new HttpGlideUrlLoader() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        // The rewritten URL becomes a new GlideUrl, which is also the key of the
                        // load data, so cache entries are stored under the rewritten address.
                        return super.buildLoadData(new GlideUrl(XHttpUrlConnectionWorker.backendUrl(url.toStringUrl())), width, height, options);
                    }
                };
            }

            // Nothing to release, since the factory holds no resources of its own.
            @Override
            public void teardown() {
            }
        });
    }
}
