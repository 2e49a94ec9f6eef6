/*
 * Compose recipe card for the no-delivery menu. It delegates to the shared RecipeCard and fills
 * two of its slots: product info tags in the body and the product label at the image's bottom-left
 * corner. The card and the label both read recipeCardUiModel, while the tags come from a separate
 * field of the model.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.food.productinfotags.api.ui.view.ProductInfoTags
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

@Composable
fun NoDeliveryRecipeCard(
    model: NoDeliveryRecipeUiModel,
    onClick: (() -> Unit)? = null,
    tags: RecipeCardTestTags = RecipeCardTestTags()
) {
    RecipeCard(
        model = model.recipeCardUiModel,
        onClick = onClick,
        tags = tags,
        bodyContent = {
            ProductInfoTags(
                model.productInfoTagsUiModel,
                Modifier.padding(ZestSpacing.small_2)
            )
        },
        imageBottomLeftContent = {
            ProductLabel(model.recipeCardUiModel.productLabelUiModel)
        }
    )
}
