package com.zendemex.features.legacy.ui.flows.launch

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Remembers whether the user skipped onboarding, so the next launch opens the guest main screen
 * instead of onboarding. Cleared on logout; false until set.
 */
class WasOnboardingSkippedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>(
        key = "WasOnboardingSkippedFlag",
        defaultValue = false,
        localFlagsRepository = repository,
    )
