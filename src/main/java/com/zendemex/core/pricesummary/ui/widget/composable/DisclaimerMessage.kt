/*
 * Shows the model's message as small body text, tagged with the model's key for UI tests.
 */
package com.zendemex.core.pricesummary.ui.widget.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.pricesummary.ui.widget.model.DisclaimerMessageUiModel
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun DisclaimerMessage(uiModel: DisclaimerMessageUiModel, modifier: Modifier = Modifier) {

    // The caller's modifier is passed as Text's second positional argument and extended with the
    // tag.
    Text(text = uiModel.message, modifier.testTag(uiModel.key), style = ZestTextStyle.bodySmallRegular)
}
