/*
 * Draws the loyalty card widget's loading state as a large progress indicator, centred
 * horizontally across the full available width.
 */
package com.zendemex.storefront.loyaltycardwidget.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltyCardWidgetLoadingUiModel
import com.zendemex.widgetframework.api.WidgetComposable

class LoyaltyCardWidgetLoadingComposable :
    WidgetComposable<LoyaltyCardWidgetLoadingUiModel> {

    @Composable
    override fun Content(uiModel: LoyaltyCardWidgetLoadingUiModel) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            ZestProgressIndicator(size = ProgressSize.Large)
        }
    }
}
