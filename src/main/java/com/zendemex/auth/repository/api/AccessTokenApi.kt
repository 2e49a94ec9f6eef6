/*
 * Declares the Retrofit endpoints for anonymous, password, social, magic-link and registration
 * authentication, plus logout and token refresh. Each method returns an RxJava Single or
 * Completable, so the request runs only when subscribed. Paths that start with a slash resolve
 * against the host root and drop any path in the base URL. Paths without the slash are resolved
 * relative to the base URL.
 */
package com.zendemex.auth.repository.api

import com.zendemex.auth.model.raw.AuthenticationRaw
import com.zendemex.auth.model.raw.AuthenticationRequestRaw
import com.zendemex.auth.model.raw.EmailStatusRaw
import com.zendemex.auth.model.raw.LoginWithMagicLinkRequestRaw
import com.zendemex.auth.model.raw.RegisterRequest
import com.zendemex.auth.model.raw.SocialAuthRequest
import com.zendemex.data.customer.model.AssociatedAccountRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AccessTokenApi {

    /**
     * The grant type travels as a query parameter, and no request body is sent.
     */
    @POST("auth/token")
    fun getAnonymousAccessToken(
        @Header("Authorization") authorisation: String,
        @Query("grant_type") grantType: String
    ): Single<AuthenticationRaw>

    /**
     * A null authorisation value makes Retrofit leave the Authorization header out rather than
     * send it empty.
     */
    @POST("/logout")
    @FormUrlEncoded
    fun logout(
        @Header("Authorization") authorisation: String?,
        @Field("refresh_token") refreshToken: String,
        @Query("manual") manual: Boolean,
        @Query("origin") origin: String
    ): Completable

    /**
     * The refresh token goes in the form body, while the origin goes in the query string.
     */
    @POST("/refresh")
    @FormUrlEncoded
    fun refreshClientAccessToken(
        @Header("Authorization") authorisation: String,
        @Field("refresh_token") refreshToken: String,
        @Query("origin") origin: String
    ): Single<AuthenticationRaw>

    /**
     * When the token argument is null, Retrofit omits that header, so the login is sent without
     * it.
     */
    @FormUrlEncoded
    @POST("/login")
    fun getClientAccessToken(
        @Header("Authorization") authorisation: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Header("Approov-Token") approovToken: String?
    ): Single<AuthenticationRaw>

    /**
     * Retrofit URL-encodes the email as a path segment, so characters such as '@' are escaped.
     */
    @GET("api/email/status/{email}")
    fun isEmailRegistered(@Path("email") email: String): Single<EmailStatusRaw>

    @POST("api/social/login")
    fun logInSocialAccount(@Body authenticationRequest: AuthenticationRequestRaw): Single<AuthenticationRaw>

    /**
     * Returning the raw Response lets callers read the status code, because there is no body to
     * map.
     */
    @POST("api/social/signup")
    fun signUpSocialAccount(@Body authenticationRequest: AuthenticationRequestRaw): Single<Response<Void>>

    @POST("api/customers/me/social_account")
    fun associateSocialAccount(@Body socialAuthRequest: SocialAuthRequest): Single<AssociatedAccountRaw>

    /**
     * The provider id is sent in the query string because this DELETE carries no body.
     */
    @DELETE("api/customers/me/social_account")
    fun disconnectSocialAccount(@Query("social_provider_id") socialProvider: String): Completable

    @POST("/v1/passwordless/start")
    fun requestLoginWithMagicLinkViaEmail(
        @Body request: LoginWithMagicLinkRequestRaw
    ): Completable

    /**
     * Every entry of the map becomes one query parameter.
     */
    @GET("/v1/passwordless/magic-link/finish")
    fun getAuthenticationForMagicLink(
        @QueryMap params: Map<String, String>
    ): Single<AuthenticationRaw>

    @POST("/v1/register")
    fun registerLogin(@Body registerRequest: RegisterRequest): Single<AuthenticationRaw>
}
