/*
 * Adapts a single creation lambda to ViewModelProvider's factory, so modules can build view models
 * whose constructor arguments come from the Dagger graph.
 */
package com.daltaro.consumer.app.dagger.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
class ViewModelProviderFactory<T:ViewModel> (val kClass: KClass<T>,val creator:()-> T): ViewModelProvider.NewInstanceFactory(){
    @Suppress("UNCHECKED_CAST")
    override fun <T:ViewModel> create(modelClass: Class<T>):T{
        // Requests for kClass or any supertype of it get the creator's instance, and any other
        // class throws, so one factory serves one view model type.
        if(modelClass.isAssignableFrom(kClass.java))
            return creator() as T
        else
            throw IllegalArgumentException("Unknown class name");
    }
}
