package com.zendemex.features.personalinfo.domain.model

/**
 * How the customer signs in: with email and password only, or (also) with social accounts.
 */
sealed class CustomerLoginInfo {
    data object UserAndPassword : CustomerLoginInfo()

    data class SocialAccount(
        val hasUserSetPassword: Boolean,
        val associatedWithFacebook: Boolean,
        val associatedWithGoogle: Boolean,
        val isFacebookLoginEnabled: Boolean,
        val isGoogleLoginEnabled: Boolean,
    ) : CustomerLoginInfo()
}
