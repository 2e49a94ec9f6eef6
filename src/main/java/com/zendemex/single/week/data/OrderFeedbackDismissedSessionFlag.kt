/*
 * Declares a persistent string flag, stored through the injected flags repository under a fixed
 * key, with a default value.
 */
package com.zendemex.single.week.data

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

class OrderFeedbackDismissedSessionFlag @Inject constructor(repository: FlagsRepository) : Flag.Persistent<String>(
    key = "DeliveredOrderRatingSessionFlag",
    defaultValue = "",
    localFlagsRepository = repository
)
