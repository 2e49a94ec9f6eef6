package com.zendemex.features.snap.payment.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zendemex.features.snap.payment.ui.components.LoadingUI

/**
 * Navigation content that shows the loading UI with its default appearance.
 */
internal val loadingDestinationContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    LoadingUI()
}
