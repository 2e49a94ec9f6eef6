/*
 * Builds a stateless Compose dialog body from a UI model: a centred illustration with a close
 * icon, a title, a message and two stacked full-width buttons. The public entry point stacks a
 * private content section above a private button section, passing each only the model fields and
 * callbacks it needs. All text comes from the model, and every tap goes straight to a
 * caller-supplied lambda, so dismissing or acting on the dialog is handled outside this code. Test
 * tags on each element let UI tests find them.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.seamlessboxdowngrade.R
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationUiModel

/**
 * The caller's modifier reaches only the outer column; the inner sections build their own
 * modifiers, so outside sizing or padding wraps the whole dialog.
 */
@Composable
fun BoxDowngradeConfirmationDialog(
    uiModel: BoxDowngradeConfirmationUiModel,
    onSubmitButtonClicked: () -> Unit,
    onAddMealsButtonClicked: () -> Unit,
    onDismissClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("BOX_DOWNGRADE_DIALOG_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Order in the column sets the layout: content first, then buttons below it. Only the
        // dismiss callback goes to the content section, since the close icon is its only clickable
        // element.
        DialogContent(uiModel, onDismissClicked)
        DialogButtons(uiModel, onSubmitButtonClicked, onAddMealsButtonClicked)
    }
}

@Composable
private fun DialogContent(
    model: BoxDowngradeConfirmationUiModel,
    onDismissClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box overlays its children: contentAlignment centres the image, while the icon's own
        // align moves it to the top-right corner of the same full-width row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.extraSmall),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.img_box_downgrade),
                contentDescription = "Image",
                modifier = Modifier
                    .size(ZestSpacing.extraLarge_2)
                    .testTag("BOX_DOWNGRADE_DIALOG_IMAGE_TEST_TAG")
            )
            // Tapping this icon is the only dismiss path shown here; the callback runs with no
            // local state change.
            Icon(
                painter = painterResource(R.drawable.ic_close_outline_24),
                contentDescription = "Icon",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(ZestSpacing.medium_1)
                    .clickable { onDismissClicked() }
                    .testTag("BOX_DOWNGRADE_DIALOG_CLOSE_BUTTON_TEST_TAG"),
            )
        }
        // The title's horizontal padding adds to the parent column's small_2 padding, so it is
        // inset more than the message, which has only bottom padding.
        Text(
            text = model.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.medium_2,
                    end = ZestSpacing.small_2,
                    bottom = ZestSpacing.small_2
                )
                .testTag("BOX_DOWNGRADE_DIALOG_TITLE_TEST_TAG"),
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium
        )
        // Left-aligned, unlike the centred title, so longer message text reads as a paragraph.
        Text(
            text = model.message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = ZestSpacing.medium_1)
                .testTag("BOX_DOWNGRADE_DIALOG_MESSAGE_TEST_TAG"),
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Start,
            style = ZestTextStyle.bodyMediumRegular
        )
    }
}

/**
 * The buttons get their own column with start and end padding matching the content column, so both
 * sections share the same side margins.
 */
@Composable
private fun DialogButtons(
    model: BoxDowngradeConfirmationUiModel,
    onSubmitButtonClicked: () -> Unit,
    onAddMealsButtonClicked: () -> Unit
) {
    Column(
        modifier = Modifier.padding(
            start = ZestSpacing.small_2,
            end = ZestSpacing.small_2
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses ZestButton's default colours, giving the filled look, and is tagged as the positive
        // action for tests.
        ZestButton(
            text = model.addSubmitButtonTitle,
            onClick = onSubmitButtonClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = ZestSpacing.small_2)
                .testTag("BOX_DOWNGRADE_DIALOG_POSITIVE_BUTTON_TEST_TAG")
        )
        // The outlined preset with a primary600 border sets this button apart from the filled one
        // above it while keeping the same full width and bottom spacing.
        ZestButton(
            text = model.addMealsButtonTitle,
            onClick = onAddMealsButtonClicked,
            modifier = Modifier
                .padding(bottom = ZestSpacing.small_2)
                .fillMaxWidth()
                .testTag("BOX_DOWNGRADE_DIALOG_NEGATIVE_BUTTON_TEST_TAG"),
            colors = ZestButtonDefaults.ColorPresets.primaryOutlined,
            border = ZestBorderStroke.Small(
                color = ZestColor.Functional.primary600
            )
        )
    }
}
