/*
 * Turns a thrown error into what an error screen shows. It picks a placeholder category from the
 * exception type and the current connectivity, and a localised message looked up by key through
 * the injected string provider. The two methods are independent and can be called in any order.
 */
package com.zendemex.features.legacy.util

import com.zendemex.errors.NetworkException
import com.zendemex.errors.ServerException
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharedui.view.ErrorPlaceholderType
import com.zendemex.system.services.NetworkHelper
import timber.log.Timber
import javax.inject.Inject

@Deprecated("This class will be removed")
class ErrorHandler @Inject constructor(
    private val networkHelper: NetworkHelper,
    private val stringProvider: StringProvider
) {

    /**
     * Return type of error for error placeholder
     */
    fun getErrorPlaceholderType(throwable: Throwable): ErrorPlaceholderType {
        // ServerException is tested before connectivity, so a backend failure shows as BACKEND
        // even while offline. Any other error while offline becomes INTERNET.
        return when {
            throwable is ServerException -> ErrorPlaceholderType.BACKEND
            !networkHelper.hasNetworkConnection() || throwable is NetworkException -> ErrorPlaceholderType.INTERNET
            else -> ErrorPlaceholderType.OTHER
        }
    }

    /**
     * Messages that map to the described error types
     */
    fun getErrorMessage(error: Throwable): String {
        // Every error is logged before mapping. The message depends on the exception type only,
        // never on connectivity.
        Timber.tag("ErrorHandler").e(error)
        return when (error) {
            is NetworkException -> stringProvider.getString("APPLANGA_NO_INTERNET_CONNECTION")
            is ServerException -> stringProvider.getString("APPLANGA_SERVER_ERROR_OCCURRED")
            else -> stringProvider.getString("toast_error_has_occurred_try_later")
        }
    }

    companion object
}
