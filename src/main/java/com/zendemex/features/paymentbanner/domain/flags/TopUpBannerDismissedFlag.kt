package com.zendemex.features.paymentbanner.domain.flags

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Whether the customer closed the wallet top-up banner of the deliveries screen; it stays away
 * for the rest of the session.
 */
class TopUpBannerDismissedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Boolean>("TopUpBannerDismissedFlag", false, repository)
