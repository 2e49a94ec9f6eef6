/*
 * Shows an error message centred above a primary button that calls onRetry. The caller supplies
 * the texts through ErrorUiModel and decides what a retry does.
 */
package com.zendemex.core.reactivationsharedui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The error's message with a button that runs [onRetry].
 */
@Composable
fun RetryableError(
    modifier: Modifier,
    errorUiModel: ErrorUiModel,
    onRetry: () -> Unit,
) {
    // The caller's modifier comes first, with the padding and the test tag added after it.
    Column(
        modifier = modifier.padding(ZestSpacing.medium_1).testTag("retryableErrorTag"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
    ) {
        // Centred alignment keeps wrapped lines of the message in line with the centred button.
        Text(text = errorUiModel.message, style = ZestTextStyle.bodyMediumRegular, textAlign = TextAlign.Center)
        ZestPrimaryButton(text = errorUiModel.retryButtonText, onClick = onRetry)
    }
}
