/*
 * Models what a user shares: a URL, a message and an optional viral-loop URL. It comes in long and
 * short link variants with identical fields.
 */
package com.zendemex.core.hellofriends.ui.model

sealed class ShareDetails(open val url: String, open val message: String, open val viralLoopUrl: String) {

    companion object {
        /**
         * Placeholder with every field blank, built as the long variant.
         */
        val EMPTY = LongReferralLink(url = "", message = "", viralLoopUrl = "")
    }

    data class LongReferralLink(
        override val url: String,
        override val message: String,
        override val viralLoopUrl: String = ""
    ) : ShareDetails(url, message, viralLoopUrl)

    data class ShortReferralLink(
        override val url: String,
        override val message: String,
        override val viralLoopUrl: String = ""
    ) : ShareDetails(url, message, viralLoopUrl)
}
