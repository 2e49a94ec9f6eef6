/*
 * Wraps one FirebaseAnalytics instance, taken once at construction from the application context,
 * so this singleton shares it with every caller. Every member forwards to that instance. The ids
 * come back as Play services Tasks that complete later, while the setters and logEvent return
 * nothing.
 */
package com.zendemex.tracking.firebase.events

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's access to Firebase Analytics settings: ids, consent and default event parameters.
 */
@Singleton
class FirebaseAnalyticsHelper @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Each read returns a new Task. Callers must wait for it to complete, and its result can be
     * null.
     */
    val appInstanceId: Task<String?>
        get() = firebaseAnalytics.appInstanceId

    val sessionId: Task<Long?>
        get() = firebaseAnalytics.sessionId

    /**
     * A null id (e.g. at logout) clears the user id.
     */
    fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }

    fun setConsent(consentSettings: Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>) {
        firebaseAnalytics.setConsent(consentSettings)
    }

    fun setDefaultEventParameters(parameters: Bundle) {
        firebaseAnalytics.setDefaultEventParameters(parameters)
    }

    fun logEvent(name: String, parameters: Bundle) {
        firebaseAnalytics.logEvent(name, parameters)
    }
}
