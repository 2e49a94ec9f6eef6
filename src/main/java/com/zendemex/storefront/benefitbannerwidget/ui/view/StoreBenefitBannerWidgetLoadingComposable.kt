/*
 * Shows a large progress indicator centred across the full width while the benefit banner widget
 * is in its loading state; the loading model passed in is never read.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.storefront.benefitbannerwidget.ui.model.StoreBenefitBannerWidgetLoadingUiModel
import com.zendemex.widgetframework.api.WidgetComposable

internal class StoreBenefitBannerWidgetLoadingComposable : WidgetComposable<StoreBenefitBannerWidgetLoadingUiModel> {
    @Composable
    override fun Content(uiModel: StoreBenefitBannerWidgetLoadingUiModel) {
        // Filling the width lets the centre alignment place the indicator mid-row rather than at
        // the start.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            ZestProgressIndicator(
                size = ProgressSize.large
            )
        }
    }
}
