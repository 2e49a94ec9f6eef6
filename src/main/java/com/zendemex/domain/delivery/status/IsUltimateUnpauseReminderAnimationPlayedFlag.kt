package com.zendemex.domain.delivery.status

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Whether the weekly navigation already played the reminder animation of a week that can still be
 * unpaused; it plays once.
 */
class IsUltimateUnpauseReminderAnimationPlayedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("IsUltimateUnpauseReminderAnimationPlayedFlag", false, repository)
