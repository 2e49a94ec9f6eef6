/*
 * Home banner experiment variations, each carrying a string key.
 */
package com.zendemex.core.loyaltyprogram.domain.model

enum class LoyaltyHomeBannerVariation(val key: String) {
    VARIATION_1("Variation 1"),
    VARIATION_2("Variation 2"),
    CONTROL("Control");
}
