package com.zendemex.react.api.model

/**
 * The loyalty programme state native code shares with JavaScript.
 */
sealed class LoyaltyProgramStateEventData {
    data object NotEligible : LoyaltyProgramStateEventData()
    data object EligibleToOptIn : LoyaltyProgramStateEventData()
    data object LoyaltyUser : LoyaltyProgramStateEventData()
}
