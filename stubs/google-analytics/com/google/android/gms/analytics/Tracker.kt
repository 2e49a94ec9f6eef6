// Stand-in for Google Analytics for Android (Play services), which Maven Central does not serve: a
// tracker for one tracking id that keeps its settings.
package com.google.android.gms.analytics

class Tracker internal constructor(val trackingId: String) {

    @Volatile
    var isAdvertisingIdCollectionEnabled: Boolean = false
        private set

    fun enableAdvertisingIdCollection(enabled: Boolean) {
        isAdvertisingIdCollectionEnabled = enabled
    }
}
