/*
 * Holds a promo screen's title, message, image, two button labels and a deep link, plus callbacks
 * for accepting (given the deep link) or rejecting the offer.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class OnboardingPromoRoute(
    val title: String,
    val message: String,
    val image: String,
    val positiveButton: String,
    val negativeButton: String,
    val deepLink: String,
    val onDiscountAccepted: (deepLink: String) -> Unit,
    val onDiscountRejected: () -> Unit,
) : Route
