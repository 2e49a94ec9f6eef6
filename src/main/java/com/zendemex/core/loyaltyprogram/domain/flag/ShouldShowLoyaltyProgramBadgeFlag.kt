/*
 * Session-scoped Boolean flag, true by default, for showing the loyalty program badge, stored
 * under a key unlike its class name.
 */
package com.zendemex.core.loyaltyprogram.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

internal class ShouldShowLoyaltyProgramBadgeFlag(repository: FlagsRepository) : Flag.ForSession<Boolean>(
    "ShouldShowLoyaltyChallengeBadgeFlag",
    true,
    repository
) {

    internal companion object
}
