/*
 * Reports Salesforce URLs that cannot be parsed or that fail validation to the channel health
 * tracker. A string is first parsed through the URI wrapper; a null parse result is reported
 * as-is, and a parsed Uri is checked by the validator. Reports carry the SDK parameter map plus a
 * log map holding the URL, and the caller's action function turns these into the tracked event.
 */
package com.zendemex.comms.salesforce.uri

import android.net.Uri
import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.zendemex.comms.salesforce.wrapper.UriWrapper

class SalesforceInvalidUrlTracker(
    private val uriValidator: SalesforceUriValidator,
    private val uriWrapper: UriWrapper,
    private val channelHealthTracker: ChannelHealthTracker,
    private val salesforceAnalyticsParamsProvider: SalesforceAnalyticsParamsProvider,
) {
    fun validateAndTrack(
        url: String?,
        action: (Map<String, Any>, Map<String, Any>) -> ChannelHealthTrackerActions,
    ) {
        // The elvis branch only runs when parsing returns null, because the Uri overload returns
        // Unit, which is never null.
        uriWrapper.parse(url)?.let {
            validateAndTrack(it, action)
        } ?: track(url, action)
    }

    fun validateAndTrack(
        uri: Uri?,
        action: (Map<String, Any>, Map<String, Any>) -> ChannelHealthTrackerActions,
    ) {
        // A null Uri is reported with the text "null" when the validator rejects it.
        if (!uriValidator.valid(uri)) track(uri.toString(), action)
    }

    private fun track(
        stringUri: String?,
        action: (Map<String, Any>, Map<String, Any>) -> ChannelHealthTrackerActions,
    ) {
        // The SDK parameters are read before the flag check, while the event itself is built
        // inside the lambda given to executeIfFlagEnabled.
        val sdk = salesforceAnalyticsParamsProvider.getSdkParamMap()
        val logs = mapOf("url" to stringUri.toString())
        channelHealthTracker.executeIfFlagEnabled {
            action(sdk, logs)
        }
    }
}
