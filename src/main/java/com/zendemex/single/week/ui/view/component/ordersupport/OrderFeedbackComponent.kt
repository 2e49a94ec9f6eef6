/*
 * Shows one of three order feedback states, picked from the variant of the UI model: a rating card
 * with thumbs-down, thumbs-up and close buttons, a single "need help" button, or nothing. The
 * caller supplies every click callback and they are passed straight down to the buttons, so these
 * composables keep no state of their own. The rating card also calls back once when it first
 * appears on screen.
 */
package com.zendemex.single.week.ui.view.component.ordersupport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.component.closebutton.Placement
import com.zendemex.design.component.closebutton.ZestCloseButton
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.single.week.R
import com.zendemex.single.week.ui.view.model.OrderFeedbackUiModel

@Composable
fun OrderFeedbackComponent(
    uiModel: OrderFeedbackUiModel,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onNeedHelpClick: () -> Unit,
    onFeedbackCardShown: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The variant decides the whole output. Empty emits no UI, so neither the modifier nor
    // onFeedbackCardShown is used for it. NeedHelp receives modifier.fillMaxWidth(), so its button
    // always spans the available width.
    when (uiModel) {
        is OrderFeedbackUiModel.Rating -> RatingOrderFeedbackComponent(
            modifier = modifier,
            uiModel = uiModel,
            positiveButtonClick = onPositiveButtonClick,
            negativeButtonClick = onNegativeButtonClick,
            closeButtonClick = onCloseButtonClick,
            onCardShown = onFeedbackCardShown
        )
        is OrderFeedbackUiModel.NeedHelp -> NeedHelpButton(uiModel, onNeedHelpClick, modifier.fillMaxWidth())
        is OrderFeedbackUiModel.Empty -> Unit // Do nothing
    }
}

@Composable
private fun RatingOrderFeedbackComponent(
    uiModel: OrderFeedbackUiModel.Rating,
    positiveButtonClick: () -> Unit,
    negativeButtonClick: () -> Unit,
    closeButtonClick: () -> Unit,
    onCardShown: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because the key is Unit, this effect runs onCardShown once each time the card enters
    // composition, not on every recomposition. If the model switches to another variant and then
    // back to Rating, the card is composed again and the callback fires again.
    LaunchedEffect(Unit) { onCardShown() }
    ZestStaticCard(
        modifier = modifier,
        shape = RoundedCornerShape(ZestCornerRadius.small),
        style = CardStyle.Elevated(0.dp),
        backgroundColor = ZestAliasColor.elevationLevel1,
        testTag = "ratingCardTag"
    ) {
        // Padding is applied in two calls: small_2 on the left and right first, then small_1 on
        // top and small_2 at the bottom. The vertical padding is therefore uneven, with less space
        // above the title than below the buttons.
        Column(
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small_2)
                .padding(
                    top = ZestSpacing.small_1,
                    bottom = ZestSpacing.small_2
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title has weight 1f, so it takes whatever width the close button leaves. A long
            // title then wraps instead of pushing the close button out of the row.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = uiModel.title,
                    modifier = Modifier.weight(1f),
                    style = ZestTextStyle.headlineSmall
                )
                ZestCloseButton(
                    contentDescription = "close button",
                    onClick = closeButtonClick,
                    placement = Placement.Standalone,
                    testTag = "closeButtonTag"
                )
            }

            // Both buttons below get weight 1f inside a full-width row, so they split the width
            // equally with an extraSmall gap between them. The negative button comes first in the
            // row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_2),
                horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
                verticalAlignment = Alignment.Top
            ) {
                NegativeButton(uiModel.negativeButton, Modifier.weight(1f), negativeButtonClick)
                PositiveButton(uiModel.positiveButton, Modifier.weight(1f), positiveButtonClick)
            }
        }
    }
}

/**
 * A small secondary button with no icon, labelled with the model's buttonText.
 */
@Composable
private fun NeedHelpButton(uiModel: OrderFeedbackUiModel.NeedHelp, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ZestSecondaryButton(
        buttonText = uiModel.buttonText,
        onClick = onClick,
        modifier = modifier,
        size = ZestButtonSize.Small,
        testTags = ButtonTestTags("needHelpButtonTag")
    )
}

/**
 * This differs from PositiveButton only in the thumbs-down icon and the secondaryNegative colour
 * preset. PositiveButton uses the default colour scheme. Both place the icon after the text.
 */
@Composable
private fun NegativeButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    ZestSecondaryButton(
        buttonText = text,
        onClick = onClick,
        modifier = modifier,
        icon = ButtonIcon(
            icon = R.drawable.ic_thumbs_down_outline_32,
            alignment = IconAlignment.TextEnd
        ),
        colorScheme = ZestButtonDefaults.ColorPresets.secondaryNegative,
        size = ZestButtonSize.Small,
        testTags = ButtonTestTags("negativeButtonTag")
    )
}

/**
 * This shares size and icon placement with NegativeButton, so a layout change made to one button
 * usually needs the same change in the other to keep the pair aligned.
 */
@Composable
private fun PositiveButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    ZestSecondaryButton(
        buttonText = text,
        onClick = onClick,
        modifier = modifier,
        icon = ButtonIcon(
            icon = R.drawable.ic_thumbs_up_outline_32,
            alignment = IconAlignment.TextEnd
        ),
        size = ZestButtonSize.Small,
        testTags = ButtonTestTags("positiveButtonTag")
    )
}
