package com.zendemex.data.configuration.model

import kotlinx.serialization.Serializable

/**
 * Web pages the app opens; a page the country does not have is null.
 */
@Serializable
data class WebsiteLinks(
    val checkoutFormAddress: String? = null,
    val checkoutSuccess: String? = null,
    val emailPreferences: String? = null,
    val faq: String? = null,
    val gettingStarted: String? = null,
    val giftCards: String? = null,
    val imprint: String? = null,
    val newsletterOptIn: String? = null,
    val orderHistory: String? = null,
    val paymentWallet: String? = null,
)
