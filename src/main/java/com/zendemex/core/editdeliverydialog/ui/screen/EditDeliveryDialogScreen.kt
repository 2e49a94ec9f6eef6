/*
 * Draws the edit-delivery dialog content from an EditDeliveryDialogUiModel as a centered Compose
 * column: image, title, HTML subtitle, primary button and, when the model has one, a secondary
 * button. Clicks go to the two callbacks passed in rather than to the Action held in each
 * ButtonModel, so the caller decides what each click does. The secondary callback defaults to
 * doing nothing, so callers whose model has no secondary button can leave it out.
 */
package com.zendemex.core.editdeliverydialog.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun EditDeliveryDialogScreen(
    uiModel: EditDeliveryDialogUiModel,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit = {},
) {
    // Padding comes before background in the chain, so the neutral background covers only the
    // inset area, leaving a medium margin outside it on every side.
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = ZestSpacing.medium_1)
            .padding(top = ZestSpacing.medium_1, bottom = ZestSpacing.medium_1)
            .background(ZestColor.Functional.neutral100),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With an empty content description, accessibility services have no text to read for the
        // image.
        Image(
            painter = painterResource(id = uiModel.avatarRes),
            contentDescription = "",
            modifier = Modifier.padding(top = ZestSpacing.medium_1),
        )
        Text(
            text = uiModel.title,
            modifier =
            Modifier
                .padding(top = ZestSpacing.small_2)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium,
        )
        // The subtitle is parsed as HTML in legacy mode, so markup such as bold tags or line
        // breaks is styled, then turned into an AnnotatedString that Compose Text can render.
        Text(
            text =
            HtmlCompat
                .fromHtml(uiModel.subtitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
                .toAnnotatedString(),
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.small_1, bottom = ZestSpacing.small_2),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )
        // Only the label comes from the model; the click handler is the callback given to this
        // function.
        ZestPrimaryButton(
            text = uiModel.primaryButton.text,
            onClick = onPrimaryButtonClick,
            modifier = Modifier.padding(top = ZestSpacing.small_2),
        )
        // The secondary button is drawn only when the model has one; its test tag lets UI tests
        // locate it.
        uiModel.secondaryButton?.let {
            ZestTertiaryButton(
                text = it.text,
                onClick = onSecondaryButtonClick,
                modifier =
                Modifier
                    .padding(top = ZestSpacing.extraSmall)
                    .testTag("edit-delivery-dialog-cancel-button"),
            )
        }
    }
}
