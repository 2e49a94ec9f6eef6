package com.zendemex.auth.api.domain.model

/**
 * A finished magic-link sign-in: the customer's public id and the app page the link asked to
 * open, either of which may be missing.
 */
data class MagicLinkAuthentication(
    val publicId: String?,
    val redirectUrl: String?,
)
