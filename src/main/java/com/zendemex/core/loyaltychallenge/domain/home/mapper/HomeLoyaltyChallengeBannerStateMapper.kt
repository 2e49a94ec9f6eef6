package com.zendemex.core.loyaltychallenge.domain.home.mapper

import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import javax.inject.Inject

/** The state of an enrollment that its home banner shows: its status and current step. */
class HomeLoyaltyChallengeBannerStateMapper @Inject constructor() {

    fun apply(enrollment: Enrollment): HomeLoyaltyChallengeBannerState =
        HomeLoyaltyChallengeBannerState(status = enrollment.status, currentStepNumber = enrollment.currentStepNumber)
}
