/*
 * Renders an onboarding card from an OnboardingUiModel: a close control, a centered title and
 * subtitle, one icon-and-text row per item, and a full-width action button, with an optional
 * progress overlay on top. The screen holds no state of its own apart from the close button's
 * remembered interaction source. Both clicks go straight to the caller's lambdas, and showProgress
 * alone decides whether the spinner is shown. The private composables split the layout into the
 * close control, the item list and a single item row.
 */
package com.zendemex.feature.editdelivery.onboarding.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.progress.ZestProgressStyle
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.feature.editdelivery.R
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingUiModel

/**
 * Stateless entry point, so the caller owns the model, the progress flag and what each click does.
 * onPositiveClick is the last parameter, which lets callers pass it as a trailing lambda.
 */
@Composable
internal fun OnboardingScreen(
    uiModel: OnboardingUiModel,
    showProgress: Boolean,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit
) {
    ZestCard(
        modifier = modifier
            .padding(ZestSpacing.medium_1),
        color = ZestColor.Functional.neutral100,
        shape = ShapeConfiguration(
            cornerRadius = ZestCornerRadius.medium,
            corneredPosition = CorneredPosition.ALL_CORNERS
        ),
        elevation = ZestElevation.large
    ) {
        // The Box exists so the progress overlay can be stacked over the Column. Because the
        // overlay is declared later, it is drawn above the content.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ZestSpacing.small_2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The close control takes its own full-width row at the top, so the title starts
                // below it rather than beside it.
                CloseButton(onCloseClick = onCloseClick)
                Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
                Text(
                    text = uiModel.title,
                    color = ZestColor.Functional.neutral800,
                    style = ZestTextStyle.headlineMedium
                )
                Spacer(modifier = Modifier.size(ZestSpacing.small_2))
                Text(
                    text = uiModel.subtitle,
                    color = ZestColor.Functional.neutral800,
                    textAlign = TextAlign.Center,
                    style = ZestTextStyle.bodyMediumRegular
                )
                // Each item brings its own leading spacer, so no spacer is needed between the
                // subtitle and the list.
                OnboardingItems(uiModel.items)
                Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
                ZestButton(
                    text = uiModel.buttonText,
                    onClick = onPositiveClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // When the flag is false, nothing is composed here and the card shows only its
            // content.
            if(showProgress) {
                // matchParentSize sizes the overlay to the Column's measured bounds without
                // changing the Box's own size. The spinner is then centered over the whole card
                // content.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.matchParentSize()
                ) {
                    ZestProgressIndicator(style = ZestProgressStyle.Styles.withBackground)
                }
            }
        }
    }
}

@Composable
private fun CloseButton(
    onCloseClick: () -> Unit
) {
    // The outer full-width Box gives the inner one space to align against, which places the
    // control at the end edge of the row.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(48.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = zestRipple(bounded = false, radius = 22.dp),
                    role = Role.Button,
                    onClick = onCloseClick
                )
        ) {
            // The icon is centered inside the 48dp box, so taps around it still land on the
            // clickable area.
            Icon(
                modifier = Modifier.align(Alignment.Center),
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_outline_24),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun OnboardingItems(items: List<OnboardingUiModel.EditDeliveryOnboardingItemUiModel>) {
    // A spacer is emitted before every item, so an empty list adds no height at all. Three items
    // add three small_2 gaps.
    items.forEach {
        Spacer(modifier = Modifier.size(ZestSpacing.small_2))
        OnboardingItem(model = it)
    }
}

@Composable
private fun OnboardingItem(model: OnboardingUiModel.EditDeliveryOnboardingItemUiModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Because padding comes after size, the total width stays large_1 and the glyph is drawn
        // inset by extraSmall on its end side. This padding also serves as the gap before the text
        // column.
        Icon(
            painter = painterResource(model.iconId),
            contentDescription = null,
            modifier = Modifier
                .size(ZestSpacing.large_1)
                .padding(end = ZestSpacing.extraSmall),
            tint = ZestColor.Functional.primary600
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = model.title,
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.headlineMedium
            )
            Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
            Text(
                text = model.description,
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodyMediumRegular
            )
        }
    }
}
