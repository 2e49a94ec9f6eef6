/*
 * Shows a full-height error screen for onboarding, with a close icon at the trailing edge above
 * the shared loyalty error placeholder. Retry taps go to onReloadButtonClick, and close taps go to
 * onCloseIconClick. onErrorScreenDisplay is reported once when the screen first appears.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.LoyaltyGenericErrorPlaceholder
import com.zendemex.sharedui.view.composable.onSdkAtLeast

@Composable
fun OnboardingErrorPlaceholder(
    model: ErrorUiModel,
    onReloadButtonClick: () -> Unit,
    onCloseIconClick: (Boolean) -> Unit,
    onErrorScreenDisplay: () -> Unit,
) {
    // WindowInsets.safeDrawing is a composable getter, so it is read here in the composable scope.
    // The plain lambda passed to onSdkAtLeast then captures it.
    val safeDrawing = WindowInsets.safeDrawing
    Column(
        modifier = Modifier
            .onSdkAtLeast(35) { windowInsetsPadding(safeDrawing) }
            .background(LoyaltyProgramColor.purple100)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The parent Column aligns children to Start, so align(End) is what moves this Row, and
        // the icon inside it, to the trailing edge.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.align(Alignment.End),
        ) {
            // Padding comes before clickable, so only the icon itself responds to taps, not the
            // padded area. The offset nudges the drawn icon toward the end. Every tap passes true.
            Image(
                painter = painterResource(id = R.drawable.ic_close_outline_24),
                contentDescription = null,
                modifier = Modifier
                    .padding(ZestSpacing.medium_1)
                    .offset(x = ZestSpacing.extraExtraSmall)
                    .clickable { onCloseIconClick(true) },
            )
        }
        // Gets the same purple100 background as the Column, so the placeholder blends into the
        // screen instead of showing a separate panel.
        LoyaltyGenericErrorPlaceholder(
            errorUiModel = model,
            backgroundColor = LoyaltyProgramColor.purple100,
            onRetryClicked = onReloadButtonClick,
        )

        // Runs in an effect keyed on Unit, so this runs once when the screen enters composition,
        // not on every recomposition of the Column.
        LaunchedEffect(Unit) {
            onErrorScreenDisplay()
        }
    }
}
