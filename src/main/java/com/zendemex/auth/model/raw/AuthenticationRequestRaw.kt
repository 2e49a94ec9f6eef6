/*
 * Builds the body of a token request that both Gson and kotlinx.serialization write under the same
 * snake_case keys. The companion's three factories each fill the client id and secret and then add
 * one kind of credential. Fields a factory leaves out stay null. Only username and password have
 * no key annotation, so they keep their property names on the wire.
 */
package com.zendemex.auth.model.raw

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Credentials of one token request: the client pair always, plus either a user's email and
 * password, or a social provider's user id and access token, or only a grant type for a guest.
 */
@Serializable
data class AuthenticationRequestRaw(
    @SerializedName("client_id")
    @SerialName("client_id")
    val clientId: String? = null,
    @SerializedName("client_secret")
    @SerialName("client_secret")
    val clientSecret: String? = null,
    @SerializedName("grant_type")
    @SerialName("grant_type")
    val grantType: String? = null,
    val username: String? = null,
    val password: String? = null,
    @SerializedName("social_provider_id")
    @SerialName("social_provider_id")
    val socialProviderId: String? = null,
    @SerializedName("social_auth_data")
    @SerialName("social_auth_data")
    val socialAuthData: SocialAuthDataRaw? = null,
) {
    companion object {
        /**
         * OAuth 2.0 grant type for a request that carries only the client pair.
         */
        private const val GRANT_TYPE_CLIENT = "client_credentials"
        /**
         * OAuth 2.0 grant type for a request that carries a username and password.
         */
        private const val GRANT_TYPE_PASSWORD = "password"

        /**
         * Only client_id, client_secret and grant_type get values. The user and social fields stay
         * null.
         */
        fun newInstanceWithClient(clientId: String, clientSecret: String) =
            AuthenticationRequestRaw(clientId = clientId, clientSecret = clientSecret, grantType = GRANT_TYPE_CLIENT)

        /**
         * The username and password are passed on exactly as given, and nothing here checks
         * whether they are blank.
         */
        fun newInstanceWithUser(username: String, password: String, clientId: String, clientSecret: String) =
            AuthenticationRequestRaw(
                clientId = clientId,
                clientSecret = clientSecret,
                grantType = GRANT_TYPE_PASSWORD,
                username = username,
                password = password
            )

        /**
         * grantType stays null here, unlike the other two factories. The provider is sent as its
         * socialId, and the provider's user id and token are wrapped in a SocialAuthDataRaw.
         */
        fun newInstanceWithSocialProvider(
            socialProvider: com.zendemex.auth.api.domain.model.SocialProvider,
            clientId: String,
            clientSecret: String,
            userId: String,
            accessToken: String
        ) = AuthenticationRequestRaw(
            clientId = clientId,
            clientSecret = clientSecret,
            socialProviderId = socialProvider.socialId,
            socialAuthData = SocialAuthDataRaw(userId, accessToken)
        )
    }
}
