package com.zendemex.features.legacy.features.checkin.early.ui

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The message after an early check-in: the box comes a week later (skip) or some days
 * earlier/later (reschedule).
 */
class EarlyCheckInSuccessMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    fun apply(durationUnit: DurationUnit): String = when (durationUnit) {
        DurationUnit.Week -> stringProvider.getString("earlyCheckIn.success.skip")
        is DurationUnit.Day -> stringProvider.getQuantityString("earlyCheckIn.success.reschedule", durationUnit.days)
            .replace("[days]", durationUnit.days.toString())
    }

    sealed class DurationUnit {
        object Week : DurationUnit()
        data class Day(val days: Int) : DurationUnit()
    }
}
