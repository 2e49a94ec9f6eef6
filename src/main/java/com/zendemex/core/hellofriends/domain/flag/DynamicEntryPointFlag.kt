package com.zendemex.core.hellofriends.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import java.util.concurrent.TimeUnit
import org.threeten.bp.ZonedDateTime

/**
 * When the dynamic referral entry point started its display period (epoch seconds; 0 = never).
 */
class DynamicEntryPointFlag(repository: FlagsRepository) :
    Flag.Persistent<Long>("DynamicEntryPointFlag", 0L, repository) {

    /**
     * True while less than the display period has passed since [savedDate].
     */
    fun isWithinDisplayPeriod(savedDate: Long): Boolean =
        ZonedDateTime.now().toEpochSecond() - savedDate < DISPLAY_PERIOD_SECONDS

    private companion object {
        val DISPLAY_PERIOD_SECONDS = TimeUnit.DAYS.toSeconds(7)
    }
}
