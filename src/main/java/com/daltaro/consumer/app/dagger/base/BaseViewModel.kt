/*
 * Shared base for screen view models. It holds three lazily created LiveData streams of
 * SingleEvent wrappers, for generic events, errors and successes, which screens observe. It also
 * holds two registration-source strings, one for analytics and one for email triggering.
 * setUserRegistrationSource sets the analytics source first and then derives the email source from
 * it. Subclasses implement onCreate, which the Vm base screens call after injection.
 */
package com.daltaro.consumer.app.dagger.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.SuccessCallbackModel
import com.daltaro.consumer.utils.SingleEvent

abstract class BaseViewModel : ViewModel() {

    /**
     * Defaults until setUserRegistrationSource runs: GENERIC for analytics and LOGIN for email.
     */
    open var userRegisteringFromForAnalytics: String =
        AnalyticsModel.RegistrationSource.GENERIC.value()
    open var userRegisteringFromForTriggeringEmail: String =
        AnalyticsModel.RegistrationSource.LOGIN.value()

    /**
     * Each stream is created on first access, through either accessor form, and both forms return
     * that same instance.
     */
    private val singleEvent by lazy {
        MutableLiveData<SingleEvent<*>>()
    }
    private val errorStatusMutableLiveData by lazy {
        MutableLiveData<SingleEvent<ErrorCallbackModel>>()
    }

    private val succussStatusMutableLiveData by lazy {
        MutableLiveData<SingleEvent<SuccessCallbackModel>>()
    }

    fun getError(): MutableLiveData<SingleEvent<ErrorCallbackModel>> {
        return errorStatusMutableLiveData
    }

    fun getSingleEvents(): MutableLiveData<SingleEvent<*>> {
        return singleEvent
    }

    fun getSuccussStatus(): MutableLiveData<SingleEvent<SuccessCallbackModel>> {
        return succussStatusMutableLiveData
    }

    // The same streams and sources in the other form the Kotlin screens and view models use
    // (property for the streams, call for the sources).
    val singleEvents: MutableLiveData<SingleEvent<*>> @JvmName("singleEventsLiveData") get() = singleEvent
    val error: MutableLiveData<SingleEvent<ErrorCallbackModel>> @JvmName("errorLiveData") get() = errorStatusMutableLiveData
    val succussStatus: MutableLiveData<SingleEvent<SuccessCallbackModel>> @JvmName("succussStatusLiveData") get() = succussStatusMutableLiveData
    /**
     * These function names would collide with the var properties' own getters, so they get other
     * JVM names.
     */
    @JvmName("registeringFromForAnalytics") fun getUserRegisteringFromForAnalytics() = userRegisteringFromForAnalytics
    @JvmName("registeringFromForTriggeringEmail") fun getUserRegisteringFromForTriggeringEmail() = userRegisteringFromForTriggeringEmail

    abstract fun onCreate()

    override fun onCleared() {
        super.onCleared()

    }

    fun setUserRegistrationSource(source: String?) {
        // The key selects the source, so "login_checkout" gives CHECKOUT, while null or any
        // unlisted key gives GENERIC.
        userRegisteringFromForAnalytics = when (source) {
            "menu_account" -> {
                AnalyticsModel.RegistrationSource.LOGIN.value()
            }
            "login_checkout" -> {
                AnalyticsModel.RegistrationSource.CHECKOUT.value()
            }
            "discover_sign_in" -> {
                AnalyticsModel.RegistrationSource.FITCODE.value()
            }
            else -> {
                AnalyticsModel.RegistrationSource.GENERIC.value()
            }
        }

        // The email source is CHECKOUT only when the analytics source is CHECKOUT, compared
        // ignoring case; FITCODE, LOGIN and GENERIC all give LOGIN.
        userRegisteringFromForTriggeringEmail =
            if (userRegisteringFromForAnalytics.equals(
                    AnalyticsModel.RegistrationSource.CHECKOUT.value(), true
                )
            ) {
                AnalyticsModel.RegistrationSource.CHECKOUT.value()
            } else {
                AnalyticsModel.RegistrationSource.LOGIN.value()
            }

    }
}
