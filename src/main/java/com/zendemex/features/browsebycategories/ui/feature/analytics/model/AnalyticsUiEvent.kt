/*
 * Describes the user actions on the browse screens that analytics reports, each as a data class
 * carrying the week and, for most, the Screen it happened on. Being sealed, a when over it can be
 * checked for exhaustiveness.
 */
package com.zendemex.features.browsebycategories.ui.feature.analytics.model

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.analytics.MealStep
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

/**
 * What the user did that analytics reports; AnalyticsUiReducer turns each into an
 * AnalyticsCommand.
 */
sealed class AnalyticsUiEvent : BrowseUiEvent() {
    data class CategoryDrawerTapped(val weekId: WeekId, val screen: Screen) : AnalyticsUiEvent()

    data class CrossSellCarrouselBrowseAllTapped(
        val weekId: WeekId,
        val parentCategoryLabel: String,
        val subCategoryLabel: String,
        val screen: Screen,
    ) : AnalyticsUiEvent()

    /**
     * Carries no Screen, unlike the other swipe events.
     */
    data class ParentCategorySwiped(val weekId: WeekId) : AnalyticsUiEvent()

    data class SubCategorySwiped(val weekId: WeekId, val screen: Screen) : AnalyticsUiEvent()

    data class CrossSellingCarouselSwiped(
        val weekId: WeekId,
        val categoryId: String,
        val subcategoryId: String,
        val screen: Screen,
    ) : AnalyticsUiEvent()

    data class ScrolledToEnd(val weekId: WeekId, val screen: Screen) : AnalyticsUiEvent()

    /**
     * Carries no Screen; names the category by id, label and position, with the subscription
     * preset.
     */
    data class ParentCategoryClick(
        val subscriptionPreset: String,
        val weekId: WeekId,
        val categoryId: String,
        val parentPosition: Int,
        val categoryLabel: String,
    ) : AnalyticsUiEvent()

    /**
     * subCategoryId may be null, while the sub-category label and both positions are always given.
     */
    data class SubCategoryClick(
        val subscriptionPreset: String,
        val weekId: WeekId,
        val categoryId: String,
        val subCategoryId: String?,
        val subCategoryPosition: Int,
        val categoryPosition: Int,
        val categoryLabel: String,
        val subCategoryLabel: String,
        val screen: Screen,
    ) : AnalyticsUiEvent()

    /**
     * Carries the chosen items as ConfirmOrderInfo entries, along with the MealStep at which the
     * order was confirmed.
     */
    data class ConfirmOrder(
        val weekId: WeekId,
        val confirmOrder: List<ConfirmOrderInfo>,
        val screen: Screen,
        val mealStep: MealStep,
    ) : AnalyticsUiEvent()
}
