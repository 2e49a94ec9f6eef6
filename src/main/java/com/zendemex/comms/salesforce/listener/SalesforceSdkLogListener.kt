/*
 * Extends the core SDK's Android logger, so each log line is still written to the Android log by
 * the superclass. It is also mirrored to channel health tracking as an SDKLog event, with the same
 * keys as the push SDK listener, which keeps events from both SDKs in one shape.
 */
package com.zendemex.comms.salesforce.listener

import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener

class SalesforceSdkLogListener(
    private val channelHealthTracker: ChannelHealthTracker,
    private val salesforceAnalyticsParamsProvider: SalesforceAnalyticsParamsProvider
) : LogListener.AndroidLogger() {

    override fun out(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        // Calling super first keeps normal Android log output whether or not tracking is enabled.
        super.out(level, tag, message, throwable)
        // level is converted with toString, so the LogLevel's name goes into the map; a null
        // throwable is recorded as the string "null".
        channelHealthTracker.executeIfFlagEnabled {
            ChannelHealthTrackerActions.SDKLog(
                sdk = salesforceAnalyticsParamsProvider.getSdkParamMap(),
                logs = mapOf(
                    "level" to level.toString(),
                    "tag" to tag,
                    "message" to message,
                    "throwable" to throwable.toString()
                )
            )
        }
    }
}
