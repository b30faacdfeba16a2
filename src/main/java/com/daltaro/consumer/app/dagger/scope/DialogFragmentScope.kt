package com.daltaro.consumer.app.dagger.scope

import javax.inject.Scope

/**
 * Identifies types that are effectively singletons within an injector (such as a Dagger
 * component or subcomponent).
 */
@Scope
@Retention(AnnotationRetention.SOURCE)
annotation class DialogFragmentScope
