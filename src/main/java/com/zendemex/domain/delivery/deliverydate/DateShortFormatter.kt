package com.zendemex.domain.delivery.deliverydate

/**
 * Formats a date string (ISO or the backend's "yyyy-MM-dd'T'HH:mm:ssZ") as a short date, e.g.
 * "Wed, Dec 23".
 */
interface DateShortFormatter {
    fun formatDateShort(dateAsString: String): String
}
