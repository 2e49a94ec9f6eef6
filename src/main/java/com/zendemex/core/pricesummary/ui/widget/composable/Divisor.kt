/*
 * Draws a full-width divider whose thickness comes from DivisorUiModel.size.
 */
package com.zendemex.core.pricesummary.ui.widget.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.pricesummary.ui.widget.model.DivisorUiModel
import com.zendemex.design.component.divider.ZestDivider

@Composable
public fun Divisor(uiModel: DivisorUiModel, modifier: Modifier = Modifier) {
    // The caller's modifier is chained first, so its constraints apply before the model-driven
    // height and full width.
    ZestDivider(
        modifier = modifier
            .height(uiModel.size)
            .fillMaxWidth(),
    )
}
