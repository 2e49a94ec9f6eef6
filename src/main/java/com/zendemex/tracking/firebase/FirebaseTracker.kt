/*
 * On start it registers the platform as a default parameter for every Firebase event. sendEvent
 * first runs the validator chain and drops the event when it fails. It then records the event with
 * the interceptor, merges the parameters and logs one Firebase event, plus a second one for an
 * attached ecommerce event. Event names are cut down to Firebase's character set and length, and
 * values become Bundle entries by their type.
 */
package com.zendemex.tracking.firebase

import android.content.Context
import android.os.Bundle
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.AnalyticsEventValidatorChain
import com.zendemex.tracking.AnalyticsTracker
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import com.zendemex.tracking.firebase.events.FirebaseParamsProvider

/**
 * Sends events to Firebase Analytics: the event's parameters over the default ones, the screen under
 * the event's screen key, and an attached ecommerce event as its own Firebase event.
 */
class FirebaseTracker(
    context: Context,
    private val analyticsEventValidatorChain: AnalyticsEventValidatorChain,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val firebaseParamsProvider: FirebaseParamsProvider,
) : AnalyticsTracker(context) {

    override fun getName() = "Firebase"

    override fun initTracker() {
        firebaseAnalyticsHelper.setDefaultEventParameters(Bundle().apply { putString(KEY_PLATFORM, PLATFORM) })
    }

    override fun sendEvent(event: AnalyticsEvent) {
        // A failed validation ends the send before the interceptor sees the event, so dropped
        // events leave no trace there.
        if (!analyticsEventValidatorChain.validateAll(event)) return
        addEventToInterceptor(event, getName())

        // On equal keys the later map wins. For example, an event parameter named country replaces
        // the default country, and the screen entry replaces both.
        val params = firebaseParamsProvider.getDefaultParams() + event.parameters +
            (event.screenIdentifierKey to event.screenName)
        firebaseAnalyticsHelper.logEvent(event.eventName.toFirebaseName(), params.toBundle())
        // The ecommerce event carries only its own parameters, without the defaults or the screen;
        // its name is cleaned the same way as the main name.
        event.ecommerceEvent?.let { ecommerce ->
            firebaseAnalyticsHelper.logEvent(ecommerce.name.toFirebaseName(), ecommerce.parameters.toBundle())
        }
    }

    /**
     * Firebase takes letters, digits and underscores, up to 40 characters, e.g. "Home-Open Menu"
     * becomes "Home_Open_Menu".
     */
    private fun String.toFirebaseName(): String =
        replace(Regex("[^A-Za-z0-9_]"), "_").take(MAX_NAME_LENGTH)

    /**
     * Null values are left out. Int widens to Long and Float to Double, and Booleans go as the
     * text "true" or "false", so logged_in arrives as a string.
     */
    private fun Map<String, Any?>.toBundle(): Bundle = Bundle().also { bundle ->
        forEach { (key, value) ->
            when (value) {
                null -> Unit
                is String -> bundle.putString(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Boolean -> bundle.putString(key, value.toString())
                else -> bundle.putString(key, value.toString())
            }
        }
    }

    private companion object {
        const val MAX_NAME_LENGTH = 40
        const val KEY_PLATFORM = "platform"
        const val PLATFORM = "android"
    }
}
