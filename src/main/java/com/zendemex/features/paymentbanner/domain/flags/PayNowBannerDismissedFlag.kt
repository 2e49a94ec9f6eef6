/*
 * A session-scoped boolean flag, false by default, kept in FlagsRepository under its own name for
 * the pay-now use case.
 */
package com.zendemex.features.paymentbanner.domain.flags

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

class PayNowBannerDismissedFlag @Inject constructor(
    repository: FlagsRepository,
) : Flag.ForSession<Boolean>(
        name = "PayNowBannerDismissedFlag",
        defaultValue = false,
        flagsRepository = repository,
    )
