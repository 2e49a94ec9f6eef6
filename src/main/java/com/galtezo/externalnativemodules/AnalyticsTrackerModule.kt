/*
 * Suspending tracker contract that AnalyticsNativeModule calls once it has decoded each of its
 * three event kinds.
 */
package com.galtezo.externalnativemodules

public interface AnalyticsTrackerModule {
    public suspend fun trackAnalyticsEvent(event: AnalyticsEvent)
    public suspend fun trackSnowplowAnalyticsEvent(event: SnowplowAnalyticsEvent)
    public suspend fun trackOpenScreenEvent(event: OpenScreenEvent)
}
