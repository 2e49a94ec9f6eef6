package com.zendemex.core.deliverycheckin.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** Whether the delivery check-in may open by itself on the delivered week; off once it did, on again for a new week's delivery. */
class ShouldShowDeliveryCheckInAutomaticallyFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("ShouldShowDeliveryCheckInAutomaticallyFlag", true, repository)
