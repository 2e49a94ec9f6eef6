package com.zendemex.core.hellofriends.domain.model

/**
 * What the backend needs to shorten the customer's referral link.
 */
data class InHouseShortReferralLinkRequest(
    val customerFirstName: String,
    val countryCode: String,
    val locale: String,
    val referralConfigurationId: String,
)
