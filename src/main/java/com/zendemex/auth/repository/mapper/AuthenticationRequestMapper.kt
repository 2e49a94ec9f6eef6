/*
 * Builds the raw authentication request for each kind of login data and attaches the client id and
 * secret of the currently selected endpoint. Email logins use the user-based factory. Facebook and
 * Google share the social-provider factory and differ only in the SocialProvider value.
 */
package com.zendemex.auth.repository.mapper

import com.zendemex.auth.api.domain.model.AuthenticationData
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.model.raw.AuthenticationRequestRaw
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.Endpoint

class AuthenticationRequestMapper(
    private val endpointHelper: CurrentEndpointHelper
) {

    /**
     * The endpoint is resolved on first use and then kept for the lifetime of this mapper, so a
     * later change of the selected endpoint is not seen by this instance.
     */
    private val endpoint: Endpoint by lazy { endpointHelper.getCurrentSelectedEndpoint() }

    fun toRaw(model: AuthenticationData): AuthenticationRequestRaw {
        // This when is used as an expression and has no else branch, so it must be exhaustive; a
        // new AuthenticationData subtype needs its own branch here.
        return when (model) {
            is AuthenticationData.Email -> {
                AuthenticationRequestRaw.newInstanceWithUser(
                    username = model.username,
                    password = model.password,
                    clientId = endpoint.getClientId(),
                    clientSecret = endpoint.getClientSecret()
                )
            }
            is AuthenticationData.Facebook -> {
                AuthenticationRequestRaw.newInstanceWithSocialProvider(
                    socialProvider = SocialProvider.FACEBOOK,
                    clientId = endpoint.getClientId(),
                    clientSecret = endpoint.getClientSecret(),
                    userId = model.userId,
                    accessToken = model.accessToken
                )
            }
            is AuthenticationData.Google -> {
                AuthenticationRequestRaw.newInstanceWithSocialProvider(
                    socialProvider = SocialProvider.GOOGLE,
                    clientId = endpoint.getClientId(),
                    clientSecret = endpoint.getClientSecret(),
                    userId = model.userId,
                    accessToken = model.accessToken
                )
            }
        }
    }
}
