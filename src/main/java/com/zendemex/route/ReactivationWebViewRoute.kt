package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the reactivation web page of [subscriptionId], entered from [screenEntryPoint].
 */
data class ReactivationWebViewRoute(
    val subscriptionId: String,
    val screenEntryPoint: ScreenEntryPoint,
    val queryParams: Map<String, String> = emptyMap(),
    val reloadWebView: Boolean = false,
) : Route {
    enum class ScreenEntryPoint {
        HOME,
        NOTIFICATIONS,
        REACTIVATION_HOME,
        REACTIVATION_MY_MENU,
        SETTINGS;

        /** How tracking names this entry point: its name in lower case (e.g. "reactivation_home"). */
        val label: String
            get() = name.lowercase()

        companion object {
            /** The entry point named [value] (any case); SETTINGS for an unknown name. */
            fun from(value: String?): ScreenEntryPoint =
                entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: SETTINGS
        }
    }
}
