package com.zendemex.core.loyaltychallenge.domain.home.model

import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentIdentifier

/** A loyalty challenge home banner the customer closed, with the state it showed then. */
data class LoyaltyChallengeDismissedBanner(
    val identifier: EnrollmentIdentifier,
    val state: HomeLoyaltyChallengeBannerState,
)
