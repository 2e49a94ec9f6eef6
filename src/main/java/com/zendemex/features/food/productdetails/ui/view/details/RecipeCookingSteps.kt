/*
 * Shows a cooking-steps section of a recipe's product details as one horizontal row: a single-line
 * title on the left and a chevron on the right. The whole row is the tap target and calls
 * onSectionClicked only while the model's enableCookingSteps flag is true. The same flag sets the
 * chevron's opacity through getIconTint.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.CookingSectionUiModel

@Composable
fun RecipeCookingSteps(
    uiModel: CookingSectionUiModel,
    modifier: Modifier = Modifier,
    onSectionClicked: () -> Unit
) {
    // An empty section renders nothing
    if (uiModel == CookingSectionUiModel.EMPTY) return

    // Clickable comes before padding, so the ripple and tap area cover the padded edge too; the
    // remembered interaction source is kept across recompositions.
    val cookingStepsModifier = modifier.fillMaxWidth()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = zestRipple(),
            enabled = uiModel.enableCookingSteps,
            onClick = onSectionClicked
        )
        .padding(ZestSpacing.small_2)
        .testTag("recipe_cooking_steps_view_tag")

    // SpaceBetween keeps the title at the start and pushes the chevron to the far end.
    Row(
        modifier = cookingStepsModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One line with ellipsis stops a long title from wrapping into the chevron's space.
        Text(
            text = uiModel.startCookingSectionTitle,
            modifier = Modifier.testTag("recipe_cooking_steps_text_tag"),
            style = ZestTextStyle.headlineMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = ZestColor.Functional.neutral800
        )

        // The null content description leaves the chevron out of accessibility, since the row
        // itself handles the click.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right_outline_24),
            contentDescription = null,
            modifier = Modifier.padding(
                start = ZestSpacing.small_2,
                top = ZestSpacing.extraSmall,
                bottom = ZestSpacing.extraSmall
            ),
            tint = getIconTint(uiModel.enableCookingSteps)
        )
    }
}

/**
 * Uses the title's neutral800 color; enabled gives alpha 1, disabled gives the same color at alpha
 * 0.41.
 */
@Composable
private fun getIconTint(enabled: Boolean): Color {
    val baseColor = ZestColor.Functional.neutral800
    val alpha = if (enabled) 1f else 0.41f

    return baseColor.copy(alpha = alpha)
}
