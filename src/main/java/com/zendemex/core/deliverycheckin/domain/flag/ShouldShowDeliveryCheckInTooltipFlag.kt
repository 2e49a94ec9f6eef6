package com.zendemex.core.deliverycheckin.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** Whether the tooltip on the delivery check-in button may still show; off once dismissed. */
class ShouldShowDeliveryCheckInTooltipFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("ShouldShowDeliveryCheckInTooltipFlag", true, repository)
