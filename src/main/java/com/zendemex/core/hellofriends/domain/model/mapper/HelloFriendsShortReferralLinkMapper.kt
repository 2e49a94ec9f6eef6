package com.zendemex.core.hellofriends.domain.model.mapper

import javax.inject.Inject

/**
 * The form of a short referral link that share tracking reports: the link with the customer's
 * discount code as its voucher parameter `c`, as the link applies it when opened.
 */
class HelloFriendsShortReferralLinkMapper @Inject constructor() {

    fun apply(url: String, discountCode: String): String = when {
        discountCode.isBlank() || url.substringAfter('?', "").split('&').any { it.startsWith("c=") } -> url
        '?' in url -> "$url&c=$discountCode"
        else -> "$url?c=$discountCode"
    }
}
