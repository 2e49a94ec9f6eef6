/*
 * Inserts an empty Spacer sized by SpacingUiModel.size.
 */
package com.zendemex.core.pricesummary.ui.widget.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.pricesummary.ui.widget.model.SpacingUiModel

@Composable
public fun Spacing(
    uiModel: SpacingUiModel,
    modifier: Modifier = Modifier,
) {

    // Because size comes before fillMaxWidth, its fixed constraints bind first, so the width also
    // stays at uiModel.size within the parent's limits.
    Spacer(
        modifier = modifier
            .size(uiModel.size)
            .fillMaxWidth(),
    )

}
