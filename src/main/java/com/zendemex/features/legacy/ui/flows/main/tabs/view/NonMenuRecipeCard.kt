/*
 * Renders a recipe card for a NonMenuRecipeUiModel by filling the slots of the shared RecipeCard
 * composable. The header's trailing slot holds a right-aligned row with a share button and then a
 * favourite button. Whether each button is visible comes from the model's flags. The nutrition
 * slot shows the model's calories and preparation time string through CaloriesCookingTimeText, and
 * the footer shows the card model's product label. Click callbacks and test tags are passed
 * through without change, so the caller decides what each click does.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.view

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

import com.zendemex.cookbookrecipes.recipes.ui.model.NonMenuRecipeUiModel
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.legacy.features.menu.base.ui.view.recipeiconbutton.ShareIconButton
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.menu.recipefeedback.ui.view.RecipeFavoriteIconButton

/**
 * The recipe and share callbacks default to null and are handed to RecipeCard and ShareIconButton
 * as they are. The favourite callback defaults to a no-op lambda instead.
 */
@Composable
fun NonMenuRecipeCard(
    model: NonMenuRecipeUiModel,
    onRecipeClickListener: (() -> Unit)? = null,
    onFavouriteClickListener: () -> Unit = {},
    onShareClickListener: (() -> Unit)? = null,
    tags: RecipeCardTestTags = RecipeCardTestTags()
) {
    // The card's own content (model.recipeCardUiModel) and the extra slot data come from the same
    // NonMenuRecipeUiModel, so one bind call sets the whole card.
    RecipeCard(
        model = model.recipeCardUiModel,
        onRecipeClickListener = onRecipeClickListener,
        tags = tags,
        headerTrailingContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ZestSpacing.extraSmall),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The row uses Arrangement.End, so the share button sits just left of the
                // favourite button at the right edge of the header.
                ShareIconButton(
                    isShareIconVisible = model.showShare,
                    onShareClickListener = onShareClickListener
                )

                // The spacer is added whatever the values of showShare and showFavorite.
                Spacer(Modifier.width(ZestSpacing.extraSmall))

                // isFavorite receives model.recipeFavoriteUiModel itself, not a Boolean derived
                // from it here.
                RecipeFavoriteIconButton(
                    isFavoriteIconVisible = model.showFavorite,
                    isFavorite = model.recipeFavoriteUiModel,
                    onFavouriteClickListener = onFavouriteClickListener
                )
            }
        },
        nutritionContent = {
            CaloriesCookingTimeText(caloriesAndPreparationTime = model.caloriesAndPreparationTime)
        },
        footerStartContent = {
            ProductLabel(model.recipeCardUiModel.productLabelUiModel)
        }
    )
}

/**
 * Shows the string exactly as given, with no formatting done here, across the full width. It has
 * small_2 padding at the start and end and extraSmall padding at the bottom.
 */
@Composable
fun CaloriesCookingTimeText(caloriesAndPreparationTime: String) =
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                bottom = ZestSpacing.extraSmall
            ),
        style = ZestTextStyle.bodyExtraSmallRegular,
        color = ZestColor.Functional.neutral600,
        text = caloriesAndPreparationTime
    )
