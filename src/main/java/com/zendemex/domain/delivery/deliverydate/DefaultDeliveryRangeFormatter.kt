package com.zendemex.domain.delivery.deliverydate

/**
 * A delivery's short date followed by its slot, each time as the country writes it.
 */
class DefaultDeliveryRangeFormatter(
    private val dateShortFormatter: DateShortFormatter,
    private val timeBasedOnCountry: (String) -> String?,
) : DeliveryRangeFormatter {
    override fun formatDateShortWithTimeSlot(deliveryDateIso: String, timeFrom: String, timeTo: String): String {
        val from = timeBasedOnCountry(timeFrom) ?: timeFrom
        val to = timeBasedOnCountry(timeTo) ?: timeTo
        return "${dateShortFormatter.formatDateShort(deliveryDateIso)}, $from - $to"
    }
}
