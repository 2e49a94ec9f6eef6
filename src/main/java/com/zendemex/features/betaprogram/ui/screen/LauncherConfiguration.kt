package com.zendemex.features.betaprogram.ui.screen

/**
 * How the live chat opens: [refreshingToken] signs the customer in with a fresh token.
 */
enum class LauncherConfiguration(val refreshToken: Boolean) {
    refreshingToken(refreshToken = true),
}
