/*
 * Renders a modal confirmation dialog with a centred title and description above a single
 * full-width action button. The public dialog passes its body to the content composable and its
 * button to the action bar slot of the design-system dialog. It also wires two callbacks, one for
 * taps outside the dialog and one for the button. Neither function holds state, so every value
 * shown comes from the caller on each recomposition.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.dialog.ZestDialog
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Dismissal is not handled in this function: onOutsideClick and onDoneButtonClick are passed
 * through unchanged.
 */
@Composable
fun RequestResentConfirmationDialog(
    title: String,
    description: String,
    buttonText: String,
    onOutsideClick: () -> Unit,
    onDoneButtonClick: () -> Unit,
) =
    ZestDialog(
        content =
            {
                RequestResentConfirmationDialogContent(
                    title,
                    description,
                )
            },
        buttons =
            {
                ZestButton(
                    text = buttonText,
                    onClick = onDoneButtonClick,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = ZestSpacing.small, vertical = ZestSpacing.small),
                )
            },
        onDismissRequest = onOutsideClick,
    )

@Composable
fun RequestResentConfirmationDialogContent(
    title: String,
    description: String,
) {
    // The small padding here is applied inside the dialog body, separate from the button's own
    // padding in the action bar.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(ZestSpacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title and description tags are literal strings, so UI tests that find these nodes by
        // tag stop matching if the strings change.
        Text(
            text = title,
            modifier = Modifier.testTag("DIALOG_TITLE"),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineSmall,
        )
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
        Text(
            text = description,
            modifier = Modifier.testTag("DIALOG_DESCRIPTION"),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )
        // This trailing extra-small gap separates the description from the action bar below it.
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
    }
}
