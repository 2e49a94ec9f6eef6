/*
 * Shows the loading state of the selected recipes carousel widget as a large progress indicator
 * centred in a full-width box.
 */
package com.zendemex.widgets.selectedrecipescarousel.presentation.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgets.selectedrecipescarousel.presentation.model.SelectedRecipesCarouselWidgetUiModel.Loading

/**
 * Bound to the Loading UI model, so the widget framework can pick this composable for that state.
 */
internal class SelectedRecipesCarouselWidgetLoadingComposable : WidgetComposable<Loading> {

    @Composable
    override fun Content(uiModel: Loading) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 252.dp),
            contentAlignment = Alignment.Center,
        ) {
            ZestProgressIndicator(ProgressSize.Large)
        }
    }
}
