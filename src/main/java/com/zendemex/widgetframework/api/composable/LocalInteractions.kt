package com.zendemex.widgetframework.api.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * CompositionLocal, used to get / set the interaction state of the widget
 */
val LocalInteractionState = compositionLocalOf { InteractionState() }

/**
 * Allows to get the interaction state from the current composition
 */
@Composable
fun ProvidableCompositionLocal<InteractionState>.isEnabled(): Boolean {
    // Without a provider above, this reads the default InteractionState, so interaction is
    // enabled.
    return current.isInteractionEnabled
}

/**
 * Allow to Set the interaction state for descendants that call [isEnabled]
 */
@Composable
fun InteractionsStateLocalProvider(
    isInteractionEnabled: Boolean,
    content: @Composable () -> Unit
) {
    // Descendants read this value instead of the default until another provider below overrides
    // it.
    CompositionLocalProvider(
        LocalInteractionState provides InteractionState(isInteractionEnabled),
        content = content
    )
}
