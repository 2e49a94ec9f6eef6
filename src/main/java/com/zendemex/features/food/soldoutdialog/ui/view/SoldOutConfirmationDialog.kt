/*
 * Renders a two-button confirmation dialog from a SoldOutConfirmationUiModel, whose title,
 * description, negativeText and positiveText are the only text it shows. The public composable
 * hands ZestDialog a content slot built by DialogContent and a buttons slot built by
 * DialogButtons, passing the caller's callbacks through unchanged. Each visible element carries a
 * fixed test tag so UI tests can find it.
 */
package com.zendemex.features.food.soldoutdialog.ui.view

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
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.soldoutdialog.ui.model.SoldOutConfirmationUiModel

/**
 * The function holds no state, so it cannot hide itself; showing and closing the dialog is the
 * caller's job. All three callbacks default to empty lambdas, so any omitted one makes that action
 * do nothing here.
 */
@Composable
fun SoldOutConfirmationDialog(
    modifier: Modifier = Modifier,
    uiModel: SoldOutConfirmationUiModel,
    onPositiveButtonClick: () -> Unit = {},
    onNegativeButtonClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {}
) {
    // The caller's modifier is kept, and the dialog test tag is appended after whatever the caller
    // already set.
    ZestDialog(
        content = {
            DialogContent(
                uiModel = uiModel
            )
        },
        buttons = {
            DialogButtons(
                uiModel = uiModel,
                onNegativeButtonClick = onNegativeButtonClick,
                onPositiveButtonClick = onPositiveButtonClick
            )
        },
        onDismissRequest = onDismissRequest,
        modifier = modifier.testTag("sold_out_dialog_test_tag")
    )
}

@Composable
private fun DialogButtons(
    uiModel: SoldOutConfirmationUiModel,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    // Padding covers start, bottom and end but not top, so the buttons sit directly under the
    // content slot's own padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_2,
                bottom = ZestSpacing.small_2,
                end = ZestSpacing.small_2
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The negative action comes first, at the start side, styled as outlined with a primary600
        // border; the positive button keeps ZestButton's default colors.
        ZestButton(
            text = uiModel.negativeText,
            onClick = onNegativeButtonClick,
            modifier = Modifier
                .weight(1F)
                .testTag("sold_out_dialog_negative_button_test_tag"),
            colors = ZestButtonDefaults.ColorPresets.primaryOutlined,
            border = ZestBorderStroke.Small_8(
                ZestColor.Functional.primary600
            )
        )
        // Both buttons take weight(1F), so they split the width left after this gap evenly,
        // leaving SpaceBetween no free space to spread.
        Spacer(Modifier.width(ZestSpacing.extraSmall))
        ZestButton(
            text = uiModel.positiveText,
            onClick = onPositiveButtonClick,
            modifier = Modifier
                .weight(1F)
                .testTag("sold_out_dialog_positive_button_test_tag")
        )
    }
}

@Composable
private fun DialogContent(uiModel: SoldOutConfirmationUiModel) {
    Column(
        modifier = Modifier
            .padding(ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = uiModel.title,
            style = ZestTextStyle.headlineSmall,
            modifier = Modifier.testTag("sold_out_dialog_title_test_tag")
        )
        // Modifier.size sets both width and height, but inside a Column only the height adds
        // vertical space between title and description.
        Spacer(Modifier.size(ZestSpacing.extraSmall))
        Text(
            text = uiModel.description,
            style = ZestTextStyle.bodyMediumRegular,
            modifier = Modifier.testTag("sold_out_dialog_description_test_tag")
        )
    }
}
