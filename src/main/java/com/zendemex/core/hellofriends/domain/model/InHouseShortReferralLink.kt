package com.zendemex.core.hellofriends.domain.model

/**
 * A referral link shortened by the backend.
 */
data class InHouseShortReferralLink(val url: String) {
    companion object {
        val EMPTY = InHouseShortReferralLink(url = "")
    }
}
