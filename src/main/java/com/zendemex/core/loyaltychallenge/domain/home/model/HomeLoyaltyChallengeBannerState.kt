package com.zendemex.core.loyaltychallenge.domain.home.model

import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentStatus

/**
 * What a loyalty challenge's home banner shows of its enrollment; a closed banner shows again
 * once this changes.
 */
data class HomeLoyaltyChallengeBannerState(
    val status: EnrollmentStatus,
    val currentStepNumber: Int,
)
