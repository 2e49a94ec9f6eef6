/*
 * Gives the correction that EnrollmentNextAchievementMapper adds to the loyalty progress: -1 when
 * the last progress update happened before the week's cutoff, otherwise 0. A null update date
 * always gives 0.
 */
package com.zendemex.core.loyaltyprogram.pill.domain.mapper

import com.zendemex.calendar.DateTimeUtils

class LastProgressOffsetCalculator(private val dateTimeUtils: DateTimeUtils) {

    operator fun invoke(progressUpdateDate: String?, cutoffDate: String): Int {
        return if (progressUpdateDate != null && isBefore(progressUpdateDate, cutoffDate)) LAST_PROGRESS_OFFSET else ZERO_OFFSET
    }

    /**
     * The update date arrives with fractional seconds and an offset, so it is reformatted to the
     * cutoff's pattern before dateTimeUtils compares them; cutoffDate must already follow that
     * pattern.
     */
    private fun isBefore(progressUpdateDate: String, cutoffDate: String): Boolean {
        val formattedProgressUpdateDate = dateTimeUtils.reformatDate(
            progressUpdateDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssZ"
        )
        return dateTimeUtils.isBefore(
            formattedProgressUpdateDate,
            cutoffDate,
            "yyyy-MM-dd'T'HH:mm:ssZ"
        )
    }

    private companion object {
        private const val LAST_PROGRESS_OFFSET = -1
        private const val ZERO_OFFSET = 0
    }
}
