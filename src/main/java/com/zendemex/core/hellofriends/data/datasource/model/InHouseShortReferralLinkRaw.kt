package com.zendemex.core.hellofriends.data.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The short referral link the backend made.
 */
@Serializable
data class InHouseShortReferralLinkRaw(@SerialName("short_url") val shortUrl: String)
