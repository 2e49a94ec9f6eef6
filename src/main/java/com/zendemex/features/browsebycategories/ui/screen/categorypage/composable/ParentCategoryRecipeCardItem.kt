/*
 * Renders one recipe card inside a lazy list on a parent category page. It picks the recipe at the
 * given index, keeps the tooltip and warning pill only if they were raised for that recipe, and
 * passes the card the category tab's labels and subscription preset.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel

/**
 * The tooltip and pill come from state, while the enabled flag comes from browseState.
 */
@Composable
internal fun LazyItemScope.ParentCategoryRecipeCardItem(
    items: List<EditableRecipeUiModel>,
    index: Int,
    state: BrowseState,
    category: CategoryTabIndicatorUiModel,
    browseState: BrowseState,
    browseRecipeActions: BrowseRecipeActions,
    analyticsAction: StoreAnalyticsAction
) {
    // The index must lie within items, or this throws IndexOutOfBoundsException.
    val item = items[index]
    // The footer tooltip is always EMPTY here, whatever the state holds.
    val defaultSelectionTooltip = SelectionTooltipUiModel.EMPTY
    // Tooltip and warning pill only apply to the recipe they were raised for
    val addonSubscriptionSelectionTooltip = state.addonSubscriptionCheckBoxTooltipUiModel
        ?.takeIf { it.recipeId == item.recipeId }
        ?.tooltipUiModel ?: SelectionTooltipUiModel.EMPTY

    // A null pill, or one for recipe "a" while this card shows "b", falls back to EMPTY.
    val unsubscribedAddonWarningPill = state.unsubscribedAddonWarningPillUiModel
        ?.takeIf { it.recipeId == item.recipeId } ?: UnsubscribedAddonWarningPillUiModel.EMPTY

    // The list index is also the card's reported position.
    RecipeCard(
        position = index,
        uiModel = item,
        recipeCardFooterTooltipUiModel = defaultSelectionTooltip,
        addonSubscriptionCheckboxTooltipUiModel = addonSubscriptionSelectionTooltip,
        unsubscribedAddonWarningPillUiModel = unsubscribedAddonWarningPill,
        browseRecipeAction = browseRecipeActions,
        analyticsActions = analyticsAction,
        categoryLabel = category.categoryHandle,
        subscription = category.subscriptionPreset,
        subcategoryLabel = category.subcategoryHandle,
        isEnabled = browseState.isInteractionsEnabled
    )
}
