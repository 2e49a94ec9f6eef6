package com.zendemex.core.loyaltychallenge.domain.model

/**
 * What a reward gives, which decides where the app takes the customer to use it.
 */
enum class RewardType {
    FREE_DESSERT,
    FREE_SPECIALTY,
    FREE_SMOOTHIE,
    DISCOUNT
}
