/*
 * Renders one recipe as a RecipeCard by passing parts of a PcbdRecipeUiModel into the card's
 * slots. The action-icon area gets a right-aligned column holding the customization nudge and the
 * pairing nudge. The footer gets product info tags and a quantity footer. The image's bottom-left
 * corner gets a product label, which is read from the nested recipeCardUiModel rather than from
 * the top-level model. QuantityFooter draws the selection footer for every selected state except
 * EMPTY, which leaves that area blank while the spacer above it still takes its height.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.food.productinfotags.api.ui.view.ProductInfoTags
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudge
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter.SelectionFooter
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PcbdRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.food.recipepairing.api.ui.view.nudge.RecipePairingNudge

/**
 * onClick defaults to null and is handed to RecipeCard unchanged; tags default to a new
 * RecipeCardTestTags on each call that omits them.
 */
@Composable
internal fun PostCutOffBeforeDeliveryCard(
    model: PcbdRecipeUiModel,
    onClick: (() -> Unit)? = null,
    tags: RecipeCardTestTags = RecipeCardTestTags()
) {
    RecipeCard(
        model = model.recipeCardUiModel,
        onClick = onClick,
        tags = tags,
        actionIconsContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_1, end = ZestSpacing.extraSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The bottom padding separates this nudge from the pairing nudge stacked under it,
                // and the column's End alignment keeps both at the trailing edge.
                CustomizationNudge(
                    uiModel = model.customizationNudgeUiModel,
                    modifier = Modifier.padding(bottom = ZestSpacing.extraSmall)
                )
                RecipePairingNudge(uiModel = model.recipePairingNudgeUiModel)
            }
        },
        footerContent = {
            ProductInfoTags(
                modifier = Modifier.padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.small_2,
                    end = ZestSpacing.small_2
                ),
                uiModel = model.productInfoTagsUiModel
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            QuantityFooter(
                model.selectedRecipeFooterUiModel
            )
        },
        imageBottomLeftContent = {
            ProductLabel(model = model.recipeCardUiModel.productLabelUiModel)
        }
    )
}

/**
 * EMPTY is matched by equality against that one constant, so any other Selected value, even one
 * with similar contents, still shows the footer.
 */
@Composable
private fun QuantityFooter(
    selected: EditableRecipeFooterUiModel.Selected
) {
    when (selected) {
        EditableRecipeFooterUiModel.Selected.EMPTY -> {}
        else -> {
            SelectionFooter(
                uiModel = selected
            )
        }
    }
}
