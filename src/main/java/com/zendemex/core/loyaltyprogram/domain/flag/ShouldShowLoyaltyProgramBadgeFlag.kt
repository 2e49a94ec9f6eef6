package com.zendemex.core.loyaltyprogram.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * Held only for the session; reads true until set otherwise.
 */
internal class ShouldShowLoyaltyProgramBadgeFlag(repository: FlagsRepository) : Flag.ForSession<Boolean>(
    name = "ShouldShowLoyaltyChallengeBadgeFlag",
    defaultValue = true,
    repository = repository
) {

    internal companion object
}
