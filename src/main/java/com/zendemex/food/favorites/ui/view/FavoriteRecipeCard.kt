/*
 * Builds a favorite recipe card by filling slots of the shared RecipeCard: a right-aligned
 * favorite toggle in the action area, one line of calories and preparation time in the body, and a
 * product label at the image's bottom-left corner. The recipe click callback is nullable and goes
 * straight to RecipeCard, while the favorite callback defaults to a no-op.
 */
package com.zendemex.food.favorites.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.favorites.model.FavoriteRecipeCardUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel
import com.zendemex.menu.recipefeedback.ui.view.RecipeFavoriteIconButton

@Composable
fun FavoriteRecipeCard(
    model: FavoriteRecipeCardUiModel,
    onRecipeClickListener: (() -> Unit)? = null,
    onFavouriteClickListener: () -> Unit = {},
    tags: RecipeCardTestTags = RecipeCardTestTags()
) {
    RecipeCard(
        model = model.recipeCardUiModel,
        onClick = onRecipeClickListener,
        tags = tags,
        actionIconsContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ZestSpacing.extraSmall),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Because the row is arranged to the end, this spacer sits just left of the icon
                // and adds a small gap before it.
                Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
                RecipeFavoriteIconButton(
                    isAnimated = model.recipeFavoriteUiModel != RecipeFavoriteUiModel.EMPTY,
                    model = model.recipeFavoriteUiModel,
                    onClick = onFavouriteClickListener
                )
            }
        },
        bodyContent = {
            CaloriesCookingTimeText(model.caloriesAndPreparationTime)
        },
        imageBottomLeftContent = {
            ProductLabel(model.recipeCardUiModel.productLabelUiModel)
        }
    )
}

/**
 * Shows the given string unchanged, so calories and time must already be combined and formatted by
 * the caller.
 */
@Composable
private fun CaloriesCookingTimeText(text: String) {
    Text(
        text,
        Modifier
            .padding(
                start = ZestSpacing.small2,
                end = ZestSpacing.small2,
                bottom = ZestSpacing.extraSmall
            )
            .fillMaxWidth(),
        color = ZestColor.Functional.neutral600,
        style = ZestTextStyle.bodyExtraSmallRegular,
    )
}
