/*
 * Top-level footer composable: an Info model is routed by its uiType to the horizontal or vertical
 * layout, and any other model renders a fixed-size tagged spacer.
 */
package com.zendemex.core.productfooter.api.boxdetails.ui.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.core.productfooter.api.boxdetails.ui.model.BoxDetailsFooterUiModel
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun BoxDetailsFooter(
    uiModel: BoxDetailsFooterUiModel,
    modifier: Modifier = Modifier,
) {
    if (uiModel is BoxDetailsFooterUiModel.Info) {
        BoxDetails(uiModel, modifier)
    } else {
        // The caller's modifier is not passed here, so the empty spacer ignores any outer sizing
        // or padding.
        EmptyFooter()
    }
}

@Composable
private fun EmptyFooter() {
    Spacer(
        modifier = Modifier
            .size(ZestSpacing.large_1)
            .testTag(BoxDetailsFooterTestTags().empty)
    )
}

@Composable
private fun BoxDetails(
    info: BoxDetailsFooterUiModel.Info,
    modifier: Modifier = Modifier
) {
    // The when is exhaustive over UiType, so adding an enum value forces a new branch here.
    when (info.uiType) {
        BoxDetailsFooterUiModel.Info.UiType.HORIZONTAL -> HorizontalBoxDetailsFooter(info, modifier)
        BoxDetailsFooterUiModel.Info.UiType.VERTICAL -> VerticalBoxDetailsFooter(info, modifier)
    }
}
