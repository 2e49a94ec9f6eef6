/*
 * Pairs an entry point with a callback that receives one of three serializable outcomes.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the wallet top-up drawer, entered from [entryPoint].
 */
data class TopUpWalletRoute(
    val entryPoint: EntryPoint,
    val onResult: (TopUpWalletRouteResult) -> Unit = {},
) : Route {
    enum class EntryPoint {
        DELIVERY_BANNER,
        NATIVE_PAYMENT_METHODS,
        PAYMENT_METHODS,
    }

    // Every case is an object, so a when over the result covers it fully without an else branch.
    sealed class TopUpWalletRouteResult : Serializable {
        data object Success : TopUpWalletRouteResult()
        data object Pending : TopUpWalletRouteResult()
        data object Failed : TopUpWalletRouteResult()
    }
}
