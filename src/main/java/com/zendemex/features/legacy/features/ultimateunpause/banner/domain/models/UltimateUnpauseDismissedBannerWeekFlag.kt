package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** The week whose ultimate unpause banner the customer closed on the home; empty for none. */
class UltimateUnpauseDismissedBannerWeekFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<String>("UltimateUnpauseDismissedBannerWeekFlag", "", repository)
