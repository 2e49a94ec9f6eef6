/*
 * Draws the sign-out sheet body as a centered column: an icon, a title, a description and one
 * full-width primary button. All text and the icon come from the UI model. The button's only
 * action is the callback passed in.
 */
package com.zendemex.features.betaprogram.ui.screen.signOut

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.betaprogram.ui.model.BetaProgramSignOutUiModel

@Composable
fun BetaProgramSignOutScreen(
    uiModel: BetaProgramSignOutUiModel,
    onButtonPressed: () -> Unit,
) {
    // The background comes before the padding, so the alternative page colour also fills the
    // padded edges. fillMaxWidth makes the column as wide as the sheet allows.
    Column(
        modifier = Modifier
            .background(color = ZestAliasColor.pageBackgroundAlternative)
            .padding(
                horizontal = ZestSpacing.medium_1,
                vertical = ZestSpacing.large_2,
            )
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes the icon decorative, so accessibility services skip it.
        Image(
            painter = painterResource(id = uiModel.iconResourceId),
            contentDescription = null,
        )

        // The title and description share the same top gap, colour and centering, and differ only
        // in text style.
        Text(
            modifier = Modifier.padding(top = ZestSpacing.small_2),
            text = uiModel.title,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium,
        )

        Text(
            modifier = Modifier.padding(top = ZestSpacing.small_2),
            text = uiModel.description,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )

        // The button is always Enabled, and its modifier repeats the column background so the
        // medium_2 gap above it keeps the same colour. onButtonPressed is passed straight through
        // as the click handler.
        ZestPrimaryButton(
            modifier = Modifier
                .background(color = ZestAliasColor.pageBackgroundAlternative)
                .padding(top = ZestSpacing.medium_2)
                .fillMaxWidth(),
            state = ZestButtonState.Enabled,
            label = uiModel.buttonText,
            onClick = onButtonPressed,
        )
    }
}
