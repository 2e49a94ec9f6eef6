/*
 * Unlinks one social login provider from the customer by delegating to the access token
 * repository.
 */
package com.zendemex.features.personalinfo.domain.usecase

import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Unlinks the customer's account of [SocialProvider].
 */
class DisconnectFromSocialLoginProviderUseCase @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
) : CompletableUseCase<SocialProvider> {

    /**
     * The parameter is the provider itself, so no Params wrapper is needed. Success or failure
     * comes from the repository's Completable.
     */
    override fun execute(params: SocialProvider): Completable = accessTokenRepository.disconnectSocialProvider(params)
}
