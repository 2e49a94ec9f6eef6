package com.zendemex.core.loyaltychallenge.domain.home.model

import com.zendemex.core.loyaltychallenge.domain.model.LoyaltyChallengeTranslation

/** An enrollment's home banner: its state and the texts to show for it. */
data class HomeLoyaltyChallengeBannerInfo(
    val state: HomeLoyaltyChallengeBannerState,
    val title: LoyaltyChallengeTranslation,
    val description: LoyaltyChallengeTranslation,
)
