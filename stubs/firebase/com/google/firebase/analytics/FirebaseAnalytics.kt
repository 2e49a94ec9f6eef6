// Stand-in for Firebase Analytics, which Maven Central does not serve (its AARs need Play services): keeps
// the collection switch, user id, default parameters and consent, and logs every event it is given to
// android.util.Log (tag "FirebaseAnalytics") and to [loggedEvents], while collection is on.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps every event in memory and writes it to the log instead of sending it; setUserProperty only
 * logs, whereas Firebase Analytics stores the property for the user.
 */
class FirebaseAnalytics private constructor() {

    enum class ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    data class LoggedEvent(val name: String, val params: Map<String, Any?>)

    @Volatile
    var isCollectionEnabled = true
        private set

    @Volatile
    var userId: String? = null
        private set

    private val defaultParameters = Bundle()
    val consent: MutableMap<ConsentType, ConsentStatus> = java.util.EnumMap(ConsentType::class.java)
    val loggedEvents = CopyOnWriteArrayList<LoggedEvent>()
    private val instanceId = UUID.randomUUID().toString()
    private val sessionStart = System.currentTimeMillis() / 1000

    val appInstanceId: Task<String?> get() = Task.forResult(instanceId)

    /**
     * The session id is the time this stub was created, in seconds, and never times out or renews,
     * unlike Firebase's session id.
     */
    val sessionId: Task<Long?> get() = Task.forResult(if (isCollectionEnabled) sessionStart else null)

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
        Log.d(TAG, "collection enabled=$enabled")
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "user property $name=$value")
    }

    fun setDefaultEventParameters(parameters: Bundle?) {
        synchronized(defaultParameters) {
            if (parameters == null) defaultParameters.clear() else defaultParameters.putAll(parameters)
        }
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        consent.putAll(consentSettings)
        Log.d(TAG, "consent $consentSettings")
    }

    fun logEvent(name: String, params: Bundle?) {
        if (!isCollectionEnabled) return
        val merged = synchronized(defaultParameters) { Bundle(defaultParameters) }
        params?.let { merged.putAll(it) }
        val values = merged.keySet().associateWith { @Suppress("DEPRECATION") merged.get(it) }
        loggedEvents.add(LoggedEvent(name, values))
        Log.d(TAG, "logEvent $name $values")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
