// Stand-in for Firebase Crashlytics, which Maven Central does not serve (its AARs need Play services):
// breadcrumbs and non-fatal exceptions go to android.util.Log (tag "Crashlytics") and are kept in memory.
package com.google.firebase.crashlytics

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseCrashlytics private constructor() {

    val breadcrumbs = CopyOnWriteArrayList<String>()
    val recordedExceptions = CopyOnWriteArrayList<Throwable>()
    private val customKeys = java.util.concurrent.ConcurrentHashMap<String, String>()

    @Volatile
    var isCrashlyticsCollectionEnabled = true
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    fun log(message: String) {
        breadcrumbs.add(message)
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        if (!isCrashlyticsCollectionEnabled) return
        recordedExceptions.add(throwable)
        Log.w(TAG, "non-fatal", throwable)
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(id: String) {
        customKeys["userId"] = id
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
