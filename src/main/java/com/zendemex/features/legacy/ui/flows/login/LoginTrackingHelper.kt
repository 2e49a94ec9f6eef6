/*
 * Sends the sign-in screens' analytics events through HFAnalytics. Each event carries the screen
 * name last set by sendOpenScreenEvent, which is "Login Signup" until then. Each also carries GA4
 * parameters under the login category, with the sign-in method's socialId as the label.
 * Open-screen, login and registration events go with the Firebase tracker class, and a login can
 * also be sent with the Snowplow one.
 */
package com.zendemex.features.legacy.ui.flows.login

import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.tracking.snowplow.SnowplowTracker
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Analytics of the sign-in screens: screen opened, login and registration, per sign-in method.
 */
class LoginTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    /**
     * All later events share this value, so sendOpenScreenEvent has to come before the others for
     * them to carry the right screen.
     */
    private var screenName: String = SCREEN_NAME

    fun sendOpenScreenEvent(screenName: String) {
        this.screenName = screenName
        send(EVENT_OPEN_SCREEN, "openScreen", null, FirebaseTracker::class)
    }

    fun sendLoginEvent(socialProvider: SocialProvider, userId: String? = null) =
        send(EVENT_LOGIN, socialProvider.socialId, userId, FirebaseTracker::class)

    fun sendLoginEventToSnowplow(socialProvider: SocialProvider) =
        send(EVENT_LOGIN, socialProvider.socialId, null, SnowplowTracker::class)

    fun sendRegisterEvent(socialProvider: SocialProvider) =
        send(EVENT_REGISTER, socialProvider.socialId, null, FirebaseTracker::class)

    private fun send(
        eventName: String,
        label: String,
        userId: String?,
        tracker: kotlin.reflect.KClass<out com.zendemex.tracking.AnalyticsTracker>,
    ) {
        val event = AnalyticsEvent(screenName, eventName).withGa4(Tribe.CONSUMER_CORE) {
            addParameter("event", eventName)
            addParameter("event_category", "login")
            addParameter("event_action", eventName)
            addParameter("event_label", label)
            // Only sendLoginEvent passes a user id, and when it is null the parameter is left out.
            userId?.let { addParameter("user_id", it) }
        }
        hfAnalytics.send(event, tracker)
    }

    private companion object {
        const val SCREEN_NAME = "Login Signup"
        const val EVENT_OPEN_SCREEN = "Login_OpenScreen"
        const val EVENT_LOGIN = "Login"
        const val EVENT_REGISTER = "Register"
    }
}
