package com.zendemex.core.hellofriends.domain.model

/**
 * The referral link made for sharing through a messaging app (viral loop).
 */
data class ViralLoopReferralLink(val url: String) {
    companion object {
        val EMPTY = ViralLoopReferralLink(url = "")
    }
}
