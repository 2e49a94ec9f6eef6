/*
 * Defines two Compose dialogs for account deletion: one asks the user to confirm, the other
 * reports that deletion finished. Both wrap ZestDialog, supplying its body content and a single
 * button, and pass the caller's lambdas straight through without holding any state of their own.
 * The caller decides when each dialog is shown and what happens on click or dismissal.
 */
package com.zendemex.features.accountdeletion.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.dialog.CustomImageContent
import com.zendemex.design.component.dialog.DefaultTextContentWithTitleMessage
import com.zendemex.design.component.dialog.DialogButton
import com.zendemex.design.component.dialog.DialogButtonDefaults
import com.zendemex.design.component.dialog.ZestDialog
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.accountdeletion.R

/**
 * Confirmation dialog with a negative-styled action button. It can be closed in two ways: the
 * dialog's own dismissal or a close icon, and both call onDismissClick.
 */
@Composable
fun ConfirmAccountDeletionDialog(
    title: String,
    message: String,
    buttonText: String,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // The test tag is fixed here, so UI tests can find this dialog without the caller passing a
    // tag.
    ZestDialog(
        content = {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // Padding on the column keeps the image and text inset from the box edges.
                Column(
                    modifier = Modifier.padding(ZestSpacing.small_2),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Arguments are passed by position, so their order must match
                    // CustomImageContent's parameter order. The message is wrapped in an
                    // AnnotatedString, and the image is sized and centred horizontally.
                    CustomImageContent(
                        R.drawable.ic_delivery_check_in_chat,
                        null,
                        title,
                        ContentScale.FillBounds,
                        AnnotatedString(message),
                        Modifier
                            .size(ZestSpacing.extraLarge_2)
                            .align(Alignment.CenterHorizontally),
                        TextAlign.Center,
                    )
                }
                // Declared after the column inside the Box, so it is drawn on top at the top-end
                // corner. Padding comes before clickable, so the padded margin does not respond to
                // taps. It has no content description.
                Image(
                    painter = painterResource(id = R.drawable.ic_circle_close_outline_24),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(ZestSpacing.extraSmall)
                            .clickable { onDismissClick() },
                    colorFilter = ColorFilter.tint(ZestColor.Functional.primary600),
                )
            }
        },
        buttons = {
            DialogButtonDefaults.Single(
                DialogButton(
                    text = buttonText,
                    color = ZestButtonDefaults.ColorPresets.primaryNegative,
                ),
                onPositiveButtonClick = onClick,
            )
        },
        onDismissClick = onDismissClick,
        modifier = Modifier.testTag("confirm_account_deletion_dialog_tag"),
    )
}

/**
 * Notice shown after deletion, with no close icon. The caller supplies the test tag.
 */
@Composable
fun AccountDeletedDialog(
    title: String,
    message: String,
    buttonText: String,
    onClick: () -> Unit,
    testTag: String,
) {
    // onClick is used for both the button and dismissal, so closing the dialog any way runs the
    // same action.
    ZestDialog(
        content = {
            DefaultTextContentWithTitleMessage(
                title = title,
                message = AnnotatedString(message),
                textAlign = TextAlign.Center,
            )
        },
        buttons = { DialogButtonDefaults.Single(DialogButton(text = buttonText), onPositiveButtonClick = onClick) },
        onDismissClick = onClick,
        modifier = Modifier.testTag(testTag),
    )
}
