/*
 * Builds one recipe card for the browse-by-categories screen by filling the slots of the shared
 * RecipeCard: top-right nudges, product info tags in the body, and a footer with add and quantity
 * controls plus an optional addon subscription bar. An unsubscribed-addon warning pill can be
 * drawn over the card's image. Each footer action first calls the caller's listener with the
 * card's model, then reports to StoreAnalyticsAction using the card's position from
 * BrowseClickActionInfo. The isEnabled flag gates the card tap here and is passed down to the
 * footer and the subscription bar. The only local state is the subscription info tooltip, which is
 * held inside the subscription bar wrapper.
 */
package com.zendemex.core.browsebycategories.widgets.recipeCard.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.food.productinfotags.api.ui.view.ProductInfoTags
import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudge
import com.zendemex.core.productfooter.api.ui.analytics.key.QuantityChangeAction
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.addonssubscription.ui.view.AddonSubscriptionControlBar
import com.zendemex.food.addonssubscription.ui.view.UnsubscribedAddonWarningPill
import com.zendemex.food.analytics.FoodItemUiElement
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.food.recipepairing.api.ui.view.nudge.RecipePairingNudge

/**
 * Every listener defaults to a no-op and every tooltip or pill model defaults to EMPTY, so callers
 * pass only what they use; imageBottomLeftContent has no default and is forwarded unchanged to
 * RecipeCard.
 */
@Composable
internal fun BrowseByCategoriesRecipeCard(
    uiModel: EditableRecipeUiModel,
    analyticsActions: StoreAnalyticsAction,
    info: BrowseClickActionInfo,
    modifier: Modifier = Modifier,
    recipeCardModifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    recipeCardFooterTooltipUiModel: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel = UnsubscribedAddonWarningPillUiModel.EMPTY,
    onAddMealButtonClickListener: (EditableRecipeUiModel) -> Unit = {},
    onIncreaseButtonClickListener: (EditableRecipeUiModel) -> Unit = {},
    onDecreaseButtonClickListener: (EditableRecipeUiModel) -> Unit = {},
    onSubscriptionClickListener: (EditableRecipeUiModel) -> Unit = {},
    onHideAddonSubscriptionCheckboxTooltip: (EditableRecipeUiModel) -> Unit = {},
    onHideUnsubscribeWarningPill: (EditableRecipeUiModel) -> Unit = {},
    onCardClick: (EditableRecipeUiModel) -> Unit = {},
    tags: RecipeCardTestTags = RecipeCardTestTags(),
    imageBottomLeftContent: @Composable () -> Unit
) {
    // Box stacks its children in order, so the warning pill declared after RecipeCard is drawn on
    // top of it, anchored at the card's top-left corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Card taps are dropped while isEnabled is false; the other listeners receive isEnabled
        // and are not checked here.
        RecipeCard(
            model = uiModel.detailsUiModel,
            modifier = recipeCardModifier,
            onClick = { if (isEnabled) onCardClick.invoke(uiModel) },
            tags = tags,
            actionIconsContent = {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // The full-width box with TopEnd alignment pushes the nudge column to the
                    // card's top-right corner, whatever width the nudges take.
                    ActionIcon(uiModel)
                }
            },
            bodyContent = {
                val productInfoTagsModifier = Modifier.padding(
                    start = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    top = ZestSpacing.small_2
                )

                ProductInfoTags(
                    uiModel = uiModel.productInfoTagsUiModel,
                    modifier = productInfoTagsModifier
                )
            },
            footerContent = {
                Column {
                    // The footer is always shown, while the subscription bar below it depends on
                    // the model.
                    RecipeCardFooter(
                        uiModel = uiModel,
                        action = analyticsActions,
                        info = info,
                        recipeCardFooterTooltipUiModel = recipeCardFooterTooltipUiModel,
                        onAddMealButtonClickListener = onAddMealButtonClickListener,
                        onIncreaseButtonClickListener = onIncreaseButtonClickListener,
                        onDecreaseButtonClickListener = onDecreaseButtonClickListener,
                        isEnabled = isEnabled
                    )

                    // This is the addon model's own flag, separate from the card's isEnabled
                    // parameter; the parameter is still passed in and controls whether the bar
                    // reacts to input.
                    if (uiModel.addonSubscriptionUiModel.isEnabled) {
                        AddonSubscriptionControlBar(
                            uiModel,
                            addonSubscriptionCheckboxTooltipModel,
                            onSubscriptionClickListener,
                            onHideAddonSubscriptionCheckboxTooltip,
                            isEnabled
                        )
                    }
                }
            }, imageBottomLeftContent = imageBottomLeftContent
        )

        // The pill is shown only when its model differs from EMPTY, so passing EMPTY is how a
        // caller hides it.
        if (unsubscribedAddonWarningPillUiModel != UnsubscribedAddonWarningPillUiModel.EMPTY) {
            AddonSubscriptionUnsubscribeWarningPill(
                uiModel.detailsUiModel.recipeImage,
                unsubscribedAddonWarningPillUiModel
            ) {
                // The callback gets the whole card model back, so the caller can tell which
                // recipe's pill to clear.
                onHideUnsubscribeWarningPill.invoke(uiModel)
            }
        }
    }
}

@Composable
private fun AddonSubscriptionUnsubscribeWarningPill(
    recipeImageUiModel: RecipeImageUiModel,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel,
    hideUnsubscribeWarningPill: () -> Unit
) {
    Column {
        // The spacer pushes the pill down to small_2 above the image's bottom edge, so it overlaps
        // the image. For example, a 160dp image size with an 8dp small_2 places the pill's top at
        // 152dp.
        Spacer(
            modifier = Modifier
                .height(dimensionResource(recipeImageUiModel.type.size) - ZestSpacing.small_2)
        )
        // The horizontal extraSmall padding keeps the pill clear of the card's side edges.
        UnsubscribedAddonWarningPill(
            unsubscribedAddonWarningPillUiModel,
            hideUnsubscribeWarningPill,
            Modifier.padding(horizontal = ZestSpacing.extraSmall)
        )
    }
}

@Composable
private fun ActionIcon(
    uiModel: EditableRecipeUiModel
) {
    // Nudges stack right-aligned from the top, with the customization nudge above the pairing
    // nudge and an extraSmall gap between them from its bottom padding.
    Column(
        modifier = Modifier.padding(top = ZestSpacing.small_1, end = ZestSpacing.extraSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        CustomizationNudge(
            uiModel = uiModel.customizationNudgeUiModel,
            modifier = Modifier.padding(bottom = ZestSpacing.extraSmall)
        )
        RecipePairingNudge(uiModel = uiModel.recipePairingNudgeUiModel)
    }
}

@Composable
private fun RecipeCardFooter(
    uiModel: EditableRecipeUiModel,
    action: StoreAnalyticsAction,
    info: BrowseClickActionInfo,
    recipeCardFooterTooltipUiModel: SelectionTooltipUiModel,
    onAddMealButtonClickListener: (EditableRecipeUiModel) -> Unit,
    onIncreaseButtonClickListener: (EditableRecipeUiModel) -> Unit,
    onDecreaseButtonClickListener: (EditableRecipeUiModel) -> Unit,
    isEnabled: Boolean = true
) {
    // A gap small_2 high is inserted above the footer only when the redesigned add action is off.
    if (!uiModel.footerUiModel.isAddActionRedesignEnabled()) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .size(ZestSpacing.small_2)
        )
    }
    // Caller listeners run before analytics in every callback. The add click reports
    // uiModel.recipeId, while both quantity callbacks report uiModel.id. The checkbox change maps
    // to increase and the tooltip change maps to decrease. Their isChecked value goes only to
    // analytics, and the caller's listeners receive just the card model.
    BrowseByCategoriesRecipeCardFooter(
        model = uiModel.footerUiModel,
        onClick = {
            onAddMealButtonClickListener.invoke(uiModel)
            action.onAddMealButtonClicked.invoke(
                info.position,
                uiModel.recipeId,
                FoodItemUiElement.FROM_ITEMS_LIST,
                uiModel.foodItemType
            )
        },
        onCheckboxChange = { isChecked ->
            onIncreaseButtonClickListener.invoke(uiModel)
            action.onChangeQuantityClicked.invoke(
                info.position,
                uiModel.id,
                FoodItemUiElement.FROM_ITEMS_LIST,
                QuantityChangeAction.INCREASE,
                uiModel.foodItemType,
                isChecked
            )
        },
        onTooltipCheckedChange = { isChecked ->
            onDecreaseButtonClickListener.invoke(uiModel)
            action.onChangeQuantityClicked.invoke(
                info.position,
                uiModel.id,
                FoodItemUiElement.FROM_ITEMS_LIST,
                QuantityChangeAction.DECREASE,
                uiModel.foodItemType,
                isChecked
            )
        },
        tooltipModel = recipeCardFooterTooltipUiModel,
        isEnabled = isEnabled
    )
}

/**
 * Wraps the imported control bar and owns the info tooltip that appears when the subscription info
 * is tapped. The checkbox tooltip stays under the caller's control.
 */
@Composable
private fun AddonSubscriptionControlBar(
    uiModel: EditableRecipeUiModel,
    addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    onSubscriptionClickListener: (EditableRecipeUiModel) -> Unit,
    onHideAddonSubscriptionCheckboxTooltip: (EditableRecipeUiModel) -> Unit,
    isEnabled: Boolean
) {
    // remember keeps the tooltip across recompositions, but it starts again from EMPTY whenever
    // this bar leaves composition and comes back, for example when the addon model's isEnabled
    // turns false and then true.
    val state = remember { mutableStateOf(SelectionTooltipUiModel.EMPTY) }

    // The named arguments resolve this call to the imported overload rather than back to this
    // private function, whose parameters have different names.
    AddonSubscriptionControlBar(
        model = uiModel.addonSubscriptionUiModel,
        addonSubscriptionInfoTooltipModel = state.value,
        addonSubscriptionCheckboxTooltipModel = addonSubscriptionCheckboxTooltipModel,
        isEnabled = isEnabled,
        clickListener = { onSubscriptionClickListener.invoke(uiModel) },
        hideTooltip = {
            state.value = SelectionTooltipUiModel.EMPTY
            onHideAddonSubscriptionCheckboxTooltip.invoke(uiModel)
        },
        subscriptionInfoClickListener = {
            state.value = SelectionTooltipUiModel(
                text = uiModel.addonSubscriptionUiModel.subscriptionBarText,
                alignment = SelectionTooltipUiModel.TooltipAlignment.RIGHT
            )
        }
    )
}
