/*
 * Sends analytics events to Statsig through the wrapper. An event first has to pass the validator
 * chain; then it is handed to the interceptor and sent with its parameters flattened to strings.
 */
package com.zendemex.tracking.statsig

import android.content.Context
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.AnalyticsEventValidatorChain
import com.zendemex.tracking.AnalyticsTracker
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Logs events to Statsig, where experiments read them as metrics. The event's action is the value;
 * its non-null parameters the metadata.
 */
@Singleton
class StatsigTracker @Inject constructor(
    @ApplicationContext context: Context,
    private val analyticsEventValidatorChain: AnalyticsEventValidatorChain,
    private val statsigWrapper: StatsigWrapper,
) : AnalyticsTracker(context) {

    override fun getName() = "Statsig"

    /**
     * Nothing to set up here; all Statsig work goes through the injected wrapper.
     */
    override fun initTracker() = Unit

    override fun sendEvent(event: AnalyticsEvent) {
        // An event that fails validation is dropped before it reaches either the interceptor or
        // Statsig.
        if (!analyticsEventValidatorChain.validateAll(event)) return
        addEventToInterceptor(event, getName())
        // Null parameters are dropped and the others become strings. The screen key is added last,
        // so it overwrites a parameter with the same key. For example, {a=1, b=null} with key
        // "screen" gives {a="1", screen=<screenName>}.
        val metadata = event.parameters.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap() +
            (event.screenIdentifierKey to event.screenName)
        // An empty action is passed as null rather than as an empty string.
        statsigWrapper.track(event.eventName, event.action.ifEmpty { null }, metadata)
    }
}
