/*
 * Passes the magic link's parameter map unchanged to the access token repository and returns its
 * Single. No parsing or checking of the parameters happens here.
 */
package com.zendemex.features.legacy.ui.flows.login.usecase

import com.zendemex.auth.api.domain.model.MagicLinkAuthentication
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Signs the customer in with the parameters of a magic link.
 */
class FinishLoginWithMagicLinkUseCase @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
) {
    fun get(magicLinkParams: Map<String, String>): Single<MagicLinkAuthentication> =
        accessTokenRepository.getAuthenticationForMagicLink(magicLinkParams)
}
