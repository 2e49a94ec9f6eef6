package com.zendemex.domain.earlyanddeliverycheckin

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * While set, a delivery whose check-in tooltip would show gets its early check-in status instead;
 * cleared once the customer taps the early check-in highlight. Lasts for the session.
 */
class BypassShouldShowDeliveryCheckInTooltipFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Boolean>("BypassShouldShowDeliveryCheckInTooltipFlag", false, repository)
