package com.zendemex.core.hellofriends.data.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The referral link for sharing through WhatsApp.
 */
@Serializable
data class ViralLoopReferralLinkRaw(@SerialName("link") val link: String)
