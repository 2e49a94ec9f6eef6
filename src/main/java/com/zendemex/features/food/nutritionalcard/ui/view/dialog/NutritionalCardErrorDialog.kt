/*
 * Shows an error dialog built from a ui model. The public composable passes the title and content
 * text to a column layout, and the two button labels and click callbacks to a row of buttons, all
 * inside a ZestDialog. Every callback defaults to a no-op, so a caller that omits one gets a
 * button or dismiss action that does nothing. Each visible element carries a fixed test tag for UI
 * tests to find.
 */
package com.zendemex.features.food.nutritionalcard.ui.view.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.dialog.ZestDialog
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.nutritionalcard.ui.model.NutritionalCardErrorDialogUiModel

/**
 * onDismissRequest goes only to the dialog itself and is kept apart from the negative button
 * callback, so a caller must wire both to close the dialog in both cases.
 */
@Composable
internal fun NutritionalCardErrorDialog(
    modifier: Modifier = Modifier,
    uiModel: NutritionalCardErrorDialogUiModel,
    onPositiveButtonClick: () -> Unit = {},
    onNegativeButtonClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {}
) {
    // The negative callback is passed before the positive one to match the DialogButtons parameter
    // order; swapping them would connect each label to the other button's action.
    ZestDialog(
        content = { DialogContent(uiModel.title, uiModel.content) },
        buttons = {
            DialogButtons(
                uiModel.positiveButtonText,
                uiModel.negativeButtonText,
                onNegativeButtonClick,
                onPositiveButtonClick
            )
        },
        onDismissRequest = onDismissRequest,
        modifier = modifier.testTag("NUTRITIONAL_CARD_ERROR_DIALOG_TEST_TAG")
    )
}

@Composable
private fun DialogContent(title: String, content: String) {
    Column(
        modifier = Modifier.padding(ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // maxLines = 1 keeps the title to a single line, while the content text below has no line
        // limit and wraps.
        Text(
            text = title,
            modifier = Modifier.testTag("NUTRITIONAL_CARD_ERROR_DIALOG_TITLE_TEST_TAG"),
            maxLines = 1,
            style = ZestTextStyle.bodyMediumBold
        )
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
        Text(
            text = content,
            modifier = Modifier.testTag("NUTRITIONAL_CARD_ERROR_DIALOG_DESCRIPTION_TEST_TAG"),
            style = ZestTextStyle.bodySmallRegular
        )
    }
}

@Composable
private fun DialogButtons(
    positiveButtonText: String,
    negativeButtonText: String,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_2,
                top = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                bottom = ZestSpacing.small_2
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The negative button is on the left and outlined with a primary600 border, and the
        // positive button on the right uses default colors. Since both have weight(1f), they split
        // the row width left after the spacer equally.
        ZestButton(
            text = negativeButtonText,
            onClick = onNegativeButtonClick,
            modifier = Modifier.weight(1f).testTag("NUTRITIONAL_CARD_ERROR_DIALOG_NEGATIVE_BUTTON_TEST_TAG"),
            colors = ZestButtonDefaults.ColorPresets.primaryOutlined,
            border = ZestBorderStroke.Small_8(Functional.primary600)
        )
        Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
        ZestButton(
            text = positiveButtonText,
            onClick = onPositiveButtonClick,
            modifier = Modifier.weight(1f).testTag("NUTRITIONAL_CARD_ERROR_DIALOG_POSITIVE_BUTTON_TEST_TAG")
        )
    }
}
