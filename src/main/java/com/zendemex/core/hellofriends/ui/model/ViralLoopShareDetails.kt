/*
 * Wraps a single referral link; EMPTY is a blank placeholder.
 */
package com.zendemex.core.hellofriends.ui.model

data class ViralLoopShareDetails(
    val referralLink: String
) {
    companion object {
        val EMPTY = ViralLoopShareDetails(referralLink = "")
    }
}
