/*
 * Serves as the SDK's initialization callback; it is a plain function type, so it can be passed
 * directly as the listener in configure. Every status is logged under the "SFMC" tag, and only
 * status -1 also reports a setup-failure event to channel health tracking. All other statuses are
 * only logged.
 */
package com.zendemex.comms.salesforce.listener

import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import timber.log.Timber

class SalesforceInitializationListener(
    private val channelHealthTracker: ChannelHealthTracker,
    private val salesforceAnalyticsParamsProvider: SalesforceAnalyticsParamsProvider
) : Function1<InitializationStatus, Unit> {
    override fun invoke(initializationStatus: InitializationStatus) {
        Timber.tag("SFMC").v("Sdk initialized with status %s", initializationStatus.status)
        // -1 is the SDK's failure status
        if (initializationStatus.status == -1) {
            sendSetupFailure()
        }
    }

    /**
     * The failure event carries the SDK parameter map from the params provider; whether it is sent
     * is left to executeIfFlagEnabled.
     */
    private fun sendSetupFailure() {
        channelHealthTracker.executeIfFlagEnabled {
            ChannelHealthTrackerActions.SDKSetupFailure(
                sdk = salesforceAnalyticsParamsProvider.getSdkParamMap()
            )
        }
    }
}
