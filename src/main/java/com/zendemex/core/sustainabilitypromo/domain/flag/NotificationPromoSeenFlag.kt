package com.zendemex.core.sustainabilitypromo.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Whether the customer has opened the notifications with the sustainability promo on it; kept
 * across launches.
 */
class NotificationPromoSeenFlag @Inject constructor(
    flagsRepository: FlagsRepository,
) : Flag.Persistent<Boolean>("SUSTAINABILITY_NOTIFICATION_PROMO_SEEN", false, flagsRepository)
