package com.zendemex.features.legacy.ui.flows.login.usecase

import com.zendemex.auth.api.domain.model.AuthenticationData
import com.zendemex.auth.api.domain.model.SocialAuthStatus
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Signs up with a social account, then signs in with it: emits the sign-up status first, and the
 * login status after it when the account was created or already existed.
 */
class SocialSignUpUseCase @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
) {
    fun observe(params: Params): Observable<SocialAuthStatus> {
        val data = when (params.provider) {
            SocialProvider.GOOGLE -> AuthenticationData.Google(params.userId, params.accessToken)
            else -> AuthenticationData.Facebook(params.userId, params.accessToken)
        }
        return accessTokenRepository.signUpSocialAccount(data)
            .flatMapObservable { status ->
                when (status) {
                    SocialAuthStatus.NewSocialSignUp, SocialAuthStatus.ExistingSocialSignUp ->
                        Observable.concat(
                            Observable.just(status),
                            accessTokenRepository.logInSocialAccount(data).toObservable()
                        )

                    else -> Observable.just(status)
                }
            }
    }

    data class Params(val userId: String, val accessToken: String, val provider: SocialProvider)
}
