/*
 * Extends the push SDK's Android log listener, so the superclass still writes every line to the
 * Android log. Each line is then mirrored to channel health tracking as an SDKLog event, with the
 * SDK parameter map and the level, tag, message and throwable as strings.
 */
package com.zendemex.comms.salesforce.listener

import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.salesforce.marketingcloud.MCLogListener

class SalesforceMCLogListener(
    private val channelHealthTracker: ChannelHealthTracker,
    private val salesforceAnalyticsParamsProvider: SalesforceAnalyticsParamsProvider
) : MCLogListener.AndroidLogListener() {

    override fun out(level: Int, tag: String, message: String, throwable: Throwable?) {
        super.out(level, tag, message, throwable)

        // level is the numeric priority rendered as text; a null throwable becomes the string
        // "null", because Kotlin's toString accepts a nullable receiver.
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
