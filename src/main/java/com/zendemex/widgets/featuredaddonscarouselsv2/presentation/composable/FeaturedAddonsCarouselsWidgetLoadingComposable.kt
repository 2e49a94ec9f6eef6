/*
 * Shows a large progress indicator centred in a full-width box while the featured add-ons
 * carousels widget is loading. The box holds at least 252dp of height.
 */
package com.zendemex.widgets.featuredaddonscarouselsv2.presentation.composable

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
import com.zendemex.widgets.featuredaddonscarouselsv2.presentation.FeaturedAddonsCarouselsWidgetUiModel

public class FeaturedAddonsCarouselsWidgetLoadingComposable :
    WidgetComposable<FeaturedAddonsCarouselsWidgetUiModel.Loading> {

    @Composable
    override fun Content(uiModel: FeaturedAddonsCarouselsWidgetUiModel.Loading) {
        // heightIn sets only a minimum, so the box grows past 252dp if its content needs more
        // space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 252.dp),
            contentAlignment = Alignment.Center,
        ) {
            ZestProgressIndicator(size = ProgressSize.Large)
        }
    }
}
