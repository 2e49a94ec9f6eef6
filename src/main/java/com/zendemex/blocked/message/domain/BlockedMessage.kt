package com.zendemex.blocked.message.domain

/**
 * Whether a customer whose subscription is blocked (a billing problem) is told so, and where the
 * message's action leads.
 */
sealed class BlockedMessage {
    /** Shown, its action opening the page at [url]. */
    data class Visible(val url: String) : BlockedMessage()

    /** Not shown. */
    data object Hidden : BlockedMessage()
}
