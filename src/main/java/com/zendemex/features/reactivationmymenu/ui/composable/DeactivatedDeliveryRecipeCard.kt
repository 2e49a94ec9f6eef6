/*
 * Shows one recipe from the coming-up menu as a card that cannot be tapped, since onClick is null.
 * The info tags fill the body slot and the product label fills the image slot. Both slots read
 * from the same model, so the tags and the label belong to one recipe.
 */
package com.zendemex.features.reactivationmymenu.ui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.food.productinfotags.api.ui.view.ProductInfoTags
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.reactivationmymenu.ui.model.ComingUpRecipeCardUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

/**
 * Renders one coming-up recipe through the shared RecipeCard, filling its body (info tags) and
 * image label slots from the same ComingUpRecipeCardUiModel.
 */
@Composable
fun DeactivatedDeliveryRecipeCard(
    model: ComingUpRecipeCardUiModel,
    modifier: Modifier = Modifier,
) {
    // Default RecipeCardTestTags are passed. The info tags get small_2 padding inside the body,
    // and the label sits in the image's bottom-left corner with no extra modifier.
    RecipeCard(
        model = model.recipeCardUiModel,
        modifier = modifier,
        onClick = null,
        tags = RecipeCardTestTags(),
        bodyContent = {
            ProductInfoTags(
                uiModel = model.productInfoTagsUiModel,
                modifier = Modifier
                    .padding(ZestSpacing.small_2)
            )
        },
        imageBottomLeftContent = {
            ProductLabel(
                model = model.recipeCardUiModel.productLabelUiModel
            )
        }
    )
}
