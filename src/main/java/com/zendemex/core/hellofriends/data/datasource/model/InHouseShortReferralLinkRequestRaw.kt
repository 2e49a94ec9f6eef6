package com.zendemex.core.hellofriends.data.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of `referrals/short-url/generate`.
 */
@Serializable
data class InHouseShortReferralLinkRequestRaw(
    @SerialName("first_name") val firstName: String,
    @SerialName("country") val country: String,
    @SerialName("locale") val locale: String,
    @SerialName("referral_configuration_id") val referralConfigurationId: String,
)
