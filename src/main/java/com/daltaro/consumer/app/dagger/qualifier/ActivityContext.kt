/*
 * Declares a javax.inject qualifier annotation, kept only in source, for tagging bindings.
 */
package com.daltaro.consumer.app.dagger.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.SOURCE)
annotation class ActivityContext
