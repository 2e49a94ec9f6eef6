/*
 * Draws the hub's error state as a column that fills its space, with its content centred. The
 * caller's ErrorUiModel supplies the texts, the button label and whether a retry is being fetched.
 * The composable keeps no state of its own and only passes button taps on to onRetryClicked.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel

/**
 * Test tag of the retry button.
 */
const val TAG_HUB_RETRY = "TAG_HUB_RETRY"

/**
 * The hub's error: a title, a description and a retry button that spins while the retry runs.
 */
@Composable
internal fun LoyaltyGenericErrorPlaceholder(
    errorUiModel: ErrorUiModel,
    onRetryClicked: () -> Unit,
    color: Color = Color.Transparent,
    backgroundColor: Color = color,
) {
    // backgroundColor defaults to color, which defaults to transparent, so a caller that passes
    // only color tints the whole area with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(ZestSpacing.medium_1),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = errorUiModel.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium,
        )
        Text(
            text = errorUiModel.description,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )
        // The label comes from cta.text. The button stays in the Loading state rather than Enabled
        // for as long as the model reports the retry as fetching.
        ZestPrimaryButton(
            text = errorUiModel.cta.text,
            onClick = onRetryClicked,
            modifier = Modifier.fillMaxWidth().testTag(TAG_HUB_RETRY),
            state = if (errorUiModel.cta.isFetching) ZestButtonState.Loading else ZestButtonState.Enabled,
        )
    }
}
