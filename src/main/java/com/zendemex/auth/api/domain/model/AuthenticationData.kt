package com.zendemex.auth.api.domain.model

/**
 * What a customer signs in with: email and password, or a social provider's account.
 */
sealed class AuthenticationData {

    /**
     * [approovToken] is the app attestation token sent along with the login, when there is one.
     */
    data class Email(
        val username: String,
        val password: String,
        val approovToken: String? = null,
    ) : AuthenticationData()

    data class Facebook(val userId: String, val accessToken: String) : AuthenticationData()

    data class Google(val userId: String, val accessToken: String) : AuthenticationData()
}
