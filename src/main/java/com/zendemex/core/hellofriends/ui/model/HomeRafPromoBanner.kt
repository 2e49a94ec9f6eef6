package com.zendemex.core.hellofriends.ui.model

/**
 * The texts of the home's referral promo banner: title and message keys or texts, and the
 * formatted credit a friend gets.
 */
data class HomeRafPromoBanner(
    val title: String,
    val message: String,
    val discountCredit: String,
)
