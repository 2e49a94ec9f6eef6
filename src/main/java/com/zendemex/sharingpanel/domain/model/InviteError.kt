package com.zendemex.sharingpanel.domain.model

/**
 * Why an invite did not go out: nothing to send ([NotFound], e.g. no free box left) or anything
 * else, with its message (personal data masked).
 */
sealed class InviteError(message: String) : Exception(message) {
    data object NotFound : InviteError("Not found")

    data class Generic(val reason: String) : InviteError(reason)
}
