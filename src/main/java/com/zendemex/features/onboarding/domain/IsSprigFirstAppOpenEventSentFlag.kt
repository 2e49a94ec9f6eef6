package com.zendemex.features.onboarding.domain

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * Remembers across launches whether the Sprig "openFirstAppScreen" event was already sent, so the
 * first-open survey is asked for once per install. Starts false.
 */
class IsSprigFirstAppOpenEventSentFlag(repository: FlagsRepository) : Flag.Persistent<Boolean>(
    "IsSprigFirstAppOpenEventSentFlag",
    false,
    repository
) {
    companion object
}
