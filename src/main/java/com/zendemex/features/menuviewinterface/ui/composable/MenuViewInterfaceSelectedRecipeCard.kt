/*
 * Renders a selected menu recipe through the shared RecipeCard, filling each of its slots from one
 * MenuViewInterfaceSelectedRecipeUiModel. The model is converted into the card's own model, and
 * its product info tags and footer sub-models feed the body and footer slots. The action icon slot
 * depends on the model's subtype. The image corner content comes straight from the caller.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.food.productinfotags.api.ui.view.ProductInfoTags
import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudge
import com.zendemex.core.productfooter.api.boxdetails.ui.view.BoxDetailsFooter
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.toRecipeCardUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

/**
 * The position is used only to build RecipeCardTestTags, so cards in a list need distinct
 * positions to get distinct tags. The click callback receives the original ui model rather than
 * the converted card model.
 */
@Composable
fun MenuViewInterfaceSelectedRecipeCard(
    uiModel: MenuViewInterfaceSelectedRecipeUiModel,
    modifier: Modifier = Modifier,
    position: Int = 0,
    onClick: (MenuViewInterfaceSelectedRecipeUiModel) -> Unit = {},
    imageBottomLeftContent: @Composable () -> Unit,
) {
    RecipeCard(
        model = uiModel.toRecipeCardUiModel(),
        modifier = modifier,
        onClick = { onClick(uiModel) },
        tags = RecipeCardTestTags(position),
        actionIconsContent = { ActionIconsContent(uiModel) },
        bodyContent = {
            ProductInfoTags(
                uiModel = uiModel.productInfoTagsUiModel,
                modifier = Modifier.padding(
                    start = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    top = ZestSpacing.small_2,
                ),
            )
        },
        footerContent = {
            BoxDetailsFooter(
                uiModel = uiModel.footerUiModel,
            )
        },
        imageBottomLeftContent = imageBottomLeftContent,
    )
}

// Only courses show a customization nudge among the action icons.
@Composable
private fun ActionIconsContent(model: MenuViewInterfaceSelectedRecipeUiModel) {
    // Any subtype other than Course leaves the action icon slot empty.
    when (model) {
        is MenuViewInterfaceSelectedRecipeUiModel.Course -> {
            // Filling the width and aligning to End places the nudge in the top end corner of the
            // slot.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_1, end = ZestSpacing.extraSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                CustomizationNudge(uiModel = model.customizationNudgeUiModel)
            }
        }
        else -> Unit
    }
}
