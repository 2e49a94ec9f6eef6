package com.zendemex.auth.api.domain.model

/**
 * The ways of signing in; [socialId] is the provider's id in the backend's social endpoints.
 */
enum class SocialProvider(val socialId: String) {
    EMAIL("email"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    MAGIC_LINK("magic_link")
}
