package com.zendemex.features.legacy.features.checkin.early.domain

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Set once the customer followed the early check-in offer; it is not offered again.
 */
class WasEarlyCheckInCtaClickedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("WasEarlyCheckInCtaClickedFlag", false, repository)
