/*
 * Declares a composable that renders a greetings UI model and reports notification and recipe
 * share taps through callbacks.
 */
package com.zendemex.home.greetings.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface HomeGreetingsComposableProvider {
    @Composable
    fun ProvideComposable(
        modifier: Modifier,
        model: HomeGreetingsUiModel,
        onNotificationClick: () -> Unit,
        onRecipeShareClick: () -> Unit
    )
}
