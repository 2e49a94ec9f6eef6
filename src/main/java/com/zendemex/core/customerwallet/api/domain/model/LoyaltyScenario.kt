package com.zendemex.core.customerwallet.api.domain.model

/** Which loyalty offer the wallet points to, if any, and whether the customer has joined it. */
sealed interface LoyaltyScenario {
    data class Program(val enrollmentExists: Boolean) : LoyaltyScenario
    data class Challenge(val enrollmentExists: Boolean) : LoyaltyScenario
    data object None : LoyaltyScenario
}
