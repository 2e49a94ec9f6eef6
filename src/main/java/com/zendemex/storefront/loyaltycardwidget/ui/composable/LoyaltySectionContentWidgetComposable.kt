/*
 * Renders a loyalty section as a single-line title, an information banner and one recipe card
 * built from the first card in the ui model. User interaction on the card flows to the injected
 * ActionProcessor: tapping the card opens recipe details, an unlocked add selects the meal and a
 * decrease lowers its quantity. Locked adds and every increase tap only show the card's tooltip,
 * held in Compose state remembered for that card. The week id is fetched from WeekIdProvider when
 * a detail click happens.
 */
package com.zendemex.storefront.loyaltycardwidget.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.MealSelection
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.core.food.productinfotags.api.ui.view.ProductInfoTags
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.core.food.store.api.action.OpenRecipeDetails
import com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter.SelectionFooter
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltyCardUiModel
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltySectionWidgetContentUiModel
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled

/**
 * Widget renderer for LoyaltySectionWidgetContentUiModel; holds no state of its own besides the
 * injected action processor and week provider.
 */
internal class LoyaltySectionContentWidgetComposable(
    private val actionProcessor: ActionProcessor,
    private val weekIdProvider: WeekIdProvider,
) : WidgetComposable<LoyaltySectionWidgetContentUiModel> {

    /**
     * Computed on every read, so each detail-open click asks the provider again instead of reusing
     * a value captured at construction.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    /**
     * Lays out the section inside a full-width column inset horizontally by the small spacing, so
     * title, banner and card share the same left edge.
     */
    @Composable
    override fun Content(uiModel: LoyaltySectionWidgetContentUiModel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ZestSpacing.small_2,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Children are stacked top to bottom in call order: title, then banner, then card.
            SectionTitle(uiModel.sectionTitle)
            Banner(uiModel.bannerText)
            // Only the first card is shown, so cards must hold at least one entry; first() throws
            // NoSuchElementException on an empty list.
            LoyaltyCard(uiModel.cards.first(), uiModel.isSkippedOrDonatedWeek)
        }
    }

    @Composable
    private fun Banner(bannerText: String) {
        // Background is applied before padding, so the coloured rounded area spans the full width
        // and the padding insets only the text inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ZestColor.Functional.information200,
                    shape = RoundedCornerShape(ZestCornerRadius.medium),
                )
                .padding(ZestSpacing.small_2),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = bannerText,
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodyMediumBold,
            )
        }
    }

    @Composable
    private fun SectionTitle(sectionTitle: String) {
        // Limited to one line; longer titles are cut with an ellipsis rather than wrapping.
        Text(
            text = sectionTitle,
            modifier = Modifier
                .padding(vertical = ZestSpacing.medium_1)
                .fillMaxWidth(),
            color = ZestColor.Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.headlineMedium,
        )
    }

    /**
     * Footer callbacks differ in how they treat the lock: add checks isLocked, increase always
     * shows the tooltip, and decrease always dispatches a DecreaseQuantity action whatever the
     * lock says.
     */
    @Composable
    private fun LoyaltyCard(
        model: LoyaltyCardUiModel,
        isSkippedOrDonatedWeek: Boolean,
    ) {
        // Starts as EMPTY and survives recomposition through remember; assigning the card's
        // tooltip model makes SelectionFooter show it, and onHideTooltip resets it to EMPTY.
        var tooltip by remember { mutableStateOf(SelectionTooltipUiModel.EMPTY) }
        // The detail action sends recipePosition 0 because only the first card is ever rendered,
        // and passes isSkippedOrDonatedWeek through as isSkippedWeek together with the current
        // week id.
        RecipeCard(
            modifier = Modifier
                .padding(
                    vertical = ZestSpacing.small_2,
                ),
            model = model.header,
            onClick = {
                actionProcessor.execute(
                    OpenRecipeDetails(
                        recipeId = model.recipeId,
                        recipePosition = 0,
                        source = ProductDetailsFragmentRoute.Source.LOYALTY_CHALLENGE_CARD,
                        isSkippedWeek = isSkippedOrDonatedWeek,
                        weekId = weekId,
                    ),
                )
            },
            imageBottomLeftContent = {
                ProductLabel(model.header.productLabelUiModel)
            },
            bodyContent = {
                ProductInfoTags(
                    modifier = Modifier
                        .padding(
                            start = ZestSpacing.small_2,
                            top = ZestSpacing.small_2,
                            end = ZestSpacing.small_2,
                        ),
                    uiModel = model.body,
                )
            },
            footerContent = {
                Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
                SelectionFooter(
                    uiModel = model.footer,
                    isEnabled = LocalInteractionState.isEnabled(),
                    onAddClicked = {
                        // A locked card shows its tooltip instead of adding the recipe
                        when (model.isLocked) {
                            true -> tooltip = model.tooltipUiModel
                            // An unlocked add dispatches RecipeAction.Add for this recipe id, and
                            // the tooltip state is left unchanged.
                            false -> actionProcessor.execute(
                                MealSelection(
                                    RecipeAction.Add,
                                    model.recipeId,
                                ),
                            )
                        }
                    },
                    onIncreaseClicked = {
                        tooltip = model.tooltipUiModel
                    },
                    onDecreaseClicked = {
                        actionProcessor.execute(
                            MealSelection(
                                RecipeAction.DecreaseQuantity,
                                model.recipeId,
                            ),
                        )
                    },
                    tooltipUiModel = tooltip,
                    onHideTooltip = { tooltip = SelectionTooltipUiModel.EMPTY },
                )
            },
        )
    }
}
