/*
 * Lays out the text block of a recipe card in a full-width column. The title and spicy icons come
 * from the shared TitleWithSpicyIcons header, with a one-line subtitle beneath, and each part is
 * tagged for UI tests.
 */
package com.zendemex.food.recipecard.ui.view.recipedetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.core.productcard.api.ui.view.header.TitleWithSpicyIcons
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipecard.R

@Composable
fun RecipeDetails(
    title: String,
    subtitle: String,
    spicyIconUiModel: ProductSpicyIconUiModel,
) {
    // Padding is applied on the start, top and end only, so the block has no bottom inset of its
    // own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = ZestSpacing.small_2, top = ZestSpacing.small_2, end = ZestSpacing.small_2)
            .testTag("TAG_RECIPE_CARD_DETAILS_LAYOUT"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleWithSpicyIcons(title, "TAG_RECIPE_CARD_TITLE", spicyIconUiModel)

        // The subtitle is capped at one line, so longer text is cut with an ellipsis rather than
        // wrapping and making the card taller.
        Text(
            text = subtitle,
            modifier = Modifier.testTag("TAG_RECIPE_CARD_SUBTITLE"),
            color = colorResource(R.color.neutral_foreground_default),
            style = ZestTextStyle.bodySmallRegular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
