/*
 * Wraps a value so that the first getContentIfNotHandledOrReturnNull call returns it and marks it
 * handled, and later calls get null. peekContent always returns the value without touching that
 * flag.
 */
package com.daltaro.consumer.utils

open class SingleEvent<T>(content: T) {

    private val content : T
    var hasBeenHandled = false
        private set

    init {
        this.content = content
    }

    fun getContentIfNotHandledOrReturnNull(): T? {
        return if(hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * The same call in the property form Kotlin callers use.
     */
    val contentIfNotHandledOrReturnNull: T? @JvmName("contentIfNotHandled") get() = getContentIfNotHandledOrReturnNull()

    fun peekContent() : T{
        return content
    }

}
