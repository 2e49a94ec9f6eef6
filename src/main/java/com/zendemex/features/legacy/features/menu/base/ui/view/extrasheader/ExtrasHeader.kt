/*
 * Shows the header model's title as one full-width line of small bold body text in a translucent
 * dark neutral color, tagged for UI tests. It shows nothing when given the EMPTY model.
 */
package com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun ExtrasHeader(
    model: ExtrasHeaderUiModel,
    modifier: Modifier = Modifier
) {
    // Returning before Text is emitted means the EMPTY model takes no space, so any padding in the
    // caller's modifier is not applied either.
    if (model == ExtrasHeaderUiModel.EMPTY) return

    Text(
        text = model.title,
        modifier = modifier
            .fillMaxWidth()
            .testTag("TEST_TAG_EXTRA_HEADER"),
        color = ZestColor.Functional.neutral800.copy(alpha = 0.8f),
        style = ZestTextStyle.bodySmallBold
    )
}
