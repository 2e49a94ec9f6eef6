/*
 * Shows a loading placeholder while the subcategory pills widget has no data: a large progress
 * indicator centred in a full-width box. The loading model passed in is never read, so every
 * loading state looks the same.
 */
package com.zendemex.widgets.subcategorypills.presentation.composable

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
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillsWidgetLoadingUiModel

class SubcategoryPillsLoadingComposable : WidgetComposable<SubcategoryPillsWidgetLoadingUiModel> {
    @Composable
    override fun Content(uiModel: SubcategoryPillsWidgetLoadingUiModel) {
        // heightIn gives a minimum height of 112dp but no maximum. This reserves vertical space
        // during loading, and the box can still grow if its content needs more.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 112.dp),
            contentAlignment = Alignment.Center,
        ) {
            ZestProgressIndicator(size = ProgressSize.Large)
        }
    }
}
