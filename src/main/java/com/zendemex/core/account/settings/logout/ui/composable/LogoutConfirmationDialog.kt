/*
 * Draws a two-button confirmation dialog from a LogoutConfirmationUiModel, showing its title and
 * content and labelling the buttons with its positive and negative texts.
 */
package com.zendemex.core.account.settings.logout.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.zendemex.core.account.settings.logout.ui.model.LogoutConfirmationUiModel
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.dialog.DefaultTextContentWithTitleMessage
import com.zendemex.design.component.dialog.DialogButton
import com.zendemex.design.component.dialog.DialogButtonDefaults
import com.zendemex.design.component.dialog.ZestDialog

@Composable
internal fun LogoutConfirmationDialog(
    logoutConfirmationUiModel: LogoutConfirmationUiModel,
    onPositiveClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // onDismiss handles both the negative button and the dialog's own dismissal, so cancelling and
    // dismissing reach the same callback. The plain content string is wrapped in an
    // AnnotatedString for the message slot.
    ZestDialog(
        content = {
            DefaultTextContentWithTitleMessage(
                title = logoutConfirmationUiModel.title,
                message = AnnotatedString(logoutConfirmationUiModel.content)
            )
        },
        buttons = {
            val positiveButton = DialogButton(logoutConfirmationUiModel.positiveButtonText)
            val negativeButton = DialogButton(
                text = logoutConfirmationUiModel.negativeButtonText,
                color = ZestButtonDefaults.ColorPresets.secondaryBrand
            )
            DialogButtonDefaults.Row(
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onPositiveButtonClick = onPositiveClick,
                onNegativeButtonClick = onDismiss
            )
        },
        onDismiss = onDismiss
    )
}
