/*
 * Wraps the shared RecipeCard composable and fills all of its slots from one CookItRecipeUiModel.
 * The nudges stack at the top end of the image, the product info tags and the caller's nutrition
 * footer sit below, and the product label sits at the image's bottom left. The caller supplies the
 * footer content and the click handler; a null onClick is passed to RecipeCard unchanged.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view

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
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.food.recipepairing.api.ui.view.nudge.RecipePairingNudge

/**
 * The standard RecipeCard with a CookIt-specific top overlay (customization and recipe pairing nudges),
 * bottom section (product info tags + nutrition footer), and top-end product label.
 */
@Composable
fun CookItRecipeCard(
    model: CookItRecipeUiModel,
    cookItNutritionFooter: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    testTags: RecipeCardTestTags = RecipeCardTestTags()
) {
    // The first four arguments and the overlay lambda are positional, so their order must match
    // RecipeCard's parameter list. The remaining slots are passed by name.
    RecipeCard(
        model.recipeCardUiModel,
        modifier,
        onClick,
        testTags,
        {
            // With full width and End alignment, both nudges sit against the trailing edge, inset
            // by the small top padding and the extra-small end padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_1, end = ZestSpacing.extraSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The bottom padding keeps a gap between this nudge and the pairing nudge stacked
                // beneath it.
                CustomizationNudge(
                    model.customizationNudgeUiModel,
                    Modifier.padding(bottom = ZestSpacing.extraSmall)
                )
                // Drawn below the customization nudge. The product label in the image slot reads
                // from recipeCardUiModel, not from a separate field of the CookIt model.
                RecipePairingNudge(model.recipePairingNudgeUiModel)
            }
        },
        footerContent = {
            ProductInfoTags(
                model.productInfoTagsUiModel,
                Modifier.padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.small_2,
                    end = ZestSpacing.small_2
                )
            )
            Spacer(modifier = Modifier.height(ZestSpacing.small_2))
            cookItNutritionFooter()
        },
        imageBottomLeftContent = {
            ProductLabel(model.recipeCardUiModel.productLabelUiModel)
        }
    )
}
