/*
 * Wraps AccessTokenApi and holds no state beyond it, forwarding most calls unchanged. It adds work
 * in only a few places. Token refresh failures are remapped, the login call builds a Basic
 * Authorization header from the client credentials, and the social-connect and magic-link calls
 * assemble their request bodies from plain arguments.
 */
package com.zendemex.auth.repository.api.datasource

import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.exception.RefreshClientTokenFailedException
import com.zendemex.auth.model.raw.AuthenticationRaw
import com.zendemex.auth.model.raw.AuthenticationRequestRaw
import com.zendemex.auth.model.raw.EmailStatusRaw
import com.zendemex.auth.model.raw.LoginWithMagicLinkRequestRaw
import com.zendemex.auth.model.raw.RegisterRequest
import com.zendemex.auth.model.raw.SocialAuthDataRaw
import com.zendemex.auth.model.raw.SocialAuthRequest
import com.zendemex.auth.repository.api.AccessTokenApi
import com.zendemex.data.customer.model.AssociatedAccountRaw
import com.zendemex.errors.NetworkException
import com.zendemex.errors.ServerException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.Credentials
import retrofit2.Response
import timber.log.Timber

class RemoteAccessTokenDataSource constructor(
    private val accessTokenApi: AccessTokenApi
) {
    fun getAnonymousAccessToken(
        authorisation: String,
        grantType: String
    ): Single<AuthenticationRaw> =
        accessTokenApi.getAnonymousAccessToken(authorisation, grantType)

    fun refreshClientAccessToken(
        authorisation: String,
        refreshToken: String,
        origin: String
    ): Single<AuthenticationRaw> =
        accessTokenApi.refreshClientAccessToken(authorisation, refreshToken, origin)
            .onErrorResumeNext { throwable ->
                when (throwable) {
                    is NetworkException -> {
                        // Connectivity failures pass through unchanged, so callers can tell them
                        // apart from a rejected refresh.
                        return@onErrorResumeNext Single.error(throwable)
                    }
                    is ServerException -> {
                        // Server errors only get their error body logged here. They then fall
                        // through to the generic mapping below.
                        Timber.i("refreshClientAccessToken response !isSuccessful: ${throwable.errorBody}")
                    }
                }
                // The original message is kept, with null turned into an empty string. For
                // example, a ServerException whose message is "invalid_grant" becomes
                // RefreshClientTokenFailedException("invalid_grant").
                return@onErrorResumeNext Single.error(
                    RefreshClientTokenFailedException(
                        throwable.message.orEmpty()
                    )
                )
            }

    /**
     * Null request fields are replaced with empty strings, so the call is always issued rather
     * than failing on a null.
     */
    fun getClientAccessToken(authenticationRequest: AuthenticationRequestRaw, approovToken: String?): Single<AuthenticationRaw> {
        val username = authenticationRequest.username.orEmpty()
        val password = authenticationRequest.password.orEmpty()
        val clientId = authenticationRequest.clientId.orEmpty()
        val clientSecret = authenticationRequest.clientSecret.orEmpty()
        // Credentials.basic joins the id and secret as "id:secret" and Base64-encodes them into a
        // "Basic ..." header value.
        return accessTokenApi.getClientAccessToken(
            authorisation = Credentials.basic(clientId, clientSecret),
            username = username,
            password = password,
            approovToken = approovToken,
        )
    }

    fun isEmailRegistered(email: String): Single<EmailStatusRaw> =
        accessTokenApi.isEmailRegistered(email)

    fun logout(
        refreshToken: String,
        accessToken: String?,
        isManual: Boolean,
        origin: String
    ): Completable =
        accessTokenApi.logout(accessToken, refreshToken, isManual, origin)

    fun logInSocialAccount(authenticationRequest: AuthenticationRequestRaw): Single<AuthenticationRaw> =
        accessTokenApi.logInSocialAccount(authenticationRequest)

    fun signUpSocialAccount(authenticationRequest: AuthenticationRequestRaw): Single<Response<Void>> =
        accessTokenApi.signUpSocialAccount(authenticationRequest)

    fun connectSocialAccount(
        socialProvider: SocialProvider,
        userId: String,
        accessToken: String
    ): Single<AssociatedAccountRaw> {
        // The provider's socialId identifies the provider, while userId and accessToken form the
        // auth data body.
        val request = SocialAuthRequest(
            socialProviderId = socialProvider.socialId,
            socialAuthData = SocialAuthDataRaw(userId, accessToken)
        )
        return accessTokenApi.associateSocialAccount(request)
    }

    fun disconnectSocialAccount(socialProvider: SocialProvider): Completable =
        accessTokenApi.disconnectSocialAccount(socialProvider.socialId)

    /**
     * A null redirectUrl is passed into the request body as null.
     */
    fun requestLoginWithMagicLinkViaEmail(email: String, publicId: String, redirectUrl: String?): Completable =
        accessTokenApi.requestLoginWithMagicLinkViaEmail(
            LoginWithMagicLinkRequestRaw(
                email,
                publicId,
                redirectUrl
            )
        )

    fun getAuthenticationForMagicLink(params: Map<String, String>): Single<AuthenticationRaw> =
        accessTokenApi.getAuthenticationForMagicLink(params)

    fun registerLogin(registerRequest: RegisterRequest): Single<AuthenticationRaw> =
        accessTokenApi.registerLogin(registerRequest)
}
