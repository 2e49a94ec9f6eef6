/*
 * Wraps the email and password in AuthenticationData.Email and asks the access token repository
 * for a client token. The email is trimmed here, so callers may pass it untrimmed, and the
 * password is sent exactly as given.
 */
package com.zendemex.features.legacy.ui.flows.login.usecase

import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.model.AuthenticationData
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Signs the customer in with email and password; the repository stores the session.
 */
class CredentialsLoginUseCase @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
) {
    fun get(params: Params): Single<Authentication> =
        accessTokenRepository.getClientAccessToken(AuthenticationData.Email(params.email.trim(), params.password))

    data class Params(val email: String, val password: String)
}
