/*
 * Shows a confirmation dialog, built on the design system's ZestDialog, for discarding a selection
 * in the editable menu. All visible text comes from ConfirmDiscardDialogUiModel and both callbacks
 * come from DiscardConfirmationActions. This code only lays them out and forwards clicks. The
 * keep-editing callback serves both its own button and the dialog's dismiss, so closing the dialog
 * any other way is handled the same as choosing keep editing.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable.discardselectiondialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestTextButton
import com.zendemex.design.component.dialog.ZestDialog
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation.ConfirmDiscardDialogUiModel
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation.DiscardConfirmationActions

@Composable
fun DiscardSelectionConfirmationDialog(
    uiModel: ConfirmDiscardDialogUiModel,
    discardConfirmationActions: DiscardConfirmationActions,
    modifier: Modifier = Modifier
) {
    // Passing onKeepEditingClick as onDismiss sends a dismissal down the same path as the
    // keep-editing button. onDiscardClick is wired only to the discard button.
    ZestDialog(
        content = { DialogContent(uiModel) },
        buttons = {
            DialogButtons(
                uiModel = uiModel,
                onDiscardClick = discardConfirmationActions.onDiscardClick,
                onKeepEditingClick = discardConfirmationActions.onKeepEditingClick
            )
        },
        onDismiss = discardConfirmationActions.onKeepEditingClick,
        modifier = modifier
    )
}

/**
 * Lays out the title above a smaller message in a muted neutral colour, both aligned to the start,
 * with an extra-small spacer between them.
 */
@Composable
private fun DialogContent(model: ConfirmDiscardDialogUiModel) {
    Column(
        modifier = Modifier.padding(ZestSpacing.small2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = model.title, style = ZestTextStyle.bodyMediumBold)
        Spacer(Modifier.size(ZestSpacing.extraSmall))
        Text(
            text = model.message,
            color = Functional.neutral600,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}

@Composable
private fun DialogButtons(
    uiModel: ConfirmDiscardDialogUiModel,
    onDiscardClick: () -> Unit,
    onKeepEditingClick: () -> Unit
) {
    // Arrangement.End packs both buttons against the end edge. Declaration order puts keep editing
    // first and discard last, at the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small1,
                end = ZestSpacing.small1,
                bottom = ZestSpacing.small2
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Each button carries its own fixed test tag string, so the two buttons stay
        // distinguishable even though both use the same size and padding.
        ZestTextButton(
            text = uiModel.keepEditingButtonText,
            onClick = onKeepEditingClick,
            size = ZestButtonSize.Large,
            textPadding = PaddingValues(ZestSpacing.extraSmall),
            testTags = ButtonTestTags(text = "DISCARD_DIALOG_CONTINUE_SELECTING")
        )
        ZestTextButton(
            text = uiModel.discardButtonText,
            onClick = onDiscardClick,
            size = ZestButtonSize.Large,
            textPadding = PaddingValues(ZestSpacing.extraSmall),
            testTags = ButtonTestTags(text = "DISCARD_DIALOG_DISCARD_SELECTION")
        )
    }
}
