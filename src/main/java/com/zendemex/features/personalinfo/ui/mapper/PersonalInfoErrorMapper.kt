/*
 * Turns any failure into a localized message for the user. The error is logged first, then its
 * type selects one of three string keys. NetworkException and ServerException get their own keys.
 * Every other Throwable gets the general message.
 */
package com.zendemex.features.personalinfo.ui.mapper

import com.zendemex.errors.NetworkException
import com.zendemex.errors.ServerException
import com.zendemex.localisation.api.stringprovider.StringProvider
import timber.log.Timber

class PersonalInfoErrorMapper(
    private val stringProvider: StringProvider
) {

    companion object {
        private const val GENERAL_ERROR_KEY = "toast_error_has_occurred_try_later"
        private const val INTERNET_ERROR_KEY = "APPLANGA_NO_INTERNET_CONNECTION"
        private const val SERVER_ERROR_KEY = "APPLANGA_SERVER_ERROR_OCCURRED"
    }

    /**
     * Logging happens before mapping, so every error passed in is logged, even though only its
     * type affects the returned text.
     */
    fun apply(error: Throwable): String {
        Timber.tag("PersonalInfoErrorHandler").e(error)

        val key = getKeyByError(error)
        return stringProvider.getString(key)
    }

    /**
     * The when returns the key of the first matching branch, and else covers every remaining type.
     */
    private fun getKeyByError(error: Throwable): String {
        return when (error) {
            is NetworkException -> INTERNET_ERROR_KEY
            is ServerException -> SERVER_ERROR_KEY
            else -> GENERAL_ERROR_KEY
        }
    }
}
