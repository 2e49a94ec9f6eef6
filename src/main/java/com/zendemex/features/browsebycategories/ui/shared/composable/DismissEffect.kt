/*
 * Calls dismiss whenever the state's shouldExit flag becomes true; the effect reruns only when
 * that flag changes value.
 */
package com.zendemex.features.browsebycategories.ui.shared.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState

@Composable
internal fun DismissEffect(
    state: BrowseState,
    dismiss: () -> Unit
) {
    LaunchedEffect(state.shouldExit) {
        if (state.shouldExit) dismiss.invoke()
    }
}
