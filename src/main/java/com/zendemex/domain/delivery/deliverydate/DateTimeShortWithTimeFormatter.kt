/*
 * Contract for turning a date string into a short date-and-time label.
 */
package com.zendemex.domain.delivery.deliverydate

interface DateTimeShortWithTimeFormatter {
    fun formatDateShortWithTime(dateAsString : String) : String
}
