/*
 * Persistent Long flag holding the last-shown value for the loyalty program onboarding reminder,
 * which is 0 until written.
 */
package com.zendemex.core.loyaltyprogram.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

internal class LastShownLoyaltyProgramOnboardingReminderFlag(repository: FlagsRepository) : Flag.Persistent<Long>(
    "LastShownLoyaltyProgramOnboardingReminderFlag",
    0L,
    repository
) {

    private companion object
}
