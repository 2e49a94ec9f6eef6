/*
 * Picks the localized pill text by the number of days left until cutoff, resolving one of three
 * StringProvider keys.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.homepill

import com.zendemex.features.legacy.features.checkin.early.domain.model.HomeEarlyCheckInStatus
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

internal class HomeEarlyCheckInPillTextMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(status: HomeEarlyCheckInStatus.Simple): String {
        // Zero and one use their own keys with no arguments. Any other value, negatives included,
        // uses the other key with the count as an argument, so 3 yields the other string formatted
        // with 3.
        return when (status.daysLeftUntilCutoff) {
            0 -> stringProvider.getString(PILL_TEXT_ZERO)
            1 -> stringProvider.getString(PILL_TEXT_ONE)
            else -> stringProvider.getString(PILL_TEXT_OTHER, status.daysLeftUntilCutoff)
        }
    }

    companion object {
        private const val PILL_TEXT_ZERO = "earlyCheckIn.pill.text[zero]"
        private const val PILL_TEXT_ONE = "earlyCheckIn.pill.text[one]"
        private const val PILL_TEXT_OTHER = "earlyCheckIn.pill.text[other]"
    }
}
