/*
 * Declares the contract for getting, storing and revoking authentication tokens. Network-style
 * flows (email registration, client and anonymous tokens, social login and sign-up, provider
 * linking, logout, magic links) return RxJava Single or Completable values. The locally held
 * authentication is handled through plain synchronous calls: saveAuthenticationJson,
 * getAuthentication and clear. Client token refresh is the one suspend function. AuthModule
 * exposes isCustomerAccessTokenValid to the rest of the graph as a singleton Boolean lambda.
 */
package com.zendemex.auth.api.domain.repository

import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.model.AuthenticationData
import com.zendemex.auth.api.domain.model.MagicLinkAuthentication
import com.zendemex.auth.api.domain.model.SocialAuthStatus
import com.zendemex.auth.api.domain.model.SocialProvider

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AccessTokenRepository {

    /**
     * Registers a new account with the given email and password.
     * [passwordLess] requests a "passwordless" registration.
     */
    fun registerLogin(email: String, password: String, passwordLess: Boolean): Single<Authentication>

    fun isEmailRegistered(email: String): Single<Boolean>

    /**
     * Synchronous and non-null, so it can be read directly without subscribing to a stream.
     */
    fun getLastUsedEmail(): String

    /**
     * Synchronous, so the lambda bound in AuthModule can call it on every check without blocking
     * on a stream.
     */
    fun isCustomerAccessTokenValid(): Boolean
    fun isClientAccessTokenValid(): Boolean

    /**
     * @return access token for the credentials of [authenticationRequest]
     */
    fun getClientAccessToken(
        authenticationRequest: AuthenticationData.Email
    ): Single<Authentication>

    /**
     * Returns an access token for a guest.
     */
    fun getAnonymousAccessToken(
        clientId: String,
        clientSecret: String
    ): Single<Authentication>

    // Social Login
    fun logInSocialAccount(authenticationData: AuthenticationData): Single<SocialAuthStatus>

    fun signUpSocialAccount(authenticationData: AuthenticationData): Single<SocialAuthStatus>

    /**
     * Completable: completion signals success, with no value to return.
     */
    fun disconnectSocialProvider(socialProvider: SocialProvider): Completable

    fun connectSocialProvider(
        socialProvider: SocialProvider,
        userId: String,
        accessToken: String
    ): Completable

    fun clear()

    fun saveAuthenticationJson(authenticationJson: String)

    /**
     * Nullable, so callers must handle the case where no authentication is held.
     */
    fun getAuthentication(): Authentication?

    fun logout(
        refreshToken: String,
        accessToken: String? = null,
        isManual: Boolean,
        origin: String
    ): Completable

    /**
     * Requests and returns a fresh client access token.
     */
    suspend fun refreshClientAccessTokenAsync(
        authorisation: String,
        refreshToken: String,
        origin: String
    ): Authentication

    /**
     * redirectUrl is nullable, so a link can be requested without a redirect target.
     */
    fun requestLoginWithMagicLinkViaEmail(
        email: String,
        publicId: String,
        redirectUrl: String?
    ): Completable

    fun getAuthenticationForMagicLink(params: Map<String, String>): Single<MagicLinkAuthentication>
}
