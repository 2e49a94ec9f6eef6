/*
 * Turns a cut-off date string and a delivery status into one of four status labels by comparing
 * both against the current time. Both date strings are parsed with one fixed pattern. The ultimate
 * cut-off is checked only when the personal cut-off has passed and the status is an ultimate
 * unpause.
 */
package com.zendemex.single.week.domain.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class DefaultDeliveryCutOffStatusMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils
) : DeliveryCutOffStatusMapper {

    override fun map(cutOffDate: String, deliveryStatus: DeliveryStatus): String {
        val now = ZonedDateTime.now()
        val preparedCutOffDate = dateTimeUtils.fromString(cutOffDate, DEFAULT_DATE_TIME_FORMAT)

        // Order matters: any time before the cut-off gives pre-cutoff whatever the status. A time
        // exactly at the cut-off counts as passed, because isBefore is strict.
        return when {
            now.isBefore(preparedCutOffDate) -> CutOffStatus.PRE_CUTOFF
            deliveryStatus is DeliveryStatus.UltimateUnpause -> getUltimateCutOffStatus(deliveryStatus, now)
            else -> CutOffStatus.POST_CUTOFF
        }.value
    }

    private fun getUltimateCutOffStatus(deliveryStatus: DeliveryStatus, now: ZonedDateTime): CutOffStatus {
        // The cast is safe only because map checks the type first. A time equal to the ultimate
        // cut-off still gives post-personal-cutoff, because isAfter is strict.
        val ultimateCutoffDate = dateTimeUtils.fromString((deliveryStatus as DeliveryStatus.UltimateUnpause).ultimateCutoffDate, DEFAULT_DATE_TIME_FORMAT)

        return when {
            now.isAfter(ultimateCutoffDate) -> CutOffStatus.POST_ULTIMATE_CUTOFF
            else -> CutOffStatus.POST_PERSONAL_CUTOFF
        }
    }

    /**
     * The string values are what map returns, so renaming a constant does not change its output
     * but editing a value does.
     */
    private enum class CutOffStatus(val value: String) {
        PRE_CUTOFF("pre-cutoff"),
        POST_CUTOFF("post-cutoff"),
        POST_PERSONAL_CUTOFF("post-personal-cutoff"),
        POST_ULTIMATE_CUTOFF("post-ultimate-cutoff")
    }

    companion object {
        private const val DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
