package com.zendemex.core.deliverycheckin.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** The week whose delivery the check-in last opened by itself for. */
class LastShownDeliveryCheckInAutomaticallyWeekIdFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<String>("LastShownDeliveryCheckInAutomaticallyWeekIdFlag", "", repository)
