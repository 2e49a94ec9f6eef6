/*
 * Shows the loading state of the categories carousel widget as a large progress indicator centred
 * in a full-width box. The Loading model carries no data, so Content ignores its argument.
 */
package com.zendemex.widgets.categoriescarousel.presentation.composable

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
import com.zendemex.widgets.categoriescarousel.presentation.model.CategoriesCarouselWidgetUiModel

class CategoriesCarouselWidgetLoadingComposable : WidgetComposable<CategoriesCarouselWidgetUiModel.Loading> {

    @Composable
    override fun Content(uiModel: CategoriesCarouselWidgetUiModel.Loading) {
        // heightIn sets only a lower bound: the box is at least 112 dp tall but can grow if its
        // content needs more room.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 112.dp),
            contentAlignment = Alignment.Center
        ) {
            ZestProgressIndicator(size = ProgressSize.Large)
        }
    }
}
