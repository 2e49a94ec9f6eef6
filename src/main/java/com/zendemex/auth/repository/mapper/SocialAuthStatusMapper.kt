/*
 * Maps the HTTP response of a social sign-up call to a SocialAuthStatus. A 200 means an existing
 * social sign-up and a 201 a new one. A 403 decodes the JSON error body to separate a disallowed
 * association from a missing account. Every other code maps to NO_ACCOUNT.
 */
package com.zendemex.auth.repository.mapper

import com.zendemex.auth.api.domain.model.SocialAuthStatus
import com.zendemex.auth.model.raw.SocialAuthErrorBodyRaw
import com.zendemex.serialization.json
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import retrofit2.Response

class SocialAuthStatusMapper {

    fun toAuthStatus(response: Response<Void>): SocialAuthStatus {
        return when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                SocialAuthStatus.ExistingSocialSignUp
            }
            HttpURLConnection.HTTP_CREATED -> {
                SocialAuthStatus.NewSocialSignUp
            }
            HttpURLConnection.HTTP_FORBIDDEN -> {
                val errorBody = parseErrorBody(response.errorBody())

                // A null error body gives a null errorBody here, so the comparison is false and
                // the result is NO_ACCOUNT.
                if (errorBody?.errorCode == SOCIAL_AUTH_NOT_ALLOWED_ERROR_CODE) {
                    SocialAuthStatus.Error(SocialAuthStatus.ErrorReason.NOT_ALLOWED)
                } else {
                    SocialAuthStatus.Error(SocialAuthStatus.ErrorReason.NO_ACCOUNT)
                }
            }
            else -> {
                SocialAuthStatus.Error(SocialAuthStatus.ErrorReason.NO_ACCOUNT)
            }
        }
    }

    /**
     * string() consumes the body, so it can be read only once, and a body that does not decode
     * makes decodeFromString throw instead of returning null.
     */
    private fun parseErrorBody(errorBody: ResponseBody?): SocialAuthErrorBodyRaw? {
        return errorBody?.let {
            json.decodeFromString(
                SocialAuthErrorBodyRaw.serializer(),
                it.string()
            )
        }
    }

    companion object {
        private const val SOCIAL_AUTH_NOT_ALLOWED_ERROR_CODE =
            "SOCIAL_LOGIN_ACCOUNT_ASSOCIATION_NOT_ALLOWED_UNAUTHENTICATED_USER"
    }
}
