package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** Where the unpause now on screen was started from; kept for the session. */
class UltimateUnpauseEntryPointFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<UltimateUnpauseEntryPoint>("UltimateUnpauseEntryPointFlag", UltimateUnpauseEntryPoint.MY_MENU, repository)
