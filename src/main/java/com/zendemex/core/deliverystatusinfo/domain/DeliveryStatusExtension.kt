/*
 * Extension helpers that classify a DeliveryDate against the current clock, parsing its date
 * strings with the yyyy-MM-dd'T'HH:mm:ssZ pattern.
 */
package com.zendemex.core.deliverystatusinfo.domain

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar
import com.zendemex.core.deliverystatusinfo.domain.exceptions.CutoffDateMissingException
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import org.threeten.bp.ZonedDateTime

/**
 * Throws CutoffDateMissingException before any parsing when cutoffDate is empty; otherwise true
 * only while now is strictly before the cutoff.
 */
fun DeliveryDate.isDeliveryBeforeCutoff(dateTimeUtils: DateTimeUtils): Boolean {
    throwErrorIfCutoffDateIsEmpty()
    return ZonedDateTime.now().isBefore(dateTimeUtils.fromString(cutoffDate, "yyyy-MM-dd'T'HH:mm:ssZ"))
}

fun DeliveryDate.throwErrorIfCutoffDateIsEmpty() {
    if (cutoffDate.isEmpty()) {
        throw CutoffDateMissingException
    }
}

fun DeliveryDate.getTimeState(dateTimeUtils: DateTimeUtils): DeliveryInfo.DeliveryTimeState {
    return when {
        // Order matters: a current-week delivery is CURRENT even if its calculated date is still
        // ahead, and only other weeks are split by calculatedDeliveryDate.
        isDeliveryInCurrentWeek() -> DeliveryInfo.DeliveryTimeState.CURRENT
        isDeliveryInTheFuture(dateTimeUtils) -> DeliveryInfo.DeliveryTimeState.FUTURE
        else -> DeliveryInfo.DeliveryTimeState.PAST
    }
}

fun DeliveryDate.isDeliveryInCurrentWeek() = HFCalendar.YearWeek.now().toString() == id

fun DeliveryDate.isDeliveryInTheFuture(dateTimeUtils: DateTimeUtils): Boolean {
    val deliveryDate = dateTimeUtils.fromString(calculatedDeliveryDate, "yyyy-MM-dd'T'HH:mm:ssZ")
    return ZonedDateTime.now().isBefore(deliveryDate)
}
