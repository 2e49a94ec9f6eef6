/*
 * Displays the loading state of the add-ons carousel widget as a large ZestProgressIndicator
 * centred in a full-width box. The Loading model carries no data, so uiModel goes unused.
 */
package com.zendemex.widgets.addonscarousel.presentation.composable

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
import com.zendemex.widgets.addonscarousel.presentation.model.AddonsCarouselWidgetUiModel

class AddonsCarouselWidgetLoadingComposable : WidgetComposable<AddonsCarouselWidgetUiModel.Loading> {
    @Composable
    override fun Content(uiModel: AddonsCarouselWidgetUiModel.Loading) {
        // heightIn sets only a minimum of 252 dp, so the box can grow taller but never shrinks
        // below that height while loading.
        Box(
            modifier = Modifier.fillMaxWidth().heightIn(min = 252.dp),
            contentAlignment = Alignment.Center,
        ) { ZestProgressIndicator(ProgressSize.Large) }
    }
}
