/*
 * Renders a donation prompt with a title, a description, cancel and donate buttons, and a
 * collapsible terms section below them. Both composables are stateless: every string and the
 * expansion flag come from DonateBoxUiModel, and each tap is passed out through a callback. The
 * terms section opens or closes only when the caller updates isTncExpanded after
 * onExpansionToggled fires. TncInfo drives both the section's visibility and the chevron's
 * rotation from that one flag.
 */
package com.zendemex.feature.editdelivery.donatebox.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.divider.Style
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.feature.editdelivery.R
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxUiModel

/**
 * The caller's modifier comes before fillMaxWidth and padding, so any size or offset the caller
 * sets applies to the whole padded column. onExpansionToggled is the last parameter, so it can be
 * passed as a trailing lambda.
 */
@Composable
fun DonateBoxScreen(
    uiModel: DonateBoxUiModel,
    onDonateClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onExpansionToggled: () -> Unit
) {
    Column(
        modifier =
        modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.medium2,
                top = ZestSpacing.medium2,
                end = ZestSpacing.medium2,
                bottom = ZestSpacing.small2
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = uiModel.title,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.size(ZestSpacing.medium1))

        Text(
            text = uiModel.description,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular
        )

        Spacer(modifier = Modifier.size(ZestSpacing.small2))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons have weight(1f), so they split the row's width equally after the fixed
            // spacer. For a 300dp row and a small2 gap of g, each button gets (300 - g) / 2.
            ZestSecondaryButton(
                text = uiModel.cancelButtonText,
                onClick = onCancelClicked,
                modifier = Modifier.weight(1f)
            )

            Spacer(modifier = Modifier.width(ZestSpacing.small2))

            ZestPrimaryButton(
                text = uiModel.donateButtonText,
                onClick = onDonateClicked,
                modifier = Modifier
                    .weight(1f)
                    .testTag("donate-confirm-button")
            )
        }

        Spacer(modifier = Modifier.size(ZestSpacing.small1))

        TncInfo(
            text = uiModel.tncText,
            toggleText = uiModel.toggleTncText,
            isTncExpanded = uiModel.isTncExpanded,
            modifier = Modifier.fillMaxWidth(),
            onExpansionToggled = onExpansionToggled
        )
    }
}

/**
 * Shows the terms text above a tappable toggle row. The text appears only while isTncExpanded is
 * true, and the row's chevron turns to match.
 */
@Composable
private fun TncInfo(
    text: String,
    toggleText: String,
    isTncExpanded: Boolean,
    modifier: Modifier = Modifier,
    onExpansionToggled: () -> Unit
) {
    // The target is -180 when expanded and 0 when collapsed, and the value animates between them.
    // Halfway through a toggle the chevron sits near -90, and the negative sign makes it turn
    // counter-clockwise. tween without a duration uses its default length.
    val rotation by animateFloatAsState(
        targetValue = if (isTncExpanded) -180f else 0f,
        animationSpec = tween(
            easing = FastOutLinearInEasing
        )
    )

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When isTncExpanded becomes false, the divider, text and spacer stay composed until the
        // exit animation ends, so they can be briefly visible after collapsing.
        AnimatedVisibility(visible = isTncExpanded) {
            Column {
                ZestDivider(
                    modifier = Modifier
                        .padding(vertical = ZestSpacing.extraSmall)
                        .fillMaxWidth(),
                    style = Style.HORIZONTAL
                )
                Text(
                    text = text,
                    modifier = Modifier.testTag("donate-terms-and-conditions"),
                    color = ZestColor.Functional.neutral800,
                    style = ZestTextStyle.bodySmallRegular
                )
            }

            Spacer(modifier = Modifier.size(ZestSpacing.small1))
        }
        // With indication set to null, the remembered interaction source only tracks presses and
        // no ripple is drawn.
        val interactionSource = remember { MutableInteractionSource() }
        // The wrapper lambda is recreated only when onExpansionToggled changes, so clickable gets
        // the same onClick instance across recompositions that don't change the callback.
        val onClick = remember(onExpansionToggled) { { onExpansionToggled() } }

        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .defaultMinSize(minHeight = 48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
                .padding(
                    vertical = ZestSpacing.small1,
                    horizontal = ZestSpacing.medium1
                )
                .testTag("donate-terms-and-conditions-toggle"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = toggleText,
                color = ZestColor.Functional.primary600,
                style = ZestTextStyle.bodySmallBold
            )
            // At 0 the icon is drawn as the resource defines it, and at -180 it is drawn upside
            // down.
            Icon(
                modifier = Modifier.rotate(rotation),
                imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_down_filled_24),
                contentDescription = null,
                tint = ZestColor.Functional.primary600
            )
        }
    }
}
