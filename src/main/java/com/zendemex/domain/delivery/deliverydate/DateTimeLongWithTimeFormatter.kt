/*
 * Contract for turning a date string into a long date-and-time label.
 */
package com.zendemex.domain.delivery.deliverydate

interface DateTimeLongWithTimeFormatter {
    fun formatDateLongWithTime(dateAsString : String) : String
}
