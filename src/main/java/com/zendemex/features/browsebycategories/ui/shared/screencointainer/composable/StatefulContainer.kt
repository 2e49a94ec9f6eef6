package com.zendemex.features.browsebycategories.ui.shared.screencointainer.composable

import androidx.compose.runtime.Composable
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.shared.progress.composable.ProgressIndicator

/**
 * A browse screen's content once its data is [BrowseState.Status.Ready]; a spinner while it loads.
 */
@Composable
internal fun StatefulContainer(
    status: BrowseState.Status,
    content: @Composable () -> Unit,
) {
    when (status) {
        BrowseState.Status.Loading -> ProgressIndicator()
        BrowseState.Status.Ready -> content()
    }
}
