package com.zendemex.domain.delivery.deliverydate

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

/** A week that is delivered as planned (not skipped, donated or cancelled). */
val DeliveryDate.isRunning: Boolean
    get() = status == DeliveryDate.Status.RUNNING

@JvmName("isRunningDeliveryDate")
fun DeliveryDate.isRunning(): Boolean = isRunning

/** Whether the week's cut-off is still ahead: its box and meals can still be changed. */
fun DeliveryDate.isBeforeCutOff(dateTimeUtils: DateTimeUtils): Boolean =
    cutoffDate.isNotBlank() && dateTimeUtils.getDateTime(cutoffDate).isAfter(dateTimeUtils.getCurrentZonedDateTime())

/** A running week whose cut-off is still ahead: its meals and box can be changed. */
fun DeliveryDate.isEditable(dateTimeUtils: DateTimeUtils): Boolean =
    isRunning && !deliveryBlocked && isBeforeCutOff(dateTimeUtils)

/** A skipped week whose cut-off is still ahead: it can still be unskipped. */
fun DeliveryDate.isPausedBeforeCutOff(dateTimeUtils: DateTimeUtils): Boolean =
    status == DeliveryDate.Status.PAUSED && isBeforeCutOff(dateTimeUtils)
