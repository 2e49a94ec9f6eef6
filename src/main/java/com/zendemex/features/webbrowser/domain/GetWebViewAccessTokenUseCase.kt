package com.zendemex.features.webbrowser.domain

import com.zendemex.auth.api.AccessTokenRefresher
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlinx.coroutines.rx3.rxSingle

/**
 * The token the in-app browser sends to the app's web pages: the signed-in customer's, refreshed
 * when it expires soon; the guest's (or none, "") otherwise.
 */
class GetWebViewAccessTokenUseCase @Inject constructor(
    private val accessTokenRefresher: AccessTokenRefresher,
    private val accessTokenRepository: AccessTokenRepository,
) : UseCase<Unit, String> {

    override fun get(params: Unit): Single<String> = rxSingle {
        val authentication = if (accessTokenRepository.isCustomerAccessTokenValid() || accessTokenRepository.getAuthentication()?.isClient == true) {
            accessTokenRefresher.refreshToken(useExpiringSoonStrategy = true, origin = ORIGIN) ?: accessTokenRepository.getAuthentication()
        } else {
            accessTokenRepository.getAuthentication()
        }
        authentication?.accessToken.orEmpty()
    }

    private companion object {
        const val ORIGIN = "webview"
    }
}
