/*
 * Lays out a dialog's action buttons as either one full-width primary button or a secondary and a
 * primary button side by side. Each layout takes text, color, corner radius and state from
 * DialogButton values and passes the click callbacks through unchanged. The positive button has
 * the same test tag in both layouts, so a test finds it the same way in either.
 */
package com.zendemex.design.component.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.global.ZestGlobalSpacing

internal object DialogButtonDefaults {
    /**
     * Used for a lone positive action, which spans the full width and is fixed to the large size
     * instead of the button's default size.
     */
    @Composable
    fun Single(
        positiveButton: DialogButton,
        onPositiveButtonClick: () -> Unit,
    ) {
        ZestPrimaryButton(
            text = positiveButton.text,
            onClick = onPositiveButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(ZestGlobalSpacing.small_2),
            color = positiveButton.color,
            cornerRadius = positiveButton.cornerRadius,
            borderStroke = positiveButton.borderStroke,
            buttonSize = ZestButtonSize.Large,
            state = positiveButton.state,
            testTagContainer = ButtonTestTags("TAG_DIALOG_POSITIVE_BUTTON"),
        )
    }

    @Composable
    fun Row(
        positiveButton: DialogButton,
        negativeButton: DialogButton,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit,
    ) {
        // This call resolves to the foundation layout Row, because the enclosing function's
        // parameters don't match these arguments, so it does not recurse.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ZestSpacing.small_2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The negative action comes first, at the start edge, and is passed no border stroke,
            // unlike the positive button.
            ZestSecondaryButton(
                text = negativeButton.text,
                onClick = onNegativeButtonClick,
                modifier = Modifier.weight(1f),
                color = negativeButton.color,
                cornerRadius = negativeButton.cornerRadius,
                state = negativeButton.state,
                testTagContainer = ButtonTestTags("TAG_DIALOG_NEGATIVE_BUTTON"),
            )

            // This is a fixed gap between the two buttons; each weight of 1f shares the width left
            // after this gap equally, so both buttons stay the same width.
            Spacer(
                modifier = Modifier.width(ZestGlobalSpacing.extraSmall),
            )

            ZestPrimaryButton(
                text = positiveButton.text,
                onClick = onPositiveButtonClick,
                modifier = Modifier.weight(1f),
                color = positiveButton.color,
                cornerRadius = positiveButton.cornerRadius,
                borderStroke = positiveButton.borderStroke,
                state = positiveButton.state,
                testTagContainer = ButtonTestTags("TAG_DIALOG_POSITIVE_BUTTON"),
            )
        }
    }
}
