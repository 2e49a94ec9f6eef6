package com.zendemex.core.loyaltychallenge.domain.home.model

/** The loyalty challenge banner of the home: none, the challenge's onboarding, or the enrollment's info. */
sealed interface LoyaltyChallengeBanner {
    data object None : LoyaltyChallengeBanner
    data object Onboarding : LoyaltyChallengeBanner
    data class Info(val bannerInfo: HomeLoyaltyChallengeBannerInfo) : LoyaltyChallengeBanner
}
