/*
 * Renders the loading state of the vertical items list widget as a large progress indicator
 * centred in a full-width box. The widget framework passes the Loading model to Content, and since
 * that model carries no data the output never varies.
 */
package com.zendemex.widgets.verticalitemslist.presentation.composable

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
import com.zendemex.widgets.verticalitemslist.presentation.model.VerticalItemsListWidgetUiModel

internal class VerticalItemsListWidgetLoadingComposable :
    WidgetComposable<VerticalItemsListWidgetUiModel.Loading> {

    @Composable
    override fun Content(uiModel: VerticalItemsListWidgetUiModel.Loading) {
        // The 252 dp minimum height keeps the box from collapsing to the indicator's own size
        // while it is the widget's only content.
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
