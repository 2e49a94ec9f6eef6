package com.zendemex.core.impossibletomiss.data

import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInInteraction
import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** The customer's last answer to the delivery check-in card, kept across restarts. */
class ImpossibleToMissDeliveryCheckInInteractionFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<ImpossibleToMissDeliveryCheckInInteraction>(
        "ImpossibleToMissDeliveryCheckInInteractionFlag",
        ImpossibleToMissDeliveryCheckInInteraction.EMPTY,
        repository,
    )
