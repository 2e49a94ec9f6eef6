/*
 * Turns an InitResult into one analytics event under screen App. Every start reports its duration
 * and a success flag, and only failures add a status code and an error message.
 */
package com.zendemex.wrapper.statsig.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.wrapper.statsig.api.InitResult

/**
 * Sent after every Statsig start, with its outcome and duration.
 */
internal data class StatsigInitializationFinishedEvent(private val result: InitResult) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, EVENT_NAME).apply {
            addParameter("duration_ms", result.duration)
            addParameter("success", result is InitResult.Success)
            if (result is InitResult.Failure) {
                addParameter("status_code", result.statusCode)
                // This value is null when no exception was kept or when the exception has no
                // message.
                addParameter("error", result.exception?.message)
            }
        }

    private companion object {
        const val SCREEN_NAME = "App"
        const val EVENT_NAME = "Statsig_InitializationFinished"
    }
}
