/*
 * Builds one recipe card for the browse-by-categories screens by adapting an editable recipe model
 * and a bundle of recipe actions to BrowseByCategoriesRecipeCard. It assembles the
 * BrowseClickActionInfo used for click analytics from the caller's labels, subscription preset and
 * position. It fills the card's image slot with the recipe's product label and passes each
 * callback of BrowseRecipeActions through to the matching card parameter.
 */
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
 * Holds no state of its own: each card event is handled by a lambda taken from browseRecipeAction,
 * so the same actions object drives every card it is passed to. categoryId is always sent as an
 * empty string, whatever category the card sits in. The card gets small_2 padding on both sides
 * and medium_1 below, with none on top, and isEnabled defaults to true and is passed through
 * unchanged.
 */
@Composable
internal fun BrowseByCategoriesEditableRecipe(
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
    // Note the naming swap: categoryLabel becomes the subcategory label and subtitle the category label,
    // which stays null when no subtitle is given. The tooltip is always
    // SelectionTooltipUiModel.EMPTY here, whatever the recipe model holds.
    BrowseByCategoriesRecipeCard(
        uiModel = model,
        analyticsActions = analyticsActions,
        modifier = Modifier.padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, bottom = ZestSpacing.medium_1),
        info = BrowseClickActionInfo(
            subscriptionPreset = subscription,
            categoryId = "",
            categoryLabel = subtitle.orEmpty(),
            position = position,
            subcategoryLabel = categoryLabel,
        ),
        isEnabled = isEnabled,
        imageBottomLeftContent = { ProductLabel(model.detailsUiModel.productLabelUiModel) },
        onAddMealButtonClickListener = browseRecipeAction.onAddMealButtonClickListener,
        onIncreaseButtonClickListener = browseRecipeAction.onIncreaseButtonClickListener,
        onDecreaseButtonClickListener = browseRecipeAction.onDecreaseButtonClickListener,
        onCardClick = browseRecipeAction.onClickItem,
        onSubscriptionClickListener = browseRecipeAction.onSubscriptionClickListener,
        onHideUnsubscribeWarningPill = browseRecipeAction.onHideUnsubscribeWarningPill,
        onHideAddonSubscriptionCheckboxTooltip = browseRecipeAction.onHideAddonSubscriptionCheckboxTooltip,
        recipeCardFooterTooltipUiModel = SelectionTooltipUiModel.EMPTY,
        tags = RecipeCardTestTags(position)
    )
}
