package com.zendemex.userinsights

import android.app.Activity
import com.zendemex.userinsights.api.UserInsightsProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/**
 * Keeps the visitor's attributes and the events they triggered in this session. No survey is
 * configured in this build, so an event is recorded and nothing is presented.
 */
class DefaultUserInsightsProvider(
    private val activityProvider: ActivityProvider,
) : UserInsightsProvider {

    private val attributes = ConcurrentHashMap<String, String>()
    val trackedEvents = CopyOnWriteArrayList<String>()

    override fun trackAndPresent(event: String, activity: Activity) {
        trackedEvents.add(event)
        val shownOn = activityProvider.currentActivity ?: activity
        Timber.tag(TAG).d("Event %s on %s with attributes %s", event, shownOn::class.simpleName, attributes)
    }

    override fun setVisitorAttribute(key: String, value: String) {
        attributes[key] = value
    }

    override fun setVisitorAttributes(attributes: Map<String, Any>) {
        attributes.forEach { (key, value) -> this.attributes[key] = value.toString() }
    }

    override fun logout() {
        attributes.clear()
        trackedEvents.clear()
        Timber.tag(TAG).d("Visitor logged out")
    }

    private companion object {
        const val TAG = "UserInsights"
    }
}
