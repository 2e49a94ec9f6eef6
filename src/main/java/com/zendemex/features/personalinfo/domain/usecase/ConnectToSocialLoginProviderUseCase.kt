/*
 * Links a social login provider to the customer by passing the provider, user id and access token
 * straight to the access token repository.
 */
package com.zendemex.features.personalinfo.domain.usecase

import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Links a social account (signed in with [Params.accessToken] as [Params.userId]) to the customer.
 */
class ConnectToSocialLoginProviderUseCase @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
) : CompletableUseCase<ConnectToSocialLoginProviderUseCase.Params> {

    /**
     * Does no work of its own: the returned Completable completes or fails just as the
     * repository's does.
     */
    override fun execute(params: Params): Completable =
        accessTokenRepository.connectSocialProvider(params.socialProvider, params.userId, params.accessToken)

    data class Params(val socialProvider: SocialProvider, val userId: String, val accessToken: String)
}
