/*
 * Draws the seasonal page from a SeasonalState. It shows a toolbar titled with the state's title,
 * whose button calls onBackPressed, and a centred progress indicator below it while isProgress is
 * true. When the state carries a route, the screen passes it to navigate once, from an effect
 * rather than directly during composition.
 */
package com.zendemex.features.seasonal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.seasonal.model.SeasonalState
import com.zendemex.features.seasonalbox.R
import com.zendemex.navigation.Route

@Composable
fun SeasonalScreen(
    state: SeasonalState,
    onBackPressed: () -> Unit,
    navigate: (Route?) -> Unit
) {
    // The effect key is constant, so navigate runs once when a route first appears and later
    // recompositions do not rerun it. A different route arriving while this branch stays composed
    // would not start it again.
    state.route?.also { route ->
        LaunchedEffect(true) {
            navigate(route)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gives the toolbar the page title as its accessibility description.
        val appbarModifier = Modifier.semantics(mergeDescendants = false) {
            contentDescription = state.title
        }

        ZestToolbar(
            title = state.title,
            onNavigateButtonClick = onBackPressed,
            modifier = appbarModifier,
            icon = R.drawable.ic_close_outline_24
        )

        if (state.isProgress) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = ZestSpacing.medium_1),
                contentAlignment = Alignment.Center
            ) {
                ZestProgressIndicator()
            }
        }
    }
}
