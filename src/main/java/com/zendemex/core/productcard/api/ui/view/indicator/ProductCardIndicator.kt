/*
 * Draws the trailing indicator area of a product card in a full-width box that is tagged for tests
 * and aligns its content to the end. The indicator model picks one of three branches: nudges
 * stacked in a column, a row of social buttons, or nothing. The social callbacks come from the
 * actions object. When that object is not Social, a Social with empty callbacks is used instead,
 * so the buttons still draw but clicks do nothing.
 */
package com.zendemex.core.productcard.api.ui.view.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudge
import com.zendemex.core.productcard.api.R
import com.zendemex.core.productcard.api.ui.model.ProductCardIndicatorUiModel
import com.zendemex.design.component.iconbutton.ZestIconButton
import com.zendemex.design.component.iconbutton.ZestIconButtonEmphasis
import com.zendemex.design.component.iconbutton.ZestIconButtonType
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.recipepairing.api.ui.view.nudge.RecipePairingNudge
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel
import com.zendemex.menu.recipefeedback.ui.view.RecipeFavoriteIconButton

@Suppress("ModifierReused")
@Composable
fun ProductCardIndicator(
    indicator: ProductCardIndicatorUiModel,
    indicatorActions: ProductCardIndicatorActions,
    indicatorTestTag: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .testTag(indicatorTestTag)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // With Empty, the tagged box still takes part in layout but has no children.
        when (indicator) {
            is ProductCardIndicatorUiModel.Nudges ->
                Nudges(indicator)
            is ProductCardIndicatorUiModel.SocialAction ->
                SocialActions(indicator, indicatorActions)
            is ProductCardIndicatorUiModel.Empty -> Unit
        }
    }
}

@Composable
private fun Nudges(nudges: ProductCardIndicatorUiModel.Nudges) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        CustomizationNudge(nudges.customization)
        // The gap is added only when a real customization nudge exists. This keeps an EMPTY
        // customization from leaving blank space above the pairing nudge.
        if (nudges.customization != CustomizationNudgeUiModel.EMPTY) {
            Spacer(Modifier.size(ZestSpacing.extraSmall))
        }
        RecipePairingNudge(nudges.pairing)
    }
}

@Composable
private fun SocialActions(
    action: ProductCardIndicatorUiModel.SocialAction,
    actions: ProductCardIndicatorActions,
) {
    // Any non-social actions fall back to no-op callbacks
    val social = actions as? ProductCardIndicatorActions.Social ?: ProductCardIndicatorActions.Social()
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Share is shown only when showShare is true, but the favorite button is always added.
        // Share comes first because the row is arranged from the start.
        if (action.showShare) Share(social.onShareClicked)
        Favorite(action.favorite, social.onFavoriteClicked)
    }
}

@Composable
private fun Share(onShareClicked: () -> Unit) {
    ZestIconButton(
        resourceId = R.drawable.ic_share_white,
        onClick = { onShareClicked() },
        contentDescription = null,
        modifier = Modifier.padding(end = ZestSpacing.extraSmall, bottom = ZestSpacing.extraSmall),
        emphasis = ZestIconButtonEmphasis.Secondary,
        buttonType = ZestIconButtonType.Neutral,
    )
}

@Composable
private fun Favorite(
    model: RecipeFavoriteUiModel,
    onFavoriteClicked: () -> Unit,
) {
    // Any model other than EMPTY counts as favorited and passes isAnimated as true. EMPTY passes
    // false.
    val isFavorite = model != RecipeFavoriteUiModel.EMPTY
    RecipeFavoriteIconButton(
        isAnimated = isFavorite,
        model = model,
    ) { onFavoriteClicked() }
}
