/*
 * Reports whether a list of one-off change-day options offers nothing usable. It returns true when
 * there are no options, when no option has any delivery window, or when every window's cut-off
 * falls on a day before today.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import javax.inject.Inject

import org.threeten.bp.LocalDate

class UltimateUnpauseOptionsValidator @Inject constructor(
    private val dateTimeUtils: DateTimeUtils
) {
    fun hasOnlyInvalidOptions(options: List<DeliveryOneOffChangeDayOption>) =
        when {
            options.isEmpty() -> true
            !hasEnabledOption(options) -> true
            options.flatMap { it.windows }.isEmpty() -> true
            else -> options
                .flatMap { it.windows }
                .none { option -> !option.cutoffDate.didCutOffPass() }
        }

    private fun hasEnabledOption(options: List<DeliveryOneOffChangeDayOption>) =
        options.any { it.windows.isNotEmpty() }

    // An empty cut-off date counts as already passed
    private fun String.didCutOffPass() = this
        .takeIf { it.isNotEmpty() }
        ?.let { dateTimeUtils.fromString(it, "yyyy-MM-dd'T'HH:mm:ssZ") }
        ?.toLocalDate()
        ?.isBefore(LocalDate.now())
        ?: true
}
