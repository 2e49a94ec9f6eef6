package com.zendemex.core.cookbookcta.domain.model

/**
 * The kind of customer a cookbook banner is shown to: with an active subscription, a cancelled one
 * (reactivation), or none.
 */
enum class CookbookSubscriptionType {
    ACTIVE,
    REACTIVATION,
    NONE,
}
