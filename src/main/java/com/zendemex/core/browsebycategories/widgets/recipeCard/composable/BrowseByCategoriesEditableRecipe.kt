package com.zendemex.core.browsebycategories.widgets.recipeCard.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

/**
 * Adapts an editable recipe to the shared category recipe card, passing each BrowseRecipeActions
 * callback straight to the matching card slot.
 */
@Composable
fun BrowseByCategoriesEditableRecipe(
    model: EditableRecipeUiModel,
    position: Int,
    browseRecipeAction: BrowseRecipeActions,
    analyticsActions: StoreAnalyticsAction,
    categoryLabel: String,
    subscription: String,
    subtitle: String? = null,
    isEnabled: Boolean = true,
) {
    // position is both the click analytics index and the test tag key, so list order drives both.
    // Note the naming swap: categoryLabel becomes subCategory and subtitle becomes categoryTitle,
    // which stays null when no subtitle is given. The tooltip is always
    // SelectionTooltipUiModel.EMPTY here, whatever the recipe model holds.
    BrowseByCategoriesRecipeCard(
        nodeUiModel = model,
        storeAnalyticsAction = analyticsActions,
        modifier = Modifier.padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, bottom = ZestSpacing.medium_1),
        browseClickActionInfo = BrowseClickActionInfo(
            subscription = subscription,
            subCategory = categoryLabel,
            categoryTitle = subtitle,
            index = position
        ),
        isEnabled = isEnabled,
        labelModel = { ProductLabel(model.detailsUiModel.productLabelUiModel) },
        onClickAdd = browseRecipeAction.onAddMealButtonClickListener,
        onIncreaseQuantity = browseRecipeAction.onIncreaseButtonClickListener,
        onDecreaseQuantity = browseRecipeAction.onDecreaseButtonClickListener,
        onClickCard = browseRecipeAction.onClickItem,
        onClickSubscription = browseRecipeAction.onSubscriptionClickListener,
        onHideWarningPill = browseRecipeAction.onHideUnsubscribeWarningPill,
        onHideAddonSubscriptionCheckboxTooltipListener = browseRecipeAction.onHideAddonSubscriptionCheckboxTooltip,
        selectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
        recipeCardTestTags = RecipeCardTestTags(position)
    )
}
