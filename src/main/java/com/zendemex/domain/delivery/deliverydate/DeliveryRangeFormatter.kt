package com.zendemex.domain.delivery.deliverydate

/**
 * Formats a delivery as its short date and time slot, e.g. "Wed, Dec 23, 8:00 AM - 8:00 PM".
 */
interface DeliveryRangeFormatter {
    fun formatDateShortWithTimeSlot(deliveryDateIso: String, timeFrom: String, timeTo: String): String
}
