/*
 * Shows a centred rating prompt: the model's title above a small secondary button, with the two
 * spaced apart by the design system's small spacing. Clicks on the button go straight to the
 * caller's callback.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.single.week.ui.view.model.RecipeRatingFooterUiModel

@Composable
fun RecipeRatingFooter(
    uiModel: RecipeRatingFooterUiModel,
    onRateMyRecipesClick: () -> Unit,
    modifier: Modifier = Modifier,
){

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The title is centred and capped at two lines, so a longer title is cut off rather than
        // pushing the button further down.
        Text(
            text = uiModel.title,
            modifier = Modifier,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = ZestTextStyle.headlineSmall,
        )

        // The button keeps no state of its own, and the callback is passed through unchanged.
        ZestSecondaryButton(
            text = uiModel.ratingButtonText,
            onClick = onRateMyRecipesClick,
            size = ZestButtonSize.Small,
        )

    }

}
