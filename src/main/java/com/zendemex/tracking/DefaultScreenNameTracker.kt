/*
 * Records each opened screen in its own field and in DefaultScreenNameProvider, then sends an
 * openScreen event to Firebase.
 */
package com.zendemex.tracking

import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.DefaultScreenNameProvider
import javax.inject.Inject

/**
 * Sends an "openScreen" event to Firebase for each opened screen and makes it the app's current
 * screen.
 */
class DefaultScreenNameTracker @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val screenNameProvider: DefaultScreenNameProvider,
) : ScreenNameTracker {

    /**
     * Volatile so that reads on other threads see the latest screen; empty until the first screen
     * opens.
     */
    @Volatile
    override var screenName: String = ""
        private set

    override fun sendOpenScreenEvent(screenName: String, parameters: Map<String, Any>?) {
        this.screenName = screenName
        screenNameProvider.onScreenOpened(screenName)
        val event = AnalyticsEvent(screenName, EVENT_OPEN_SCREEN)
        // With null parameters, nothing is added to the event.
        parameters?.let { event.addParameters(it) }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        const val EVENT_OPEN_SCREEN = "openScreen"
    }
}
