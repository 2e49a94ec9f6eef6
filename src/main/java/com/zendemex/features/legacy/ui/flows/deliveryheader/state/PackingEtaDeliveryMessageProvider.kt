/*
 * Builds the scheduled subtitle when an ETA is known, filling the chosen key with the date and the
 * formatted ETA.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class PackingEtaDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter
) {

    fun get(formattedDate: String, hasTracking: Boolean, etaTime: String): String {
        // Formatting is done once before the branch, so both key variants receive identical
        // arguments in the same order.
        val formattedTime = deliveryFormatter.formatTime(etaTime)
        return if (hasTracking) {
            stringProvider.getString("deliveryStatus.scheduled.subtitle.v2.withEta.withTracking", formattedDate, formattedTime)
        } else {
            stringProvider.getString("deliveryStatus.scheduled.subtitle.v2.withEta", formattedDate, formattedTime)
        }
    }
}
