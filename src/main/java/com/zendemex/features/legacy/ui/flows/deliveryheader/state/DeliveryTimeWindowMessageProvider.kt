package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import javax.inject.Inject

/**
 * Fills a "[DATE], [FROM] - [TO]" style message with a delivery's short date and its time window.
 */
class DeliveryTimeWindowMessageProvider @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
) {

    fun get(template: String, deliveryDateAsString: String, fromTime: String, toTime: String): String =
        template
            .replace("[DATE]", deliveryFormatter.formatDateShort(deliveryDateAsString))
            .replace("[FROM]", deliveryFormatter.formatHourBasedOnCountry(fromTime))
            .replace("[TO]", deliveryFormatter.formatHourBasedOnCountry(toTime))
}
