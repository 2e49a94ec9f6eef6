package com.zendemex.tracking.adjust

import android.content.Context
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.AnalyticsTracker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Sends events that have an Adjust token: Adjust events carry it as their action; otherwise the
 * token listed for the event name is used. Events without a token are not for Adjust and are
 * dropped.
 */
@Singleton
class AdjustTracker @Inject constructor(
    @ApplicationContext context: Context,
    private val adjustWrapper: AdjustWrapper,
    private val adjustParamsProvider: AdjustParamsProvider,
    private val adjustEventTokens: AdjustEventTokens,
) : AnalyticsTracker(context) {

    override fun getName() = "Adjust"

    override fun initTracker() = Unit

    override fun sendEvent(event: AnalyticsEvent) {
        val token = event.action.takeIf { it.isNotBlank() } ?: adjustEventTokens.tokenFor(event.eventName)
        if (token == null) {
            Timber.v("No Adjust token for %s", event.eventName)
            return
        }
        addEventToInterceptor(event, getName())

        val callbackParams = adjustParamsProvider.getMandatoryCallbackParams() + event.parameters.toStringMap()
        @Suppress("DEPRECATION")
        val revenueParams = event.currencyParameters.toStringMap()
        adjustWrapper.trackEvent(token, callbackParams, adjustParamsProvider.getMandatoryPartnerParams(), revenueParams)
    }

    /**
     * Follows the user's consent for optional tracking.
     */
    fun setEnabled(enabled: Boolean) {
        adjustWrapper.setEnabled(enabled)
    }

    private fun Map<String, Any?>.toStringMap(): Map<String, String> =
        mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()
}
