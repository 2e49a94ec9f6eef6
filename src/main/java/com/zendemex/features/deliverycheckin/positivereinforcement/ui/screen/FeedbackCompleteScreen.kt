/*
 * Draws the final screen of the positive feedback sheet: a centred column with the feedback
 * picture, the title, the description and a full-width button. It holds no state of its own. All
 * text comes from the screen model, and the only action is the close callback.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementUiModel

/** The thanks for the feedback, closed by its button. */
@Composable
internal fun FeedbackCompleteScreen(
    screenModel: PositiveReinforcementUiModel.FeedbackCompleteScreenUiModel,
    onClose: () -> Unit,
) {
    // The test tag lets UI tests find this screen; children are centred and spaced evenly by the
    // small spacing.
    Column(
        modifier = Modifier.padding(ZestSpacing.medium_1).testTag("Feedback.Complete.Screen.Tag"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
    ) {
        // The picture is decorative, so it has no content description and screen readers skip it;
        // it is fixed at 80dp whatever the text length.
        Image(
            painter = painterResource(id = R.drawable.ic_positive_feedback),
            contentDescription = null,
            modifier = Modifier.size(80.dp),
        )
        Text(text = screenModel.title, style = ZestTextStyle.headlineMedium, textAlign = TextAlign.Center)
        Text(text = screenModel.description, style = ZestTextStyle.bodyMediumRegular, textAlign = TextAlign.Center)
        // The button only calls onClose; closing the sheet is left to the caller.
        ZestPrimaryButton(text = screenModel.button, onClick = onClose, modifier = Modifier.fillMaxWidth())
    }
}
