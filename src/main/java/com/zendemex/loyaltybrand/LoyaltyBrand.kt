package com.zendemex.loyaltybrand

/**
 * The brand whose loyalty program look the app shows.
 */
enum class LoyaltyBrand {
    ZENDEMEX,
    FACTOR
}
