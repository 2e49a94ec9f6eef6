/*
 * Outcomes of a social login or sign-up. The not-linked and email-taken cases carry the
 * AuthenticationData that produced them, and errors carry one of three reasons.
 */
package com.zendemex.auth.api.domain.model

/**
 * Outcome of a social login or sign-up.
 */
sealed class SocialAuthStatus {
    object SocialLogIn : SocialAuthStatus()
    object NewSocialSignUp : SocialAuthStatus()
    object ExistingSocialSignUp : SocialAuthStatus()
    data class SocialAccountNotLinked(val authenticationData: AuthenticationData) : SocialAuthStatus()
    data class SocialEmailAlreadyTaken(val authenticationData: AuthenticationData) : SocialAuthStatus()
    data class Error(val reason: ErrorReason) : SocialAuthStatus()

    enum class ErrorReason { INVALID_CREDENTIALS, NOT_ALLOWED, NO_ACCOUNT }
}
