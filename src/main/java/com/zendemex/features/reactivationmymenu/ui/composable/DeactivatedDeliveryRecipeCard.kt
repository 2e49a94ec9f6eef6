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
 * Renders one coming-up recipe through the shared RecipeCard, filling its info-tags and label
 * slots from the same ComingUpRecipeCardUiModel.
 */
@Composable
fun DeactivatedDeliveryRecipeCard(
    model: ComingUpRecipeCardUiModel,
    modifier: Modifier = Modifier,
) {
    // The unnamed null and RecipeCardTestTags() come after a named argument, which Kotlin accepts
    // only while modifier stays RecipeCard's second parameter.
    RecipeCard(
        recipeCardUiModel = model.recipeCardUiModel,
        modifier = modifier,
        null,
        RecipeCardTestTags(),
        productInfoTags = {
            ProductInfoTags(
                productInfoTagsUiModel = model.productInfoTagsUiModel,
                modifier = Modifier
                    .padding(ZestSpacing.small_2)
            )
        },
        productLabel = {
            ProductLabel(
                uiModel = model.recipeCardUiModel.productLabelUiModel
            )
        }
    )
}
