package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the 3-D Secure page at [url]; [onResult] gets its outcome.
 */
data class ProcessOut3DSRoute(
    val url: String,
    val onResult: (ProcessOut3DSResult) -> Unit,
) : Route {
    sealed class ProcessOut3DSResult : Serializable {
        data object Success : ProcessOut3DSResult()
        data class Error(val errorMessage: String?) : ProcessOut3DSResult()
        data object Cancel : ProcessOut3DSResult()
    }
}
