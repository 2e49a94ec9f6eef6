package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models

/** Where unpausing a skipped week was started from. */
enum class UltimateUnpauseEntryPoint { HOME_BANNER, MY_MENU }
