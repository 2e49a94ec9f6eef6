/*
 * Fills the widget's slot while it loads with a large spinner, centred in a box that spans the
 * full width. The loading ui model is accepted but never read.
 */
package com.zendemex.widgets.horizontalitemslist.presentation.composable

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
import com.zendemex.widgets.horizontalitemslist.presentation.HorizontalItemsListWidgetLoadingUiModel

class HorizontalItemsListWidgetLoadingComposable :
    WidgetComposable<HorizontalItemsListWidgetLoadingUiModel> {

    @Composable
    override fun Content(uiModel: HorizontalItemsListWidgetLoadingUiModel) =
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = MinContainerHeight),
            contentAlignment = Alignment.Center,
        ) {
            ZestProgressIndicator(progressSize = ProgressSize.Large)
        }

    private companion object {
        /**
         * This is a minimum height only, so the box keeps at least this much height while the
         * spinner is shown, and it can grow if its content needs more room.
         */
        val MinContainerHeight = 252.dp
    }
}
