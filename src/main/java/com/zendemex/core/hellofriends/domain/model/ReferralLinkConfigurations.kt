package com.zendemex.core.hellofriends.domain.model

/**
 * The customer's long [referralLink] and the discount a friend gets through it
 * ([shareCreditConfigurationValue], whole currency units).
 */
data class ReferralLinkConfigurations(
    val shareCreditConfigurationValue: Int,
    val referralLink: String,
)
