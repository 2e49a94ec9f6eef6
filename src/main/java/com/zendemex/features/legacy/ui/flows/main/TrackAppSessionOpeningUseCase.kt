package com.zendemex.features.legacy.ui.flows.main

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks the opening of an app session. The launch and the main screen both ask for it, so only
 * the first call in a process sends the event.
 */
@Singleton
class TrackAppSessionOpeningUseCase @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {

    private val isTracked = AtomicBoolean(false)

    fun trackAppOpening(): Completable = Completable.fromAction {
        if (isTracked.compareAndSet(false, true)) {
            hfAnalytics.send(AnalyticsEvent("", EVENT_APP_SESSION_OPENING), FirebaseTracker::class)
        }
    }

    private companion object {
        const val EVENT_APP_SESSION_OPENING = "app_session_opening"
    }
}
