package com.zendemex.core.loyaltychallenge.domain.usecase.graceperiod

import com.zendemex.core.loyaltychallenge.domain.model.Enrollment

/**
 * Tells whether an enrollment that is no longer in progress is still shown, because its grace
 * period after the challenge's end has not passed.
 */
interface ChallengeGracePeriodHandler {
    fun isWithinGracePeriod(enrollment: Enrollment): Boolean
}
