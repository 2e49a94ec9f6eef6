package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the wallet, entered from [entryPoint].
 */
data class StandaloneWalletRoute(
    val entryPoint: EntryPoint = EntryPoint.SETTINGS,
) : Route {
    enum class EntryPoint {
        SETTINGS,
    }
}
