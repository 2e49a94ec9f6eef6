package com.zendemex.features.paymentbanner.domain.flags

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * Starts false, so the banner counts as not dismissed until set.
 */
class PayNowBannerDismissedFlag(
    repository: FlagsRepository,
) : Flag.ForSession<Boolean>(
        name = "PayNowBannerDismissedFlag",
        defaultValue = false,
        flagsRepository = repository,
    )
