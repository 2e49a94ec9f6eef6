package com.zendemex.features.home.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import com.zendemex.features.home.ui.model.State
import com.zendemex.react.api.ReactModules
import com.zendemex.react.compose.composable.ReactView

/** The prop naming the screen the React HomeStack opens with. */
private const val PROP_INITIAL_SCREEN = "initialScreen"

/**
 * The React home: the HomeStack module, opened on [State.initialScreen] once that is known.
 */
@Composable
internal fun HomeScreen(state: State) {
    if (state.initialScreen.isEmpty()) return
    ReactView(
        module = ReactModules.HOME,
        modifier = Modifier.fillMaxSize(),
        bundle = bundleOf(PROP_INITIAL_SCREEN to state.initialScreen),
    )
}
