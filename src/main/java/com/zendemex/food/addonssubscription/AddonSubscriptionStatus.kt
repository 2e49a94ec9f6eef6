package com.zendemex.food.addonssubscription

/**
 * Where a subscribable add-on's subscription stands for a week.
 */
enum class AddonSubscriptionStatus {
    SUBSCRIBED,
    UNSUBSCRIBED,
    PAUSE,
    HIDE,
    SOLD_OUT
}
