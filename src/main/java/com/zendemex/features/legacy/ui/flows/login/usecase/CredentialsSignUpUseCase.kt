package com.zendemex.features.legacy.ui.flows.login.usecase

import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Before an email account is created: checks again that the email is still free (it may have
 * been registered since the screen checked it).
 */
class CredentialsSignUpUseCase @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
) {
    fun get(params: Params): Single<Result> =
        accessTokenRepository.isEmailRegistered(params.email.trim())
            .map { isRegistered -> Result(params.email.trim(), isEmailAvailable = !isRegistered, params.isNewsLetterSubscribed) }

    data class Params(val email: String, val password: String, val isNewsLetterSubscribed: Boolean)

    data class Result(val email: String, val isEmailAvailable: Boolean, val isNewsLetterSubscribed: Boolean)
}
