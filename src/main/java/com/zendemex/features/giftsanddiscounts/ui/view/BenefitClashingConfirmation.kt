/*
 * Draws the clashing-benefit drawer body as a padded, full-width column: title, description, then
 * a primary replace button above a secondary keep button. All of the text comes from the ui model.
 * Each button reports the choice through the one callback with its enum constant. Nothing here
 * holds state or closes the drawer, so the caller must act on the choice and dismiss the drawer.
 * The fixed test tags on the column and on both buttons give UI tests stable handles.
 */
package com.zendemex.features.giftsanddiscounts.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingConfirmationUiModel
import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingDialogActions

/** Replace the current discount with the new voucher, or keep it. */
@Composable
fun BenefitClashingConfirmation(
    uiModel: BenefitClashingConfirmationUiModel,
    callback: (BenefitClashingDialogActions) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.medium_2)
            .testTag("BenefitClashingConfirmation"),
        verticalArrangement = Arrangement.Top,
    ) {
        // Headline style, with only an extra-small gap below so the description reads as part of
        // the title block.
        Text(text = uiModel.title, style = ZestTextStyle.headlineMedium)
        Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
        Text(text = uiModel.description, style = ZestTextStyle.bodyMediumRegular)
        // A medium gap, the same as the column padding, separates the text from the buttons.
        Spacer(modifier = Modifier.height(ZestSpacing.medium_2))
        // Replacing is the emphasised primary action, and keeping the current discount is the
        // secondary one.
        ZestPrimaryButton(
            text = uiModel.replaceButtonText,
            onClick = { callback(BenefitClashingDialogActions.REPLACE) },
            modifier = Modifier.fillMaxWidth(),
            testTag = ButtonTestTags("BenefitClashingReplace"),
        )
        // A small gap keeps the two buttons visually grouped.
        Spacer(modifier = Modifier.height(ZestSpacing.small_1))
        ZestSecondaryButton(
            text = uiModel.keepButtonText,
            onClick = { callback(BenefitClashingDialogActions.KEEP_CURRENT) },
            modifier = Modifier.fillMaxWidth(),
            testTag = ButtonTestTags("BenefitClashingKeep"),
        )
    }
}
