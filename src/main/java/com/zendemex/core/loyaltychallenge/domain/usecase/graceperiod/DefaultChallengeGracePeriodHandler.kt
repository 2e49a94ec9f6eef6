package com.zendemex.core.loyaltychallenge.domain.usecase.graceperiod

import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import java.time.Clock
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * A challenge stays shown for [GRACE_PERIOD_DAYS] days after its end date, so rewards reached in
 * time can still be activated; an end date that cannot be read has no grace period.
 */
class DefaultChallengeGracePeriodHandler(
    private val clock: Clock = Clock.systemDefaultZone(),
) : ChallengeGracePeriodHandler {

    override fun isWithinGracePeriod(enrollment: Enrollment): Boolean = try {
        val endDate = LocalDate.parse(enrollment.endDate.take(DATE_LENGTH))
        !LocalDate.now(clock).isAfter(endDate.plusDays(GRACE_PERIOD_DAYS))
    } catch (e: DateTimeParseException) {
        false
    }

    private companion object {
        const val GRACE_PERIOD_DAYS = 14L
        const val DATE_LENGTH = 10
    }
}
