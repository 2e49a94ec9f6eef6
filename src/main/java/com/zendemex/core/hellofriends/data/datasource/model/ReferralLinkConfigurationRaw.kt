package com.zendemex.core.hellofriends.data.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer's long referral link and the friend's discount, from `referralinfo/v2/link`.
 */
@Serializable
data class ReferralLinkConfigurationRaw(
    @SerialName("share_credit_configuration_value") val shareCreditConfigurationValue: Int,
    @SerialName("referral_link") val referralLink: String,
)
