package com.zendemex.features.legacy.features.home.domain.flags

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Set once the customer closed the early check-in pill on the home; it is not shown again.
 */
class WasEarlyCheckInPillClosedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("WasEarlyCheckInPillClosedFlag", false, repository)
