package com.zendemex.single.week.data

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * Persistent string flag stored under this key; reads the default until a value is written.
 */
class OrderFeedbackDismissedSessionFlag(repository: FlagsRepository) : Flag.Persistent<String>(
    key = "DeliveredOrderRatingSessionFlag",
    defaultValue = "",
    flagsRepository = repository
)
