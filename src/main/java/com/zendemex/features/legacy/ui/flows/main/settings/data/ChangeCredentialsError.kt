/*
 * Sorts a failed credential change into one of four reasons by HTTP status.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.data

import java.net.HttpURLConnection
import retrofit2.HttpException

/**
 * Why the backend refused a change of email or password.
 */
enum class ChangeCredentialsError {
    WRONG_PASSWORD,
    EMAIL_TAKEN,
    INVALID_INPUT,
    OTHER,
    ;

    companion object {
        /**
         * Anything that is not an HttpException, such as a network failure, gives a null code and
         * so OTHER.
         */
        fun of(error: Throwable): ChangeCredentialsError = when ((error as? HttpException)?.code()) {
            HttpURLConnection.HTTP_FORBIDDEN -> WRONG_PASSWORD
            HttpURLConnection.HTTP_CONFLICT -> EMAIL_TAKEN
            HttpURLConnection.HTTP_BAD_REQUEST -> INVALID_INPUT
            else -> OTHER
        }
    }
}
