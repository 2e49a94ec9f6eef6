/*
 * Fills the slots of a shared recipe card from one CookItRecipeCard model: right-aligned nudges in
 * the action-icon area, a product label over the image, and a footer with info tags above a button
 * section. FooterButtonSection picks the button layout from the subtype of the model's cooking
 * footer, and the caller's callbacks are passed down unchanged. Only the nutrition callback gets
 * extra data: the recipe id and card title, read from the model when it is clicked. No state is
 * kept here, so every recomposition rebuilds the layout from the model it is given.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.core.food.productinfotags.api.ui.view.ProductInfoTags
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudge
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.component.divider.Style
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.food.recipepairing.api.ui.view.nudge.RecipePairingNudge
import com.zendemex.single.week.ui.view.model.CookItRecipeUiModel

/**
 * Public entry point. onRecipeClick becomes the card's own click handler, while the footer's three
 * callbacks go to FooterButtonSection. The modifier and test tags are forwarded to RecipeCard as
 * they are.
 */
@Composable
fun CookItRecipeCard(
    model: CookItRecipeUiModel,
    onRecipeClick: () -> Unit,
    onCookItClick: () -> Unit,
    onReportIssueClick: () -> Unit,
    onNutritionClick: (id: String, name: String) -> Unit,
    modifier: Modifier = Modifier,
    tags: RecipeCardTestTags = RecipeCardTestTags()
) {
    RecipeCard(
        modifier = modifier,
        model = model.recipeCardUiModel,
        tags = tags,
        onClick = onRecipeClick,
        actionIconsContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_1, end = ZestSpacing.extraSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The customization nudge sits above the pairing nudge. Both are pushed to the end
                // edge by Alignment.End, and the bottom padding keeps a small gap between them.
                CustomizationNudge(
                    modifier = Modifier.padding(bottom = ZestSpacing.extraSmall),
                    uiModel = model.customizationNudgeUiModel
                )
                RecipePairingNudge(
                    uiModel = model.recipePairingNudgeUiModel
                )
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
            Spacer(Modifier.height(ZestSpacing.small_2))
            FooterButtonSection(
                model = model,
                onCookItClick = onCookItClick,
                onReportIssueClick = onReportIssueClick,
                onNutritionClick = onNutritionClick
            )
        },
        imageBottomLeftContent = {
            ProductLabel(model = model.recipeCardUiModel.productLabelUiModel)
        }
    )
}

/**
 * Simple footer: two small buttons side by side. Each has weight 1f, so after the fixed spacer
 * takes its width they split the rest of the row equally. With Arrangement.Start the report button
 * comes first, at the start edge.
 */
@Composable
private fun FooterButtons(
    cookItButtonText: String,
    reportIssueButtonText: String,
    onCookItClick: () -> Unit,
    onReportIssueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        ReportIssueButton(
            modifier = Modifier.weight(1f),
            onClick = onReportIssueClick,
            text = reportIssueButtonText
        )
        // This spacer has a fixed width and is measured before the weighted buttons share what
        // remains of the row.
        Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
        CookItButton(
            text = cookItButtonText,
            onClick = onCookItClick,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Nutrition footer: a cook-it button across the full column width, then a row below it holding two
 * tertiary buttons separated by a vertical divider.
 */
@Composable
private fun FooterButtonsWithNutrition(
    model: CookItRecipeUiModel,
    cookItButtonText: String,
    reportIssueButtonText: String,
    nutritionButtonText: String,
    onCookItClick: () -> Unit,
    onReportIssueClick: () -> Unit,
    onNutritionClick: (id: String, name: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CookItButton(
            text = cookItButtonText,
            onClick = onCookItClick
        )
        Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        // IntrinsicSize.Min gives the row a height taken from its children's minimum intrinsic
        // heights. That gives the vertical divider a definite height to be laid out against,
        // instead of an unbounded one.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            ZestTertiaryButton(
                text = reportIssueButtonText,
                onClick = onReportIssueClick,
                colors = ZestButtonDefaults.ColorPresets.tertiaryNegative,
                modifier = Modifier.weight(1f)
            )

            // The padding is uneven, with less at the top than at the bottom, so the divider does
            // not span the full height of the row.
            ZestDivider(
                modifier = Modifier.padding(
                    top = ZestSpacing.extraExtraSmall,
                    bottom = ZestSpacing.small_1
                ),
                style = Style.VERTICAL
            )

            // The lambda reads the id and card title from the model when it is clicked and passes
            // them as the callback's id and name.
            ZestTertiaryButton(
                text = nutritionButtonText,
                onClick = { onNutritionClick(model.id, model.recipeCardUiModel.title) },
                colors = ZestButtonDefaults.ColorPresets.tertiaryBrand,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Chooses the footer layout from the cooking footer's subtype. WithNutrition and Simple get their
 * own layouts, with the same padding; any other subtype draws no buttons at all. The report button
 * text always comes from the top-level model, not from the footer.
 */
@Composable
private fun FooterButtonSection(
    model: CookItRecipeUiModel,
    onCookItClick: () -> Unit,
    onReportIssueClick: () -> Unit,
    onNutritionClick: (id: String, name: String) -> Unit
) {
    // The is-check smart-casts the footer, which makes cookItButtonText and nutritionButtonText
    // readable inside this branch.
    if (model.cookingFooterUiModel is CookingFooterUiModel.WithNutrition) {
        FooterButtonsWithNutrition(
            model = model,
            cookItButtonText = model.cookingFooterUiModel.cookItButtonText,
            reportIssueButtonText = model.reportIssueButtonText,
            nutritionButtonText = model.cookingFooterUiModel.nutritionButtonText,
            onCookItClick = onCookItClick,
            onReportIssueClick = onReportIssueClick,
            onNutritionClick = onNutritionClick,
            modifier = Modifier.padding(
                horizontal = ZestSpacing.extraSmall,
                vertical = ZestSpacing.small_2
            )
        )
    } else if (model.cookingFooterUiModel is CookingFooterUiModel.Simple) {
        // This branch never uses onNutritionClick, so the Simple layout has no nutrition action.
        FooterButtons(
            cookItButtonText = model.cookingFooterUiModel.cookItButtonText,
            reportIssueButtonText = model.reportIssueButtonText,
            onCookItClick = onCookItClick,
            onReportIssueClick = onReportIssueClick,
            modifier = Modifier.padding(
                horizontal = ZestSpacing.extraSmall,
                vertical = ZestSpacing.small_2
            )
        )
    }
}

/**
 * A small secondary button with the negative color preset. fillMaxWidth is added after the
 * caller's modifier, so the button fills whatever slot the caller gives it, such as a weighted
 * half of the row.
 */
@Composable
private fun ReportIssueButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    ZestSecondaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = ZestButtonDefaults.ColorPresets.secondaryNegative,
        size = ZestButtonSize.Small
    )
}

/**
 * A small primary button that also adds fillMaxWidth after the caller's modifier. In the nutrition
 * layout no weight is passed, so it spans the whole column.
 */
@Composable
private fun CookItButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    ZestPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        size = ZestButtonSize.Small
    )
}
